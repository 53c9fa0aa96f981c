package ru.veldavio.pressure;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.PressureServer;

/** Base of the tests: the stand-in server on a free local port, the host, and fresh app state. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static, so the server is started by the first test and kept for the rest; port 0 lets the
     * system pick any free port, which getPort reports.
     */
    protected static PressureServer server;
    protected Host host;
    protected final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startHost() throws Exception {
        if (server == null) {
            server = new PressureServer(0, Paths.get("stubs/weather.txt"));
            server.start();
        }
        // Variables are statics: a new test starts from the app's defaults, as a new process would.
        Variables.use_filter = false;
        // These values must match the app's own defaults, or a test passes or fails depending on
        // which test ran before it.
        Variables.filter_type = 3;
        Variables.filter_date1 = 0;
        Variables.filter_date2 = 0;
        Variables.filter_aritmy = false;
        Variables.filter_comment = "";
        Variables.filter_month1_enable = Variables.filter_month2_enable = Variables.filter_month3_enable = false;
        Variables.filter_month4_enable = Variables.filter_month5_enable = Variables.filter_month6_enable = false;
        Variables.filter_month7_enable = Variables.filter_month8_enable = Variables.filter_month9_enable = false;
        Variables.filter_month10_enable = Variables.filter_month11_enable = Variables.filter_month12_enable = false;
        // Taken from today's clock, as the app would on a fresh start.
        Variables.filter_year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        Variables.calendar_type = 1;
        Variables.calendar_goto_date = false;
        Variables.calendar_month = Variables.calendar_year = 0;
        Variables.data_id = 0;
        Variables.data_edit_flag = false;
        Variables.next_meter_counter = 0;
        Variables.mainMenu = null;
        // LocalBroadcastManager keeps one instance for the process: drop the last test's receivers.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Built last: its constructor sets Variables.web_path, which post() and the app both use.
        host = new Host("http://127.0.0.1:" + server.getPort());
    }

    /** An account on the server and in preuser, as after a login with a saved password. */
    protected long loggedIn(String mail) throws Exception {
        // The id is every digit of the reply joined together, so the reply must hold no other
        // digits: "id: 42" gives 42.
        long id = Long.parseLong(post("cmd=create_new_user&user_mail=" + URLEncoder.encode(mail, "UTF-8")
                + "&user_code=" + new LoginUser().md5("secret")).replaceAll("\\D", ""));
        ContentValues cv = new ContentValues();
        cv.put("user_id", id);
        cv.put("user_mail", mail);
        // The same hash as sent to the server, so the saved password matches the account.
        cv.put("user_code", new LoginUser().md5("secret"));
        insert("preuser", cv);
        return id;
    }

    /** No account, as after "Offline" on the login screen (user -1): the main screen stays on top. */
    protected void offlineAccount() {
        ContentValues cv = new ContentValues();
        cv.put("user_id", -1);
        insert("preuser", cv);
    }

    /** Москва (a place of stubs/weather.txt) as the default place. */
    protected void moscowAsDefault() {
        ContentValues place = new ContentValues();
        place.put("place_id", 1700000000L);
        place.put("place_name", "Москва");
        place.put("place_latitude", 55.75);
        place.put("place_longitude", 37.62);
        place.put("place_altitude", 150);
        place.put("place_default", 1);
        insert("preplaces", place);
    }

    /** Lets the app's timers and threads run (up to 5 s) until done holds. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 250 rounds of 20 ms make the 5 s limit. On timeout it returns quietly, so the caller
        // must still assert.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected String post(String form) throws Exception {
        // Only valid after startHost, which sets web_path. With output on and no content type set,
        // HttpURLConnection sends application/x-www-form-urlencoded, so callers must encode the
        // values themselves.
        HttpURLConnection c = (HttpURLConnection) new URL(Variables.web_path + "/sysdia_api.php").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    protected void reading(long id, int sys, int dia, int pulse, int aritmia, String comment) {
        ContentValues cv = new ContentValues();
        cv.put("data_id", id);
        // The id doubles as the time in seconds, so two readings in the same second share an id.
        cv.put("data_datetime", id);
        cv.put("weather_id", 0);
        cv.put("data_sys", sys);
        cv.put("data_dia", dia);
        cv.put("data_pulse", pulse);
        cv.put("data_aritmia", aritmia);
        cv.put("data_comment", comment);
        cv.put("data_hand", 1);
        cv.put("data_position", 2);
        insert("predata", cv);
    }

    protected void insert(String table, ContentValues cv) {
        DatabaseHelper sqlHelper = new DatabaseHelper(context);
        SQLiteDatabase db = sqlHelper.getWritableDatabase();
        db.insert(table, null, cv);
        db.close();
    }

    /** How many receivers listen for the action (LocalBroadcastManager's own table). */
    @SuppressWarnings("unchecked")
    protected int receivers(String action) throws Exception {
        Field actions = LocalBroadcastManager.class.getDeclaredField("mActions");
        actions.setAccessible(true);
        // Null when no receiver ever registered for the action, which counts as 0.
        List<?> list = ((Map<String, List<?>>) actions.get(LocalBroadcastManager.getInstance(context))).get(action);
        return list == null ? 0 : list.size();
    }

    /** The first column of the query's first row, as text (null when there is no row). */
    protected String value(String sql, String... args) {
        DatabaseHelper sqlHelper = new DatabaseHelper(context);
        SQLiteDatabase db = sqlHelper.getReadableDatabase();
        Cursor c = db.rawQuery(sql, args);
        // moveToFirst is false on an empty result.
        String v = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        db.close();
        return v;
    }
}
