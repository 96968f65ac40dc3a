/*
 * Shows the start screen for vehicles; its single button opens NuevoVehiculoActivity to add a
 * vehicle.
 */
package com.obvoria;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

public class VehiculosInicioFragment extends Fragment {

    Button AgregarAuto;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_inicio_vehiculos, container, false);

        AgregarAuto = (Button) rootView.findViewById(R.id.Agregar_auto);

        AgregarAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NuevoVehiculoActivity.class);
                startActivity(intent);
                // Called right after startActivity so the new screen slides in from below while
                // this one holds in place during that transition.
                getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_hold);
            }
        });

        return rootView;
    }
}
