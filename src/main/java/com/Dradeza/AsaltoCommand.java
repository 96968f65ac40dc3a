/*
 * Holds one vehicle's code, read from the car database at construction, and returns stop and
 * restore command strings made of that code plus a keyword.
 */
package com.Dradeza;

import android.content.Context;
import android.database.Cursor;

import com.PelroDex.Car;

public class AsaltoCommand {

	private Context context;
	private String PersonalCode;
	private int VehiculosId;
	
	public AsaltoCommand(Context context, int VehiculosId){
		this.context = context;
		this.VehiculosId = VehiculosId;
		Car car = new Car (this.context);
		Cursor cursor = car.TraerDatos(this.VehiculosId);
		cursor.moveToFirst();
		PersonalCode = cursor.getString(4);
		cursor.close();
		car.CloseDataBase();
	}
	
	
	public String Detener(){
		return PersonalCode + " detener";
	}
	
	public String Detener20(){
		// This keyword differs from the one in Detener only by its final s.
		return PersonalCode + " deteners";
	}	
	
	public String Restaurar(){
		return PersonalCode + " restaurar";	
}
	
}
