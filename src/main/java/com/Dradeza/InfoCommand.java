/*
 * Reads a vehicle's code from the car database when constructed and returns query command strings,
 * for event pages, state and info, each made of the code plus a keyword.
 */
package com.Dradeza;

import android.content.Context;
import android.database.Cursor;

import com.PelroDex.Car;

public class InfoCommand {

	private Context context;
	private String PersonalCode;
	private int VehiculosId;
	
	public InfoCommand(Context context, int VehiculosId){
		this.context = context;
		this.VehiculosId = VehiculosId;
		Car car = new Car (this.context);
		Cursor cursor = car.TraerDatos(this.VehiculosId);
		cursor.moveToFirst();
		PersonalCode = cursor.getString(4);
		cursor.close();
		car.CloseDataBase();
	}
	
	public String Ultimos16Eventos(){
		return PersonalCode + " eventos";
	}
	
	/**
	 * The event pages differ only in the keyword's suffix: none, 2 and 3.
	 */
	public String Del17al32(){
		return PersonalCode + " eventos2";
	}
	
	public String Del33al48(){
		return PersonalCode + " eventos3";
	}
	
	public String ConsultarEstado(){
		return PersonalCode + " estado";
	}
	
	public String ConsultarInfo(){
		return PersonalCode + " info";
	}
}
