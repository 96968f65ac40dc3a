/*
 * Shows the add-vehicle form in its own activity while holding aside the values kept by CarModel.
 * onCreate copies the static state and the values read through a CarModel into fields, calls
 * clean, and sets the static flag that MainActivity.onStart reads to rebuild its tabs. onDestroy
 * writes the kept values back through the setters. The static position marks a sub-screen, so back
 * returns to the form before closing.
 */
package com.obvoria;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.Model.CarModel;

public class NuevoVehiculoActivity extends AppCompatActivity {

    /**
     * "position01" means a screen lies over the form; any other value lets back close the
     * activity.
     */
    public static String position = "";
    public static boolean flag = false;
    CarModel car = new CarModel();

    public boolean state = false;
    private int id = 0;
    private Bitmap Id_Imagen;
    private String car_name = "";
    private String cell_number = "";
    private String code_equipo = "";
    private String equipo;


    private final FragmentManager fragm = this.getSupportFragmentManager();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nuevo_vehiculo);

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null)
            actionBar.hide();

        // Saved before clean so onDestroy can set the same values back.
        state = CarModel.state;
        id = car.getId();
        Id_Imagen = car.getImage();
        car_name = car.getCarName();
        cell_number = car.getcell();
        code_equipo = car.getCodeEquipo();
        equipo = car.getEquipo();
        car.clean();

        AgregarVehiculoFragment agregarVehiculoFragment = new AgregarVehiculoFragment();
        fragm.beginTransaction().replace(R.id.fragmentAjustes, agregarVehiculoFragment).commit();
        position = "";
        // Set on every create; MainActivity clears it in onStart after rebuilding.
        flag = true;
    }

    public void closeActivity(View view){
        this.onBackPressed();
    }

    @Override
    public void onBackPressed() {

        switch (position){
            case "position01":

                AgregarVehiculoFragment vehiculoFragment = new AgregarVehiculoFragment();
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right,R.anim.slide_out_right).replace(R.id.fragmentAjustes, vehiculoFragment).commit();
                position = "";
                break;

            default:
                super.onBackPressed();
                // Closes with the slide_out_down animation and no enter animation for the screen
                // below.
                this.overridePendingTransition(0,R.anim.slide_out_down);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        CarModel.state = state;
        car.setId(id);
        car.setImage(Id_Imagen);
        car.setCarName(car_name);
        car.setcell(cell_number);
        car.setCodeEquipo(code_equipo);
        car.setEquipo(equipo);

    }
}
