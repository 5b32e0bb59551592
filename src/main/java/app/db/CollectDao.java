package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorletor.vlwalk.model.entity.CollectEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Analytics events kept until EventCollector has uploaded them.
 */
public class CollectDao extends SQLiteOpenHelper {
    private static final String DB_NAME = "collect.db";
    private static final String TABLE = "collect";
    private static final String[] COLUMNS = {"op_code", "module", "logintype", "goodid", "orderid",
            "timestamp", "activitiesName", "rewardID", "adid", "callbacktype"};

    public CollectDao(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (String column : COLUMNS) {
            sql.append(", ").append(column).append(" TEXT");
        }
        db.execSQL(sql.append(")").toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void save(CollectEntity entity) {
        String[] v = {entity.getOpCode(), entity.getModule(), entity.getLogintype(), entity.getGoodid(),
                entity.getOrderid(), entity.getTimestamp(), entity.getActivitiesName(), entity.getRewardID(),
                entity.getAdid(), entity.getCallbacktype()};
        ContentValues values = new ContentValues();
        for (int i = 0; i < COLUMNS.length; i++) {
            values.put(COLUMNS[i], v[i]);
        }
        getWritableDatabase().insert(TABLE, null, values);
    }

    /** Every stored event, oldest first. */
    public List<CollectEntity> loadAll() {
        List<CollectEntity> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                list.add(new CollectEntity(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6),
                        cursor.getString(7), cursor.getString(8), cursor.getString(9)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public void clear() {
        getWritableDatabase().delete(TABLE, null, null);
    }
}
