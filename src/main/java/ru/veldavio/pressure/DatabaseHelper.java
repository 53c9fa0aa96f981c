/*
 * Creates and versions the local SQLite file pressure.db, which holds seven tables used across the
 * app. onCreate builds them the first time the file is opened. When SCHEMA is raised, onUpgrade
 * drops and recreates every table, and all stored rows are lost.
 */
package ru.veldavio.pressure;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "pressure.db";

    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on existing installs the next time
     * the database is opened.
     */
    private static final int SCHEMA = 1; // версия базы данных

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, SCHEMA);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // IF NOT EXISTS lets onUpgrade rerun this method after its drops. Only pretags declares a
        // key, so every other table accepts duplicate rows, and CreateNewUser keeps preuser at one
        // row by deleting before it inserts.
        db.execSQL("CREATE TABLE IF NOT EXISTS preuser ( " +
                "user_id INTEGER, " +
                "user_mail TEXT, " +
                "user_code TEXT " +
                ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS predata ( " +
                "data_id INTEGER, " +
                "data_datetime INTEGER, " +
                "weather_id INTEGER, " +
                "data_sys INTEGER, " +
                "data_dia INTEGER, " +
                "data_pulse INTEGER, " +
                "data_aritmia INTEGER, " +
                "data_comment TEXT, " +
                "data_hand INTEGER, " +
                "data_position INTEGER " +
                ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS preplaces ( " +
                "place_id INTEGER, " +
                "place_name TEXT, " +
                "place_latitude FLOAT, " +
                "place_longitude FLOAT, " +
                "place_altitude FLOAT, " +
                "place_default INTEGER " +
                ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS preweather ( " +
                "weather_id INTEGER, " +
                "place_id INTEGER, " +
                "weather_pressure FLOAT, " +
                "weather_temperature FLOAT, " +
                "weather_wind FLOAT, " +
                "weather_airwater FLOAT, " +
                "weather_storm FLOAT, " +
                "weather_gust FLOAT, " +
                "weather_rain FLOAT, " +
                "weather_clouds FLOAT " +
                ");");

        // Each row pairs a text key with three value columns of different types.
        db.execSQL("CREATE TABLE IF NOT EXISTS preadddata ( " +
                "ad_key TEXT, " +
                "ad_value_string TEXT, " +
                "ad_value_int INTEGER, " +
                "ad_value_float FLOAT " +
                ");");

        // tag_id is the only key assigned automatically. Inserts that omit it get increasing ids,
        // which SQLite does not reuse even after rows are deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS pretags ( " +
                "tag_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "tag_date INTEGER, " +
                "tag_value TEXT " +
                ");");

        // NUMBER is not a SQLite type name, so action_id gets numeric affinity.
        db.execSQL("CREATE TABLE IF NOT EXISTS preactions ( " +
                "action_date INTEGER, " +
                "action_type TEXT, " +
                "action_table TEXT, " +
                "action_id NUMBER, " +
                "action_string TEXT " +
                ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No foreign keys are declared, so the drop order does not matter. onCreate then rebuilds
        // the empty schema.
        db.execSQL("DROP TABLE IF EXISTS preactions;");
        db.execSQL("DROP TABLE IF EXISTS pretags;");
        db.execSQL("DROP TABLE IF EXISTS predata;");
        db.execSQL("DROP TABLE IF EXISTS preuser;");
        db.execSQL("DROP TABLE IF EXISTS preplaces;");
        db.execSQL("DROP TABLE IF EXISTS preweather;");
        db.execSQL("DROP TABLE IF EXISTS preadddata;");
        onCreate(db);
    }

}
