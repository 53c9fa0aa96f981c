/*
 * Tests the statistics screen over stored readings: the minimum, maximum and average texts, the
 * counts and shares per pressure type, and the chart's data sets. It also checks taps that open
 * the matching reading read-only in the meter screen, and a date filter under classification two.
 * The other tests pin the values at which GetPressureType changes type under each classification.
 * The screen tests store readings and an offline account, then start the main screen and open the
 * statistics menu.
 */
package ru.veldavio.pressure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;

import org.junit.Test;

public class StatisticTest extends AppTest {

    /** Expected texts of views, as pairs: id, text. */
    private void assertTexts(String... idText) {
        // The id is also the assertion message, so a failure names the view that differs.
        for (int i = 0; i < idText.length; i += 2)
            assertEquals(idText[i], idText[i + 1], ((TextView) host.view(idText[i])).getText().toString());
    }

    @Test
    public void statisticsOfTheReadingsAndATapOpensTheMinimum() {
        long now = Variables.GetCurrentDateTime();
        // Systolic values 95, 135, 150, 85, 185 and 120 give min 85, max 185 and a sum of 770.
        reading(now - 3600, 95, 65, 60, 0, "");
        reading(now - 2 * 3600, 135, 84, 70, 0, "");
        reading(now - 3 * 3600, 150, 90, 90, 0, "");
        reading(now - 86400, 85, 56, 50, 0, "");
        reading(now - 2 * 86400, 185, 100, 100, 0, "");
        reading(now - 3 * 86400, 120, 80, 66, 0, "");
        offlineAccount();
        host.start(MainActivity.class);
        host.menu("menu_statistic");

        // The expected averages are the sums over six rounded up: 770/6 ≈ 128.3 shows as 129,
        // 475/6 ≈ 79.2 as 80, and 436/6 ≈ 72.7 as 73.
        assertTexts("sys_min", "85", "sys_max", "185", "sys_avg", "129", "dia_min", "56", "dia_max", "100", "dia_avg", "80",
                "pulse_min", "50", "pulse_max", "100", "pulse_avg", "73");
        // Each reading is one sixth of the total, so one count shows 16.67% and two show 33.33%.
        assertTexts("view_name3", context.getString(R.string.stat_pressure_normal),
                "view_p1count", "1", "view_p1count_pr", "16.67%", "view_p3count", "2", "view_p3count_pr", "33.33%",
                "view_p4count", "1", "view_p4count_pr", "16.67%", "view_p5count", "1", "view_p5count_pr", "16.67%",
                "view_p6count", "0", "view_p6count_pr", "0.0%", "view_p7count", "1", "view_p7count_pr", "16.67%",
                "view_itog", "6", "view_itog_pr", "100.0%");
        assertTexts("view_verylow_pad", "1", "view_low_pad", "1", "view_normal_pad", "1", "view_high_pad", "1",
                "view_veryhigh_pad", "2", "view_veryhigh_pad_pr", "33.33%");
        LineData chart = ((LineChart) host.view("chart")).getData();
        // Entries run in time order, so the second entry of the first set is the reading from two
        // days ago, whose systolic value is 185.
        assertEquals(4, chart.getDataSets().size());
        assertEquals(6, chart.getDataSets().get(0).getEntries().size());
        assertEquals(185f, chart.getDataSets().get(0).getEntries().get(1).getY(), 0);

        host.click("sys_min");
        assertEquals(MeterActivity.class, host.top().getClass());
        // data_id carries the timestamp given to reading(), so now - 86400 identifies the 85/56
        // reading, the lowest systolic.
        assertEquals(now - 86400, Variables.data_id);
        assertTexts("editSys", "85", "editDia", "56");
        // A disabled field shows that the reading was opened for viewing only.
        assertFalse(host.view("editSys").isEnabled());
    }

    @Test
    public void aTapOnTheChartSelectsThePointAndOpensItsReading() {
        long now = Variables.GetCurrentDateTime();
        reading(now - 7200, 119, 79, 62, 0, "");
        reading(now - 3600, 158, 99, 84, 0, "");
        offlineAccount();
        host.start(MainActivity.class);
        host.menu("menu_statistic");
        // The data panel stays disabled until a point has been selected.
        assertFalse(host.view("viewData").isEnabled());

        // The press lands near the right-hand edge, where the later 158/99/84 reading lies.
        host.drag("chart", 0.95f, 0.95f);
        assertTexts("viewDataSys", "158", "viewDataDia", "99", "viewDataPulse", "84");
        host.click("viewData");
        assertEquals(MeterActivity.class, host.top().getClass());
        assertEquals(now - 3600, Variables.data_id);
        assertTexts("editSys", "158", "editDia", "99");
        assertFalse(host.view("editSys").isEnabled());
    }

    @Test
    public void aMonthFromTheStartDateUnderClassificationTwo() throws Exception {
        // The readings are dated last year, and the first assertions show the screen counts none
        // of them before a filter is set.
        int year = Integer.parseInt(Variables.LongToYear(Variables.GetCurrentDateTime())) - 1;
        String[][] readings = {{"10.02", "150", "85"}, {"05.03", "118", "78"}, {"09.03", "125", "82"}, {"12.03", "190", "115"}};
        for (String[] r : readings)
            reading(Variables.DatetoLong(r[0] + "." + year + " 12:00:00"), Integer.parseInt(r[1]), Integer.parseInt(r[2]), 70, 0, "");
        // Classification two is stored before the start, which reads class_ad back from
        // preadddata.
        Variables.SetAddData(context, "class_ad", null, 2L, null);
        offlineAccount();
        host.start(MainActivity.class);
        host.menu("menu_statistic");
        assertTexts("view_itog", "0", "sys_min", "--");

        host.menu("menu_filter2");
        host.click("filter_a5");
        host.click("filter_a1");
        // A month from 10.02 takes in 10.02, 05.03 and 09.03 but not 12.03. Under classification
        // two, 150/85 is type 8, 118/78 is type 2 and 125/82 is type 3, hence one of each and a
        // maximum of 150.
        host.date(10, 2, year);
        host.click("filter_apply");
        assertEquals(StatisticActivity.class, host.top().getClass());
        assertTexts("view_itog", "3", "view_name8", context.getString(R.string.stat_pressure_isag),
                "view_p2count", "1", "view_p3count", "1", "view_p8count", "1", "view_p8count_pr", "33.33%", "sys_max", "150");

        host.back();
        // After back, nothing is registered for "refreshstatistic", so the closed screen no longer
        // listens.
        assertEquals(0, receivers("refreshstatistic"));
    }

    @Test
    public void pressureTypesAtTheirLimitsUnderClassificationOne() {
        Variables.classification = 1;
        // Each pair straddles a boundary: 89/70 is type 1 but 90/60 is type 2, and 129/84 stays 2
        // while 130/80 and 120/85 are already 3.
        assertEquals(1, Variables.GetPressureType(89, 70));
        assertEquals(1, Variables.GetPressureType(110, 59));
        assertEquals(2, Variables.GetPressureType(90, 60));
        assertEquals(2, Variables.GetPressureType(129, 84));
        assertEquals(3, Variables.GetPressureType(130, 80));
        assertEquals(3, Variables.GetPressureType(120, 85));
        assertEquals(4, Variables.GetPressureType(140, 80));
        assertEquals(4, Variables.GetPressureType(120, 90));
        assertEquals(5, Variables.GetPressureType(160, 95));
        assertEquals(6, Variables.GetPressureType(150, 110));
        assertEquals(6, Variables.GetPressureType(180, 100));
    }

    @Test
    public void pressureTypesAtTheirLimitsUnderClassificationTwo() {
        Variables.classification = 2;
        // 119/79 is type 2, but 120 systolic or 80 diastolic makes it 3. 150/89, a high systolic
        // under 90 diastolic, is type 8.
        assertEquals(1, Variables.GetPressureType(85, 55));
        assertEquals(2, Variables.GetPressureType(119, 79));
        assertEquals(3, Variables.GetPressureType(120, 79));
        assertEquals(3, Variables.GetPressureType(119, 80));
        assertEquals(4, Variables.GetPressureType(135, 85));
        assertEquals(5, Variables.GetPressureType(145, 92));
        assertEquals(6, Variables.GetPressureType(165, 100));
        assertEquals(7, Variables.GetPressureType(185, 112));
        assertEquals(8, Variables.GetPressureType(150, 89));
    }
}
