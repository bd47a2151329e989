package Utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Hands out the recording numbers: each new recording is named app_name plus its number.
 */
public class Database extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "VoiceRecorder.db";
    private static final String TABLE_PROJECT = "Project";
    private static final String COLUMN_NUMBER = "Number";
    SQLiteDatabase db;

    public Database(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_PROJECT + " (" + COLUMN_NUMBER + " INTEGER PRIMARY KEY AUTOINCREMENT, Created INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void Open() {
        db = getWritableDatabase();
    }

    /** Makes and keeps the next recording number, and returns it. */
    public int GetUniQProjectNumber() {
        ContentValues values = new ContentValues();
        values.put("Created", System.currentTimeMillis());
        return (int) db.insert(TABLE_PROJECT, null, values);
    }

    /** The number made last, or 0 before the first recording. */
    public int GetCurrentProjectNumber() {
        Cursor cursor = db.rawQuery("SELECT MAX(" + COLUMN_NUMBER + ") FROM " + TABLE_PROJECT, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
