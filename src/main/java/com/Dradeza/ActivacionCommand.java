/*
 * Reads one vehicle's code from the car database when constructed, then builds activation and
 * deactivation command strings by adding a fixed keyword after that code.
 */
package com.Dradeza;

import android.content.Context;
import android.database.Cursor;

import com.PelroDex.Car;

public class ActivacionCommand {

	private Context context;
	private String PersonalCode;
	private int VehiculosId;
	
	public ActivacionCommand (Context context, int VehiculosId){
		this.context = context;
		this.VehiculosId = VehiculosId;
		Car car = new Car (this.context);
		Cursor cursor = car.TraerDatos(this.VehiculosId);
		// Needs a row with this id, because with no row moveToFirst returns false and getString(4)
		// then fails; the database is closed at once, so the object keeps only the code string.
		cursor.moveToFirst();
		PersonalCode = cursor.getString(4);
		cursor.close();
		car.CloseDataBase();
	}
	
	public String ActivarFormaNormal(){
		return PersonalCode + " activar";
	}

	public String ActivarIncluyendoRadar(){
		return PersonalCode + " activar ext";
	}

	public String ActivarExcluyendoSensores(){
		return PersonalCode + " activar sm";		
	}

	public String Desactivar(){
		return PersonalCode + " desactivar";
	}
}
