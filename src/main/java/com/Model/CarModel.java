package com.Model;

import android.graphics.Bitmap;

/**
 * Every field is static, so all instances share one set of values. A CarModel made in one fragment
 * reads what another fragment stored.
 */
public class CarModel {

    //Imagen
    private static Bitmap Id_Imagen;
    //Nombre coche
    private static String car_name = "";
    //Celular
    private static String cell_number="";
    //Codigo equipo
    private static String code_equipo="";
    //Caracteristicas para el equipo
    private static String equipo;
    //ID para la base
    private static int id;
    //estado, si se actualiza o ingresa
    public static boolean state = false;

    public CarModel(){

    }

    public void setId(int Id)
    {
        this.id = Id;
    }

    public int getId()
    {
        return this.id;
    }
    //Setter de imagen
    public void setImage(Bitmap imagen)
    {
        this.Id_Imagen = imagen;
    }
    //Getter de Id_imagen
    public Bitmap getImage(){return this.Id_Imagen;}
    //Setter de nombre del coche
    public void setCarName(String NomCar){this.car_name = NomCar;}
    //Getter del nombre del coche
    public String getCarName(){return this.car_name;}
    //Setter de celular
    public void setcell(String cell_number){this.cell_number = cell_number;}
    //Getter de celular
    public String getcell(){return this.cell_number;}
    //Setter de Codigo del equipo
    public void setCodeEquipo(String Code_Equipo){this.code_equipo = Code_Equipo;}
    //Getter de Codigo del equipo
    public String getCodeEquipo(){return this.code_equipo;}
    //Setter del equipo
    public void setEquipo(String Equipo){this.equipo = Equipo;}
    //Getter del equipo
    public String getEquipo(){return this.equipo;}
    //metodo para limpiar los campos de la clase
    public void clean()
    {
            // Clearing through any instance clears it for all of them: the image becomes null and
            // the strings become empty.
            this.id = 0;
            this.Id_Imagen = null;
            this.car_name = "";
            this.cell_number = "";
            this.code_equipo ="";
            this.equipo = "";
            // With state false, the next save in AgregarVehiculoFragment inserts a new row instead
            // of updating one.
            this.state=false;

    }




}
