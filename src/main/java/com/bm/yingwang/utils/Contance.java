/*
 * Holds constants for a local history database, along with a database handle opened when the class
 * first loads.
 */
package com.bm.yingwang.utils;

import android.database.sqlite.SQLiteDatabase;

public class Contance {
	/**
	 * Opened or created at class load from a fixed path; every user of this field shares that one
	 * handle.
	 */
	public static final SQLiteDatabase SQLITE = SQLiteDatabase.openOrCreateDatabase("data/data/com.example.activity/files/history_db", null);
	/**
	 * 导入数据库名字
	 */
	public static final String IMPORT_DB_NAME = "history_db";
	/**
	 * 表的名字
	 */
	public static final String IMPORT_DB_TABLENAME = "history";
	/**
	 * 历史记录表名字
	 */
	public static final String HISTORY_TABLENAME = "history";
	/**
	 * 创建表
	 */
	public static final String CREAT_HISTORY = "create table history(id integer primary key autoincrement, content text not null)";

	public static final String TAG_INFO = "import_db";
	/**
	 * 数据库名字
	 */
	public static final String DB_NAME = "history.db";
	
	
}
