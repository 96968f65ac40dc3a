package com.obvoria;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.PelroDex.Car;
import com.Model.AutoSeleccionado;
import com.Model.ImageHelper;

/**
 * Lists every stored car as a tappable item with a rounded image and name. Separators are placed
 * between items.
 */
public class VehiculosFragment extends Fragment {

    LinearLayout ListaVehiculos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /* Inflate the layout R.layout.fragment_vehiculos to have a List of Cars */
        View rootView = inflater.inflate(R.layout.fragment_vehiculos, container, false);

        /* Find the Id of the LinearLayout to add the dynamic Cars and put in the variable */
        ListaVehiculos = (LinearLayout) rootView.findViewById(R.id.Lista_de_vehiculos);

        /* Obtain the Cursor with all data of the Cars */
        Car car = new Car(getActivity());
        // Columns used: 0 is the integer id, 1 the image blob, 2 the display name.
        Cursor cCars = car.TraerDatos();

        /* Marks whether a record was already added, so separators go between items */
        boolean IsFirstRecord = false;

        /* Create Cycle until end of the Register */
        if (cCars.moveToFirst()) {
            do {
                /* Inflate the layout R.layout.item_vehiculos to have the item of Vehiculos */
                View itemVehiculos = inflater.inflate(R.layout.item_vehiculos, container, false);

                /* Inflate the layout List.Separator to have the List of Vehiculos with separator */
                View ListaSeparator = inflater.inflate(R.layout.list_separator, container, false);

                /*Add the ListaSeparator to ListaVehiculos LineaLayout*/
                if(IsFirstRecord == true) {
                    ListaVehiculos.addView(ListaSeparator);
                }

                ImageView imageView = (ImageView) itemVehiculos.findViewById(R.id.imgDynamic);
                TextView textView = (TextView) itemVehiculos.findViewById(R.id.txtDynamic);


                // The corner radius of 30 is passed to ImageHelper as is.
                Bitmap carImage = BitmapFactory.decodeByteArray(cCars.getBlob(1), 0, cCars.getBlob(1).length);
                imageView.setImageBitmap(ImageHelper.getRoundedCornerBitmap(carImage, 30));
                textView.setText(cCars.getString(2));
                // The row id is stored as the view id so the click handler can recover the car
                // from the view alone.
                itemVehiculos.setId(cCars.getInt(0));

                /*Add the itemVehiculos to ListaVehiculos LineaLayout*/
                ListaVehiculos.addView(itemVehiculos);
                itemVehiculos.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OnSelectCar(v);
                    }
                });

                IsFirstRecord = true;
            } while (cCars.moveToNext());

            // n cars produce 2n-1 children. One child means a single fully rounded item; three or
            // more get rounded top and bottom ends. A count of two cannot occur.
            if(ListaVehiculos.getChildCount() == 1){
                ListaVehiculos.getChildAt(0).setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_list_shape_selector));
            } else if(ListaVehiculos.getChildCount() >= 3) {
                ListaVehiculos.getChildAt(0).setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_list_shape_selector_top));
                ListaVehiculos.getChildAt(ListaVehiculos.getChildCount() - 1).setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_list_shape_selector_bottom));
            }
        }
        cCars.close();

        return rootView;
    }

    /**
     * Publishes the chosen car in AutoSeleccionado before the command grid replaces this list.
     * SeguirFragment reads Equipo from there when it builds its view.
     */
    private void OnSelectCar(View view) {
        /* Get the Car Id Clik*/
        Integer IdCarSelect = view.getId();

        Car car = new Car(getActivity());

        /* Container - Memory */
        AutoSeleccionado.AutoId = IdCarSelect;

        /* Return the device of the car filter by Id */
        AutoSeleccionado.Equipo = car.GetEquipo(IdCarSelect);

        MainActivity.tabsName = "Vehiculos";

        /* Create Fragment and add the GridCommandFragment into the relative Layout FragmentAutos */
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        GridCommandFragment fragment = new GridCommandFragment();
        fragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left).replace(R.id.fragmentAutos, fragment).commit();

        MainActivity.flagAutos = "PanelComandos";

    }
}
