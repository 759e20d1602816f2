/*
 * Holds the schema and query text for the local SQLite store: the database name and version, the
 * column names of a messages table and an orders table, the create statements built from them, and
 * ready-made select and delete statements. MyDB runs the two create statements, and DataBase takes
 * the name and version from here. Statements ending in =? carry positional placeholders that
 * callers bind at run time, in the order the placeholders appear. All SQL is assembled by string
 * concatenation, so each fragment carries its own spacing.
 */
package com.android.cargo.db;

public class DataBaseConst {
    private static final String COMMA_SEP = ",";
    private static final String TEXT_TYPE = " TEXT";
    private static final String INT_TYPE = " INTEGER";
    /**
     * Type names reach SQLite as written; by its affinity rules Long matches no keyword and gets
     * NUMERIC affinity, while Float and Double get REAL.
     */
    private static final String LONG_TYPE = " Long";
    private static final String FLOAT_TYPE = " Float";
    private static final String DOUBLE_TYPE = " Double";

    public static final String TABLE_NAME_MESS = "cg_messs";
    //消息相关数据
    public static final String DATA_ID= "id";
    public static final String DATA_TITIL= "title";
    public static final String DATA_CONTENT= "content";
    public static final String DATA_TYPE= "type";
    public static final String DATA_URL= "url";
    public static final String DATA_TIME= "time";
    public static final String USER_ID= "userId"; 	//用户id

    /**
     * Builds create table if not exists cg_messs(id Long,title TEXT,content TEXT,url TEXT,type
     * TEXT,time Long,userId Long); the if not exists clause makes running it again a no-op once
     * the table exists.
     */
    public static final String SQL_CREAT_MESSDATA_ENTRIES = "create table if not exists "
            + TABLE_NAME_MESS + "("
            + DATA_ID + LONG_TYPE + ","
            + DATA_TITIL + TEXT_TYPE + ","
            + DATA_CONTENT + TEXT_TYPE + ","
            + DATA_URL + TEXT_TYPE + ","
            + DATA_TYPE + TEXT_TYPE + ","
            + DATA_TIME + LONG_TYPE + ","
            + USER_ID + LONG_TYPE + ")";

    public static final String TABLE_NAME_ORDER = "cg_orders";
    //订单相关数据
    public static final String DATA_HANDLINGTIME= "handlingTime";
    public static final String DATA_ORIGNPLACE= "orignPlace"; 	//出发地
    public static final String DATA_DESTPLACE= "destPlace"; 	//目的地
    public static final String DATA_CTYPE= "ctype";
    public static final String DATA_TRUCKINGFEE= "truckingFee"; 	//拖车费
    public static final String DATA_WEIGHT= "weight"; 	//重量
    public static final String DATA_YARD= "yard";
    public static final String DATA_CLOSETIME= "closeTime"; 	//截单时间
    public static final String DATA_UNNORMAL= "unnormal"; 	//状况
    public static final String DATA_REMARK= "remark"; 	//备注
    public static final String DATA_STATU= "statu"; 	//状态
    public static final String DATA_CITYCODE= "cityCode"; 	//筛选城市码
    public static final String DATA_ROUGHWEIGHT= "roughWeight"; 	//毛重


    /**
     * Reuses DATA_ID and DATA_TYPE from the message columns, so both tables have id and type
     * columns; closeTime is INTEGER while handlingTime is Double.
     */
    public static final String SQL_CREAT_ORDERDATA_ENTRIES = "create table if not exists "
            + TABLE_NAME_ORDER + "("
            + DATA_ID + LONG_TYPE + ","
            + DATA_HANDLINGTIME + DOUBLE_TYPE + ","
            + DATA_ORIGNPLACE + TEXT_TYPE + ","
            + DATA_DESTPLACE + TEXT_TYPE + ","
            + DATA_CTYPE + TEXT_TYPE + ","
            + DATA_TRUCKINGFEE + DOUBLE_TYPE + ","
            + DATA_WEIGHT + FLOAT_TYPE + ","
            + DATA_YARD + TEXT_TYPE + ","
            + DATA_CLOSETIME + INT_TYPE + ","
                + DATA_UNNORMAL + TEXT_TYPE + ","
                + DATA_REMARK + TEXT_TYPE + ","
                + DATA_STATU + TEXT_TYPE + ","
            + DATA_CITYCODE + TEXT_TYPE + ","
            + DATA_TYPE + TEXT_TYPE + ","
            + DATA_ROUGHWEIGHT + DOUBLE_TYPE+")";

    // If you change the database schema, you must increment the database version.
    public static final int DATABASE_VERSION = 3;
    public static final String DATABASE_NAME = "CargoData";

    private static String SELECT = "select ";
    private static String STAR = "*";
    private static String FROM = " from ";
    private static String DELETE = "delete";
    private static String WHERE = " where ";

    public static String SQL_ORDER_SELECT = SELECT + DATA_ID+FROM+TABLE_NAME_ORDER;
    public static String SQL_ORDER_SELECT_LIST = SELECT + STAR+FROM+TABLE_NAME_ORDER;
    public static String SQL_ORDER_CENTER_SELECT_LIST = SELECT + STAR+FROM+TABLE_NAME_ORDER;
    /**
     * statu has TEXT affinity, so SQLite turns the literal 1 into text before comparing and a
     * stored 1 matches; the history query uses 6 the same way.
     */
    public static String SQL_RECEIVED_ORDER_SELECT_LIST = SELECT + STAR+FROM+TABLE_NAME_ORDER+WHERE+DATA_STATU+"=1";
    public static String SQL_ORDER_HISTORY_SELECT_LIST = SELECT + STAR+FROM+TABLE_NAME_ORDER+WHERE+DATA_STATU+"=6";
    public static String SQL_DETELETE = DELETE+FROM+TABLE_NAME_ORDER+WHERE+DATA_ID+"=?";
    public static String SQL_QUERY_CTYPE = SELECT + STAR+FROM+TABLE_NAME_ORDER+WHERE+DATA_CTYPE+"=?";
    public static String SQL_QUERY_CITYCODE = SELECT + STAR+FROM+TABLE_NAME_ORDER+WHERE+DATA_CITYCODE+"=?";
    /**
     * Bind the city code first and the ctype value second, matching the order of the placeholders.
     */
    public static String SQL_QUERY_CITYCODE_CTYPE = SELECT + STAR+FROM+TABLE_NAME_ORDER+WHERE+DATA_CITYCODE+" =?"+" and "+DATA_CTYPE+" =?";

    //消息
    public static String SQL_MESS_SELECT = SELECT + DATA_TIME+FROM+TABLE_NAME_MESS;
    public static String SQL_MESS_SELECT_LIST = SELECT + STAR+FROM+TABLE_NAME_MESS+WHERE+USER_ID+"=?";
    /**
     * Deletes by time, so every message with that exact time value is removed at once.
     */
    public static String SQL_MESS_DELETE = DELETE+FROM+TABLE_NAME_MESS+WHERE+DATA_TIME+"=?";

}
