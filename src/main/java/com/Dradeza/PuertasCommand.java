/*
 * Reads a vehicle's code from the car database when constructed and returns lock and unlock
 * command strings made of that code plus a keyword.
 */
package com.Dradeza;

import android.content.Context;
import android.database.Cursor;

import com.PelroDex.Car;

public class PuertasCommand {

	private Context context;
	private String PersonalCode;
	private int VehiculosId;
	
	public PuertasCommand(Context context, int VehiculosId){
		this.context = context;
		this.VehiculosId = VehiculosId;
		Car car = new Car (this.context);
		// Needs an existing row for this id, or getString fails.
		Cursor cursor = car.TraerDatos(this.VehiculosId);
		cursor.moveToFirst();
		PersonalCode = cursor.getString(4);
		cursor.close();
		car.CloseDataBase();
	}
	
	public String Trabar(){
		return PersonalCode + " trabar";
	}

	public String Destrabar(){
		return PersonalCode + " destrabar";
	}
}
