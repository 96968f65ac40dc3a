/*
 * Keeps the poll answers (id, email, name, locality, province) in their own database. Ifcomplete
 * tells whether any answer is stored, InsertValue adds one, UpdateData changes the row whose id
 * matches, and GetData returns every row.
 */
package com.PelroDex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.DalleTia.Tablas;

public class Poll {

	private Tablas Base;
	private SQLiteDatabase db;
	private Context context;
	
	public Poll(Context context){
		this.context = context;
		Base = new Tablas(this.context, "DATABASE_POLL", null, 3);
		db = Base.getWritableDatabase();
		}
	
	/**
	 * Returns 1 when at least one row exists and 0 when the table is empty; it does not look at
	 * which id the row has.
	 */
	public int Ifcomplete(){
		Cursor data = db.rawQuery("SELECT * FROM poll", null);
		try {
			if (data.moveToFirst())
				return 1;
			return 0;
		} finally {
			data.close();
		}
		
	}
	
	public void InsertValue(String sim_id, String email, String nombre_completo, String localidad, String provincia){
		ContentValues nuevoRegistro = new ContentValues();
		nuevoRegistro.put("id", sim_id);
		nuevoRegistro.put("email", email);
		nuevoRegistro.put("name", nombre_completo);
		nuevoRegistro.put("localidad", localidad);
		nuevoRegistro.put("provincia", provincia);
		db.insert("poll", null, nuevoRegistro);
		
		
	}

	public void UpdateData(String sim_id, String email, String nombre_completo, String localidad, String provincia){
		ContentValues Values = new ContentValues();
		// The id is passed as a bound argument rather than joined into the text, and the id column
		// itself is not changed.
		String where = "id = ?";
		Values.put("email", email);
		Values.put("name", nombre_completo);
		Values.put("localidad", localidad);
		Values.put("provincia", provincia);
		// If no row has this id, the update changes nothing and does not add a row, so InsertValue
		// must run first.
		db.update("poll", Values, where, new String[]{String.valueOf(sim_id)});
		
		
	}
	
	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public Cursor GetData(){
		return db.rawQuery("SELECT * FROM poll", null);
	}
	
	
}
