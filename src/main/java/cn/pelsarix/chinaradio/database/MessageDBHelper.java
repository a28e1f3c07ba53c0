package cn.pelsarix.chinaradio.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MessageDBHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "message.db";
    public static final int DB_VERSION = 1;
    public static final String TABLE_NAME = "systemmsg";

    public MessageDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    private void createTables(SQLiteDatabase db) {
        createSystemMsgTable(db);
    }

    private void upgradeStep(SQLiteDatabase db, int version) {
    }

    private void createSystemMsgTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS systemmsg(_id integer primary key autoincrement , "
                + "id" + " INTEGER , " + "readstate" +
                " INTEGER , " + "title" + " VARCHAR(100) , "
                + "time" + " VARCHAR(100) , "
                + "content" + " VARCHAR(100))";
        db.execSQL(sql);
    }

    private void dropSystemMsgTable(SQLiteDatabase db) {
        String sql = "DROP TABLE IF EXISTS systemmsg";
        db.execSQL(sql);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (int v = oldVersion; v < newVersion; ++v) {
            upgradeStep(db, v + 1);
        }
    }
}
