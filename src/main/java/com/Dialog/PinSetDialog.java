/*
 * Sets a new app PIN from two matching entries and turns the settings toggle on; cancelling turns
 * it off. The PIN is stored as an int through SecurityCode, whose database is closed right after.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.PelroDex.SecurityCode;
import com.obvoria.AjustesFragment;
import com.obvoria.R;

public class PinSetDialog extends DialogFragment {
    private EditText pin, pin_repeat;
    private Button btn_aceptar,btn_cancelar;
    @Nullable
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        LayoutInflater inflater=getActivity().getLayoutInflater();
        View v=inflater.inflate(R.layout.pin_set_dialog_layout, null);
        pin=(EditText)v.findViewById(R.id.pin_entry);
        pin_repeat=(EditText)v.findViewById(R.id.pin_entry_repeat);
        btn_aceptar=(Button)v.findViewById(R.id.accept_button);
        btn_cancelar=(Button)v.findViewById(R.id.cancel_button);
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB) {
            v.setBackgroundColor(getResources().getColor(R.color.white));
        }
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
                String pin_entry_repeat=pin_repeat.getText().toString();
                // Checks run in order and stop at the first failure, so only one field shows an
                // error at a time. For example, "12" then "1234" flags only the first field.
                if(pin_entry.length()<4)
                {
                    pin.setError("Minimo 4 caracteres");
                }
                else if(pin_entry_repeat.length()<4)
                {
                    pin_repeat.setError("Minimo 4 caracteres");
                }
                else if(!pin_entry.equals(pin_entry_repeat))
                {
                    // Both entries have at least 4 characters by now, and a mismatch is flagged on
                    // the repeat field.
                    pin_repeat.setError("No coinciden los códigos");
                }
                else
                {
                    // The PIN is saved before the dialog closes and before the toggle is set to
                    // match it.
                    SetCode(pin_entry);
                    dismiss();
                    AjustesFragment.setToggle(true);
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
                // Cancel leaves any stored PIN untouched and only turns the toggle off.
                AjustesFragment.setToggle(false);
            }
        });
    }

    private void SetCode(String code)
    {
        // Stored as an int, so leading zeros are lost: "0012" is saved as 12. The length rule
        // applies to the text typed, not to the stored number.
        int pin=Integer.parseInt(code);
        SecurityCode codigo=new SecurityCode(getActivity());
        codigo.Setpin(pin);
        // The database is closed once the PIN is written.
        codigo.CloseDataBase();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Opens the soft keyboard as soon as the dialog shows.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
}
