/*
 * Keeps the invoice titles the user has entered in one SQLite table and returns them as InvDbBean
 * lists. getInstance keeps one instance per application context. Every method is synchronized on
 * that instance, so inserts, reads and clears from different threads run one at a time. The table
 * is created by onCreate the first time the database file is opened.
 */
package com.melvero.lottorefueling.base.datebase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melvero.lottorefueling.base.datebase.bean.InvDbBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 类描述：发票抬头本地数据库（SQLite），同一抬头只存一条，最近保存的排在前面
 */
public class InvoiceDatabase {
    /** Set while InvoiceSaveTask inserts. */
    public static final AtomicBoolean busy = new AtomicBoolean(false);
    private static final String TABLE = "invoice";
    private static InvoiceDatabase instance = null;
    /**
     * Always the application context, so the singleton never holds on to an activity.
     */
    private final Context context;
    private final SQLiteOpenHelper helper;

    private InvoiceDatabase(Context context) {
        this.context = context;
        // Version 1 with an empty onUpgrade, so raising the version would leave the old table as
        // it is.
        helper = new SQLiteOpenHelper(context, "invoice.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The UNIQUE constraint on inv_title is what lets insert replace an existing title
                // instead of adding a second row.
                db.execSQL("CREATE TABLE " + TABLE
                    + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, inv_title TEXT UNIQUE NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized InvoiceDatabase getInstance(Context context) {
        // Compared by identity; a different application context makes a new instance with a new
        // helper.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new InvoiceDatabase(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Opens or creates the file up front; the other methods call getWritableDatabase themselves,
     * so calling open first is not required.
     */
    public synchronized void open() {
        helper.getWritableDatabase();
    }

    public synchronized void close() {
        // A later call to any method reopens the database through the helper.
        helper.close();
    }

    /** Saving a title again moves it to the front. */
    public synchronized void insert(InvDbBean bean) {
        ContentValues values = new ContentValues();
        values.put("inv_title", bean.getInv_title());
        // CONFLICT_REPLACE deletes the row that has the same title and inserts a new row with a
        // higher _id, because AUTOINCREMENT never reuses ids. Saving A, then B, then A again gives
        // ids 3 and 2, so queryAll returns A, B.
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values,
            SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized List<InvDbBean> queryAll() {
        List<InvDbBean> list = new ArrayList<InvDbBean>();
        // Sorting by _id descending gives reverse insertion order; an empty table gives an empty
        // list.
        Cursor cursor = helper.getWritableDatabase().query(TABLE, new String[]{"inv_title"}, null,
            null, null, null, "_id DESC");
        try {
            while (cursor.moveToNext()) {
                InvDbBean bean = new InvDbBean();
                bean.setInv_title(cursor.getString(0));
                list.add(bean);
            }
        } finally {
            // Closed in finally, so the cursor is released even when reading a row throws.
            cursor.close();
        }
        return list;
    }

    public synchronized void clearAll() {
        // Deletes every row; AUTOINCREMENT keeps counting, so later inserts still get higher ids
        // and still sort first.
        helper.getWritableDatabase().delete(TABLE, null, null);
    }
}
