/*
 * Checks the averages screen opened from the main menu: readings stored in predata are averaged
 * per day into the user's chart, and the server's average for the account fills the second chart.
 * Each test seeds readings, starts MainActivity through the host, taps menu items and reads each
 * chart line's y-values back. The second test also runs the filter from the averages screen and
 * checks that the charts redraw there.
 */
package ru.veldavio.pressure;

import static org.junit.Assert.assertEquals;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AverageTest extends AppTest {

    /**
     * Seconds since the epoch for hour:00:00 local time, daysAgo days back. For example, at(2, 12)
     * is noon two days back. The division drops the milliseconds, which are never zeroed.
     */
    private static long at(int daysAgo, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    /**
     * Four readings on three days. The two readings of two days back average 125.5/85.5, which the
     * chart shows as 126/86; the noon reading has a pulse of -1.
     */
    private void readings() {
        reading(at(10, 10), 170, 100, 80, 0, "");
        reading(at(2, 10), 120, 80, 70, 0, "");
        reading(at(2, 12), 131, 91, -1, 0, "");
        reading(at(1, 10), 140, 90, 76, 0, "");
    }

    /** The chart's lines as lists of values, one a day. */
    private List<List<Float>> lines(String chart) {
        List<List<Float>> lines = new ArrayList<>();
        for (ILineDataSet set : ((LineChart) host.view(chart)).getData().getDataSets()) {
            List<Float> values = new ArrayList<>();
            for (Entry e : set.getEntries()) values.add(e.getY());
            lines.add(values);
        }
        return lines;
    }

    @Test
    public void dailyAveragesOfTheUserAndOfTheServer() throws Exception {
        long user = loggedIn("avg@example.ru");
        post("cmd=put_predata&user_id=" + user + "&value1=1700000000&value2=1700000000&value3=0&value4=150&value5=100"
                + "&value6=80&value7=0&value8=&value9=1&value10=2");
        readings();
        host.start(MainActivity.class);
        host.menu("menu_avg");

        // A reading without pulse switches the pulse line off (no_pulse); its average leaves -1 out.
        assertEquals(List.of(List.of(170f, 126f, 140f), List.of(100f, 86f, 90f)), lines("chart_user_avg"));
        // Index 1 is the day with two readings: its pulse average is just 70, because the -1 is
        // left out.
        assertEquals("70", ((AverageActivity) host.top()).oneAverages.get(1).data_dpulse);
        // The server holds the one predata row posted for this new account, so its average is
        // flat: each of the three days shows the same d1 and d2.
        JSONObject avg = new JSONObject(post("cmd=get_avg_sysdia&user_id=" + user + "&data_id=0")).getJSONArray("resultdata").getJSONObject(0);
        float sys = avg.getInt("d1"), dia = avg.getInt("d2");
        assertEquals(List.of(List.of(sys, sys, sys), List.of(dia, dia, dia)), lines("chart_cloud_avg"));
    }

    @Test
    public void theFilterOpenedFromTheAveragesRedrawsThem() {
        readings();
        offlineAccount();
        host.start(MainActivity.class);
        host.menu("menu_avg");
        assertEquals(3, lines("chart_user_avg").get(0).size());
        host.menu("menu_filter2");
        host.click("filter_a4");
        host.click("filter_apply");
        assertEquals(AverageActivity.class, host.top().getClass());
        // The filter_a4 preset drops the day ten days back and keeps the other two days. Offline
        // there is no server average, so the second chart has no data.
        assertEquals(List.of(List.of(126f, 140f), List.of(86f, 90f)), lines("chart_user_avg"));
        assertEquals(null, ((LineChart) host.view("chart_cloud_avg")).getData());
    }
}
