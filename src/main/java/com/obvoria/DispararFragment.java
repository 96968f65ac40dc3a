/*
 * Lets the user pick one of two vehicle actions and send it by SMS. A shared checkbox listener
 * keeps the two choices exclusive; the send button looks up the selected vehicle's phone number
 * and command text and sends the message. A permission callback either sends the same message or,
 * if SEND_SMS is still missing, requests it and leaves the number and command in MainActivity's
 * static fields.
 */
package com.obvoria;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.Dradeza.DispararCommand;
import com.PelroDex.Car;
import com.Model.AutoSeleccionado;
import com.Model.SMS;

public class DispararFragment extends Fragment  {

    CheckBox DispararAlarma, EncontrarVehiculo;
    Button Enviar;
    DispararCommand Com;
    String Celular;
    SMS sms;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_disparar,container,false);

        DispararAlarma = (CheckBox) view.findViewById(R.id.chk_disparar_alarma);
        EncontrarVehiculo = (CheckBox) view.findViewById(R.id.chk_encontrar_vehiculo);
        Enviar = (Button) view.findViewById(R.id.enviar);


        // The listener acts only when a box becomes checked. Checking one unchecks the other,
        // which fires the listener again with isChecked false, so that call does nothing. Both
        // boxes can still end up unchecked.
        CompoundButton.OnCheckedChangeListener Listen = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    switch(buttonView.getId()) {
                        case R.id.chk_disparar_alarma:
                            DispararAlarma.setChecked(true);
                            EncontrarVehiculo.setChecked(false);
                            break;
                        case R.id.chk_encontrar_vehiculo:
                            DispararAlarma.setChecked(false);
                            EncontrarVehiculo.setChecked(true);
                            break;
                    }
                }
            }
        };

        DispararAlarma.setOnCheckedChangeListener(Listen);
        EncontrarVehiculo.setOnCheckedChangeListener(Listen);

        Enviar_OnClick();

        return view;
    }

    /**
     * Handles only request code 0, and only when the first permission in the reply was granted; in
     * every other case it does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 0: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // SEND_SMS is checked again because the grant above may have been for a
                    // different permission.
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.SEND_SMS)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Requests SEND_SMS under code 1, which this method does not handle, and
                        // leaves the number and command in MainActivity for later use.
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.SEND_SMS},
                                1);
                        MainActivity.Numero = Celular;
                        if (DispararAlarma.isChecked()){
                            MainActivity.Comando = Com.Disparar();
                        }else{
                            if (EncontrarVehiculo.isChecked()){
                                MainActivity.Comando = Com.Encontrar();
                            }
                        }
                    }else{
                        // Uses the instance fields Celular, Com and sms, not the locals created in
                        // the click handler.
                        if (DispararAlarma.isChecked()){
                            sms.sendSMS(Celular,Com.Disparar());
                        }else{
                            if (EncontrarVehiculo.isChecked()){
                                sms.sendSMS(Celular,Com.Encontrar());
                            }
                        }

                    }

                }
                return;
            }
        }
    }

    private void Enviar_OnClick(){
        Enviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  // The car, SMS sender, command and phone number are all rebuilt on each tap for
                  // the vehicle currently in AutoSeleccionado.AutoId.
                  Car car = new Car(getActivity());
                SMS sms = new SMS(getActivity());
                DispararCommand Com = new DispararCommand(getActivity(), AutoSeleccionado.AutoId);
                String Celular = car.getPhone(AutoSeleccionado.AutoId);
                // The alarm option takes priority; if neither box is checked, no message is sent.
                if (DispararAlarma.isChecked()){
                    sms.sendSMS(Celular,Com.Disparar());
                }else{
                    if (EncontrarVehiculo.isChecked()){
                        sms.sendSMS(Celular,Com.Encontrar());
                    }
                }
            }
        });
    }
}
