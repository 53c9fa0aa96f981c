/*
 * Checks the filter screen opened from the main menu. Presets, the arrhythmia tick, the comment
 * field, the systolic range bar, months of a chosen year and a from-to period each narrow the main
 * list, and filter_count shows the resulting count. The tests seed readings at times relative to
 * now, start MainActivity offline, and drive the filter's controls through the host from the
 * defaults that AppTest restores.
 */
package ru.veldavio.pressure;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

public class FilterTest extends AppTest {

    private MainActivity main;
    /**
     * now is the current time in seconds; lastYear is the calendar year before the year of now.
     */
    private final long now = Variables.GetCurrentDateTime();
    private final int lastYear = Integer.parseInt(Variables.LongToYear(now)) - 1;

    private int rows() {
        return main.rv_items.getAdapter().getItemCount();
    }

    private String text(String id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    private String count(int n) {
        return context.getString(R.string.main_filter_records) + ": " + n;
    }

    @Test
    public void presetsArrhythmiaAndCommentNarrowTheListAndStatisticsFollow() {
        reading(now - 3600, 120, 80, 70, 1, "Кофе утром");
        reading(now - 2 * 3600, 150, 95, 110, 0, "");
        reading(now - 5 * 3600, 140, 90, 72, 1, "");
        reading(now - 2 * 86400, 135, 88, 75, 1, "");
        reading(now - 3 * 86400, 130, 85, 60, 1, "без кофе");
        reading(now - 40 * 86400, 170, 100, 80, 0, "");
        offlineAccount();
        main = (MainActivity) host.start(MainActivity.class);
        // The reading from 40 days back is left out of the unfiltered list, so 5 of the 6 readings
        // show.
        assertEquals(5, rows());

        host.menu("menu_filter");
        host.click("filter_a3");
        host.click("filter_apply");
        assertEquals(3, rows());
        assertEquals(count(3), text("filter_count"));

        // The typed comment stays when a chip is tapped after it.
        host.menu("menu_filter");
        host.click("only_aritmy");
        // The match ignores case in Cyrillic: "КОФЕ" finds "Кофе утром" and "без кофе", both with
        // arrhythmia, so those two are the rows that remain.
        host.type("filter_comment", "КОФЕ");
        host.click("filter_a4");
        host.click("filter_apply");
        assertEquals(2, rows());
        assertEquals(count(2), text("filter_count"));

        host.menu("menu_statistic");
        // The statistics count the five rows of the unfiltered list, with a highest systolic of
        // 150, a reading the filter had left out.
        assertEquals("5", text("view_itog"));
        assertEquals("150", text("sys_max"));
    }

    @Test
    public void rangeBarAllPresetAndClear() {
        reading(now - 3600, 100, 70, 60, 0, "");
        reading(now - 2 * 3600, 120, 80, 70, 0, "");
        reading(now - 3 * 3600, 160, 95, 80, 0, "");
        reading(now - 40 * 86400, 180, 100, 90, 0, "");
        offlineAccount();
        main = (MainActivity) host.start(MainActivity.class);
        assertEquals(3, rows());

        host.menu("menu_filter");
        host.drag("seekbar_sys", 0f, 0.5f);
        // Half the bar's width gives a minimum of about 140, within 3, so only the 160 reading
        // passes.
        assertEquals(140, Variables.filter_sys_min, 3);
        host.click("filter_apply");
        assertEquals(1, rows());

        host.menu("menu_filter");
        host.click("filter_a6");
        host.click("filter_apply");
        assertEquals(2, rows());
        assertEquals(count(2), text("filter_count"));

        host.menu("menu_filter");
        host.click("only_aritmy");
        // Clear also undoes the arrhythmia tick: none of the three readings has arrhythmia, yet
        // all three show again and the count line hides.
        host.click("filter_clear");
        host.click("filter_apply");
        assertEquals(3, rows());
        assertEquals(View.GONE, host.view("filter_count").getVisibility());
    }

    @Test
    public void monthsOfAYearAndAPeriodOfDates() {
        for (String d : new String[]{"10.03", "15.03", "20.04", "15.05"})
            reading(Variables.DatetoLong(d + "." + lastYear + " 12:00:00"), 130, 85, 70, 0, "");
        offlineAccount();
        main = (MainActivity) host.start(MainActivity.class);
        // All four readings fall in the previous year, outside the default list.
        assertEquals(0, rows());

        host.menu("menu_filter");
        host.click("filter_year");
        host.number(lastYear);
        assertEquals(String.valueOf(lastYear), text("filter_year"));
        host.click("filter_m03");
        host.click("filter_m04");
        host.click("filter_apply");
        // March and April of lastYear match three of the four readings; the May reading stays out.
        assertEquals(3, rows());

        host.menu("menu_filter");
        host.click("filter_a1");
        host.date(14, 3, lastYear);
        host.click("filter_a2");
        host.date(16, 3, lastYear);
        assertEquals(context.getString(R.string.filter_from) + " 14.03." + lastYear, text("filter_a1"));
        host.click("filter_apply");
        // The period 14.03 to 16.03 keeps only the reading of 15.03.
        assertEquals(1, rows());
        assertEquals(count(1), text("filter_count"));
    }
}
