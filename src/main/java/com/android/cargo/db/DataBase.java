/*
 * Opens the CargoData SQLite database through MyDB, always using the name and version from
 * DataBaseConst instead of the constructor arguments.
 */
package com.android.cargo.db;

import android.content.Context;

public class DataBase extends MyDB {

    /******************************************************************************
     * Constructor
     *******************************************************************************/
    public DataBase(Context context, String name, int version) {
        super(context,DataBaseConst.DATABASE_NAME , DataBaseConst.DATABASE_VERSION);
    }
}
