/*
 * Gives SeguirFragment a time value picked from 1 up to a limit. onCreateDialog reads the unit
 * from the "typeInput" argument into a field, sizes the picker by it and wires the accept button.
 * The button's listener reads that same field when deciding where the value goes, so
 * onCreateDialog must run before any tap.
 */
package com.Dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obvoria.R;
import com.obvoria.SeguirFragment;

/**
 * Asks SeguirFragment's time values. The "typeInput" argument names the unit: "Horas" fills
 * "seguir durante" and "Minutos" fills "reportes cada", as "<n> <unit>".
 */
public class SetTimeDialog extends DialogFragment {
    private NumberPicker numero;
    private Button btn_aceptar;
    private String typeInput;

    @Nullable
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        typeInput = getArguments().getString("typeInput");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_set_time, null);
        numero = (NumberPicker) v.findViewById(R.id.numero);
        btn_aceptar = (Button) v.findViewById(R.id.aceptar);
        numero.setMinValue(1);
        // Any typeInput other than "Horas" gets the range 1 to 60; "Horas" gets 1 to 24.
        numero.setMaxValue("Horas".equals(typeInput) ? 24 : 60);
        builder.setTitle(typeInput);
        builder.setView(v);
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
                // With 2 picked and typeInput "Horas", time is "2 Horas" and goes to
                // setSeguirDurante; every other unit goes to setReportesCada.
                String time = numero.getValue() + " " + typeInput;
                if ("Horas".equals(typeInput))
                    SeguirFragment.setSeguirDurante(time);
                else
                    SeguirFragment.setReportesCada(time);
                dismiss();
            }
        });
    }
}
