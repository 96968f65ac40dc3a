/*
 * Shows four mutually exclusive checkboxes for activating or deactivating the selected car and, on
 * Enviar, sends the matching command as an SMS. onCreateView inflates the layout, attaches one
 * shared listener that keeps at most one box checked, then installs the button handler. The click
 * handler reads the shared AutoSeleccionado.AutoId at click time. It asks Car for that car's phone
 * number and ActivacionCommand for the text, and passes both to SMS.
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

import com.Dradeza.ActivacionCommand;
import com.PelroDex.Car;
import com.Model.AutoSeleccionado;
import com.Model.SMS;

/**
 * A simple {@link Fragment} subclass.
 */
public class ActivacionFragment extends Fragment {
    /**
     * View references filled in onCreateView; the shared listener and the click handler read them,
     * so they must be set before either runs.
     */
    CheckBox ActivarNormal,ActivarConRadar,ActivarSinSensores,Desactivar;
    Button Enviar;

    public ActivacionFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =inflater.inflate(R.layout.fragment_activacion, container, false);

        //CheckBox
        ActivarNormal = (CheckBox) view.findViewById(R.id.chk_activar_forma_normal);
        ActivarConRadar = (CheckBox) view.findViewById(R.id.chk_activar_incluyendo_radar);
        ActivarSinSensores = (CheckBox) view.findViewById(R.id.chk_activar_excluyendo_sensores);
        Desactivar = (CheckBox) view.findViewById(R.id.chk_desactivar);
        //Button
        Enviar = (Button) view.findViewById(R.id.enviar);

        // One listener serves all four boxes and chooses its action by the id of the box that
        // changed.
        CheckBox.OnCheckedChangeListener checkedListener = new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a check acts. The setChecked(false) calls below fire this listener again
                // with isChecked false, which falls through here. setChecked(true) on a box that
                // is already checked fires nothing, so no loop arises. Unchecking the checked box
                // leaves all four clear.
                if (isChecked){
                    switch (buttonView.getId())
                    {
                        case R.id.chk_activar_forma_normal:
                            ActivarNormal.setChecked(true);
                            ActivarConRadar.setChecked(false);
                            ActivarSinSensores.setChecked(false);
                            Desactivar.setChecked(false);
                            break;
                        // E.g. ticking the radar box while the normal one is checked runs this
                        // case, which clears the normal box so only one stays checked.
                        case R.id.chk_activar_incluyendo_radar:
                            ActivarNormal.setChecked(false);
                            ActivarConRadar.setChecked(true);
                            ActivarSinSensores.setChecked(false);
                            Desactivar.setChecked(false);
                            break;
                        case R.id.chk_activar_excluyendo_sensores:
                            ActivarNormal.setChecked(false);
                            ActivarConRadar.setChecked(false);
                            ActivarSinSensores.setChecked(true);
                            Desactivar.setChecked(false);
                            break;
                        case R.id.chk_desactivar:
                            ActivarNormal.setChecked(false);
                            ActivarConRadar.setChecked(false);
                            ActivarSinSensores.setChecked(false);
                            Desactivar.setChecked(true);
                            break;
                            default: break;
                    }
                }
            }
        };

        ActivarNormal.setOnCheckedChangeListener(checkedListener);
        ActivarConRadar.setOnCheckedChangeListener(checkedListener);
        ActivarSinSensores.setOnCheckedChangeListener(checkedListener);
        Desactivar.setOnCheckedChangeListener(checkedListener);

        /*Metodo para el button*/
        Enviar_Onclick();

        return view;
    }
    private void Enviar_Onclick()
    {
        Enviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Number and command are built on each click, so a car selected after the view was
                // created is the one used.
                SMS objSms = new SMS(getActivity());
                String Number = new Car(getActivity()).getPhone(AutoSeleccionado.AutoId);
                ActivacionCommand Comando = new ActivacionCommand(getActivity(),AutoSeleccionado.AutoId);

                // Boxes are tested in this order; when none is checked no message is sent.
                if (ActivarNormal.isChecked()){

                    objSms.sendSMS(Number, Comando.ActivarFormaNormal());
                } else if (ActivarConRadar.isChecked()){
                    objSms.sendSMS(Number, Comando.ActivarIncluyendoRadar());
                } else if (ActivarSinSensores.isChecked()){
                    objSms.sendSMS(Number, Comando.ActivarExcluyendoSensores());
                } else if (Desactivar.isChecked()){
                    objSms.sendSMS(Number, Comando.Desactivar());
                }

            }
        });
    }

}
