/*
 * Holds the selected car's id and equipment as static, process-wide values that Limpiar resets.
 */
package com.Model;

public class AutoSeleccionado {
    public static int AutoId;
    public static String Equipo;


    public AutoSeleccionado() {

    }

    public static void Limpiar(){
        AutoId = 0;
        Equipo="";
    }

}
