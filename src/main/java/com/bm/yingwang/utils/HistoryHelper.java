/*
 * Opens the search history SQLite database at version 1 and creates its history table the first
 * time.
 */
package com.bm.yingwang.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 搜索历史数据库: 表 history(id, content)
 */
public class HistoryHelper extends SQLiteOpenHelper {

	public HistoryHelper(Context context) {
		super(context, "search_history.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file is first created.
		db.execSQL("create table history(id integer primary key autoincrement, content text)");
	}

	/**
	 * The version passed above is 1. A higher version would call this method, which changes
	 * nothing.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
