/*
 * Reads a vehicle's code from the car database when constructed and builds valet or parking
 * command strings, where a boolean picks an extended keyword.
 */
package com.Dradeza;

import android.content.Context;
import android.database.Cursor;

import com.PelroDex.Car;

public class GarageCommand {


	private Context context;
	private String PersonalCode;
	private int VehiculosId;
	
	public GarageCommand(Context context, int VehiculosId){
		this.context = context;
		this.VehiculosId = VehiculosId;
		Car car = new Car (this.context);
		Cursor cursor = car.TraerDatos(this.VehiculosId);
		cursor.moveToFirst();
		PersonalCode = cursor.getString(4);
		cursor.close();
		car.CloseDataBase();
	}
	
	/**
	 * With code X, check true gives "X valet bc" and false gives "X valet".
	 */
	public String ModoValet(boolean check){
		if (check)
			return PersonalCode + " valet bc";
		return PersonalCode + " valet";
	}
	
	public String UsoAbusivo(boolean check){
		if (check)
			return PersonalCode + " estacionamiento bc";
		return PersonalCode + " estacionamiento";
	}
	
}
