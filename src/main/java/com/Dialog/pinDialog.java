/*
 * Blocks the app behind a PIN entry until the number typed matches what SecurityCode holds.
 * onCreateDialog builds the view and attaches the accept listener. Each tap asks a new
 * SecurityCode whether the entry is right and either dismisses the dialog or shows a toast.
 * onActivityCreated then opens the soft keyboard for the entry field.
 */
package com.Dialog;

import android.app.AlertDialog;
import android.app.Dialog;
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
import com.obvoria.R;

/**
 * Start-up lock shown by MainActivity while a PIN is stored. Only the stored PIN closes it.
 */
public class pinDialog extends DialogFragment {
    private EditText pin;
    private Button btn_aceptar;

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        LayoutInflater inflater=getActivity().getLayoutInflater();
        View v=inflater.inflate(R.layout.pin_dialog_layout, null);
        builder.setView(v);
        builder.setTitle("Ingrese el código de la aplicación.");
        pin=(EditText)v.findViewById(R.id.pin_entry);
        btn_aceptar=(Button)v.findViewById(R.id.accept_button);
        // Neither back nor a touch outside closes the lock.
        setCancelable(false);
        Onclick_aceptar();
        return builder.create();
    }

    private void Onclick_aceptar()
    {
        btn_aceptar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String entry=pin.getText().toString();
                SecurityCode code=new SecurityCode(getActivity());
                // The empty check comes first, so && never hands parseInt an empty string; an
                // empty entry falls straight through to the toast.
                if(!entry.matches("") && code.ifpin(Integer.parseInt(entry)))
                {
                    dismiss();
                }
                else
                {
                    // A wrong or empty entry leaves the dialog open, so the user can try again.
                    Toast.makeText(getActivity(),"Código invalido",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog() is already built here, because onCreateDialog runs before onActivityCreated,
        // so its window can be told to show the keyboard at once.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
}
