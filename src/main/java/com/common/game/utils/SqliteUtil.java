package com.common.game.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Reads the local storage a JS game keeps in the database "jsb.sqlite" (table "data", columns
 * key and value). A missing database or key reads as "".
 */
public class SqliteUtil {
    private static final String DB_NAME = "jsb.sqlite";

    public static String getItemValue(Context context, String key) {
        File file = context.getDatabasePath(DB_NAME);
        if (!file.exists()) {
            return "";
        }
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery("SELECT value FROM data WHERE key = ?", new String[]{key})) {
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        } catch (Exception e) {
            return "";
        }
    }
}
