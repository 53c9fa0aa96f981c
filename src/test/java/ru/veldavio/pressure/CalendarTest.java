/*
 * Checks the month calendar. Last month's readings give each day a mark that depends on the day's
 * readings and on the classification saved under class_ad; counters show how many days carry each
 * mark; tapping a day returns to the main list filtered to that day. openLastMonth seeds the data
 * and opens the calendar, day finds a cell by its number, and assertMark compares that cell's
 * background resource.
 */
package ru.veldavio.pressure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import java.util.Calendar;

public class CalendarTest extends AppTest {

    private MainActivity main;
    private String monthYear;

    /** Readings of the month before this one, opened in the calendar with its left arrow. */
    private void openLastMonth(long classification, int[][] readings) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -1);
        // monthYear is the zero-padded month before this one, a dot and its four-digit year.
        monthYear = String.format("%02d.%d", c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR));
        // Each row is {day, hour, sys, dia, pulse, arrhythmia}. For example, {15, 10, …} is parsed
        // from "15.MM.YYYY 10:00:00", so its data_id and time fall on that day.
        for (int[] r : readings)
            reading(Variables.DatetoLong(String.format("%02d.%s %02d:00:00", r[0], monthYear, r[1])), r[2], r[3], r[4], r[5], "");
        Variables.SetAddData(context, "class_ad", null, classification, null);
        offlineAccount();
        main = (MainActivity) host.start(MainActivity.class);
        host.menu("menu_calendar");
        host.click("cal_but_left");
    }

    /**
     * Scans the 6×7 cells line_r_c row by row and returns the first cell whose text is exactly n.
     */
    private TextView day(int n) {
        for (int r = 1; r <= 6; r++)
            for (int c = 1; c <= 7; c++) {
                TextView v = (TextView) host.view("line_" + r + "_" + c);
                if (v.getText().toString().equals(String.valueOf(n))) return v;
            }
        throw new AssertionError("no day " + n);
    }

    private void assertMark(int drawable, int n) {
        // The expected drawable's entry name is the failure message, so a wrong mark names the one
        // that was expected.
        assertEquals(context.getResources().getResourceEntryName(drawable), drawable,
                shadowOf(day(n).getBackground()).getCreatedFromResId());
    }

    private String text(String id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    @Test
    public void daysAreMarkedAndCountedAndATapFiltersTheList() {
        // Day 15: pulses 70 and 120 average 95, under the mark for a high pulse.
        openLastMonth(1, new int[][]{{15, 10, 150, 95, 70, 0}, {15, 12, 146, 92, 120, 0},
                {16, 11, 120, 80, 110, 1}, {17, 9, 85, 55, 50, 0}});
        assertMark(R.drawable.day_p5, 15);
        assertMark(R.drawable.day_p3_ar_tah, 16);
        assertMark(R.drawable.day_p1_bra, 17);
        assertMark(R.drawable.empty_day, 18);
        assertEquals("1", text("calendar_p5count"));
        assertEquals("1", text("calendar_p3count"));
        assertEquals("1", text("calendar_p1count"));
        assertEquals("1", text("calendar_arytm_count"));
        // Under classification 1, calendar_line2 is hidden; under classification 2, calendar_line8
        // shows.
        assertEquals(View.GONE, host.view("calendar_line2").getVisibility());

        // Tapping day 15 returns to the main screen with the list narrowed to that day's two
        // readings.
        day(15).performClick();
        host.settle();
        assertEquals(MainActivity.class, host.top().getClass());
        assertEquals(2, main.rv_items.getAdapter().getItemCount());
        assertEquals(context.getString(R.string.main_filter_records) + ": 2", text("filter_count"));
    }

    @Test
    public void averageMaxAndMinMarksUnderClassificationTwo() {
        // Day 15 holds 170/105 and 100/70, which average 135/87.5; day 16 holds one reading of
        // 150/85. calendar_type2 and calendar_type3 below change day 15's mark to day_p6 and then
        // to day_p2.
        openLastMonth(2, new int[][]{{15, 10, 170, 105, 70, 0}, {15, 12, 100, 70, 70, 0}, {16, 11, 150, 85, 70, 0}});
        assertEquals(View.VISIBLE, host.view("calendar_line8").getVisibility());
        assertMark(R.drawable.day_p4, 15);
        assertMark(R.drawable.day_p7, 16);
        assertEquals("1", text("calendar_p4count"));
        assertEquals("1", text("calendar_p8count"));
        assertEquals("0", text("calendar_p7count"));
        host.click("calendar_type2");
        assertMark(R.drawable.day_p6, 15);
        host.click("calendar_type3");
        assertMark(R.drawable.day_p2, 15);
        assertEquals("1", text("calendar_p2count"));
    }
}
