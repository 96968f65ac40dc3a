/*
 * Shows the garage command screen. Two checkboxes act as a pair where checking one clears the
 * other, and a third checkbox adds an option. The send button turns the current choice into a
 * command string and sends it by SMS to the phone number stored for the selected car. The selected
 * car comes from the shared AutoSeleccionado.AutoId, which is read only when the button is
 * pressed.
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

import com.Dradeza.GarageCommand;
import com.PelroDex.Car;
import com.Model.AutoSeleccionado;
import com.Model.SMS;

public class GarageFragment extends Fragment {

     /**
      * ModoValet and UsoAbusivo are kept mutually exclusive by the listener; BaulCapot is
      * independent and only supplies the flag passed to whichever command is sent.
      */
     CheckBox ModoValet, UsoAbusivo, BaulCapot;
     Button Enviar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragment_garage, container, false);

        ModoValet = (CheckBox) rootView.findViewById(R.id.chk_modo_valet);
        UsoAbusivo = (CheckBox) rootView.findViewById(R.id.chk_uso_abusivo);
        BaulCapot = (CheckBox) rootView.findViewById(R.id.chk_baul_capot);
        Enviar = (Button) rootView.findViewById(R.id.enviar);

        CheckBox.OnCheckedChangeListener CheckBoxListener = new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Only a box becoming checked is handled. The setChecked(false) call below fires
                // this listener again with isChecked false, which stops here, so there is no loop.
                // Unchecking the checked box leaves neither option selected.
                if (isChecked){
                    switch (buttonView.getId())
                    {
                        case R.id.chk_modo_valet:
                            ModoValet.setChecked(true);
                            UsoAbusivo.setChecked(false);
                            break;

                        case R.id.chk_uso_abusivo:
                            ModoValet.setChecked(false);
                            UsoAbusivo.setChecked(true);
                            break;
                    }
                }
            }
        };

        Enviar_OnClick();
        ModoValet.setOnCheckedChangeListener(CheckBoxListener);
        UsoAbusivo.setOnCheckedChangeListener(CheckBoxListener);
        return rootView;
    }

    private void Enviar_OnClick() {
        Enviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Car car = new Car(getActivity());
                SMS sms = new SMS(getActivity());
                GarageCommand cmdGarage = new GarageCommand(getActivity(), AutoSeleccionado.AutoId);
                String Cellphone = car.getPhone(AutoSeleccionado.AutoId);

                boolean baul_capot = BaulCapot.isChecked();

                // ModoValet is tested first, so it wins if both were checked; with neither
                // checked, nothing is sent.
                if (ModoValet.isChecked())
                {
                    sms.sendSMS(Cellphone, cmdGarage.ModoValet(baul_capot));
                }
                else if (UsoAbusivo.isChecked())
                {
                    sms.sendSMS(Cellphone, cmdGarage.UsoAbusivo(baul_capot));
                }
            }
        });
    }
}
