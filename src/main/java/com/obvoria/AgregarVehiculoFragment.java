/*
 * A form for adding a new car or editing an existing one, covering image, name, phone number,
 * equipment code and equipment type. It is filled from CarModel, whose fields are all static.
 * Values placed there by another screen, such as an edit request or this form before it opened the
 * image chooser, reappear when the fragment is rebuilt. Contact pickers fill the name and number
 * through onActivityResult. Guardar validates the input, inserts or updates through Car depending
 * on CarModel.state, then leaves the form.
 */
package com.obvoria;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.PelroDex.Car;
import com.Model.CarModel;

/**
 * A simple {@link Fragment} subclass.
 */

public class AgregarVehiculoFragment extends Fragment {
    //objeto de la clase carmodel,donde se guardan los datos
    CarModel carModel =new CarModel();

    //Elementos de la vista
    public static Button Guardar;
    RelativeLayout ElegirImagen;
    ImageView imagenCar;
    EditText Nombre,Celular,Clave_de_equipo;
    Spinner Equipo;
    ImageButton name_button,cell_button;

    //Variables Globales
    private String  contact="",cellphonenumber="";
    /**
     * Image of the car as read from CarModel when the view was built; Guardar refuses to save
     * while it is null.
     */
    private Bitmap id;
    /**
     * Row id of the car being edited, taken from CarModel; only the update branch of Guardar uses
     * it.
     */
    private int UpdID;

    public AgregarVehiculoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_agregar_vehiculo, container, false);

        //traer elementos de la vista
        Guardar = (Button)view.findViewById(R.id.save_button);
        name_button = (ImageButton)view.findViewById(R.id.name_button);
        cell_button =(ImageButton)view.findViewById(R.id.cellphone_button);
        ElegirImagen = (RelativeLayout) view.findViewById(R.id.choose_item_image);
        imagenCar = (ImageView) view.findViewById(R.id.img_item);
        Nombre = (EditText)view.findViewById(R.id.name_edit);
        Celular = (EditText) view.findViewById(R.id.cellphone_edit);
        Clave_de_equipo = (EditText) view.findViewById(R.id.itemcode_edit);
        Equipo = (Spinner) view.findViewById(R.id.equipment_value);

        //Acceso a los datos guardados en CarModel y seteadas
        imagenCar.setImageBitmap(carModel.getImage());
        Nombre.setText(carModel.getCarName());
        Celular.setText(carModel.getcell());
        Clave_de_equipo.setText(carModel.getCodeEquipo());
        // Selects the spinner item matching the saved equipment text, falling back to the first
        // item.
        Equipo.setSelection(getIndexSpinner(Equipo,carModel.getEquipo()));
        id= carModel.getImage();
        UpdID = carModel.getId();

        //IMPLEMENTACION DE LA FUNCION PARA ELEGIR IMAGEN
        ElegirImagen_Onclick();
        //IMPLEMENTACION DEL BUTON GUARDAR
        Guardar_OnClick();
        //IMPLEMENTACION DE LJ BUTTON DE LA LNEA DEL NOMBRE
        name_button_OnClick();
        //IMPLEMENTACION DEL BUTTON DE LA LINEA DEL CELULAR
        cell_button_OnClick();
        //prefijo "+" en el celular al enfocarlo
        OnFocusEditTextCell();

        return view;
    }
    /**
     * Returns the position of the first item whose text equals myString ignoring case, or 0 when
     * no item matches, e.g. for a null value or one no item carries.
     */
    private int getIndexSpinner(Spinner spinner, String myString)
    {
        int index = 0;
        for (int i=0;i<spinner.getCount();i++){
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)){
                index = i;
                break;
            }
        }
        return index;
    }
    private void ElegirImagen_Onclick()
    {
        ElegirImagen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //enviar datos al objeto que los guardara
                carModel.setcell(Celular.getText().toString());
                carModel.setCodeEquipo(Clave_de_equipo.getText().toString());
                carModel.setCarName(Nombre.getText().toString());
                carModel.setEquipo(Equipo.getSelectedItem().toString());
                FragmentManager fm = getFragmentManager();
                ImagenesVehiculosFragment elegirimagen = new ImagenesVehiculosFragment();
                //Transiciones
                fm.beginTransaction().setCustomAnimations(R.anim.slide_in_left,R.anim.slide_out_left).replace(R.id.fragmentAjustes,elegirimagen).commit();
                MainActivity.flagAjus = "Elejir_Imagen";
                NuevoVehiculoActivity.position = "position01";
            }
        });
    }
    private void Guardar_OnClick()
    {
        Guardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Mensajes de campos faltantes
                StringBuilder notdone = new StringBuilder();

                //Textos ingresados
                String Name =Nombre.getText().toString().trim();
                String cellphone = Celular.getText().toString().trim();
                String code= Clave_de_equipo.getText().toString().trim();

                // id is the bitmap read from CarModel in onCreateView, not whatever the ImageView
                // currently shows.
                if (id==null){
                    notdone.append("Debe ingresar una imagen para el vehículo\n");
                }
                if (Name.equals("")){
                    notdone.append("Debe ingresar un nombre para el vehículo\n");
                }
                if (cellphone.equals("")){
                    notdone.append("Debe ingresar el número de celular de la alarma\n");
                }
                if (code.equals("")){
                    notdone.append("Debe ingresar la clave maestra\n");
                }

                // Any message means nothing is written; the dialog's only button, having no
                // listener, just closes it.
                if (notdone.length() != 0){
                    android.app.AlertDialog.Builder msg = new android.app.AlertDialog.Builder(getActivity());
                    msg.setMessage(notdone);
                    msg.setTitle("Vehículo no ingresado");
                    msg.setPositiveButton("Corregir",null);
                    msg.create();
                    msg.show();
                }else {
                    Car Datapositions = new Car(getActivity());
                    // state is static: AjustesFragment sets it true before opening an edit and
                    // CarModel.clean resets it, so false leads to an insert and true to an update
                    // of UpdID.
                    boolean State = carModel.state;
                    try{
                        if (!State){
                            Datapositions.InsertarDatos(
                                    Name,
                                    id,
                                    cellphone,
                                    code,
                                    Equipo.getSelectedItem().toString());
                            Datapositions.CloseDataBase();
                        }else{
                            Datapositions.ActualizarDatos(
                                    UpdID,
                                    Name,
                                    id,
                                    cellphone,
                                    code,
                                    Equipo.getSelectedItem().toString());
                            Datapositions.CloseDataBase();
                        }
                    }catch (Exception e){

                    }
                    // Navigation runs after the try block, even when the database call threw.
                    refreshListaPropiedadesFragment();
                }

            }
        });
    }

    private void name_button_OnClick()
    {
        name_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 picks a whole contact; onActivityResult puts its display name
                // into Nombre.
                Intent intent =
                        new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 1);
                MainActivity.autorizacion = true;
            }
        });
    }
    private void cell_button_OnClick()
    {
        cell_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 2 asks for a phone-number item; onActivityResult copies its number
                // into Celular.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                startActivityForResult(intent, 2);
                MainActivity.autorizacion = true;
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results arrive after onStart, so each picked value is shown here at once and kept in a
        // field that onStart copies into its EditText again.
        switch (requestCode) {
            // Each switch tests requestCode, so only the matching block runs; a cancelled picker,
            // with a result other than RESULT_OK, leaves the fields unchanged.
            case (1):
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactData = data.getData();
                    // The first row of the returned contact supplies the display name; if the
                    // cursor is empty nothing is set.
                    Cursor c =  getActivity().getContentResolver().query(contactData, null, null, null, null);
                    if (c.moveToFirst()) {
                        contact = c.getString(c.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
                        Nombre.setText(contact);
                    }
                    c.close();
                }
                break;
        }
        switch (requestCode) {
            case (2):
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactData = data.getData();
                    Cursor p = getActivity().getContentResolver().query(contactData, null, null, null, null);
                    if (p.moveToFirst()) {
                        // getColumnIndexOrThrow throws IllegalArgumentException if the returned
                        // row has no NUMBER column.
                        int columni_cell = p.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        cellphonenumber = p.getString(columni_cell);
                        Celular.setText(cellphonenumber);
                    }
                    p.close();
                }
                break;
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Skips each field still holding its initial empty literal, so a stored pick is copied
        // back only after one was made.
        if (contact != "") {
            Nombre.setText(contact);
        }
        if (cellphonenumber !="")
        {
            Celular.setText(cellphonenumber);
        }
    }
    /**
     * Leaves the form after a save. When NuevoVehiculoActivity.flag is set the activity goes back;
     * otherwise the settings pane is rebuilt with AjustesFragment and the car pane with
     * VehiculosFragment.
     */
    private void refreshListaPropiedadesFragment(){
        if (NuevoVehiculoActivity.flag)
        {
            getActivity().onBackPressed();
            MainActivity.flagAjus="";
        }
        else {
            VehiculosFragment objfragment = new VehiculosFragment();
            AjustesFragment objAj = new AjustesFragment();
            FragmentManager fm = getFragmentManager();
            // Two separate transactions, one per container; the settings pane slides in while the
            // car pane is swapped without animation.
            fm.beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right).replace(R.id.fragmentAjustes, objAj).commit();
            fm.beginTransaction().replace(R.id.fragmentAutos, objfragment).commit();
            MainActivity.flagAutos = "";
            MainActivity.flagAjus = "";
            //Resetear valores del BarFragment para cuando vaya a AjustesFragment
            BarFragment.Imagen = 0;
            BarFragment.Titulo01 = "";
            BarFragment.Titulo02 = "";
            BarFragment.Position ="";
        }
    }
    /**
     * Adds a "+" prefix when the empty number field gains focus and removes a lone "+" when it
     * loses focus, so an untouched field is still empty for the check in Guardar.
     */
    private void OnFocusEditTextCell()
    {
        Celular.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (Celular.getText().toString().matches("")) {
                        Celular.setText("+");
                    }
                } else {
                    if (Celular.getText().toString().equals("+")) {
                        Celular.setText("");
                    }
                }
            }
        });
    }
}
