package ru.veldavio.pressure;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.mohammedalaa.seekbar.DoubleValueSeekBarView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class FilterTest extends AppTest {

    private MainActivity main;
    private final long now = Variables.GetCurrentDateTime();
    private final int lastYear = Integer.parseInt(Variables.LongToYear(now)) - 1;

    private int rows() {
        return main.rv_items.getAdapter().getItemCount();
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
        assertEquals(5, rows());

        host.menu("menu_filter");
        host.click("filter_a3");
        host.click("filter_apply");
        assertEquals(3, rows());
        assertEquals(count(3), ((TextView) host.view("filter_count")).getText().toString());

        host.menu("menu_filter");
        host.click("filter_a4");
        host.click("only_aritmy");
        host.type("filter_comment", "КОФЕ");
        host.click("filter_apply");
        assertEquals(2, rows());
        assertEquals(count(2), ((TextView) host.view("filter_count")).getText().toString());

        host.menu("menu_statistic");
        assertEquals("5", ((TextView) host.view("view_itog")).getText().toString());
        assertEquals("150", ((TextView) host.view("sys_max")).getText().toString());
    }

    /** Drags a thumb of the range bar from one share of its width to another, as a finger would. */
    private void drag(String bar, float from, float to) {
        DoubleValueSeekBarView v = (DoubleValueSeekBarView) host.view(bar);
        float y = v.getHeight() / 2f, x1 = v.getWidth() * from, x2 = v.getWidth() * to;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x2, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x2, y, 0));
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
        drag("seekbar_sys", 0f, 0.5f);
        assertEquals(140, Variables.filter_sys_min, 3);
        host.click("filter_apply");
        assertEquals(1, rows());

        host.menu("menu_filter");
        host.click("filter_a6");
        host.click("filter_apply");
        assertEquals(2, rows());
        assertEquals(count(2), ((TextView) host.view("filter_count")).getText().toString());

        host.menu("menu_filter");
        host.click("filter_clear");
        host.click("filter_apply");
        assertEquals(3, rows());
        assertEquals(View.GONE, host.view("filter_count").getVisibility());
    }

    private <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        return null;
    }

    private void pickDate(String chip, int day, int month) {
        host.click(chip);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(lastYear, month - 1, day);
        host.dialog("positive");
    }

    @Test
    public void monthsOfAYearAndAPeriodOfDates() {
        for (String d : new String[]{"10.03", "15.03", "20.04", "15.05"})
            reading(Variables.DatetoLong(d + "." + lastYear + " 12:00:00"), 130, 85, 70, 0, "");
        offlineAccount();
        main = (MainActivity) host.start(MainActivity.class);
        assertEquals(0, rows());

        host.menu("menu_filter");
        host.click("filter_year");
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class).setValue(lastYear);
        host.dialog("positive");
        assertEquals(String.valueOf(lastYear), ((TextView) host.view("filter_year")).getText().toString());
        host.click("filter_m03");
        host.click("filter_m04");
        host.click("filter_apply");
        assertEquals(3, rows());

        host.menu("menu_filter");
        pickDate("filter_a1", 14, 3);
        pickDate("filter_a2", 16, 3);
        assertEquals(context.getString(R.string.filter_from) + " 14.03." + lastYear, ((TextView) host.view("filter_a1")).getText().toString());
        host.click("filter_apply");
        assertEquals(1, rows());
        assertEquals(count(1), ((TextView) host.view("filter_count")).getText().toString());
    }
}
