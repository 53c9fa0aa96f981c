package ru.veldavio.pressure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

public class ReminderTest extends AppTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aNewReadingStartsTheCountdownOnTheMainScreen() throws Exception {
        loggedIn("remind@example.ru");
        host.start(MainActivity.class);
        TextView next = (TextView) host.view("rv_next_meter");
        assertEquals(View.GONE, next.getVisibility());

        host.click("floatingActionButton");
        host.type("editSys", "130");
        host.type("editDia", "85");
        host.type("editPulse", "70");
        host.menu("menu_meter_save");
        waitFor(() -> next.getText().length() > 0);

        assertTrue(host.top() instanceof MainActivity);
        assertEquals(Variables.GetCurrentDateTime() + 180, Variables.next_meter_counter, 5);
        assertEquals(View.VISIBLE, next.getVisibility());
        assertTrue(next.getText().toString(), next.getText().toString().matches(context.getString(R.string.main_next_act) + " 0[23]:\\d\\d"));
    }

    @Test
    public void theMinuteCheckReachesTheServerAndNotAClosedPort() throws Exception {
        loggedIn("ping@example.ru");
        MainActivity main = (MainActivity) host.start(MainActivity.class);
        waitFor(() -> ShadowLog.getLogsForTag(Variables.LOG_TAG).stream().anyMatch(l -> l.msg.equals("PING = true")));
        assertTrue(ShadowLog.getLogsForTag(Variables.LOG_TAG).stream().anyMatch(l -> l.msg.equals("PING = true")));

        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        assertFalse(main.isHostReachable("http://127.0.0.1:" + closed + "/ping", 3600));
        assertTrue(main.isHostReachable(Variables.web_ping, 3600));
    }
}
