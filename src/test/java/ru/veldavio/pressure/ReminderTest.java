/*
 * Tests the main screen's once-a-minute reachability check. After an account is set up, the test
 * waits for the logged "PING = true" and then probes a port that has no listener. It finally shows
 * that leaving the screen cancels the check's timer.
 */
package ru.veldavio.pressure;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.net.ServerSocket;
import java.util.TimerTask;

/** The once-a-minute reachability check (the countdown is checked with a new reading in ReadingTest). */
public class ReminderTest extends AppTest {

    @Test
    public void theMinuteCheckReachesTheServerAndNotAClosedPort() throws Exception {
        loggedIn("ping@example.ru");
        MainActivity main = (MainActivity) host.start(MainActivity.class);
        waitFor(() -> ShadowLog.getLogsForTag(Variables.LOG_TAG).stream().anyMatch(l -> l.msg.equals("PING = true")));
        assertTrue(ShadowLog.getLogsForTag(Variables.LOG_TAG).stream().anyMatch(l -> l.msg.equals("PING = true")));

        int closed;
        // Port 0 lets the system pick a free port, and closing the socket at the end of the block
        // leaves that port with nothing listening.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        assertFalse(main.isHostReachable("http://127.0.0.1:" + closed + "/ping", 3600));

        // The check stops with the screen.
        host.back();
        // Timer.schedule throws IllegalStateException only once the timer is cancelled, so this
        // proves back stopped the check.
        assertThrows(IllegalStateException.class, () -> main.checkInternetTimer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 60000));
    }
}
