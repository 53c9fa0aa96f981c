/*
 * Tests synchronisation against the test server, with post sending its form commands to seed and
 * read each user's rows. A menu sync is expected to send device rows of all four tables, remove a
 * server row through a queued delete and empty preactions. A start with an account is expected to
 * pull server rows into the local tables. The last test counts the log lines marking each sync run
 * over simulated quarter hours.
 */
package ru.veldavio.pressure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.net.URLEncoder;
import java.time.Duration;

public class SyncTest extends AppTest {

    private static final String[] TABLES = {"pretags", "preplaces", "predata", "preweather"};

    /**
     * Values are numbered from 1 in the given order and URL-encoded as UTF-8 so Cyrillic text
     * survives. For example, put(u, "pretags", 7, t, "соль") sends value1=7, value2=t and value3
     * the encoded text.
     */
    private void put(long user, String table, Object... values) throws Exception {
        StringBuilder form = new StringBuilder("cmd=put_" + table + "&user_id=" + user);
        for (int i = 0; i < values.length; i++)
            form.append("&value").append(i + 1).append('=').append(URLEncoder.encode(String.valueOf(values[i]), "UTF-8"));
        post(form.toString());
    }

    /**
     * The reply is searched as plain text, so the tests look for a "value1" field or a substring
     * in it.
     */
    private String held(long user, String table) throws Exception {
        return post("cmd=get_" + table + "&user_id=" + user + "&date=0");
    }

    @Test
    public void menuSyncSendsDeviceRowsAndQueuedDeletesAndRefreshesTheList() throws Exception {
        long user = loggedIn("sync@example.ru");
        MainActivity main = (MainActivity) host.start(MainActivity.class);
        long now = Variables.GetCurrentDateTime();
        // This server row, two hours old, is the one the queued delete below must remove.
        put(user, "predata", now - 7200, now - 7200, 0, 150, 95, 80, 0, "old", 1, 2);
        reading(now - 600, 128, 84, 72, 0, "device");
        ContentValues row = new ContentValues();
        row.put("weather_id", now - 600);
        row.put("place_id", now - 900);
        row.put("weather_pressure", 748);
        insert("preweather", row);
        row = new ContentValues();
        row.put("place_id", now - 900);
        row.put("place_name", "Тула");
        insert("preplaces", row);
        row = new ContentValues();
        row.put("tag_date", now - 300);
        row.put("tag_value", "кофе");
        insert("pretags", row);
        for (String table : TABLES) Variables.SetAddData(context, "actualdate_" + table, null, now, null);
        // The delete is queued with the server row's id. Afterwards it must be gone from the
        // server, and preactions must be empty.
        Variables.SetAction(context, "delete", "predata", now - 7200, null);

        host.menu("menu_sync");

        assertTrue(held(user, "predata").contains("\"value1\":\"" + (now - 600) + "\""));
        assertFalse(held(user, "predata").contains(String.valueOf(now - 7200)));
        assertTrue(held(user, "preweather").contains("\"value1\":\"" + (now - 600) + "\""));
        assertTrue(held(user, "preplaces").contains("Тула"));
        assertTrue(held(user, "pretags").contains("кофе"));
        assertEquals("0", value("select count(*) from preactions"));
        // The list holds one item, the device reading; the deleted server row does not come back.
        assertEquals(1, main.rv_items.getAdapter().getItemCount());
    }

    @Test
    public void startWithAnAccountPullsTheServerRowsIntoAFreshDatabase() throws Exception {
        long user = loggedIn("pull@example.ru");
        long t = Variables.GetCurrentDateTime() - 3600;
        put(user, "pretags", 7, t, "соль");
        put(user, "preplaces", t, "Сочи", 43.6, 39.7, 50, 1);
        put(user, "predata", t, t, t, 135, 88, 77, 1, "server", 2, 1);
        put(user, "preweather", t, t, 760, 21, 3, 70, 2, 5, 0, 40);
        // Each table's actualdate on the server is set to the rows' own time t.
        for (String table : TABLES) post("cmd=set_actualdate&user_id=" + user + "&table_name=" + table + "&date=" + t);

        MainActivity main = (MainActivity) host.start(MainActivity.class);

        assertEquals("соль", value("select tag_value from pretags where tag_date = ?", String.valueOf(t)));
        assertEquals("Сочи", value("select place_name from preplaces where place_id = ?", String.valueOf(t)));
        assertEquals("135", value("select data_sys from predata where data_id = ?", String.valueOf(t)));
        // weather_airwater is the sixth value sent, 70, and the column reads back as 70.0, so ".0"
        // is stripped before comparing.
        assertEquals("70", value("select weather_airwater from preweather where weather_id = ?", String.valueOf(t)).replace(".0", ""));
        assertEquals(1, main.rv_items.getAdapter().getItemCount());
    }

    private long syncRuns() {
        // Counts the log lines that mark the start of a sync run.
        return ShadowLog.getLogsForTag(Variables.LOG_TAG).stream().filter(l -> l.msg.equals("НАЧАЛО СИНХРОНИЗАЦИИ")).count();
    }

    @Test
    public void theServiceSyncsAgainAfterFifteenMinutesOnlyWhileSyncIsOn() throws Exception {
        loggedIn("repeat@example.ru");
        host.start(MainActivity.class);
        assertEquals(1, syncRuns());
        host.menu("menu_settings");
        // The next-sync text is a two-digit hour and minute in parentheses.
        assertTrue(Variables.sync_next.matches("\\(следующая в \\d\\d:\\d\\d\\)"));
        assertEquals(context.getString(R.string.settings_connected) + " " + Variables.sync_next,
                ((TextView) host.view("lay_textSyncEnabled")).getText().toString());

        // idleFor moves the main looper's clock forward 15 minutes and runs whatever falls due,
        // here the second sync.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        host.settle();
        assertEquals(2, syncRuns());
        // With sync off, a further 15 minutes adds no run, so the count stays at 2.
        Variables.sync_enabled = false;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        host.settle();
        assertEquals(2, syncRuns());
    }
}
