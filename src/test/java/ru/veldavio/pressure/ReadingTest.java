/*
 * Covers one blood pressure reading on MainActivity and MeterActivity. It is saved with the
 * weather of the default place, and recent weather is reused. Bad input is refused; a tapped row
 * opens read-only, and a reading can be edited or deleted. Tests seed the account, places or rows
 * before starting and drive the screens through Host. They then check predata, preweather,
 * preadddata, preactions and the rows rv_items shows.
 */
package ru.veldavio.pressure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

/** A reading is added, looked at, edited and deleted. */
public class ReadingTest extends AppTest {

    /**
     * Kept so tests can reach rv_items directly to count and lay out its rows.
     */
    private MainActivity main;

    private void startWithMoscowAsDefault() throws Exception {
        // The account and default place are set up before the activity starts, so it finds them on
        // launch.
        loggedIn("reading@example.ru");
        moscowAsDefault();
        main = (MainActivity) host.start(MainActivity.class);
    }

    private void startOffline() {
        // The login screen opens first; the offline button closes it, leaving MainActivity on top.
        host.start(MainActivity.class);
        host.click("lay_buttonOffline");
        main = (MainActivity) host.top();
    }

    private void startOfflineWithOneReading(long id) {
        reading(id, 135, 85, 72, 0, "утром");
        startOffline();
    }

    private String text(String id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    private View row(int n, String id) {
        // The list is measured and laid out at a fixed 1080-pixel width, at most 2000 high,
        // because findViewHolderForAdapterPosition returns only holders that are laid out. The
        // child view is then found by its id name through resources.
        main.rv_items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        main.rv_items.layout(0, 0, 1080, main.rv_items.getMeasuredHeight());
        return main.rv_items.findViewHolderForAdapterPosition(n).itemView.findViewById(
                context.getResources().getIdentifier(id, "id", context.getPackageName()));
    }

    private void enter(String sys, String dia, String pulse) {
        host.type("editSys", sys);
        host.type("editDia", dia);
        // A null pulse skips the field, for tests where the pulse input is switched off and
        // hidden.
        if (pulse != null) host.type("editPulse", pulse);
        host.menu("menu_meter_save");
    }

    @Test
    public void newReadingIsSavedWithTheWeatherOfTheDefaultPlace() throws Exception {
        startWithMoscowAsDefault();
        // Both markers are reset to 0 so the test can see them set to the new reading's id after
        // saving.
        Variables.SetAddData(context, "actualdate_predata", null, 0L, null);
        Variables.SetAddData(context, "actualdate_preweather", null, 0L, null);
        host.click("floatingActionButton");
        // The pressure shown before saving is the one later found in the joined preweather row.
        assertEquals("761 мм рт. ст.", text("value1"));
        // These three clicks give data_aritmia 1, data_hand 2 and data_position 3 in the stored
        // row.
        host.click("switch1");
        host.click("edit_righthand");
        host.click("edit_position3");
        host.type("editComment", "после работы");
        enter("135", "85", "72");

        assertTrue(host.top() instanceof MainActivity);
        assertTrue(Host.lastToast().endsWith("Измерение сохранено"));
        String id = value("select data_id from predata");
        assertEquals("135|85|72|1|2|3|после работы", value("select data_sys||'|'||data_dia||'|'||data_pulse||'|'||data_aritmia"
                + "||'|'||data_hand||'|'||data_position||'|'||data_comment from predata"));
        assertEquals(id, value("select ad_value_int from preadddata where ad_key = 'actualdate_predata'"));
        // 1700000000 is the place id of the default place, the same one seeded by hand in the next
        // test.
        assertEquals("1700000000|761|3|4|81|4|9|1|90", value("select printf('%d|%d|%d|%d|%d|%d|%d|%d|%d', w.place_id, w.weather_pressure,"
                + " w.weather_temperature, w.weather_wind, w.weather_airwater, w.weather_storm, w.weather_gust, w.weather_rain,"
                + " w.weather_clouds) from predata d join preweather w on w.weather_id = d.weather_id"));
        assertEquals(id, value("select ad_value_int from preadddata where ad_key = 'actualdate_preweather'"));
        assertEquals("135 / 85 ( 72 )", ((TextView) row(0, "k_value2")).getText().toString());
        assertEquals(context.getColor(R.color.colorP4), ((ColorDrawable) row(0, "status").getBackground()).getColor());
        assertEquals("761", ((TextView) row(0, "wea1")).getText().toString());
        TextView next = (TextView) host.view("rv_next_meter");
        // The next-reading label is filled after the screen returns, so the test waits until it
        // has text.
        waitFor(() -> next.getText().length() > 0);
        assertEquals(View.VISIBLE, next.getVisibility());
        // The next reading is due 180 seconds after now, within 5 seconds.
        assertEquals(Variables.GetCurrentDateTime() + 180, Variables.next_meter_counter, 5);
        // With 180 seconds left the countdown reads 03:00, or 02:5x once a second has passed,
        // hence the minutes 02 or 03.
        assertTrue(next.getText().toString(), next.getText().toString().matches(context.getString(R.string.main_next_act) + " 0[23]:\\d\\d"));
    }

    @Test
    public void freshWeatherOfThePlaceIsReusedWithoutANewRow() throws Exception {
        // Weather five minutes old for the default place's id. The save below must reuse it rather
        // than fetch and insert a new row.
        long fresh = Variables.GetCurrentDateTime() - 5 * 60;
        ContentValues w = new ContentValues();
        w.put("weather_id", fresh);
        w.put("place_id", 1700000000L);
        w.put("weather_pressure", 748);
        insert("preweather", w);
        startWithMoscowAsDefault();
        host.click("floatingActionButton");
        assertEquals("748 мм рт. ст.", text("value1"));
        enter("120", "80", "70");
        assertEquals(String.valueOf(fresh), value("select weather_id from predata"));
        assertEquals("1", value("select count(*) from preweather"));
    }

    @Test
    public void wrongValuesAreRefusedAndPulseSwitchedOffIsStoredAsMinusOne() {
        // no_pulse set to 1 hides the pulse input, as the GONE check shows.
        Variables.SetAddData(context, "no_pulse", null, 1L, null);
        startOffline();
        host.click("floatingActionButton");
        assertEquals(View.GONE, host.view("editPulse1").getVisibility());
        enter("", "80", null);
        assertTrue(Host.lastToast().endsWith("Заполните давление и пульс"));
        enter("12a", "80", null);
        assertTrue(Host.lastToast().endsWith("Давление и пульс должны быть целыми положительными числами"));
        // A zero pressure is also refused: the meter screen stays on top and predata stays empty.
        enter("0", "80", null);
        assertTrue(host.top() instanceof MeterActivity);
        assertEquals("0", value("select count(*) from predata"));

        enter("120", "80", null);
        // With the pulse off it is stored as -1. Offline with no default place, weather_id is 0.
        assertEquals("-1|0", value("select data_pulse||'|'||weather_id from predata"));
        // A pulse of -1 drops the "( pulse )" part from the row text.
        assertEquals("120 / 80", ((TextView) row(0, "k_value2")).getText().toString());
    }

    @Test
    public void tapOpensTheReadingReadOnly() {
        // The reading's id is also its time, one hour ago.
        long id = Variables.GetCurrentDateTime() - 3600;
        startOfflineWithOneReading(id);
        host.row("rv_items", 0, false);
        assertEquals("Измерение", ((MeterActivity) host.top()).getSupportActionBar().getTitle().toString());
        assertEquals("135", text("editSys"));
        assertEquals("72", text("editPulse"));
        assertEquals("утром", text("editComment"));
        assertFalse(host.view("editSys").isEnabled());
        // The read-only screen offers no save item.
        assertFalse(host.screen().contains("menu_meter_save"));
    }

    @Test
    public void editChangesTheReadingInPlace() {
        long id = Variables.GetCurrentDateTime() - 3600;
        startOfflineWithOneReading(id);
        host.row("rv_items", 0, true);
        // Item "0" of the long-press dialog opens the reading for editing with a changed title.
        host.dialog("0");
        assertEquals("Изменение измерения", ((MeterActivity) host.top()).getSupportActionBar().getTitle().toString());
        host.type("editSys", "150");
        host.menu("menu_meter_save");
        // data_id is unchanged and only one row exists, so the edit updated the row instead of
        // adding one.
        assertEquals(id + "|150|85|72", value("select data_id||'|'||data_sys||'|'||data_dia||'|'||data_pulse from predata"));
        assertEquals("1", value("select count(*) from predata"));
        assertEquals("150 / 85 ( 72 )", ((TextView) row(0, "k_value2")).getText().toString());
    }

    @Test
    public void deleteRemovesTheRowAndQueuesTheDelete() {
        long id = Variables.GetCurrentDateTime() - 3600;
        startOfflineWithOneReading(id);
        host.row("rv_items", 0, true);
        host.dialog("1");
        host.dialog("positive");
        assertEquals(0, main.rv_items.getAdapter().getItemCount());
        assertEquals("0", value("select count(*) from predata"));
        // The delete is also queued in preactions with the table and id of the removed reading.
        assertEquals("delete|predata|" + id, value("select action_type||'|'||action_table||'|'||action_id from preactions"));
    }
}
