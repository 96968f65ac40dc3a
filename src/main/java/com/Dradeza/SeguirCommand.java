/*
 * Reads a vehicle's code from the car database when constructed and builds follow command strings,
 * with an optional count and duration added to the end.
 */
package com.Dradeza;

import android.content.Context;
import android.database.Cursor;

import com.PelroDex.Car;

public class SeguirCommand {

	private Context context;
	private String PersonalCode;
	private int VehiculosId;
	
	public SeguirCommand(Context context, int VehiculosId){
		this.context = context;
		this.VehiculosId = VehiculosId;
		Car car = new Car (this.context);
		Cursor cursor = car.TraerDatos(this.VehiculosId);
		cursor.moveToFirst();
		PersonalCode = cursor.getString(4);
		cursor.close();
		car.CloseDataBase();
	}
	
	public String SeguimientoDetallado(String cant_aviso, String duracion_aviso){
		// matches("") is true only for an empty string, so an empty count drops both arguments; a
		// null count throws. With code X, ("5", "") gives "X seguirl 5 " and ("", "10") gives "X
		// seguirl".
		if(cant_aviso.matches(""))
			return PersonalCode + " seguirl";
		
		return PersonalCode + " seguirl " + cant_aviso + " " + duracion_aviso;
	}
	
	public String SeguimientoMapa(String cant_aviso, String duracion_aviso){
		if (cant_aviso.matches(""))
			return PersonalCode + " seguirm";
		
		return PersonalCode + " seguirm " + cant_aviso + " " + duracion_aviso;
	}
	
	public String AvisoSinUbicacion(String cant_aviso, String duracion_aviso){
		if(cant_aviso.matches(""))
			return PersonalCode + " seguir";
		
		return PersonalCode + " seguir " + cant_aviso + " " + duracion_aviso;
	}
	
	/**
	 * The only command here that takes no arguments.
	 */
	public String FinalizarSeguimiento(){
		return PersonalCode + " finseguir";
	}
	
}
