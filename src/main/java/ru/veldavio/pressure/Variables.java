/*
 * Static fields shared by all screens as one global state, plus helpers for the preadddata and
 * preactions tables, time conversion and pressure grading. Times are Unix seconds: the formatting
 * helpers multiply by 1000 for Date and DatetoLong divides back, both through the default time
 * zone. Each database helper opens its own DatabaseHelper and closes it before returning, so
 * callers never hold a connection. SyncService reads sync_enabled and user_id and writes sync_next
 * from its handler, and PlaceAddActivity updates the default place fields after an edit.
 */
package ru.veldavio.pressure;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

// Общие переменные и помощники приложения: состояние экранов, настройки из preadddata, даты
// (Unix-секунды в часовом поясе устройства) и классификация давления.
public class Variables {

    public static String LOG_TAG = "PRESSURE";

    // Адрес сервера приложения; по умолчанию заглушка stubs/ на этой машине (README).
    public static String web_path = "http://127.0.0.1:8765";
    /**
     * Built once from web_path when the class loads; assigning web_path later leaves this
     * unchanged.
     */
    public static String web_ping = web_path + "/ping";

    public static String current_version = "";
    public static boolean online_mode = true;
    public static boolean use_black_theme = false;
    public static Menu mainMenu;

    // пользователь
    public static long user_id = 0;
    public static String user_mail = "";
    public static String user_code = "";
    public static boolean user_save_pass = false;
    public static long user_date_born = 0;
    public static int user_age = 0;
    public static long user_pay_date_to = 0;

    // настройки
    public static boolean no_pulse = false;
    public static boolean sync_enabled = true;
    /**
     * SyncService rewrites this after every run with the time of the next one.
     */
    public static String sync_next = "";
    public static int pulse_type = 1;
    public static int classification = 1;
    public static Integer weather_time = 15;
    public static Integer normal_pressure = 754;
    public static int next_meter_time = 3;
    public static long next_meter_counter = 0;

    // пороги пульса для отметок календаря: выше - тахикардия, ниже - брадикардия
    public static int threshold_tah = 100;
    public static int threshold_bra = 60;

    // место по умолчанию
    public static long place_id = 0;
    public static String place_name = "";
    public static double place_latitude = 0;
    public static double place_longitude = 0;
    public static double place_altitude = 0;
    /**
     * 0 means add a new place; PlaceActivity sets it before opening PlaceAddActivity, which reads
     * it in onCreate and in SavePlace.
     */
    public static long edit_place_id = 0;

    // текущее измерение
    public static long data_id = 0;
    public static boolean data_edit_flag = false;

    // погода и K-индекс
    public static int weather_pressure = 0;
    public static int weather_temperature = 0;
    public static int weather_wind = 0;
    public static int weather_airwater = 0;
    public static int weather_storm = 0;
    public static int weather_gust = 0;
    public static int weather_rain = 0;
    public static int weather_clouds = 0;
    public static boolean weather_retry = false;
    public static boolean weather_timeout = false;
    public static double current_kt_index = 0;
    public static double current_kt_round = 0;

    // средние значения всех пользователей (сервер)
    public static int avg_Sys = 0;
    public static int avg_Dia = 0;
    public static int avg_Pulse = 0;

    // фильтр: filter_type 1 - день, 2 - неделя, 3 - месяц, 0 - период
    public static boolean use_filter = false;
    public static int filter_type = 3;
    public static long filter_date1 = 0;
    public static long filter_date2 = 0;
    public static long filter_d1 = 0;
    public static long filter_d2 = 0;
    /**
     * Evaluated once when the class loads, so it keeps the starting year if the process runs past
     * New Year.
     */
    public static int filter_year = Calendar.getInstance().get(Calendar.YEAR);
    public static boolean filter_aritmy = false;
    public static String filter_comment = "";
    public static boolean filter_month1_enable = false;
    public static boolean filter_month2_enable = false;
    public static boolean filter_month3_enable = false;
    public static boolean filter_month4_enable = false;
    public static boolean filter_month5_enable = false;
    public static boolean filter_month6_enable = false;
    public static boolean filter_month7_enable = false;
    public static boolean filter_month8_enable = false;
    public static boolean filter_month9_enable = false;
    public static boolean filter_month10_enable = false;
    public static boolean filter_month11_enable = false;
    public static boolean filter_month12_enable = false;
    public static int filter_sys_min = 0;
    public static int filter_sys_max = 0;
    public static int filter_dia_min = 0;
    public static int filter_dia_max = 0;
    public static int filter_pulse_min = 0;
    public static int filter_pulse_max = 0;
    public static int filter_data_sys_min = 0;
    public static int filter_data_sys_max = 0;
    public static int filter_data_dia_min = 0;
    public static int filter_data_dia_max = 0;
    public static int filter_data_pulse_min = 0;
    public static int filter_data_pulse_max = 0;

    // календарь: 1 - по среднему, 2 - по максимуму, 3 - по минимуму
    public static int calendar_type = 1;
    public static int calendar_month = 0;
    public static int calendar_year = 0;
    public static boolean calendar_goto_date = false;

    // Целое значение настройки из preadddata, null если ключ не сохранён.
    public static Long GetAddDataInt(Context context, String key) {
        // null comes back both when the key has no row and when its row has only a string or float
        // value.
        Long result = null;
        DatabaseHelper sqlHelper = new DatabaseHelper(context);
        SQLiteDatabase db = sqlHelper.getReadableDatabase();
        Cursor dbCursor = db.rawQuery("select ad_value_int from preadddata where ad_key = ?", new String[]{key});
        if (dbCursor.moveToFirst() && !dbCursor.isNull(0)) result = dbCursor.getLong(0);
        dbCursor.close();
        db.close();
        sqlHelper.close();
        return result;
    }

    // Сохраняет настройку: одна строка на ключ, старая заменяется.
    public static void SetAddData(Context context, String key, String str, Long intValue, Double floatValue) {
        DatabaseHelper sqlHelper = new DatabaseHelper(context);
        SQLiteDatabase db = sqlHelper.getWritableDatabase();
        // Deleting first keeps one row per key; a null argument stores SQL NULL in its column.
        db.delete("preadddata", "ad_key = ?", new String[]{key});
        ContentValues cv = new ContentValues();
        cv.put("ad_key", key);
        cv.put("ad_value_string", str);
        cv.put("ad_value_int", intValue);
        cv.put("ad_value_float", floatValue);
        db.insert("preadddata", null, cv);
        db.close();
        sqlHelper.close();
    }

    // Действие для синхронизации (например удаление), отправляется и удаляется в Sync01.
    public static void SetAction(Context context, String type, String table, Long id, String str) {
        // id may be null; the action is stamped with the current time in seconds.
        DatabaseHelper sqlHelper = new DatabaseHelper(context);
        SQLiteDatabase db = sqlHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("action_date", GetCurrentDateTime());
        cv.put("action_type", type);
        cv.put("action_table", table);
        cv.put("action_id", id);
        cv.put("action_string", str);
        db.insert("preactions", null, cv);
        db.close();
        sqlHelper.close();
    }

    public static long GetCurrentDateTime() {
        // Integer division drops the milliseconds: 1700000000999 ms gives 1700000000.
        return System.currentTimeMillis() / 1000;
    }

    // "dd.MM.yyyy HH:mm:ss" -> секунды; 0 если строка не разобрана.
    public static long DatetoLong(String date) {
        try {
            // A new SimpleDateFormat per call avoids sharing one across threads; parsing is
            // lenient by default, so "32.01.2024 00:00:00" rolls over to 1 February instead of
            // giving 0.
            return new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse(date).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String Format(long seconds, String pattern) {
        // Seconds are turned into milliseconds for Date and printed in the default time zone and
        // locale.
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    public static String LongToDate(long seconds) { return Format(seconds, "dd.MM.yyyy HH:mm:ss"); }

    public static String LongToDDMMYYYY(long seconds) { return Format(seconds, "dd.MM.yyyy"); }

    public static String LongToHHMM(long seconds) { return Format(seconds, "HH:mm"); }

    public static String LongToDDMMYYYYHHMM(long seconds) { return Format(seconds, "dd.MM.yyyy HH:mm"); }

    // Заголовок дня в главном списке.
    public static String LongToLongDate(long seconds) { return Format(seconds, "d MMMM yyyy, EEEE"); }

    public static String LongToDay(long seconds) { return Format(seconds, "d"); }

    public static String LongToMonth(long seconds) { return Format(seconds, "M"); }

    public static String LongToYear(long seconds) { return Format(seconds, "yyyy"); }

    // Обратный отсчёт "мм:сс", со знаком минус после нуля.
    public static String LongToMMSS(long seconds) {
        long s = Math.abs(seconds);
        // The sign is taken before abs, so -75 gives "-01:15" and 125 gives "02:05"; minutes are
        // not capped, so 3600 gives "60:00".
        return (seconds < 0 ? "-" : "") + String.format("%02d:%02d", s / 60, s % 60);
    }

    public static double RoundTo1(double value) {
        // Math.round rounds halves toward positive infinity: 36.66 gives 36.7, and -2.25 gives
        // -2.2.
        return Math.round(value * 10) / 10d;
    }

    public static double RoundTo2(double value) {
        // Example: 1.236 becomes 123.6, rounds to 124, and gives 1.24.
        return Math.round(value * 100) / 100d;
    }

    // Тип давления по classification.
    // 1: 1 низкое, 2 нормальное, 3 высокое нормальное, 4-6 гипертония 1-3 степени.
    // 2: 1 низкое, 2 оптимальное, 3 нормальное, 4 высокое нормальное, 5-7 гипертония 1-3 степени,
    //    8 изолированная систолическая гипертония (от 140 при диастолическом ниже 90).
    public static int GetPressureType(int sys, int dia) {
        // Bands are checked from the highest down, so the higher of the two values decides: 150/95
        // is 4, and 85/95 is also 4 because low is tested only after all high bands.
        int grade;
        if (sys >= 180 || dia >= 110) grade = 6;
        else if (sys >= 160 || dia >= 100) grade = 5;
        else if (sys >= 140 || dia >= 90) grade = 4;
        else if (sys >= 130 || dia >= 85) grade = 3;
        else if (sys < 90 || dia < 60) grade = 1;
        else grade = 2;
        // Any classification other than 2, including 0, uses the first scale unchanged.
        if (classification != 2) return grade;
        // Checked before the shift, so 185/85 gives 8 even though the first scale rated it 6.
        if (sys >= 140 && dia < 90) return 8;
        // Only grade 2 splits: 115/75 stays 2 (optimal), while 125/75 falls through and becomes 3.
        if (grade == 2 && sys < 120 && dia < 80) return 2;
        // Grade 1 keeps 1 and every higher grade moves up one, so 6 becomes 7.
        return grade == 1 ? 1 : grade + 1;
    }

    public static void hideKeyboard(Activity activity) {
        // A new View stands in when nothing has focus, so getWindowToken is never called on null.
        View view = activity.getCurrentFocus();
        if (view == null) view = new View(activity);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null with no default network; a network still connecting already
        // counts as online.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
