/*
 * Removes the app's PIN after the user re-enters it, and keeps the settings toggle in step with
 * the result. A matching entry deletes the stored PIN through SecurityCode and turns the toggle
 * off. Cancelling leaves the PIN in place and turns the toggle back on. A wrong or empty entry
 * only shows a toast and keeps the dialog open.
 */
package com.Dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.PelroDex.SecurityCode;
import com.obvoria.AjustesFragment;
import com.obvoria.R;

public class PinDeleteDialog extends DialogFragment {
    private EditText pin;
    private Button btn_aceptar, btn_cancelar;
    @Nullable
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        LayoutInflater inflater=getActivity().getLayoutInflater();
        View v=inflater.inflate(R.layout.pin_clear_dialog_layout, null);
        pin=(EditText)v.findViewById(R.id.pin_entry);
        btn_aceptar=(Button)v.findViewById(R.id.accept_button);
        btn_cancelar=(Button)v.findViewById(R.id.cancel_button);
        // Below Honeycomb the layout gets a white background set by hand.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB) {
            v.setBackgroundColor(getResources().getColor(R.color.white));
        }
        builder.setTitle("Ingresar código existente");
        builder.setView(v);
        Onclick_aceptar();
        Onclick_cancelar();
        return builder.create();
    }

    private void Onclick_aceptar()
    {
        btn_aceptar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                String pin_entry=pin.getText().toString();
                // matches("") only holds for an empty string, and unlike the key dialogs, spaces
                // are not trimmed.
                if(pin_entry.matches("")) {
                    Toast.makeText(getActivity(),"Código invalido",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // validateCode both checks and deletes, so a true result means the PIN is
                    // already gone.
                    boolean state=validateCode(pin_entry);
                    if(state){
                        //The code was removed, so the toggle goes off
                        AjustesFragment.setToggle(false);
                        dismiss();
                    }
                    else
                    {
                        Toast.makeText(getActivity(), "Código invalido", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void Onclick_cancelar()
    {
        btn_cancelar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
                // Cancelling keeps the PIN, so the toggle is set back on.
                AjustesFragment.setToggle(true);
            }
        });
    }

    private boolean validateCode(String entry)
    {
        SecurityCode code=new SecurityCode(getActivity());
        // The entry is compared as an int, so leading zeros are dropped: 0123 matches a stored
        // 123.
        if(code.ifpin(Integer.parseInt(entry))) {
            // The PIN is deleted only after a match.
            code.Deletepin();
            return true;
        }
        else
            return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Opens the soft keyboard as soon as the dialog shows.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

}
