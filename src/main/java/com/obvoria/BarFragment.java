/*
 * Renders a header bar from static fields that other code sets before this fragment is created.
 * Only when Position is "Vehiculos" and Imagen is non-zero does it show an image and two titles;
 * otherwise it shows Position as the single title.
 */
package com.obvoria;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class BarFragment extends Fragment {

    public static String Titulo01 = "";
    public static String Titulo02 = "";
    public static String Position = "";
    /**
     * A drawable resource id; 0 means no image and sends the "Vehiculos" case to the text-only
     * branch.
     */
    public static int Imagen;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bar, container, false);

        ImageView img_car = (ImageView) view.findViewById(R.id.img_car);
        TextView title01 = (TextView) view.findViewById(R.id.Title01);
        TextView title02 = (TextView) view.findViewById(R.id.Title02);

        // "Vehiculos" is compared exactly and case-sensitively.
        if (Position.equals("Vehiculos")){
            if (Imagen != 0){
                img_car.setImageResource(Imagen);
                img_car.setVisibility(View.VISIBLE);
                // Layout params are in pixels, so the width is 65 px.
                img_car.getLayoutParams().width = 65;
                title01.setText(Titulo01);
                title02.setText(Titulo02);

            }else{
                // INVISIBLE keeps the image's space in the layout, unlike GONE.
                img_car.setVisibility(View.INVISIBLE);
                title01.setText(Position);
                title02.setText("");
            }


        }
        else
        {
            img_car.setVisibility(View.INVISIBLE);
            title01.setText(Position);
            title02.setText("");

        }


        return view;
    }
}
