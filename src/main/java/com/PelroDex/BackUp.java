/*
 * Wraps the BackupKey table of its own database to store codes and read one back; each instance
 * opens a writable connection when it is built.
 */
package com.PelroDex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.DalleTia.Tablas;

public class BackUp {

	private Tablas Base;
	private SQLiteDatabase db;
	private Context context;
	
	public BackUp(Context context){
		this.context = context;
		Base = new Tablas(this.context, "DATABASE_BACKUP", null, 3);
		db = Base.getWritableDatabase();
		}
	
	public String ReturnCode (){
		Cursor data = db.rawQuery("SELECT * FROM BackupKey", null);
		try {
			// Returns the first column of whichever row the query yields first, or an empty string
			// if the table has no rows.
			if (data.moveToFirst())
				return data.getString(0);
			return "";
		} finally {
			data.close();
		}
	}
	
	/**
	 * Each call adds a new row and never replaces the old one, so ReturnCode may keep giving an
	 * earlier code.
	 */
	public void InsertCode (String code){
		ContentValues nuevoRegistro = new ContentValues();
		nuevoRegistro.put("name", code);
		db.insert("BackupKey", null, nuevoRegistro);
	}
	
}
