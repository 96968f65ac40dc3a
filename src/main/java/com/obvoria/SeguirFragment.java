/*
 * Builds the tracking command screen for the selected vehicle and sends the chosen command by SMS.
 * AutoSeleccionado.Equipo picks one of two layouts. PAGER1, PAGER2 and Z40 get a reduced layout
 * with only the no-location notice and finish options, while every other device also gets detailed
 * and map tracking. Duration and interval are chosen through SetTimeDialog and shown in two static
 * TextViews that the static setters write. Enviar then reads the first word of each and passes it
 * to SeguirCommand.
 */
package com.obvoria;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.Dradeza.SeguirCommand;
import com.PelroDex.Car;
import com.Dialog.SetTimeDialog;
import com.Model.AutoSeleccionado;
import com.Model.SMS;

public class SeguirFragment extends Fragment {

    // TextView
    static TextView SeguirDuranteTexView, ReportesCadaTextView;

    // RelativeLayout
    RelativeLayout SeguirDurante, ReportesCada;

    // CheckBox
    CheckBox SeguimientoDetallado, SeguimientoMapa, AvisoSinUbicacion, Finalizar;

    // Buttons
    Button Enviar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView;

        // An exact, case-sensitive match on the device type decides which layout and which
        // checkbox listener are used.
        if (AutoSeleccionado.Equipo.equals("PAGER1") || AutoSeleccionado.Equipo.equals("PAGER2")||AutoSeleccionado.Equipo.equals("Z40")) {
            rootView = inflater.inflate(R.layout.fragment_seguir2, container, false);

            // These views are held in static fields so setSeguirDurante and setReportesCada can
            // write them without a fragment instance; they refer to the views of the most recently
            // created layout.
            SeguirDuranteTexView = (TextView) rootView.findViewById(R.id.seguir_durante);
            ReportesCadaTextView = (TextView) rootView.findViewById(R.id.reportes_cada);

            // Botones para establecer el tiempo
            SeguirDurante = (RelativeLayout) rootView.findViewById(R.id.rlt_seguir_durante);
            ReportesCada = (RelativeLayout) rootView.findViewById(R.id.rlt_reportes_cada);

            AvisoSinUbicacion = (CheckBox) rootView.findViewById(R.id.chk_aviso_sin_ubicacion);
            Finalizar = (CheckBox) rootView.findViewById(R.id.chk_finalizar);
            Enviar = (Button) rootView.findViewById(R.id.enviar);

            // In this branch SeguimientoDetallado and SeguimientoMapa are never bound and stay
            // null, so the two-option listener is used and never touches them.
            AvisoSinUbicacion.setOnCheckedChangeListener(OnCheckedChangeListenerSinSeguimiento);
            Finalizar.setOnCheckedChangeListener(OnCheckedChangeListenerSinSeguimiento);
        }
        else{
            rootView = inflater.inflate(R.layout.fragment_seguir, container, false);

            // Textview para establecer la hora
            SeguirDuranteTexView = (TextView) rootView.findViewById(R.id.seguir_durante);
            ReportesCadaTextView = (TextView) rootView.findViewById(R.id.reportes_cada);

            // Botones para establecer el tiempo
            SeguirDurante = (RelativeLayout) rootView.findViewById(R.id.rlt_seguir_durante);
            ReportesCada = (RelativeLayout) rootView.findViewById(R.id.rlt_reportes_cada);

            SeguimientoDetallado = (CheckBox) rootView.findViewById(R.id.chk_seguimiento_detallado);
            SeguimientoMapa = (CheckBox) rootView.findViewById(R.id.chk_seguimiento_mapa);
            AvisoSinUbicacion = (CheckBox) rootView.findViewById(R.id.chk_aviso_sin_ubicacion);
            Finalizar = (CheckBox) rootView.findViewById(R.id.chk_finalizar);
            Enviar = (Button) rootView.findViewById(R.id.enviar);

            SeguimientoDetallado.setOnCheckedChangeListener(OnCheckedChangeListener);
            SeguimientoMapa.setOnCheckedChangeListener(OnCheckedChangeListener);
            AvisoSinUbicacion.setOnCheckedChangeListener(OnCheckedChangeListener);
            Finalizar.setOnCheckedChangeListener(OnCheckedChangeListener);

        }
        // These three registrations are shared by both branches, so both layouts must provide
        // R.id.enviar and the two time rows.
        Enviar_OnClick();

        SeguirDurante_OnClick();
        ReportesCada_OnClick();

        return rootView;
    }

    /**
     * Gives four-way radio behaviour for the full layout: checking any box clears the other three.
     * The uncheck events that follow are ignored because only checked states are handled. Clearing
     * the checked box leaves none selected.
     */
    CompoundButton.OnCheckedChangeListener OnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener(){
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                switch (buttonView.getId()) {
                    case R.id.chk_seguimiento_detallado:
                        SeguimientoDetallado.setChecked(true);
                        SeguimientoMapa.setChecked(false);
                        AvisoSinUbicacion.setChecked(false);
                        Finalizar.setChecked(false);
                        break;
                    case R.id.chk_seguimiento_mapa:
                        SeguimientoDetallado.setChecked(false);
                        SeguimientoMapa.setChecked(true);
                        AvisoSinUbicacion.setChecked(false);
                        Finalizar.setChecked(false);
                        break;
                    case R.id.chk_aviso_sin_ubicacion:
                        SeguimientoDetallado.setChecked(false);
                        SeguimientoMapa.setChecked(false);
                        AvisoSinUbicacion.setChecked(true);
                        Finalizar.setChecked(false);
                        break;
                    case R.id.chk_finalizar:
                        SeguimientoDetallado.setChecked(false);
                        SeguimientoMapa.setChecked(false);
                        AvisoSinUbicacion.setChecked(false);
                        Finalizar.setChecked(true);
                        break;
                }
            }
        }
    };

    /**
     * Listener para el layout sin opciones de seguimiento (PAGER1, PAGER2, Z40)
     */
    CompoundButton.OnCheckedChangeListener OnCheckedChangeListenerSinSeguimiento = new CompoundButton.OnCheckedChangeListener(){
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Applies the same radio rule to just the two boxes present in every layout.
            if (isChecked) {
                switch (buttonView.getId()) {
                    case R.id.chk_aviso_sin_ubicacion:
                        AvisoSinUbicacion.setChecked(true);
                        Finalizar.setChecked(false);
                        break;
                    case R.id.chk_finalizar:
                        AvisoSinUbicacion.setChecked(false);
                        Finalizar.setChecked(true);
                        break;
                }
            }
        }
    };


    /**
     * Método para enviar datos
     */
    private void Enviar_OnClick() {
        Enviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SMS sms = new SMS(getActivity());
                Car car = new Car(getActivity());
                SeguirCommand seguirCommand = new SeguirCommand(getActivity(), AutoSeleccionado.AutoId);
                String Telefono = car.getPhone(AutoSeleccionado.AutoId);

                // Only the first space-separated word of each value is kept, so the text "2 Horas"
                // sends "2". A "-" placeholder becomes an empty string.
                String SeguirDurante = SeguirDuranteTexView.getText().toString();
                String ReportesCada = ReportesCadaTextView.getText().toString();

                String [] splitSeguir = SeguirDurante.split(" ");
                String [] splitReportes = ReportesCada.split(" ");

                String splitSeguirText = splitSeguir[0];
                String splitReportesText = splitReportes[0];

                if(splitSeguirText.equals("-")){
                    splitSeguirText ="";
                }
                if(splitReportesText.equals("-")){
                    splitReportesText = "";
                }

                // The null checks are needed because the reduced layout never binds these two
                // boxes. The order gives detailed tracking priority if more than one box were ever
                // checked.
                if (SeguimientoDetallado != null && SeguimientoDetallado.isChecked()) {
                    sms.sendSMS(Telefono, seguirCommand.SeguimientoDetallado(splitSeguirText, splitReportesText).trim());
                } else if (SeguimientoMapa != null && SeguimientoMapa.isChecked()) {
                    sms.sendSMS(Telefono, seguirCommand.SeguimientoMapa(splitSeguirText, splitReportesText).trim());
                } else if(AvisoSinUbicacion.isChecked()){
                    sms.sendSMS(Telefono, seguirCommand.AvisoSinUbicacion(splitSeguirText, splitReportesText).trim());
                } else if(Finalizar.isChecked()){
                    sms.sendSMS(Telefono, seguirCommand.FinalizarSeguimiento().trim());
                }
            }
        });
    }

    /**
     * Método para obtener la hora
     */
    private void SeguirDurante_OnClick(){
        SeguirDurante.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetTimeDialog timePicker = new SetTimeDialog();
                final Bundle args = new Bundle();
                // "Horas" tells the dialog which kind of value it is asking for.
                args.putString("typeInput", "Horas");
                timePicker.setArguments(args);
                timePicker.show(getFragmentManager(), null);
            }
        });
    }

    /**
     * Método para obtener la hora
     */
    private void ReportesCada_OnClick(){
        ReportesCada.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetTimeDialog timePicker = new SetTimeDialog();
                final Bundle args = new Bundle();
                // Opens the same dialog as the duration row, but asks for minutes instead of
                // hours.
                args.putString("typeInput", "Minutos");
                timePicker.setArguments(args);
                timePicker.show(getFragmentManager(), null);
            }
        });
    }

    /**
     * Método para mostrar los datos en el TextView
     */
    public static void setSeguirDurante(String time){
        // Requires onCreateView to have run, since that is where the static field is set.
        SeguirDuranteTexView.setText(time);
    }

    /**
     * Método para mostrar los datos en el TextView
     */
    public static void setReportesCada(String time){
        ReportesCadaTextView.setText(time);
    }
}
