/*
 * Shows the info command screen, where five checkboxes behave like one radio group. The send
 * button builds the command for the checked option and sends it by SMS to the phone number stored
 * for the car in AutoSeleccionado.AutoId. The listener keeps at most one box checked. The click
 * handler reads the boxes when pressed and creates its InfoCommand, Car and SMS helpers anew on
 * each tap.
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

import com.Dradeza.InfoCommand;
import com.PelroDex.Car;
import com.Model.AutoSeleccionado;
import com.Model.SMS;

public class InfoFragment extends Fragment {

     /**
      * Each box maps to one InfoCommand method: Ultimos16Eventos, Del17al32, Del33al48,
      * ConsultarEstado and ConsultarInfo respectively.
      */
     CheckBox Ultimos16, Del17al32, Del33al48, ConsultarEstado, InfoSistema;
     Button Enviar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragment_info, container, false);

        Ultimos16 = (CheckBox) rootView.findViewById(R.id.chk_ultimos_16_eventos);
        Del17al32 = (CheckBox) rootView.findViewById(R.id.chk_del_17_al_32);
        Del33al48 = (CheckBox) rootView.findViewById(R.id.chk_del_33_al_48);
        ConsultarEstado = (CheckBox) rootView.findViewById(R.id.chk_consultar_estado);
        InfoSistema = (CheckBox) rootView.findViewById(R.id.chk_info_sistema);
        Enviar = (Button) rootView.findViewById(R.id.enviar);

        CheckBox.OnCheckedChangeListener CheckBoxListener = new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Only a box becoming checked is handled. Clearing the other four fires this
                // listener again with isChecked false, which returns at once, so there is no
                // recursion. Unchecking the only checked box leaves none selected.
                if (isChecked){
                    switch (buttonView.getId())
                    {
                        // Each case sets its own box to true, which is a no-op since it is already
                        // checked, and clears the other four. Adding a sixth box means adding it
                        // to every case.
                        case R.id.chk_ultimos_16_eventos:
                            Ultimos16.setChecked(true);
                            Del17al32.setChecked(false);
                            Del33al48.setChecked(false);
                            ConsultarEstado.setChecked(false);
                            InfoSistema.setChecked(false);
                            break;

                        case R.id.chk_del_17_al_32:
                            Ultimos16.setChecked(false);
                            Del17al32.setChecked(true);
                            Del33al48.setChecked(false);
                            ConsultarEstado.setChecked(false);
                            InfoSistema.setChecked(false);
                            break;

                        case R.id.chk_del_33_al_48:
                            Ultimos16.setChecked(false);
                            Del17al32.setChecked(false);
                            Del33al48.setChecked(true);
                            ConsultarEstado.setChecked(false);
                            InfoSistema.setChecked(false);
                            break;

                        case R.id.chk_consultar_estado:
                            Ultimos16.setChecked(false);
                            Del17al32.setChecked(false);
                            Del33al48.setChecked(false);
                            ConsultarEstado.setChecked(true);
                            InfoSistema.setChecked(false);
                            break;

                        case R.id.chk_info_sistema:
                            Ultimos16.setChecked(false);
                            Del17al32.setChecked(false);
                            Del33al48.setChecked(false);
                            ConsultarEstado.setChecked(false);
                            InfoSistema.setChecked(true);
                            break;
                    }
                }
            }
        };

        // All five boxes share the one listener, which tells them apart by view id.
        Ultimos16.setOnCheckedChangeListener(CheckBoxListener);
        Del17al32.setOnCheckedChangeListener(CheckBoxListener);
        Del33al48.setOnCheckedChangeListener(CheckBoxListener);
        ConsultarEstado.setOnCheckedChangeListener(CheckBoxListener);
        InfoSistema.setOnCheckedChangeListener(CheckBoxListener);
        Enviar_OnClick();
        return rootView;
    }

    private void Enviar_OnClick() {
        Enviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                InfoCommand cmdInfo = new InfoCommand(getActivity(), AutoSeleccionado.AutoId);
                Car car = new Car(getActivity());
                SMS sms = new SMS(getActivity());
                // The phone number is fetched for the current AutoSeleccionado.AutoId at tap time,
                // so a change of selected car made before tapping is picked up.
                String Cellphone = car.getPhone(AutoSeleccionado.AutoId);

                // Boxes are tested in a fixed order and only the first checked one is sent; with
                // none checked, the tap sends nothing.
                if (Ultimos16.isChecked())
                {
                    sms.sendSMS(Cellphone, cmdInfo.Ultimos16Eventos());
                }
                else if (Del17al32.isChecked())
                {
                    sms.sendSMS(Cellphone, cmdInfo.Del17al32());
                }
                else if (Del33al48.isChecked())
                {
                    sms.sendSMS(Cellphone, cmdInfo.Del33al48());
                }
                else if (ConsultarEstado.isChecked())
                {
                    sms.sendSMS(Cellphone, cmdInfo.ConsultarEstado());
                }
                else if (InfoSistema.isChecked())
                {
                    sms.sendSMS(Cellphone, cmdInfo.ConsultarInfo());
                }
            }
        });
    }
}
