/*
 * Handles the car table, one row per vehicle with name, phone, equipment, code and a PNG image, in
 * its own database. It opens a writable connection when built, and callers close it with
 * CloseDataBase, as the command classes do after reading a row. Queries that return a Cursor leave
 * closing it to the caller, while the single-value getters close their own cursor.
 */
package com.PelroDex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.DalleTia.Tablas;

import java.io.ByteArrayOutputStream;

public class Car {

	private Tablas Base;
	private SQLiteDatabase db;
	private Context context;
	
	public Car(Context context){
		this.context = context;
		Base = new Tablas(this.context, "DATABASE_AUTOS", null, 3);
		db = Base.getWritableDatabase();
		}
	
public Cursor TraerDatos(){
		
		
		return db.rawQuery("SELECT * FROM car", null);
		
		
	}



/**
 * Returns at most one row, matched on _id; the caller must close the cursor before calling
 * CloseDataBase.
 */
public Cursor TraerDatos(int id){
	
	
	return db.rawQuery("SELECT * FROM car WHERE _id = " + id, null);
	
	
}


public void BorrarDatos (int id){
	db.execSQL("DELETE FROM car WHERE _id = " + id);
	}


/**
 * Returns the new row id, or -1 when SQLiteDatabase.insert fails.
 */
public long InsertarDatos(String name, Bitmap image, String phone, String codigo, String equipo){

	ContentValues nuevoRegistro = new ContentValues();
	nuevoRegistro.put("name", name);
	nuevoRegistro.put("cellphone", phone);
	nuevoRegistro.put("equipment", equipo);
	// The image must not be null, because transformImage calls compress on it.
	byte[] imagen = transformImage(image);
	nuevoRegistro.put("image_index", imagen);
	nuevoRegistro.put("key", codigo);
	   return db.insert("car", null, nuevoRegistro);

	
	   
	}

/**
 * Rewrites every column of the row with the given _id, image included; an unknown id changes
 * nothing.
 */
public void ActualizarDatos(int id, String name, Bitmap image, String phone, String codigo, String equipo){
	byte[] imagen = transformImage(image);
	String where = "_id = " + id;

	ContentValues nuevoRegistro = new ContentValues();
	nuevoRegistro.put("name", name);
	nuevoRegistro.put("cellphone", phone);
	nuevoRegistro.put("equipment", equipo);
	nuevoRegistro.put("key", codigo);
	nuevoRegistro.put("image_index", imagen);

	   db.update("car", nuevoRegistro, where, null);

	
	   
	}



public void CloseDataBase(){
	
	db.close();
}

/**
 * PNG is lossless, so Bitmap.compress ignores the quality value 0 here.
 */
public byte[] transformImage (Bitmap image){
	ByteArrayOutputStream ByteArrayOS = new ByteArrayOutputStream();  
	image.compress(Bitmap.CompressFormat.PNG, 0, ByteArrayOS); 
	return ByteArrayOS.toByteArray();
	
}

public String GetEquipo(int id){
	
	// Unlike getPhone and getName, this method gives an empty string when no row matches.
	Cursor data = db.rawQuery("SELECT equipment FROM car" + " WHERE _id = " + id, null);
	
	try {
		if (data.moveToFirst()){
		      return data.getString(0);}
		else
			return "";
	} finally {
		data.close();
	}
}

public String getPhone(int id){

	Cursor data = db.rawQuery("SELECT cellphone FROM car" + " WHERE _id = " + id, null);
	try {
		// Needs an existing row, because getString fails when moveToFirst has found none.
		data.moveToFirst();
		return data.getString(0);
	} finally {
		data.close();
	}
}

public String getName(int id){

	Cursor data = db.rawQuery("SELECT name FROM car" + " WHERE _id = " + id, null);
	try {
		data.moveToFirst();
		return data.getString(0);
	} finally {
		data.close();
	}
}


/**
 * True when the car table has at least one row, of any id.
 */
public boolean exist_property(){
	
	Cursor data = TraerDatos();
	try {
		return data.moveToFirst();
	} finally {
		data.close();
	}
	
}



}
