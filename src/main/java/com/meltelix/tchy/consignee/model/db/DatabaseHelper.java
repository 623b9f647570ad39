/*
 * Defines the app's SQLite file with a user table and an order_root_table of order id, state and
 * point-list text, and hands out one shared helper through a synchronized getInstance.
 */
package com.meltelix.tchy.consignee.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	// 本地数据库版本
	private static final int DATABASE_VERSION = 8;
	// 默认数据库
	private static final String DATABASE_NAME = "acmeServer.db";
	private static DatabaseHelper instance;
	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * 单例模式
	 * 
	 * @param context
	 *            Context
	 * @return DatabaseHelper
	 */
	public static synchronized DatabaseHelper getInstance(Context context) {
		// Created lazily under the class lock, so concurrent first calls still end with a single
		// helper.
		if (null == instance) {
			instance = new DatabaseHelper(context);
		}
		return instance;
	}

	private String createUserTableSql = "create table  " + "user" + " (" + "_id"
			+ " INTEGER PRIMARY KEY AUTOINCREMENT" + "," 
			+ "user_id" + " text" + "," +
			"user_name" + " text" + "," +
			"user_pass" + " text" + ")";

	private String createOrderTableSql = "create table  " + "order_root_table" + " (" + "_id"
			+ " INTEGER PRIMARY KEY AUTOINCREMENT" + "," 
			+ "order_root_id" + " text" + "," + "order_root_state" + " text" + "," + "order_root_list" + " text" + ")";

	/**
	 * Each table is dropped before it is created, so the same routine serves a fresh install and
	 * an upgrade; an upgrade therefore discards every stored user and order row.
	 */
	private void createTables(SQLiteDatabase db) {
		db.execSQL("drop table if exists " + "user" );
		db.execSQL(createUserTableSql);
		
		db.execSQL("drop table if exists " + "order_root_table" );
		db.execSQL(createOrderTableSql);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		createTables(db);
	}
}
