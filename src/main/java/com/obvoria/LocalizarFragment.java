/*
 * Lets the user pick a locate mode for the currently selected vehicle and send it by SMS. The
 * layout depends on the static AutoSeleccionado.Equipo: PAGER1, PAGER2 and Z40 get only the map
 * checkbox, while other devices get both checkboxes, kept mutually exclusive. Pressing send builds
 * a LocalizarCommand for AutoSeleccionado.AutoId and texts it to the phone number Car returns for
 * that id.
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

import com.Dradeza.LocalizarCommand;
import com.PelroDex.Car;
import com.Model.AutoSeleccionado;
import com.Model.SMS;

public class LocalizarFragment extends Fragment {
	
	CheckBox Localizar;
	CheckBox LocalizarMapa;

	Button Enviar;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		
		View view;
		
		// Equipo must be non-null here, since equals is called on it.
		if(AutoSeleccionado.Equipo.equals("PAGER1") || AutoSeleccionado.Equipo.equals("PAGER2") || AutoSeleccionado.Equipo.equals("Z40")){
			view = inflater.inflate(R.layout.fragment_localizar2, container, false);
			LocalizarMapa = (CheckBox) view.findViewById(R.id.chk_localizar_mapa);
		}else{
			
			view = inflater.inflate(R.layout.fragment_localizar, container, false);
			Localizar = (CheckBox) view.findViewById(R.id.chk_localizar);
			LocalizarMapa = (CheckBox) view.findViewById(R.id.chk_localizar_mapa);
			
			//Se requiere un radio button por ello se crea un listener donde si se selecciona un chk se deselecciona el otro 
			CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
				// Only a check event acts: checking one box unchecks the other, while unchecking
				// does nothing, so both may end up unchecked. The inner setChecked(false)
				// re-enters this listener with isChecked false, which stops there.
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked){
						switch(buttonView.getId()){
							case R.id.chk_localizar:
								Localizar.setChecked(true);
								LocalizarMapa.setChecked(false);
								break;
							case R.id.chk_localizar_mapa:
								Localizar.setChecked(false);
								LocalizarMapa.setChecked(true);
								break;
						}
					}
				}
			};
			
			Localizar.setOnCheckedChangeListener(listener);
			LocalizarMapa.setOnCheckedChangeListener(listener);
		
		}
		
		//Obtenemos el botón enviar.
		Enviar = (Button) view.findViewById(R.id.enviar);
		
		Enviar_OnClick();
		
		return view;
	}
	
	private void Enviar_OnClick(){
		Enviar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Car car = new Car(getActivity());
				SMS sms = new SMS(getActivity());
				LocalizarCommand command = new LocalizarCommand(getActivity(), AutoSeleccionado.AutoId);
				// Localizar stays null on the PAGER1, PAGER2 and Z40 layout, hence the null checks
				// below; with no box checked nothing is sent.
				String phone = car.getPhone(AutoSeleccionado.AutoId);
				
				//Solo se puede seleccionar un chk
				if(Localizar != null && Localizar.isChecked()){
					sms.sendSMS(phone, command.Localizar());
				}else if(LocalizarMapa != null && LocalizarMapa.isChecked()){
					sms.sendSMS(phone, command.Mapa());
				}
			}
		});
	}
}
