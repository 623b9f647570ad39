/*
 * Runs reads and writes against the database of DatabaseHelper's shared instance, mostly on the
 * order_root_table of per-order point lists and on the user table. Each method asks the helper for
 * a database, runs one query or change, and closes any cursor and, in all but exists, the database
 * before returning. UploadLogTask calls deleteRows after a confirmed upload to drop an order's
 * rows.
 */
package com.meltelix.tchy.consignee.model.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.meltelix.tchy.consignee.bean.DBUser;
import com.meltelix.tchy.consignee.bean.RootItemBean;

import java.util.ArrayList;

public class DbManager {
	static DbManager instance;

	/**
	 * Every call builds a new DbManager and stores it in the static field; the object holds no
	 * state, so each returned instance behaves the same.
	 */
	public static DbManager getInstance() {
		instance = new DbManager();
		return instance;
	}
	
	/**
	 * Returns one RootItemBean per row whose order_root_state equals orderState, carrying the
	 * order id and raw point-list text; no match gives an empty list.
	 */
	public static ArrayList<RootItemBean> queryRootItems(
			Context context, String orderState) {
		final SQLiteDatabase db = DatabaseHelper.getInstance(context)
				.getWritableDatabase();
		ArrayList<RootItemBean> list = new ArrayList<RootItemBean>();
		if (list != null) {
			list.clear();
		}
		Cursor cursor =db.query("order_root_table",
				null, 
				"order_root_state" + "=?", 
				new String[] {orderState}, 
				null, 
				null, 
				null, 
				null);

		Log.e("DBImpl", "count:" + cursor.getCount());
		if (cursor.moveToFirst()) {
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				RootItemBean item = new RootItemBean();
				item.id = cursor.getString(cursor.getColumnIndex("order_root_id"));
				item.pointList = cursor.getString(cursor.getColumnIndex("order_root_list"));
				Log.e("----------------------eee", "item.id："
						+ item.id);
				Log.e("----------------------eee",
						"item.pointList：" + item.pointList);
				list.add(item);
			}
		}
		cursor.close();
		db.close();
		return list;
	}
	
	/**
	 * The where clause must hold exactly one ? placeholder, bound to id; returns the number of
	 * rows removed, for example 0 when nothing matched.
	 */
	public int deleteRows(Context context, String tableName,String whereClause, String id) {
		SQLiteDatabase sqldb = DatabaseHelper.getInstance(context).getWritableDatabase();
		int result = sqldb.delete(tableName, whereClause, new String[] { id });
		sqldb.close();
		return result;
	}
	
	public int updateRows(Context context, String table,String whereClause,String[] whereArgs, ContentValues cv){
		SQLiteDatabase sqldb = DatabaseHelper.getInstance(context).getWritableDatabase();
		int result = sqldb.update(table, cv, whereClause, whereArgs);
		sqldb.close();
		return result;
		
	}

	/**
	 * Returns the new row id, or -1 when the insert fails.
	 */
	public  long insertRow(Context context,String tablename,ContentValues cv) {
		SQLiteDatabase sqldb = DatabaseHelper.getInstance(context).getWritableDatabase();
		long id = sqldb.insert(tablename, null, cv);
		Log.e("------------------ee", "本地用户记录:" + id);
		sqldb.close();
		return id;
	}
	
	/**
	 * Closes the database it is given, so the caller must not use that handle after this call.
	 */
	public long insertWithDatabase(String tablename, ContentValues cv,SQLiteDatabase sqldb) {
		long id = sqldb.insert(tablename, null, cv);
		sqldb.close();
		return id;
	} 
	
	/**
	 * When several rows share the order id the last one read wins; no matching row yields an empty
	 * string.
	 */
	public  String queryPointList(Context context,String tableName,String orderId) {
		final SQLiteDatabase db = DatabaseHelper.getInstance(context).getReadableDatabase();
		String itemList="";
		final Cursor cursor = db.query(tableName, null,"order_root_id" + "=?", new String[] { orderId }, null, null, null);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				itemList= cursor.getString(cursor.getColumnIndex("order_root_list"));
			}
			cursor.close();
		}
		db.close();
		return itemList;
	}

	/**
	 * Reads every row but keeps only the last, so the result is the final user in cursor order, or
	 * null when the table is empty.
	 */
	public  DBUser queryUser(Context context,String table) {
		final SQLiteDatabase db = DatabaseHelper.getInstance(context).getReadableDatabase();
		DBUser user=null;
		final Cursor cursor = db.query(table, null,null, null, null, null, null); 
		if (cursor != null) {
			while (cursor.moveToNext()) {
				user = new DBUser();
				user.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
				user.setUserName(cursor.getString(cursor.getColumnIndex("user_name")));
				user.setUserPass(cursor.getString(cursor.getColumnIndex("user_pass")));
			}
			cursor.close();
		}
		db.close();
		return user;
	}

	public  String queryPointListFor(Context context,String tableName,String orderId) {
		final SQLiteDatabase db = DatabaseHelper.getInstance(context).getReadableDatabase();
		String itemList="";
		final Cursor cursor = db.query(tableName, null,"order_root_id" + "=?", new String[] { orderId }, null, null, null); 

		if (cursor != null) {
			while (cursor.moveToNext()) {
				itemList= cursor.getString(cursor.getColumnIndex("order_root_list"));
			}
			cursor.close();
		}
		db.close();
		return itemList;
	}


	/**
	 * True when at least one row has column equal to id.
	 */
	public boolean exists(Context context,String table,String column,String id) {
		final Cursor cursor = DatabaseHelper.getInstance(context).getReadableDatabase().query(table, null, column+"=?", new String[]{id}, null, null, null);
		int count = cursor.getCount();
		cursor.close();
		if (count > 0) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * A null where clause deletes every row in the table.
	 */
	public void clearTable(Context context,String table){
		SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase(); 
		db.delete(table, null, null);
		db.close();
	}
}
