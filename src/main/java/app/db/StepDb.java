package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorletor.vlwalk.model.entity.StepEntity;

/**
 * Step counts, one row per day; the day key is DateUtils.today().
 */
public class StepDb extends SQLiteOpenHelper {
    private static final String DB_NAME = "steps.db";
    private static final String TABLE = "step";

    public StepDb(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (cur_date TEXT PRIMARY KEY, steps TEXT, system_steps TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The row of that day, or null. */
    public StepEntity getStepByDate(String date) {
        Cursor cursor = getReadableDatabase().query(TABLE, null, "cur_date = ?", new String[]{date}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                return new StepEntity(cursor.getString(cursor.getColumnIndexOrThrow("cur_date")),
                        cursor.getString(cursor.getColumnIndexOrThrow("steps")),
                        cursor.getString(cursor.getColumnIndexOrThrow("system_steps")));
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /** Inserts the day's row or replaces it. */
    public void saveStep(StepEntity entity) {
        ContentValues values = new ContentValues();
        values.put("cur_date", entity.getCurDate());
        values.put("steps", entity.getSteps());
        values.put("system_steps", entity.getSystemSteps());
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
