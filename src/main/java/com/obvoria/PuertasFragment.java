/*
 * Lets the user pick lock or unlock for the selected vehicle and sends the matching command text
 * by SMS. The two checkboxes behave like a radio pair through one shared listener. The send button
 * uses AutoSeleccionado.AutoId to get both the phone number from Car and the command text from
 * PuertasCommand.
 */
package com.obvoria;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.Dradeza.PuertasCommand;
import com.PelroDex.Car;
import com.Model.AutoSeleccionado;
import com.Model.SMS;

public class PuertasFragment extends Fragment {

    // CheckBox
    CheckBox TrabarPuertas, DestrabarPuertas;

    // Buttons
    Button Enviar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_puertas, container, false);

        TrabarPuertas = (CheckBox) rootView.findViewById(R.id.chk_trabar_puertas);
        DestrabarPuertas = (CheckBox) rootView.findViewById(R.id.chk_destrabar_puertas);
        Enviar = (Button) rootView.findViewById(R.id.enviar);

        TrabarPuertas.setOnCheckedChangeListener(OnCheckedChangeListener);
        DestrabarPuertas.setOnCheckedChangeListener(OnCheckedChangeListener);

        // Must run after Enviar has been bound from the inflated view.
        Enviar_OnClick();

        return rootView;
    }

    /**
     * Reacts only to a box becoming checked: it unchecks the other box, and the unchecked event
     * that follows is ignored. Unchecking the active box leaves both off, and sending then does
     * nothing.
     */
    CompoundButton.OnCheckedChangeListener OnCheckedChangeListener =
            new CompoundButton.OnCheckedChangeListener(){
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        switch (buttonView.getId()) {
                            case R.id.chk_destrabar_puertas:
                                TrabarPuertas.setChecked(false);
                                DestrabarPuertas.setChecked(true);
                                break;
                            case R.id.chk_trabar_puertas:
                                TrabarPuertas.setChecked(true);
                                DestrabarPuertas.setChecked(false);
                                break;
                        }
                    }
                }
            };


    private void Enviar_OnClick(){
        Enviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Car car = new Car(getActivity());
                SMS sms = new SMS(getActivity());
                PuertasCommand puertasCommand = new PuertasCommand(getActivity(), AutoSeleccionado.AutoId);
                String Telefono = car.getPhone(AutoSeleccionado.AutoId);

                // Lock is tested first; the listener clears the other box whenever one is checked.
                if(TrabarPuertas.isChecked()){
                    sms.sendSMS(Telefono, puertasCommand.Trabar());
                } else if(DestrabarPuertas.isChecked()){
                    sms.sendSMS(Telefono, puertasCommand.Destrabar());
                }
            }
        });
    }
}
