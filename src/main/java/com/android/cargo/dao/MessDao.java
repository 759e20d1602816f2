/*
 * Stores message records in a local SQLite table and reads them back. saveList passes each message
 * to save, which scans every row returned by SQL_MESS_SELECT and inserts the message only if no
 * row has the same time value, copying just its non-null fields. selectAll maps the rows for one
 * userId through fetch, delete passes the message's time as the only argument to SQL_MESS_DELETE,
 * and clearMessTable empties cg_messs.
 */
package com.android.cargo.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.cargo.bean.MessBean;
import com.android.cargo.db.DataBaseConst;
import com.android.cargo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析MessBean并存入数据库中，也可以调用删除方法
 */
public class MessDao extends BaseDao {

	private String TAG = "MessDao";

	public MessDao(Context context) {
		super(context);
	}

	/**
	 * 根据getCursor 可以得到messBean的数据对象
	 * @param cur
	 * @return
	 */
	private MessBean fetch(Cursor cur) {

		// Reads columns by name, so the cursor must include id, title, content, url, type, time
		// and userId; getColumnIndex returns -1 for a missing column, and reading index -1 throws.
		MessBean messBean = new MessBean();

		messBean.setId(cur.getLong(cur.getColumnIndex("id")));
        messBean.setTitle(cur.getString(cur.getColumnIndex("title")));
        messBean.setContent(cur.getString(cur.getColumnIndex("content")));
        messBean.setUrl(cur.getString(cur.getColumnIndex("url")));
        messBean.setType(cur.getString(cur.getColumnIndex("type")));
        messBean.setTime(cur.getLong(cur.getColumnIndex("time")));
        messBean.setUserId(cur.getLong(cur.getColumnIndex("userId")));
		return messBean;
	}

	/**
	 * 存储单个，并保证表中不存在此类数据
	 * @param messBean
	 */
	private void save(MessBean messBean) {

		LogUtil.e(TAG, "\u8d70\u4e86\u6ca1\u6709====");
		// 去掉同时间的消息
		boolean isExist = false;

		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = null;
		try {
			cur = db.rawQuery(DataBaseConst.SQL_MESS_SELECT, null);
			while (cur.moveToNext()) {
				Long messTime = cur.getLong(cur.getColumnIndex("time"));
				LogUtil.e(TAG,"messBean.getTime()===="+ messBean.getTime());
				LogUtil.e(TAG,"messTime == messBean.getTime()===="+ (messTime == messBean.getTime()));
				// The duplicate check uses time alone: with a stored time of 1000, an incoming
				// message with time 1000 and a different title sets isExist and is not inserted. A
				// null incoming time never matches, so that message is inserted without a time
				// column.
				if (messTime.equals(messBean.getTime())) {
					isExist = true;
					break;
				}
			}
		} catch (Exception e) {
			// If the scan throws, the error is only printed and isExist stays false, so the
			// message is still inserted.
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		if (!isExist) {
			// 不存在，准备插入数据
			LogUtil.e(TAG, "");
			ContentValues values = new ContentValues();
			// Only non-null fields are put into the values, so null fields are left out of the
			// insert entirely.
			if (messBean.getId() != null) {
				values.put("id", messBean.getId());
			}
			if (messBean.getType() != null) {
				values.put("type", messBean.getType());
			}
			if (messBean.getTitle() != null) {
				values.put("title", messBean.getTitle());
			}
			if (messBean.getContent() != null) {
				values.put("content", messBean.getContent());
			}
			if (messBean.getUrl() != null) {
				values.put("url", messBean.getUrl());
			}
			if (messBean.getTime() != null) {
				values.put("time", messBean.getTime());
			}
			if (messBean.getUserId() != null) {
				values.put("userId", messBean.getUserId());
			}
			db.insert(DataBaseConst.TABLE_NAME_MESS, null, values);
		}
	}

	// 存储消息列表
	public void saveList(List<MessBean> list) {
		// list must not be null. Messages are saved one at a time, each rescanning the table, so
		// an earlier message in the same list blocks any later one with the same time.
		for (int i = 0; i < list.size(); i++) {
			save(list.get(i));
			LogUtil.e(TAG, "\u8d70\u4e86\u6ca1\u6709\u5440===============");
		}
	}
	
	// 存储单条消息
	public void saveList(MessBean mess) {
		// Follows the same duplicate-by-time rule as the list overload.
		save(mess);
	}

	// 获取所有消息列表
	public List<MessBean> selectAll(Long userId) {
		LogUtil.e(TAG, "userId=="+userId);
		List<MessBean> list = new ArrayList<MessBean>();
		SQLiteDatabase db = getReadableDatabase();
		// userId is bound in its string form; a null userId becomes the text null.
		Cursor cur = db.rawQuery(DataBaseConst.SQL_MESS_SELECT_LIST,
				new String[] { userId + "" });
		while (cur.moveToNext()) {
			list.add(fetch(cur));
		}
		LogUtil.e(TAG, "list=="+list);
		cur.close();

		return list;
	}

	/**
	 * 删除单个
	 * 
	 * @param messBean
	 */
	public void delete(MessBean messBean) {
		SQLiteDatabase db = getWritableDatabase();
		// A null message is ignored; otherwise its time is the only value bound to the delete
		// statement.
		if (messBean != null) {
			db.execSQL(DataBaseConst.SQL_MESS_DELETE,
					new Object[] { messBean.getTime() });
		}
	}

	// 清空cg_messs表数据
	public void clearMessTable() {
		String sql = "DELETE FROM cg_messs;";
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL(sql);
	}
}
