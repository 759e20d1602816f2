/*
 * Keeps order records in a local SQLite table. saveList hands each order to save, which scans the
 * ids from SQL_ORDER_SELECT and inserts an order only when its id is not yet present, writing just
 * the non-null fields. The select methods each run one fixed query from DataBaseConst and map
 * every row through fetch, while selectFifter picks one of three queries depending on which
 * filters are set. clearOrderTable empties cg_orders.
 */
package com.android.cargo.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.cargo.bean.OrderBean;
import com.android.cargo.db.DataBaseConst;
import com.android.cargo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderDao extends BaseDao {

	private String TAG = "OrderDao";

	public OrderDao(Context context) {
		super(context);
	}

	// 根据getCursor 可以得到orderBean的数据对象
	private OrderBean fetch(Cursor cur) {

		// Reads columns by name, so every query whose rows go through here must return all
		// thirteen columns read below.
		OrderBean orderBean = new OrderBean();

		orderBean.setId(cur.getLong(cur.getColumnIndex("id")));
		orderBean.setHandlingTime(cur.getInt(cur.getColumnIndex("handlingTime")));
		orderBean.setOrignPlace(cur.getString(cur.getColumnIndex("orignPlace")));
		orderBean.setDestPlace(cur.getString(cur.getColumnIndex("destPlace")));
		// save writes ctype as text, so it is read back as a string and parsed; for example, a
		// stored 3 gives the byte 3, and null leaves ctype unset.
		if (cur.getString(cur.getColumnIndex("ctype")) != null) {
			orderBean.setCtype(Byte.parseByte(cur.getString(cur.getColumnIndex("ctype"))));
		}
		// Stored under the column truckingFee but mapped to carrierTruckingFee, the same pairing
		// save uses.
		orderBean.setCarrierTruckingFee(cur.getDouble(cur.getColumnIndex("truckingFee")));
		orderBean.setWeight(cur.getFloat(cur.getColumnIndex("weight")));
		orderBean.setYard(cur.getString(cur.getColumnIndex("yard")));
		orderBean.setCloseTime(cur.getInt(cur.getColumnIndex("closeTime")));
		orderBean.setUnnormal(cur.getString(cur.getColumnIndex("unnormal")));
		orderBean.setRemark(cur.getString(cur.getColumnIndex("remark")));
		// statu has no null check: the column must hold a numeric string from -128 to 127,
		// otherwise Byte.parseByte throws NumberFormatException. save puts it as a Byte, and it is
		// read back here through getString.
		orderBean.setStatu(Byte.parseByte(cur.getString(cur.getColumnIndex("statu"))));
		orderBean.setCityCode(cur.getString(cur.getColumnIndex("cityCode")));
		
		return orderBean;
	}

	// 存储单个OrderBean
	private void save(OrderBean orderBean) {

		// 去掉同id的运单
		boolean isExist = false;

		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = null;
		try {
			cur = db.rawQuery(DataBaseConst.SQL_ORDER_SELECT, null);

			LogUtil.e(TAG, "orderBean.getId():" + orderBean.getId());

			while (cur.moveToNext()) {
				long orderId = cur.getLong(cur.getColumnIndex("id"));
				// Example: if the table holds ids 5 and 7, an incoming id 7 sets isExist and
				// nothing is inserted, while id 9 is inserted. getId() is unboxed for this
				// comparison, so a null id throws NullPointerException once any row exists. That
				// exception is caught below, isExist stays false, and the order is inserted
				// without an id.
				if (orderId == orderBean.getId()) {
					isExist = true;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		if (!isExist) {

			// 不存在，准备插入数据
			ContentValues values = new ContentValues();
			if (orderBean.getId() != null) {
				values.put("id", orderBean.getId());
			}
			if (orderBean.getHandlingTime() != null) {
				values.put("handlingTime", orderBean.getHandlingTime());
			}
			if (orderBean.getOrignPlace() != null) {
				values.put("orignPlace", orderBean.getOrignPlace());
			}
			if (orderBean.getDestPlace() != null) {
				values.put("destPlace", orderBean.getDestPlace());
			}
			if (orderBean.getCtype() != null) {
				// Written as its decimal string, which fetch parses back into a Byte.
				values.put("ctype", orderBean.getCtype().toString());
			}
			if (orderBean.getCarrierTruckingFee() != null) {
				values.put("truckingFee", orderBean.getCarrierTruckingFee());
			}
			if (orderBean.getWeight() != null) {
				values.put("weight", orderBean.getWeight());
			}
			if (orderBean.getYard() != null) {
				values.put("yard", orderBean.getYard());
			}
			if (orderBean.getCloseTime() != null) {
				values.put("closeTime", orderBean.getCloseTime());
			}
			if (orderBean.getUnnormal() != null) {
				values.put("unnormal", orderBean.getUnnormal());
			}
			if (orderBean.getRemark() != null) {
				values.put("remark", orderBean.getRemark());
			}
			if (orderBean.getStatu() != null) {
				values.put("statu", orderBean.getStatu());
			}
			if (orderBean.getCityCode() != null) {
				values.put("cityCode", orderBean.getCityCode());
			}

			db.insert(DataBaseConst.TABLE_NAME_ORDER, null, values);
		}
	}

	// 存储运单列表
	public void saveList(List<OrderBean> list) {
		// Each order rescans the table before inserting, so an id repeated within one list is
		// inserted only once.
		for (int i = 0; i < list.size(); i++) {
			save(list.get(i));
			LogUtil.e(TAG, "\u8d70\u4e86\u6ca1\u6709\u5440===============");
		}
	}

	// 获取所有运单列表
	public List<OrderBean> selectAll() {
		List<OrderBean> list = new ArrayList<OrderBean>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cur = db.rawQuery(DataBaseConst.SQL_ORDER_SELECT_LIST, null);
		while (cur.moveToNext()) {
			list.add(fetch(cur));
		}
		cur.close();

		return list;
	}
	// 获取筛选的所有运单列表
		public List<OrderBean> selectFifter(String cityCode, String ctype) {
			List<OrderBean> list = new ArrayList<OrderBean>();
			SQLiteDatabase db = getReadableDatabase();
			Cursor cur ;
			LogUtil.e(TAG, "cityCode==="+cityCode);
			// Both arguments must be non-null, since equals is called on them. An empty cityCode
			// with ctype other than -1 filters by ctype only, for example ("", "2") uses
			// SQL_QUERY_CTYPE. A non-empty cityCode with ctype -1 filters by city only, for
			// example ("A1", "-1") uses SQL_QUERY_CITYCODE.
			if (cityCode.equals("")&&!ctype.equals("-1")) {
				 cur = db.rawQuery(DataBaseConst.SQL_QUERY_CTYPE, new String[] { ctype });	
				}
			else if (!cityCode.equals("")&&ctype.equals("-1")) {
				 cur = db.rawQuery(DataBaseConst.SQL_QUERY_CITYCODE, new String[] { cityCode });	
				
			}
			else {
				// Also reached when both filters are unset: ("", "-1") runs the combined query
				// with "" and "-1" bound literally.
				cur = db.rawQuery(DataBaseConst.SQL_QUERY_CITYCODE_CTYPE, new String[] { cityCode, ctype });
			}
			while (cur.moveToNext()) {
				list.add(fetch(cur));
			}
			cur.close();

			return list;
		}
	// 获取运单中心列表
	public List<OrderBean> selectOrderCenter() {
		// selectOrderCenter, selectReceivedOrder and selectOrderHistory differ only in the
		// DataBaseConst query they run; which rows each returns, and in what order, is decided by
		// that SQL.
		List<OrderBean> list = new ArrayList<OrderBean>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cur = db.rawQuery(DataBaseConst.SQL_ORDER_CENTER_SELECT_LIST, null);
		while (cur.moveToNext()) {
			list.add(fetch(cur));
		}
		cur.close();

		return list;
	}

	// 获取已接运单列表
	public List<OrderBean> selectReceivedOrder() {
		List<OrderBean> list = new ArrayList<OrderBean>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cur = db.rawQuery(DataBaseConst.SQL_RECEIVED_ORDER_SELECT_LIST, null);
		while (cur.moveToNext()) {
			list.add(fetch(cur));
		}
		cur.close();

		return list;
	}

	// 获取历史运单列表
	public List<OrderBean> selectOrderHistory() {
		List<OrderBean> list = new ArrayList<OrderBean>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cur = db.rawQuery(DataBaseConst.SQL_ORDER_HISTORY_SELECT_LIST, null);
		while (cur.moveToNext()) {
			list.add(fetch(cur));
		}
		cur.close();

		return list;
	}
	
	/**
	 * 删除单个
	 * 
	 * @param orderBean
	 */
	private void delete(OrderBean orderBean) {
		SQLiteDatabase db = getWritableDatabase();
		if (orderBean != null) {
			// A null order is ignored; otherwise the order id is the only value bound to the
			// delete statement.
			db.execSQL(DataBaseConst.SQL_DETELETE, new Object[] { orderBean.getId() });
		}
	}

	// 清空cg_orders表数据
	public void clearOrderTable() {
		String sql = "DELETE FROM cg_orders;";
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL(sql);
	}
	
}
