/*
 * Asks the user for a key. Once a non-blank one is accepted, it stores the key in static fields
 * and asks the host MainActivity to build the backup list for that key, then closes. The caller
 * must set actividad before the button can be pressed, since the click handler calls into it.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obvoria.MainActivity;
import com.obvoria.R;

public class EnterKeyDialog extends DialogFragment {
    EditText clave;
    Button aceptar;
    /**
     * Static, so the last accepted key and the flag saying it came from this dialog stay readable
     * after the dialog is gone.
     */
    public static String Code="";
    public static boolean FromCode=false;
    public MainActivity actividad;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState){
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        LayoutInflater inflater=getActivity().getLayoutInflater();
        View v=inflater.inflate(R.layout.dialog_enter_key_backup, null);
        builder.setView(v);
        builder.setTitle("Introduzca una clave");
        clave=(EditText)v.findViewById(R.id.clave);
        aceptar=(Button)v.findViewById(R.id.btn_clave);
        aceptar_OnClick();
        return builder.create();
    }
    private void aceptar_OnClick()
    {
        aceptar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Trimming first means an entry of only spaces counts as empty and keeps the
                // dialog open with an error.
                if (clave.getText().toString().trim().equals(""))
                {
                    clave.setError("Requerido");
                }
                else
                {
                    FromCode=true;
                    Code=clave.getText().toString().trim();
                    // The wait dialog is started before the list is built, and the dialog
                    // dismisses itself only after both calls return.
                    actividad.startDialog();
                    actividad.ConstructListBackup(clave.getText().toString().trim(),actividad,25000,1);
                    dismiss();
                }
            }
        });
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Opens the soft keyboard as soon as the dialog shows.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
}
