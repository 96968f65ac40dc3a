/*
 * Stores a numeric PIN in the pin table of its own database. Setpin adds a value, Deletepin clears
 * every row, ifpin() tells whether any PIN is set, and ifpin(int) checks one given value against
 * the stored rows.
 */
package com.PelroDex;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.DalleTia.Tablas;

public class SecurityCode {

	private Tablas Base;
	private SQLiteDatabase db;
	private Context context;
	
	public SecurityCode (Context context){
		this.context = context;
		Base = new Tablas(this.context, "DATABASE_SECURITY_CODE", null, 3);
		db = Base.getWritableDatabase();
		}
	
	public void Setpin(int pin){
		// Adds a row on each call, so call Deletepin first to keep a single PIN.
		db.execSQL("INSERT INTO pin(code) VALUES ("+pin+")");
	}
	
	public void Deletepin(){
		db.execSQL("DELETE FROM pin");
	}
	
	public boolean ifpin(){
		 Cursor data = db.rawQuery("SELECT * FROM pin", null);
		 try {
			 if (data.moveToFirst())
				 return true;
			 return false;
		 } finally {
			 data.close();
		 }
	}
	
	public void CloseDataBase(){
		
		db.close();
	}
	
	/**
	 * True if any stored row equals pin; for example, after Setpin(1234), ifpin(1234) is true and
	 * ifpin(4321) is false.
	 */
	public boolean ifpin(int pin){
		 Cursor data = db.rawQuery("SELECT * FROM pin WHERE code = "+pin, null);
		 try {
			 if (data.moveToFirst())
				 return true;
			 return false;
		 } finally {
			 data.close();
		 }
	}
	
}
