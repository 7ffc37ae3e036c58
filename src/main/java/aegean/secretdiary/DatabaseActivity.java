/*
 * Opens a SQLite database named SecretDiary at schema version 1. The first time it is opened,
 * onCreate builds five tables and inserts one default TextSettings row with _id 1. When the
 * version number rises, onUpgrade drops all five tables and runs onCreate again, so every stored
 * row is lost and the defaults are re-seeded. Callers get the database through getReadableDatabase
 * or getWritableDatabase.
 */
package aegean.secretdiary;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseActivity extends SQLiteOpenHelper {

    /**
     * Changing this name makes the helper open a different, empty database file.
     */
    private static final String DATABASE_NAME = "SecretDiary";

    /**
     * Raising this number makes the helper call onUpgrade, which wipes every table.
     */
    private static final int DATABASE_VERSION = 1;

    public DatabaseActivity (Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate (SQLiteDatabase sqLiteDatabase) {

        // When an insert leaves out active or remember, they are stored as 0.
        sqLiteDatabase.execSQL("CREATE TABLE PasswordSettings(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "password TEXT," +
                "recoveryPassword TEXT," +
                "active INTEGER DEFAULT 0," +
                "remember INTEGER DEFAULT 0)");

        // Colors and sizes are stored as TEXT, so readers must parse them. EmptyListActivity uses
        // Integer.parseInt, which means color values need to be decimal integer strings.
        sqLiteDatabase.execSQL("CREATE TABLE TextSettings(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "textSize TEXT," +
                "textColor TEXT," +
                "textBackground TEXT," +
                "textFamily TEXT," +
                "column1 TEXT," +
                "column2 TEXT," +
                "column3 TEXT," +
                "column4 TEXT," +
                "column5 TEXT)");

        // mood defaults to 1 when an insert does not supply it.
        sqLiteDatabase.execSQL("CREATE TABLE DiaryDays(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "message TEXT," +
                "title TEXT," +
                "date TEXT," +
                "real_date DATE," +
                "mood INTEGER DEFAULT 1," +
                "column1 TEXT," +
                "column2 TEXT," +
                "column3 TEXT," +
                "column4 INTEGER," +
                "column5 DATE)");

        sqLiteDatabase.execSQL("CREATE TABLE users(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "name TEXT," +
                "email TEXT," +
                "phone TEXT," +
                "column1 TEXT," +
                "column2 TEXT," +
                "column3 TEXT," +
                "column4 INTEGER," +
                "column5 DATE)");

        sqLiteDatabase.execSQL("CREATE TABLE table1(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "column1 TEXT," +
                "column2 TEXT," +
                "column3 TEXT," +
                "column4 INTEGER," +
                "column5 DATE)");

        // Default text settings: size 18, white text, background color, Arial font
        sqLiteDatabase.execSQL("INSERT INTO TextSettings VALUES(" +
                "1," +
                "'18'," +
                "'-1'," +
                "'-2277738'," +
                "'Arial'," +
                "'0'," +
                "''," +
                "''," +
                "''," +
                "'')");

    }

    /**
     * Ignores both version arguments: it drops all tables on any upgrade, whatever the old and new
     * versions are.
     */
    @Override
    public void onUpgrade (SQLiteDatabase sqLiteDatabase, int i, int i1) {

        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS PasswordSettings");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS TextSettings");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS DiaryDays");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS users");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS table1");

        // Rebuilds the empty schema and restores the default TextSettings row. Without this call,
        // later queries would fail because the tables would not exist.
        onCreate(sqLiteDatabase);

    }

}
