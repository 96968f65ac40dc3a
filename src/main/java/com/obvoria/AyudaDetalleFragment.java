/*
 * Shows one help topic chosen by the "Key" string in the fragment's arguments. onCreateView
 * inflates the help layout and fills its title and body TextViews from string resources that match
 * the key. The Comando topics also place an icon to the left of the title. A key that matches no
 * case leaves whatever text the layout itself defines.
 */
package com.obvoria;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class AyudaDetalleFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_ayuda_detalle, container, false);
        TextView TituloAyuda = (TextView)view.findViewById(R.id.titulo_ayuda_detalle);
        TextView CuerpoAyuda = (TextView)view.findViewById(R.id.cuerpo_ayuda_detalle);
        // The caller must supply an arguments bundle. A missing bundle makes getArguments() return
        // null and this call throws, and a missing "Key" gives null, which makes the String switch
        // below throw NullPointerException.
        String key = getArguments().getString("Key");
        // Matching uses exact, case-sensitive String equality, and there is no default branch. For
        // example, "comando01" matches nothing and leaves the title and body unchanged.
        switch (key){
            case "Acerca01":
                // Texts are set by resource id, so they resolve in the device's current language.
                TituloAyuda.setText(R.string.key_neccessary_title);
                CuerpoAyuda.setText(R.string.key_neccessary_body);
                break;
            case "Acerca02":
                TituloAyuda.setText(R.string.how_to_begin_title);
                CuerpoAyuda.setText(R.string.how_to_begin_body);
                break;
            case "Acerca03":
                TituloAyuda.setText(R.string.what_is_key_title);
                CuerpoAyuda.setText(R.string.what_is_key_body);
                break;
            case "Acerca04":
                TituloAyuda.setText(R.string.which_equipment_title);
                CuerpoAyuda.setText(R.string.which_equipment_body);
                break;
            case "Sobre01":
                TituloAyuda.setText(R.string.celular_programming_title);
                CuerpoAyuda.setText(R.string.celular_programming_body);
                break;
            case "Sobre02":
                TituloAyuda.setText(R.string.gsm_limitations_title);
                CuerpoAyuda.setText(R.string.gsm_limitations_body);
                break;
            case "Sobre03":
                TituloAyuda.setText(R.string.gps_limitations_title);
                CuerpoAyuda.setText(R.string.gps_limitations_body);
                break;
            case "Comando01":
                TituloAyuda.setText(R.string.command1_title);
                // The drawable goes in the left slot, with top, right and bottom set to null, and
                // keeps its own intrinsic size. getResources() needs the fragment to be attached,
                // which holds during onCreateView.
                TituloAyuda.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.activar), null, null, null);
                // Centres the title text vertically so it lines up with the icon; only the Comando
                // cases change the gravity, so the other topics keep the layout's gravity.
                TituloAyuda.setGravity(Gravity.CENTER_VERTICAL);
                CuerpoAyuda.setText(R.string.command1_body);
                break;
            case "Comando02":
                TituloAyuda.setText(R.string.command2_title);
                TituloAyuda.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.info), null, null, null);
                TituloAyuda.setGravity(Gravity.CENTER_VERTICAL);
                CuerpoAyuda.setText(R.string.command2_body);
                break;
            case "Comando03":
                TituloAyuda.setText(R.string.command3_title);
                TituloAyuda.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.disparar), null, null, null);
                TituloAyuda.setGravity(Gravity.CENTER_VERTICAL);
                CuerpoAyuda.setText(R.string.command3_body);
                break;
            case "Comando04":
                TituloAyuda.setText(R.string.command4_title);
                TituloAyuda.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.puertas), null, null, null);
                TituloAyuda.setGravity(Gravity.CENTER_VERTICAL);
                CuerpoAyuda.setText(R.string.command4_body);
                break;
            case "Comando05":
                TituloAyuda.setText(R.string.command5_title);
                TituloAyuda.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.asalto), null, null, null);
                TituloAyuda.setGravity(Gravity.CENTER_VERTICAL);
                CuerpoAyuda.setText(R.string.command5_body);
                break;
            case "Comando06":
                TituloAyuda.setText(R.string.command6_title);
                TituloAyuda.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.localizar), null, null, null);
                TituloAyuda.setGravity(Gravity.CENTER_VERTICAL);
                CuerpoAyuda.setText(R.string.command6_body);
                break;
            case "Comando07":
                TituloAyuda.setText(R.string.command7_title);
                TituloAyuda.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.estacionamiento), null, null, null);
                TituloAyuda.setGravity(Gravity.CENTER_VERTICAL);
                CuerpoAyuda.setText(R.string.command7_body);
                break;
            case "Comando08":
                TituloAyuda.setText(R.string.command8_title);
                TituloAyuda.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.seguir), null, null, null);
                TituloAyuda.setGravity(Gravity.CENTER_VERTICAL);
                CuerpoAyuda.setText(R.string.command8_body);
                break;
            // The Datos topics set only the title and body, with no icon, like the Acerca and
            // Sobre topics.
            case "Datos01":
                TituloAyuda.setText(R.string.export_database);
                CuerpoAyuda.setText(R.string.exportar_body);
                break;
            case "Datos02":
                TituloAyuda.setText(R.string.import_database);
                CuerpoAyuda.setText(R.string.restore_body);
                break;
            case "Datos03":
                TituloAyuda.setText(R.string.how_export_date);
                CuerpoAyuda.setText(R.string.clone_body);
                break;
        }

        // The view is returned with its texts already filled, so nothing else has to update it
        // after creation.
        return view;
    }
}
