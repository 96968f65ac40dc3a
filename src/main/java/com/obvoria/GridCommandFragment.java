/*
 * Builds the command menu for the selected car as a grid of icon-and-label tiles. A tap swaps the
 * matching command fragment into the fragmentAutos container and a title bar into fragmentBarra.
 * The tile set depends on AutoSeleccionado.Equipo: SAT2 and PAGER2 devices get five commands and
 * every other value gets eight. The tapped tile is identified by its label text, so the labels
 * built here, the strings in the switch and the adapter's TextView output have to stay in step.
 */
package com.obvoria;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.PelroDex.Car;
import com.Model.AutoSeleccionado;

public class GridCommandFragment extends Fragment {

    /**
     * Car name looked up once per view creation and shown as the bar's second title for every
     * command.
     */
    private String NombreAuto;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.img_vehiculos, container, false);
        GridView gridView = (GridView) rootView.findViewById(R.id.gridviewprop);

        Car car = new Car(getActivity());
        NombreAuto = car.getName(AutoSeleccionado.AutoId);

        // For these two device types Activación, Disparar and Garage are left out; the remaining
        // five keep the same relative order as in the full list.
        if (AutoSeleccionado.Equipo.equals("SAT2") || AutoSeleccionado.Equipo.equals("PAGER2")){

            // imgs and Names are parallel: entry i's icon and label form tile i, so both arrays
            // must have the same length and order.
            Integer[] imgs = {
                    R.drawable.info,
                    R.drawable.puertas,
                    R.drawable.asalto,
                    R.drawable.localizar,
                    R.drawable.seguir  };
            String[] Names = {
                    "Info",
                    "Puertas",
                    "Asalto",
                    "Localizar",
                    "Seguir" };
            gridView.setAdapter(new GridViewComandosAdapter(getActivity(), imgs, Names));

        }else{

            Integer[] imgs = {
                    R.drawable.activar,
                    R.drawable.info,
                    R.drawable.disparar,
                    R.drawable.puertas,
                    R.drawable.asalto,
                    R.drawable.localizar,
                    R.drawable.estacionamiento,
                    R.drawable.seguir
            };
            String[] Names = {
                    "Activación",
                    "Info",
                    "Disparar",
                    "Puertas",
                    "Asalto",
                    "Localizar",
                    "Garage",
                    "Seguir" };
            gridView.setAdapter(new GridViewComandosAdapter(getActivity(), imgs, Names));

        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                FragmentManager fragmentManager = getFragmentManager();
                // The cast holds because GridViewComandosAdapter returns a TextView for every
                // tile; its text is the label from Names, which selects the case below.
                TextView tv = (TextView) v;
                Fragment newCommand = null;

                // Case strings must match the labels exactly, including the accent in Activación;
                // an unmatched label falls to default and nothing happens.
                switch (tv.getText().toString()){

                    case "Activación":
                        newCommand = new ActivacionFragment();
                        // Every case follows the same sequence: replace the command container with
                        // the new fragment using slide-left animations, set MainActivity.flagAutos
                        // to "ComandosAutos", then replace the bar with the command's icon and
                        // label.
                        fragmentManager.beginTransaction()
                                .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left)
                                .replace(R.id.fragmentAutos, newCommand).commit();
                        MainActivity.flagAutos = "ComandosAutos";
                        SetBarra(R.drawable.activar, "Activación", NombreAuto);
                        break;

                    case "Info":
                        newCommand = new InfoFragment();
                        fragmentManager.beginTransaction()
                                .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left)
                                .replace(R.id.fragmentAutos, newCommand).commit();
                        MainActivity.flagAutos = "ComandosAutos";
                        SetBarra(R.drawable.info, "Info", NombreAuto);
                        break;

                    case "Disparar":
                        newCommand = new DispararFragment();
                        fragmentManager.beginTransaction()
                                .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left)
                                .replace(R.id.fragmentAutos, newCommand).commit();
                        MainActivity.flagAutos = "ComandosAutos";
                        SetBarra(R.drawable.disparar, "Disparar", NombreAuto);
                        break;

                    case "Puertas":
                        newCommand = new PuertasFragment();
                        fragmentManager.beginTransaction()
                                .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left)
                                .replace(R.id.fragmentAutos, newCommand).commit();
                        MainActivity.flagAutos = "ComandosAutos";
                        SetBarra(R.drawable.puertas, "Puertas", NombreAuto);
                        break;

                    case "Asalto":
                        newCommand = new AsaltoFragment();
                        fragmentManager.beginTransaction()
                                .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left)
                                .replace(R.id.fragmentAutos, newCommand).commit();
                        MainActivity.flagAutos = "ComandosAutos";
                        SetBarra(R.drawable.asalto, "Asalto", NombreAuto);
                        break;

                    case "Localizar":
                        newCommand = new LocalizarFragment();
                        fragmentManager.beginTransaction()
                                .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left)
                                .replace(R.id.fragmentAutos, newCommand).commit();
                        MainActivity.flagAutos = "ComandosAutos";
                        SetBarra(R.drawable.localizar, "Localizar", NombreAuto);
                        break;

                    // The Garage tile opens GarageFragment with the estacionamiento icon; it is
                    // offered only when Equipo is neither SAT2 nor PAGER2.
                    case "Garage":
                        newCommand = new GarageFragment();
                        fragmentManager.beginTransaction()
                                .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left)
                                .replace(R.id.fragmentAutos, newCommand).commit();
                        MainActivity.flagAutos = "ComandosAutos";
                        SetBarra(R.drawable.estacionamiento, "Garage", NombreAuto);
                        break;

                    case "Seguir":
                        newCommand = new SeguirFragment();
                        fragmentManager.beginTransaction()
                                .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left)
                                .replace(R.id.fragmentAutos, newCommand).commit();
                        MainActivity.flagAutos = "ComandosAutos";
                        SetBarra(R.drawable.seguir, "Seguir", NombreAuto);
                        break;

                        // Reached only if a label has no case; no fragment is shown and the bar is
                        // left as it was.
                        default:
                        break;
                }

            }
        });
        return rootView;
    }

    /**
     * Replaces the bar fragment in fragmentBarra. Its icon, two titles and the position
     * "Vehiculos" are handed over through BarFragment's static fields, which are set before the
     * transaction is committed, so the latest call's values are the ones in place when the bar is
     * created.
     */
    private void SetBarra (int iconImg, String Text01, String Text02){
        FragmentManager fragmentManager = getFragmentManager();
        Fragment newBarra = new BarFragment();

        BarFragment.Imagen = iconImg;
        BarFragment.Titulo01 = Text01;
        BarFragment.Titulo02= Text02;
        BarFragment.Position = "Vehiculos";
        fragmentManager.beginTransaction().replace(R.id.fragmentBarra, newBarra).commit();
    }
}
