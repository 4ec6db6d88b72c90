/*
 * Keeps one process-wide pair of read and write handles on the database that MyOpenHelper opens,
 * created on the first instance() call; any Context passed later is ignored. close() shuts both
 * handles and the helper and clears the singleton, so the next instance() opens the database
 * afresh.
 */
package com.zaltatia.qizhuang.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zaltatia.qizhuang.util.Logger;

public class MyDatebase {

	private static MyDatebase db;
	private MyOpenHelper helper;
	private SQLiteDatabase reader,writer;
	
	private MyDatebase(Context context){
		helper = new MyOpenHelper(context);
		reader = helper.getReadableDatabase();
		writer = helper.getWritableDatabase();
	}
	
	public static MyDatebase instance(Context context){
		
		if(null == db){
			db = new MyDatebase(context);
		}
		
		return db;
	}
	
	public  void close(){
		Logger.log("MyDatebase.close");
		if(null != db){
			reader.close();
			writer.close();
			helper.close();
			db = null;
		}
	}
	
	/**
	 * Closes the handles, then nulls them.
	 */
	public static void destory() {
		if (db != null) {
			// Kept in a local because close() sets db to null.
			MyDatebase old = db;
			old.close();
			old.writer = null;
			old.reader = null;
		}
	}
	
}
