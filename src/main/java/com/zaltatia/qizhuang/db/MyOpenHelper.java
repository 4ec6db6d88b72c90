/*
 * Opens the SQLite file contacts.db at schema version 2. When the file is first created, it builds
 * the address_info table, whose columns are all text apart from the autoincrement _id and the
 * integer status. onUpgrade leaves an existing database as it is.
 */
package com.zaltatia.qizhuang.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zaltatia.qizhuang.util.Logger;

public class MyOpenHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "contacts.db";
	private static final int VERSION = 2;
	public static final String TABLE_NAME_ADDRESS_INFO = "address_info";
	private static final String SQL_CREATE_TABLE_ADDRESS_INFO = "create table "
			+ TABLE_NAME_ADDRESS_INFO
			+ " (_id integer primary key autoincrement, Passenger_Type text, "
			+ "Passenger_Type1 text, " + "Name text, " + "Birthday text, "
			+ "Sex text, " + "Document_Type text, "
			+ "Document_Type1 text, " + "Numbers text, " + "Phone text, "
			+ "status int" + ");";

	public MyOpenHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
		Logger.log("MyOpenHelper...");
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Logger.log("MyOpenHelper.onCreate...");
		// The create statement runs inside a transaction that is marked successful before it ends,
		// so the table is committed.
		db.beginTransaction();
		db.execSQL(SQL_CREATE_TABLE_ADDRESS_INFO);
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
