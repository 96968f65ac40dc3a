package com.obvoria;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.PelroDex.Car;
import com.PelroDex.SecurityCode;
import com.Dialog.PinDeleteDialog;
import com.Dialog.PinSetDialog;
import com.Model.CarModel;
import com.Model.ImageHelper;

/**
 * A simple {@link Fragment} subclass.
 */
public class AjustesFragment extends Fragment {

    RelativeLayout AgregarVehiculo;
    LinearLayout ListVehiculo;
    /**
     * Static so setToggle can reach it. It points at the switch of the most recently created view.
     */
    private static Switch toggle;

    public AjustesFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ajustes, container, false);
        AgregarVehiculo = (RelativeLayout) view.findViewById(R.id.rlt_agregar_vehiculo);
        ListVehiculo = (LinearLayout) view.findViewById(R.id.LinearDynamicCar);
        toggle = (Switch) view.findViewById(R.id.code_button);
        //limpiar clase
        CarModel LimpiarCarModel = new CarModel();
        // clean() clears static fields. This resets the form data shared by every CarModel,
        // including values left over from an earlier edit.
        LimpiarCarModel.clean();
        //cuando se le da clic para agregar vehiculo
        AgregarVehiculo();

        Car objtCAR = new Car(getActivity());
        // Columns read: 0 is the row id, 1 the image blob, 2 the name. UpdatePropiedad also reads
        // 3 as the phone, 4 as the code and 5 as the team.
        Cursor c = objtCAR.TraerDatos();
        //Si la lista tiene datos sigue pasa si no continua el otro fragment inicializado
        if (c.moveToFirst()) {
            AgregarVehiculo.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_list_shape_selector_middle));
            // Each row adds two children to ListVehiculo, a separator and then the car item.
            do {
                //aqui se asegura que el context sea el del activity y se le agregan el .inflate con el context del layout_inflater para que se pueda dibujar
                LayoutInflater inflaterv = getActivity().getLayoutInflater();
                View myView = inflaterv.inflate(R.layout.item_vehiculos, null);
                View myView01 = inflater.inflate(R.layout.list_separator, container, false);
                final TextView textView = myView.findViewById(R.id.txtDynamic);
                ImageView imgView = myView.findViewById(R.id.imgDynamic);
                //ASIGNA LA IMAGEN
                imgView.setImageBitmap(ImageHelper.getRoundedCornerBitmap(BitmapFactory.decodeByteArray(c.getBlob(1), 0, c.getBlob(1).length), 30));
                // The view id is the database row id. The click and long-click handlers read it
                // back with getId().
                myView.setId(c.getInt(0));
                //ASIGNA EL NOMBRE DEL VEHICULO
                textView.setText(c.getString(2));

                myView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UpdatePropiedad(v);
                    }
                });
                myView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        OnLongClick(v);
                        return true;
                    }
                });
                //AGREGA LOS ITEMS DE LA LISTA DE LA BD
                ListVehiculo.addView(myView01);
                ListVehiculo.addView(myView);

            } while (c.moveToNext());
        }
        c.close();
        //if para el size
        if (ListVehiculo.getChildCount() == 1) {
            //Le asigna el estilo a la lista
            ListVehiculo.getChildAt(0).setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_list_shape_selector));
        }
        else if (ListVehiculo.getChildCount() >= 3) {
            //asigna el rounded arriba
            ListVehiculo.getChildAt(0).setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_list_shape_selector_top));
            //asigna el rounded abajo
            ListVehiculo.getChildAt((ListVehiculo.getChildCount() - 1)).setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_list_shape_selector_bottom));
        }
        // The listener is attached before syncing. setChecked does not fire an OnClickListener, so
        // syncing with the stored pin opens no dialog.
        ToggleButton();
        /*
        * Verificar el estado del toogle
        * */
        checkstateToggle();

        return view;
    }
    private void AgregarVehiculo()
    {
    AgregarVehiculo.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FragmentManager fm = getFragmentManager();
            AgregarVehiculoFragment agregarVehiculo = new AgregarVehiculoFragment();
            fm.beginTransaction().setCustomAnimations(R.anim.slide_in_left,R.anim.slide_out_left).replace(R.id.fragmentAjustes, agregarVehiculo).commit();
            MainActivity.flagAjus= "NuevoVehiculo";
        }
    });
    }
    /**
     * Fills the shared static CarModel before the new fragment is shown, because
     * AgregarVehiculoFragment reads it in onCreateView. state true makes its save update row tag.
     */
    private void UpdatePropiedad(View v)
    {
        FragmentManager fm = getFragmentManager();
        final int tag =v.getId();
        AgregarVehiculoFragment upd = new AgregarVehiculoFragment();
        Car TraeDatos = new Car(getActivity());
        CarModel update = new CarModel();
        update.state =true;
        Cursor c = TraeDatos.TraerDatos(tag);
        //genera el update con los datos traidos de la base de datos
        if (c.moveToFirst()){
            update.setId(tag);
            update.setCarName(c.getString(2));
            update.setcell(c.getString(3));
            update.setCodeEquipo(c.getString(4));
            update.setEquipo(c.getString(5));
            Bitmap bitmap = BitmapFactory.decodeByteArray(c.getBlob(1), 0, c.getBlob(1).length);
            update.setImage(bitmap);
        }
        c.close();
        fm.beginTransaction().setCustomAnimations(R.anim.slide_in_left,R.anim.slide_out_left).replace(R.id.fragmentAjustes, upd).commit();
        MainActivity.flagAjus= "NuevoVehiculo";
    }
    /**
     * The long-click menu offers only delete, and it uses the row id held as the view id.
     */
    private void OnLongClick(View v)
    {
        final int tag = v.getId();
        final Car c = new Car(getActivity());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Acciones");
        builder.setPositiveButton("Eliminar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    c.BorrarDatos(tag);
                    Refresh();
                }catch (Exception e){

                }
            }
        });
        AlertDialog a =builder.create();
        a.show();
    }
    private void Refresh(){
        FragmentManager fm = getFragmentManager();
        VehiculosFragment objfragment = new VehiculosFragment();
        VehiculosInicioFragment objfragment2 = new VehiculosInicioFragment();
        // Detach then attach, in two transactions, rebuilds this fragment's view, so the list is
        // read again. The car pane switches to the start fragment once no car is left.
        fm.beginTransaction().detach(this).commitNow();
        fm.beginTransaction().attach(this).commitNow();
        Car ObjCar = new Car(getActivity());
        if(ObjCar.exist_property()){
            fm.beginTransaction().replace(R.id.fragmentAutos,objfragment).commit();
        }else {
            fm.beginTransaction().replace(R.id.fragmentAutos,objfragment2).commit();
        }
        //Resetear valores
        BarFragment.Imagen = 0;
        BarFragment.Position = "";
        BarFragment.Titulo01 = "";
        BarFragment.Titulo02 = "";
    }

    /**
     * Works on the switch of the last created view. It throws NullPointerException if no view has
     * been created yet.
     */
    public static void setToggle(boolean Intoggle){
        toggle.setChecked(Intoggle);
    }

    /**
     * Metodo para el botton del toggle
     */
    private void ToggleButton(){
        // The click has already flipped the switch. It is flipped straight back, so the shown
        // state stays as before until something calls setToggle.
        toggle.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                toggle = (Switch) v;
                if (toggle.isChecked()) {
                    PinSetDialog ObjPinSetDialog = new PinSetDialog();
                    ObjPinSetDialog.show(getFragmentManager(),null);
                    setToggle(false);
                } else {
                    PinDeleteDialog delete = new PinDeleteDialog();
                    delete.show(getFragmentManager(),null);
                    setToggle(true);
                }
            }
        });
    }

    //Método para checar el estado del switch
    private void checkstateToggle() {
        //CHECAR LA PIN
        SecurityCode objSecurityCode= new SecurityCode(getActivity());

        // The switch shows whether a pin is stored.
        if (objSecurityCode.ifpin())
        {
            setToggle(true);
        }
        else {
            setToggle(false);
        }
        objSecurityCode.CloseDataBase();
    }
}
