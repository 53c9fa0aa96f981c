/*
 * Checks the two kinds of start. With no account, the start writes default settings rows to
 * preadddata and brings up the login screen. With an account, a default place and one reading, the
 * main screen loads the place into Variables and lists that reading.
 */
package ru.veldavio.pressure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void firstStartWritesDefaultsAndAsksForAnAccount() {
        host.start(MainActivity.class);
        assertEquals("1", value("select ad_value_int from preadddata where ad_key = 'pulse_type'"));
        assertEquals("15", value("select ad_value_int from preadddata where ad_key = 'weather_time'"));
        assertEquals("754", value("select ad_value_int from preadddata where ad_key = 'normal_pressure'"));
        assertEquals("1", value("select ad_value_int from preadddata where ad_key = 'class_ad'"));
        assertTrue(host.top() instanceof LoginActivity);
    }

    @Test
    public void startWithAnAccountLoadsTheDefaultPlaceAndTheList() throws Exception {
        loggedIn("start@example.ru");
        moscowAsDefault();
        // The reading is stamped an hour before now, and it is the only one, so the list is
        // expected to hold exactly one item.
        reading(Variables.GetCurrentDateTime() - 3600, 125, 82, 70, 0, "");

        MainActivity main = (MainActivity) host.start(MainActivity.class);

        assertTrue(host.top() instanceof MainActivity);
        assertEquals("Москва", Variables.place_name);
        assertEquals(55.75, Variables.place_latitude, 1e-9);
        assertEquals(1, main.rv_items.getAdapter().getItemCount());
    }
}
