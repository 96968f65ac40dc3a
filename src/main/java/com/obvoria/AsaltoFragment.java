/*
 * Builds the anti-theft command screen for the vehicle held in AutoSeleccionado and, when Enviar
 * is pressed, asks for confirmation and sends the chosen command by SMS to that vehicle's phone.
 * onCreateView picks one of two layouts from AutoSeleccionado.Equipo, binds the checkboxes and
 * gives them a shared listener so they act like radio buttons. Enviar_OnClick then attaches the
 * send handler. That handler reads which box is checked only at click time, builds the command
 * text with AsaltoCommand and sends it through SMS only if the user answers SI.
 */
package com.obvoria;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.Dradeza.AsaltoCommand;
import com.PelroDex.Car;
import com.Model.AutoSeleccionado;
import com.Model.SMS;

// Fragment para los comandos de control de asalto
public class AsaltoFragment extends Fragment {
    /**
     * These views are assigned in onCreateView and read later by the click listener, so they must
     * be bound before Enviar can be pressed; Detener20Km is assigned only in the three-option
     * layout.
     */
    CheckBox DetenerVehiculo, Detener20Km, Restaurar;
	Button Enviar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		View view;

		// Equipo must not be null here because equals is called on it; for example "Z40" selects
		// fragment_asalto2, which has no 20 km/h option, while any other value such as "GT06"
		// selects fragment_asalto.
		if(AutoSeleccionado.Equipo.equals("PAGER1") || AutoSeleccionado.Equipo.equals("PAGER2") || AutoSeleccionado.Equipo.equals("Z40")){
			view = inflater.inflate(R.layout.fragment_asalto2, container, false);

			DetenerVehiculo = (CheckBox)view.findViewById(R.id.chk_detener_vehiculo);

			Restaurar = (CheckBox)view.findViewById(R.id.chk_restaurar_funcionamiento);

			Enviar = (Button)view.findViewById(R.id.enviar);

			//Evento de Checked para los ckeckbox
			CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Only a check event does anything, so unchecking the selected box leaves none
					// selected. Unchecking the other box fires this listener again with isChecked
					// false, which is ignored, so there is no loop. For example, checking
					// Restaurar while DetenerVehiculo is checked clears DetenerVehiculo and leaves
					// Restaurar checked.
					if(isChecked){
						switch (buttonView.getId()) {
							case R.id.chk_detener_vehiculo:
								DetenerVehiculo.setChecked(true);
								Restaurar.setChecked(false);
								break;
							case R.id.chk_restaurar_funcionamiento:
								DetenerVehiculo.setChecked(false);
								Restaurar.setChecked(true);
								break;
						}
					}
				}
			};

			// Both boxes share one listener, which tells them apart by buttonView.getId().
			DetenerVehiculo.setOnCheckedChangeListener(checkedChangeListener);
			Restaurar.setOnCheckedChangeListener(checkedChangeListener);

		}else {
			view = inflater.inflate(R.layout.fragment_asalto, container, false);
			DetenerVehiculo = (CheckBox) view.findViewById(R.id.chk_detener_vehiculo);

			Detener20Km = (CheckBox) view.findViewById(R.id.chk_detener_a20);

			Restaurar = (CheckBox) view.findViewById(R.id.chk_restaurar_funcionamiento);

			Enviar = (Button) view.findViewById(R.id.enviar);

			//Evento de Checked para los ckeckbox
			CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Same exclusive rule with three boxes: checking any one clears the other two,
					// so at most one stays checked.
					if (isChecked) {
						switch (buttonView.getId()) {
							case R.id.chk_detener_vehiculo:
								DetenerVehiculo.setChecked(true);
								Detener20Km.setChecked(false);
								Restaurar.setChecked(false);
								break;
							case R.id.chk_detener_a20:
								DetenerVehiculo.setChecked(false);
								Detener20Km.setChecked(true);
								Restaurar.setChecked(false);
								break;
							case R.id.chk_restaurar_funcionamiento:
								DetenerVehiculo.setChecked(false);
								Detener20Km.setChecked(false);
								Restaurar.setChecked(true);
								break;
						}
					}
				}
			};

			DetenerVehiculo.setOnCheckedChangeListener(checkedChangeListener);
			Detener20Km.setOnCheckedChangeListener(checkedChangeListener);
			Restaurar.setOnCheckedChangeListener(checkedChangeListener);
		}

        //Evento OnClick del botón Enviar
        Enviar_OnClick();

        return view;
    }

    /**
     * Must run after Enviar is bound in onCreateView, otherwise setOnClickListener would be called
     * on null.
     */
    private void Enviar_OnClick() {
        Enviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Car, AsaltoCommand and SMS helpers are built on every click, so the phone
                // number is looked up fresh from AutoSeleccionado.AutoId each time.
                Car car = new Car(getActivity());
                final AsaltoCommand command = new AsaltoCommand(getActivity(), AutoSeleccionado.AutoId);
                final String Celular = car.getPhone(AutoSeleccionado.AutoId);

                final SMS sms = new SMS(getActivity());

                // The else-if order matters only as a safeguard, since the listeners keep at most
                // one box checked; if none is checked, the click shows no dialog and sends
                // nothing.
                if (DetenerVehiculo.isChecked()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Confirmación de Comando");
                    builder.setMessage("¿Está seguro que desea enviar el comando Detener?");
                    builder.setPositiveButton("SI", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The command text is built and the SMS is sent only when the user
                            // confirms with SI.
                            sms.sendSMS(Celular, command.Detener());
                            dialog.dismiss();
                        }
                    });
                    // NO only closes the dialog without sending anything.
                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dlg = builder.create();
                    dlg.show();

                } else if (Detener20Km != null && Detener20Km.isChecked()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Confirmación de Comando");
                    builder.setMessage("¿Está seguro que desea enviar el comando Detener a menos de 20km/h?");
                    builder.setPositiveButton("SI", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sms.sendSMS(Celular, command.Detener20());
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dlg = builder.create();
                    dlg.show();

                } else if (Restaurar.isChecked()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Confirmación de Comando");
                    builder.setMessage("¿Está seguro que desea enviar el comando Restaurar?");
                    builder.setPositiveButton("SI", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sms.sendSMS(Celular, command.Restaurar());
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dlg = builder.create();
                    dlg.show();

                }
            }
        });
    }
}
