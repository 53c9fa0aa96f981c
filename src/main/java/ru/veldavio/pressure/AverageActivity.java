package ru.veldavio.pressure;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.veldavio.pressure.databinding.ActivityAverageBinding;

/**
 * Averages screen. chart_user_avg: the user's readings under the current filter (the date window
 * StatisticActivity uses), averaged per day. chart_cloud_avg: the server's average of everyone's
 * readings (GetAVGPressure), drawn over the same days, when logged in and online. Reloads on
 * "refreshavg" (FilterActivity) and draws the server's answer on "refreshAVG".
 */
public class AverageActivity extends AppCompatActivity {
    ActivityAverageBinding binding;
    DatabaseHelper sqlHelper;
    SQLiteDatabase db;
    Cursor dbCursor;

    ArrayList<OneAverage> oneAverages = new ArrayList<>();
    ArrayList<OneAverageAll> oneAveragesAll = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAverageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getSupportActionBar().setTitle(getResources().getString(R.string.avg_form_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setElevation(0);

        // Action names are matched case-sensitively, so "refreshavg" and "refreshAVG" are two
        // separate actions and both must be listed. The receiver then acts on the "command" extra,
        // not on the action.
        IntentFilter filter = new IntentFilter("refreshavg");
        filter.addAction("refreshAVG");
        // Registered here and unregistered in onDestroy, so reloads happen only while this screen
        // exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);

        LoadUserAverages();
        LoadCloudAverages();
    }

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String command = intent.getStringExtra("command");
            if ("needrefreshavg".equals(command)) {
                LoadUserAverages();
                LoadCloudAverages();
            }
            if ("needAVG".equals(command)) ShowCloudAverages();
        }
    };

    // Per-day averages of the filtered readings; a pulse of -1 (none) is left out of the pulse
    // average, and a day without any pulse gets -1.
    public void LoadUserAverages() {
        oneAverages.clear();
        ArrayList<String> args = new ArrayList<>();
        String filters = DateFilter(args);
        sqlHelper = new DatabaseHelper(this);
        db = sqlHelper.getWritableDatabase();
        // "where 1 = 1" lets every fragment from DateFilter begin with " and". args must hold the
        // bound values in the same order as the ? marks. A missing pulse reads as -1 so the loop
        // below can skip it.
        dbCursor = db.rawQuery("select ifnull(data_datetime,0), ifnull(data_sys,0), ifnull(data_dia,0), ifnull(data_pulse,-1)" +
                " from predata where 1 = 1" + filters + " order by data_datetime asc", args.toArray(new String[0]));
        // day -> {first time, count, sys sum, dia sum, pulse sum, pulse count}, in time order
        LinkedHashMap<String, long[]> days = new LinkedHashMap<>();
        while (dbCursor.moveToNext()) {
            String day = Variables.LongToDDMMYYYY(dbCursor.getLong(0));
            long[] d = days.get(day);
            // The first reading's time is kept only to derive that day's day, month and year.
            if (d == null) days.put(day, d = new long[]{dbCursor.getLong(0), 0, 0, 0, 0, 0});
            d[1]++;
            d[2] += dbCursor.getLong(1);
            d[3] += dbCursor.getLong(2);
            if (dbCursor.getLong(3) >= 0) {
                d[4] += dbCursor.getLong(3);
                d[5]++;
            }
        }
        dbCursor.close();
        db.close();
        sqlHelper.close();
        for (Map.Entry<String, long[]> e : days.entrySet()) {
            long[] d = e.getValue();
            // Every day has at least one reading, so d[1] is never 0, and pulse is divided only
            // when d[5] > 0. Example: sys 120 and 131 give 251 / 2 = 125.5, rounded to 126.
            oneAverages.add(new OneAverage(e.getKey(), Variables.LongToDay(d[0]), Variables.LongToMonth(d[0]), Variables.LongToYear(d[0]),
                    String.valueOf(d[1]), String.valueOf(Math.round((double) d[2] / d[1])), String.valueOf(Math.round((double) d[3] / d[1])),
                    d[5] > 0 ? String.valueOf(Math.round((double) d[4] / d[5])) : "-1"));
        }

        ArrayList<String> labels = new ArrayList<>();
        List<Entry> valSys = new ArrayList<>(), valDia = new ArrayList<>(), valPulse = new ArrayList<>();
        for (int i = 0; i < oneAverages.size(); i++) {
            OneAverage a = oneAverages.get(i);
            // The day key is dd.MM.yyyy, so its first five characters give the dd.MM label.
            labels.add(a.data_ddate.substring(0, 5));
            valSys.add(new Entry(i, Float.valueOf(a.data_dsys)));
            valDia.add(new Entry(i, Float.valueOf(a.data_ddia)));
            // A day without pulse adds no pulse point, but the other points keep x = i, so the
            // three lines stay aligned on the same day index.
            if (Integer.valueOf(a.data_dpulse) >= 0) valPulse.add(new Entry(i, Float.valueOf(a.data_dpulse)));
        }
        DrawChart(binding.chartUserAvg, labels, valSys, valDia, valPulse);
    }

    // Asks the server for everyone's averages; ShowCloudAverages draws them on its broadcast.
    public void LoadCloudAverages() {
        oneAveragesAll.clear();
        // Cleared at once, so an earlier server result is not shown while waiting, offline or
        // logged out.
        binding.chartCloudAvg.clear();
        if (Variables.user_id > 0 && Variables.isOnline(this)) {
            GetAVGPressure getAVGPressure = new GetAVGPressure();
            getAVGPressure.set_context(this);
            getAVGPressure.execute();
        }
    }

    // The server's average (Variables.avg_*, 0 = no data) on each of the user's days, so the two
    // charts share their days.
    public void ShowCloudAverages() {
        oneAveragesAll.clear();
        ArrayList<String> labels = new ArrayList<>();
        List<Entry> valSys = new ArrayList<>(), valDia = new ArrayList<>(), valPulse = new ArrayList<>();
        // With avg_Sys at 0 all lists stay empty, and DrawChart leaves the cloud chart without
        // data.
        if (Variables.avg_Sys > 0) {
            for (int i = 0; i < oneAverages.size(); i++) {
                OneAverage a = oneAverages.get(i);
                oneAveragesAll.add(new OneAverageAll(a.data_ddate, a.data_dday, a.data_dmonth, a.data_dyear, "0",
                        String.valueOf(Variables.avg_Sys), String.valueOf(Variables.avg_Dia),
                        Variables.avg_Pulse > 0 ? String.valueOf(Variables.avg_Pulse) : "-1"));
                labels.add(a.data_ddate.substring(0, 5));
                // The same value is used on every day, so each cloud line is flat across the
                // user's days.
                valSys.add(new Entry(i, Variables.avg_Sys));
                valDia.add(new Entry(i, Variables.avg_Dia));
                if (Variables.avg_Pulse > 0) valPulse.add(new Entry(i, Variables.avg_Pulse));
            }
        }
        DrawChart(binding.chartCloudAvg, labels, valSys, valDia, valPulse);
    }

    // Lines for sys, dia and (unless pulse is off or there is none) pulse, as StatisticActivity
    // draws them; x is the day index, labelled dd.MM.
    public void DrawChart(LineChart chart, final ArrayList<String> labels, List<Entry> valSys, List<Entry> valDia, List<Entry> valPulse) {
        chart.clear();
        XAxis xAxis = chart.getXAxis();
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                int i = (int) value;
                // The axis can ask for labels outside the data range; those get an empty label.
                return i >= 0 && i < labels.size() ? labels.get(i) : "";
            }
        });
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);

        int textColor = getResources().getColor(Variables.use_black_theme ? R.color.colorWhite : R.color.colorBlack);
        chart.getLegend().setTextColor(textColor);
        chart.getAxisLeft().setTextColor(textColor);
        chart.getAxisRight().setTextColor(textColor);
        xAxis.setTextColor(textColor);

        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(MakeSet(valSys, R.string.stat_sys2, R.color.colorP6, textColor));
        dataSets.add(MakeSet(valDia, R.string.stat_dia2, R.color.colorP4, textColor));
        if (!Variables.no_pulse && valPulse.size() > 0)
            dataSets.add(MakeSet(valPulse, R.string.stat_pulse, R.color.colorP1, textColor));

        // Data is set only when there are sys points; otherwise the chart stays cleared.
        if (valSys.size() > 0) chart.setData(new LineData(dataSets));
        chart.setVisibleXRangeMaximum(20);
        chart.setScaleYEnabled(false);
        // Scrolls to the newest day, with at most 20 days visible at once.
        chart.moveViewToX(chart.getXChartMax());
        chart.getDescription().setEnabled(false);
        if (valSys.size() > 0) chart.invalidate();
    }

    private LineDataSet MakeSet(List<Entry> values, int label, int color, int textColor) {
        LineDataSet set = new LineDataSet(values, getResources().getString(label));
        set.setLineWidth(2f);
        set.setColor(getResources().getColor(color));
        set.setCircleColor(getResources().getColor(color));
        set.setCircleHoleColor(getResources().getColor(color));
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setValueTextSize(10f);
        set.setValueTextColor(textColor);
        return set;
    }

    // The date window of the current filter, as StatisticActivity builds it, with its bounds as
    // parameters: both dates set = that inclusive period; day/week = 24 h/7 days from the start
    // date, up to the end date, or up to now; month = a calendar month from the start date, up to
    // the end date, the chosen months of filter_year, or the last month up to today; else none.
    private String DateFilter(ArrayList<String> args) {
        long d1 = Variables.filter_date1, d2 = Variables.filter_date2, now = Variables.GetCurrentDateTime();
        // The upper bound is d2 + 1, so the range [d1, d2 + 1) still includes a reading stamped
        // exactly at d2.
        if (d1 > 0 && d2 > 0) return Range(args, d1, d2 + 1);
        if (Variables.filter_type == 1 || Variables.filter_type == 2) {
            long len = Variables.filter_type == 1 ? 86400 : 604800;
            // An end date alone wins over a start date: the window is the len seconds before d2.
            if (d2 > 0) return Range(args, d2 - len, d2);
            if (d1 > 0) return Range(args, d1, d1 + len);
            return Range(args, now - len, now);
        }
        if (Variables.filter_type == 3) {
            if (d2 > 0) return Range(args, MonthShift(d2, -1), d2);
            if (d1 > 0) return Range(args, d1, MonthShift(d1, 1));
            boolean[] months = {Variables.filter_month1_enable, Variables.filter_month2_enable, Variables.filter_month3_enable,
                    Variables.filter_month4_enable, Variables.filter_month5_enable, Variables.filter_month6_enable,
                    Variables.filter_month7_enable, Variables.filter_month8_enable, Variables.filter_month9_enable,
                    Variables.filter_month10_enable, Variables.filter_month11_enable, Variables.filter_month12_enable};
            String filters = "";
            for (int m = 0; m < 12; m++) {
                if (!months[m]) continue;
                // m is zero-based: m = 0 gives "01.01.<year> 00:00:00" and m = 9 gives
                // "01.10.<year> 00:00:00".
                long start = Variables.DatetoLong("01." + (m < 9 ? "0" : "") + (m + 1) + "." + Variables.filter_year + " 00:00:00");
                args.add(String.valueOf(start));
                args.add(String.valueOf(MonthShift(start, 1)));
                filters = filters + " or (data_datetime >= ? and data_datetime < ?)";
            }
            // "1 = 2" is a false seed, so each chosen month can be OR-ed on. The outer parentheses
            // keep the OR group inside the surrounding AND.
            if (!filters.equals("")) return " and (1 = 2" + filters + ")";
            // With no month chosen, the window runs from midnight of the same day one month back
            // to the last second of today.
            return Range(args, MonthShift(now, -1), Variables.DatetoLong(Variables.LongToDDMMYYYY(now) + " 23:59:59"));
        }
        return "";
    }

    private String Range(ArrayList<String> args, long from, long to) {
        args.add(String.valueOf(from));
        args.add(String.valueOf(to));
        return " and data_datetime >= ? and data_datetime < ?";
    }

    // Midnight of the same day the given number of months away.
    private long MonthShift(long seconds, int months) {
        // Calendar.add clamps the day to the target month, so 31 March minus one month gives 28 or
        // 29 February. Midnight is taken in the device's time zone.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(seconds * 1000);
        cal.add(Calendar.MONTH, months);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis() / 1000;
    }

    @Override
    public boolean onSupportNavigateUp() {
        setResult(RESULT_OK, new Intent());
        finish();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_statistic, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Opens the filter screen; on Apply it sends "refreshavg" and this screen reloads.
            case R.id.menu_filter2:
                Intent filter = new Intent(AverageActivity.this, FilterActivity.class);
                startActivity(filter);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }
}
