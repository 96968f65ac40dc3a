/*
 * Defines the app's SQLite schema for Android's SQLiteOpenHelper, which calls onCreate when the
 * database file is first made and onUpgrade when the version given to the constructor is higher
 * than the stored one. A new database gets all four tables from onCreate, while an older one gains
 * the BackupKey and poll tables step by step in onUpgrade.
 */
package com.DalleTia;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Tablas extends SQLiteOpenHelper {
    //Create tables
    private static final String DATABASE_AUTOS= "CREATE TABLE car (_id integer primary key autoincrement," +
            "image_index blob not null," +
            "name text not null," +
            "cellphone text not null," +
            "key text not null," +
            "equipment text not null)";

    private static final String DATABASE_SECURITY_CODE=
            " CREATE TABLE pin (code integer)";

    private static final String DATABASE_BACKUP=
            "CREATE TABLE BackupKey (name text)";

    private static final String DATABASE_POLL="CREATE TABLE poll " +
            "(id text,email text,name text,localidad text,provincia text)";

    /**
     * The version passed here is what the helper compares with the stored version to decide
     * whether onUpgrade runs.
     */
    public Tablas(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
    //Generate new table
    @Override
    public void onCreate(SQLiteDatabase database) {
        // Creating every table here means a fresh database never goes through onUpgrade's steps.
        database.execSQL(DATABASE_AUTOS);
        database.execSQL(DATABASE_SECURITY_CODE);
        database.execSQL(DATABASE_BACKUP);
        database.execSQL(DATABASE_POLL);
    }
    //Version for modifys existing table
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Each step falls through to the next, so a database at version 1 gains both tables. Any
        // version other than 1 or 2 changes nothing.
        switch(oldVersion)
        {
            case 1:
                database.execSQL(DATABASE_BACKUP);
            case 2:
                database.execSQL(DATABASE_POLL);
                break;
        }
    }
}
