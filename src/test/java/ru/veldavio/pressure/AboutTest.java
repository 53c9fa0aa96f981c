/*
 * Robolectric test of the about screen: a logged-in user first sees the version and the
 * not-connected text, then server.setPaidUntil sets a paid date and the refresh item is chosen.
 * The main looper is idled for one second so work posted to it runs before the text is read. The
 * @After hook resets Variables.user_pay_date_to, because the static value would otherwise carry
 * the paid date into later tests.
 */
package ru.veldavio.pressure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;

import java.time.Duration;

public class AboutTest extends AppTest {

    private String shown(String id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    @Test
    public void aboutShowsTheVersionAndThePaidPeriodAfterRefresh() throws Exception {
        long user = loggedIn("about@example.ru");
        host.start(MainActivity.class);
        host.menu("menu_about");

        assertEquals(context.getString(R.string.about_version) + " 0.65", shown("textCurVersion"));
        assertEquals(context.getString(R.string.about_not_connected), shown("textDateTo"));

        // DatetoLong and the displayed text both use the default time zone, so the round trip
        // shows 12:00:00 in any zone.
        server.setPaidUntil(user, Variables.DatetoLong("01.06.2031 12:00:00"));
        host.menu("menu_about1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(context.getString(R.string.about_connected_to) + " 01.06.2031 12:00:00", shown("textDateTo"));
    }

    @After
    public void unpaid() {
        Variables.user_pay_date_to = 0;
    }
}
