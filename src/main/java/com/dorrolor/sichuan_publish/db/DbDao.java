/*
 * Keeps search texts in one SQLite table behind a helper that opens the database on first use.
 * Each read method builds its SQL, runs it through the shared query reader and returns plain
 * strings, while insertData and delete write through the same helper. The table puts no unique
 * constraint on name, so hasData is the way to check for an existing text before insertData.
 */
package com.dorrolor.sichuan_publish.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史记录的数据库操作。
 * Records are kept in the table "records" of search_history.db; the lists come newest first.
 * Search texts are passed as query parameters.
 */
public class DbDao {

    private static final String DB_NAME = "search_history.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "records";

    private final SQLiteOpenHelper helper;

    public DbDao(Context context) {
        // The application context keeps the helper from holding on to an Activity.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name VARCHAR(200))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * 查询以 tempName 开头的记录，与 tempName 相同的记录排在最前；空字符串查出全部记录
     */
    public List<String> queryData(String tempName) {
        // Exact matches sort first because name = ? is 1 for them and 0 otherwise, and ties go
        // newest id first. With rows ab(1), abc(2), abd(3), queryData("ab") gives ab, abd, abc. A
        // % or _ in tempName acts as a wildcard.
        return query("SELECT name FROM " + TABLE + " WHERE name LIKE ? || '%' ORDER BY name = ? DESC, id DESC",
                tempName, tempName);
    }

    /**
     * 查询包含 record 的记录，用于输入时的联想
     */
    public List<String> querySimlarRecord(String record) {
        return query("SELECT name FROM " + TABLE + " WHERE name LIKE '%' || ? || '%' ORDER BY id DESC", record);
    }

    private List<String> query(String sql, String... args) {
        List<String> data = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                data.add(cursor.getString(0));
            }
        } finally {
            // Closed in finally, so a failed read still releases the cursor.
            cursor.close();
        }
        return data;
    }

    /**
     * 是否已有这条记录
     */
    public boolean hasData(String tempName) {
        Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"id"}, "name = ?",
                new String[]{tempName}, null, null, null);
        try {
            // True as soon as one matching row exists.
            return cursor.moveToNext();
        } finally {
            cursor.close();
        }
    }

    /**
     * 插入一条记录
     */
    public void insertData(String tempName) {
        ContentValues values = new ContentValues();
        values.put("name", tempName);
        helper.getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * 删除一条记录
     */
    public int delete(String name) {
        // Removes every row with exactly this name and returns how many went, 0 when none matched.
        return helper.getWritableDatabase().delete(TABLE, "name = ?", new String[]{name});
    }
}
