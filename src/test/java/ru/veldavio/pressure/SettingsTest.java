/*
 * Drives the Settings screen through the host helper and checks each choice against its preadddata
 * row. It then restarts with different static values to show that the start reads the stored rows
 * back into the statics and the screen texts. A second test covers log out. Cancelling the dialog
 * keeps Settings open. Confirming returns to the main screen with user id 0 and a single preuser
 * row whose user_id is -1, and a later fresh start still opens the main screen.
 */
package ru.veldavio.pressure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Settings are stored in preadddata and read back at the next start; log out. */
public class SettingsTest extends AppTest {

    private String text(String id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    /**
     * Reads one key's integer value back as text through the shared value helper.
     */
    private String stored(String key) {
        return value("select ad_value_int from preadddata where ad_key = ?", key);
    }

    @Test
    public void choicesAreStoredAndReadBackAtTheNextStart() throws Exception {
        loggedIn("settings@example.ru");
        host.start(MainActivity.class);
        assertTrue(host.startedServices.contains(SyncService.class));
        host.menu("menu_settings");
        host.click("Set21");
        host.dialog("1");
        host.click("Set11");
        host.click("Set8");
        host.dialog("1");
        host.click("Set9");
        host.dialog("1");
        host.click("Set4");
        host.dialog("2");
        host.click("Set5");
        // The picker is reached as the parent of its platform input field, and setValue puts 770
        // in place directly.
        int input = context.getResources().getIdentifier("numberpicker_input", "id", "android");
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(input).getParent()).setValue(770);
        host.dialog("positive");
        host.click("Set3");
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(1960, 4, 15);
        host.dialog("positive");

        // One '|'-joined string checks every key at once: class_ad 2, no_pulse 1, pulse_type 2,
        // sync_enabled 0, weather_time 45, normal_pressure 770, and date_born as DatetoLong gives
        // it for the chosen day.
        assertEquals("2|1|2|0|45|770|" + Variables.DatetoLong("15.05.1960 00:00:00"), stored("class_ad") + "|" + stored("no_pulse") + "|"
                + stored("pulse_type") + "|" + stored("sync_enabled") + "|" + stored("weather_time") + "|" + stored("normal_pressure") + "|" + stored("date_born"));

        // A new process: the statics hold other values until the start reads the stored ones.
        Variables.classification = 1;
        Variables.no_pulse = false;
        Variables.pulse_type = 1;
        Variables.sync_enabled = true;
        Variables.weather_time = 15;
        Variables.normal_pressure = 754;
        Variables.user_date_born = 0;
        // The database is kept, so whatever the start shows can only come from the rows stored
        // above, not from these statics.
        host = new Host(Variables.web_path);
        host.start(MainActivity.class);
        // sync_enabled was read back as 0, so this start, unlike the first, launches no
        // SyncService.
        assertFalse(host.startedServices.contains(SyncService.class));
        assertTrue(Variables.no_pulse);
        host.menu("menu_settings");
        assertEquals(context.getString(R.string.settings_class2), text("lay_useClassAD"));
        assertEquals("Не используется", text("lay_usePulse"));
        assertEquals(context.getString(R.string.settings_submax_by_age), text("lay_textMaxPulseType"));
        assertEquals(context.getString(R.string.settings_not_connected), text("lay_textSyncEnabled"));
        assertEquals("45 мин.", text("lay_textWeatherTime"));
        assertEquals("770 мм рт. ст.", text("lay_textNormPressure"));
        assertTrue(text("lay_textDateBurn").startsWith("15.05.1960"));
    }

    @Test
    public void logOutLeavesTheOfflineMarkerAndCloses() throws Exception {
        loggedIn("logout@example.ru");
        host.start(MainActivity.class);
        host.menu("menu_settings");
        host.click("Set2");
        host.dialog("negative");
        assertTrue(host.top() instanceof SettingsActivity);
        host.click("Set2");
        host.dialog("positive");
        assertTrue(host.top() instanceof MainActivity);
        assertEquals(0, Variables.user_id);
        // The query packs the row count and the largest user_id into one string: "1|-1" means
        // exactly one preuser row is left and its user_id is -1.
        assertEquals("1|-1", value("select count(*)||'|'||max(user_id) from preuser"));
        host.menu("menu_settings");
        assertEquals(context.getString(R.string.settings_no_connect), text("lay_textEmail"));
        host = new Host(Variables.web_path);
        assertTrue(host.start(MainActivity.class) instanceof MainActivity);
    }
}
