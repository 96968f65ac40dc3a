/*
 * Reads a vehicle's code from the car database when constructed and returns two command strings
 * made of that code plus a keyword.
 */
package com.Dradeza;

import android.content.Context;
import android.database.Cursor;

import com.PelroDex.Car;

public class DispararCommand {

	private Context context;
	private String PersonalCode;
	private int VehiculosId;
	
	public DispararCommand(Context context, int VehiculosId){
		this.context = context;
		this.VehiculosId = VehiculosId;
		Car car = new Car (this.context);
		Cursor cursor = car.TraerDatos(this.VehiculosId);
		cursor.moveToFirst();
		// Index 4 is the fifth column of the row found by id.
		PersonalCode = cursor.getString(4);
		cursor.close();
		car.CloseDataBase();
	}
	
	public String Disparar(){
		return PersonalCode + " disparar";
	}
	
	public String Encontrar(){
		return PersonalCode + " encontrar";
	}
}
