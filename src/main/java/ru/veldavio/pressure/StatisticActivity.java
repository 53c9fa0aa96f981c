/*
 * Shows blood pressure statistics for a filtered set of stored readings: the minimum, maximum and
 * average of the systolic, diastolic and pulse values, counts and shares per pressure type and per
 * pulse-pressure band, and a scrollable line chart with one point per reading. onCreate binds the
 * views and calls LoadItemsToStatisticArray. That method rebuilds every counter and list from
 * scratch, turns the shared filter settings in Variables into an SQL condition, reads the predata
 * table, and then fills the labels and the chart. The same loader runs again when a local
 * 'refreshstatistic' broadcast carries the title 'needrefreshstatistic'. Tapping a min or max
 * label, or picking a chart point and pressing viewData, stores a record id in Variables.data_id,
 * clears Variables.data_edit_flag and opens MeterActivity. Which pulse views and chart lines
 * appear depends on Variables.no_pulse, and the row layout depends on Variables.classification
 * being 1 or 2.
 */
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
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

public class StatisticActivity extends AppCompatActivity {
    /**
     * Min, max and average labels for systolic, diastolic and pulse values. The six min and max
     * labels are also tap targets that open the reading which produced the value.
     */
    TextView sys_min,sys_max,sys_avg,dia_min,dia_max,dia_avg,pulse_min,pulse_max,pulse_avg;
    /**
     * Count labels for up to eight pressure-type rows plus the total row. Under classification 1
     * only rows 1 and 3 to 7 receive counts from the loader.
     */
    TextView view_p1count,view_p2count,view_p3count,view_p4count,view_p5count,view_p6count,view_p7count,view_p8count,view_itog;
    /**
     * Percentage labels matching the count rows above, filled from the p*_count_pr fields and
     * itog_pr.
     */
    TextView view_p1count_pr,view_p2count_pr,view_p3count_pr,view_p4count_pr,view_p5count_pr,view_p6count_pr,view_p7count_pr,view_p8count_pr,view_itog_pr;

    /**
     * Row titles, set once in onCreate from string resources according to
     * Variables.classification.
     */
    TextView view_name1,view_name2,view_name3,view_name4,view_name5,view_name6,view_name7,view_name8;

    /**
     * viewDataSys, viewDataDia and viewDataPulse show the values of the chart point picked last.
     * These labels and the ...1 labels below are recoloured by the theme switch in the loader.
     */
    TextView viewDataSys,viewDataDia,viewDataPulse;
    TextView viewDataSys1,viewDataDia1,viewDataPulse1;
    /**
     * view1 receives the theme background colour. view_ll2 and view_ll8 are the rows that
     * classification 1 hides.
     */
    LinearLayout view1,view_ll2,view_ll8;

    /**
     * Opens MeterActivity for the reading whose id is in Variables.data_id. It is enabled only
     * while that id is above zero, and its click handler checks the id again.
     */
    FancyButton viewData;

    /**
     * A new helper and database handle are created on every load. The database and cursor are
     * closed before the load returns, so between loads these fields hold closed objects.
     */
    DatabaseHelper sqlHelper;
    SQLiteDatabase db;
    Cursor dbCursor;


    /**
     * One point per reading, at x equal to the reading's index in oneStatistics.
     */
    LineChart chart;
    LinearLayout pulse_all;
    /**
     * Pulse-related containers, shown or hidden together in onCreate by Variables.no_pulse.
     */
    LinearLayout view_pulse1,view_pulse2,view_pulse3,viewDataPulse0;

    /**
     * Count labels for the five pulse-pressure bands, from very low to very high.
     */
    TextView view_verylow_pad,view_low_pad,view_normal_pad,view_high_pad,view_veryhigh_pad;
    /**
     * Percentage labels for the same five bands.
     */
    TextView view_verylow_pad_pr,view_low_pad_pr,view_normal_pad_pr,view_high_pad_pr,view_veryhigh_pad_pr;

    /**
     * Counters for pressure types 1 to 8 as returned by Variables.GetPressureType. They are reset
     * right before counting in each load, and itog is their sum.
     */
    int p1_count = 0;
    int p2_count = 0;
    int p3_count = 0;
    int p4_count = 0;
    int p5_count = 0;
    int p6_count = 0;
    int p7_count = 0;
    int p8_count = 0;
    int itog = 0;
    /**
     * Each type's share of all loaded rows, in percent. itog_pr is the sum of the eight shares
     * after each one is rounded.
     */
    double p1_count_pr;
    double p2_count_pr;
    double p3_count_pr;
    double p4_count_pr;
    double p5_count_pr;
    double p6_count_pr;
    double p7_count_pr;
    double p8_count_pr;
    double itog_pr;

    /**
     * Counters for the five pulse-pressure bands (systolic minus diastolic). They are reset at the
     * start of each load.
     */
    int verylow_pad = 0;
    int low_pad = 0;
    int normal_pad = 0;
    int high_pad = 0;
    int veryhigh_pad = 0;
    /**
     * Band shares in percent of all loaded rows, reset and recomputed in each load.
     */
    double verylow_pad_pr;
    double low_pad_pr;
    double normal_pad_pr;
    double high_pad_pr;
    double veryhigh_pad_pr;


    /**
     * 999 and -999 are sentinels meaning no reading has been seen yet, and the display step shows
     * them as '--'. Each *_id holds the data_id text of the reading that set the value. An empty
     * *_id makes the matching click listener do nothing.
     */
    public int sys_min_value = 999;
    public String sys_min_id = "";
    public int sys_max_value = -999;
    public String sys_max_id = "";
    /**
     * Holds the running sum during a load and the rounded-up average afterwards.
     */
    public long sys_avg_value = 0;

    public int dia_min_value = 999;
    public String dia_min_id = "";
    public int dia_max_value = -999;
    public String dia_max_id = "";
    public long dia_avg_value = 0;

    public int pulse_min_value = 999;
    public String pulse_min_id = "";
    public int pulse_max_value = -999;
    public String pulse_max_id = "";
    public long pulse_avg_value = 0;


    /**
     * All these lists are cleared and rebuilt on every load. Chart x positions are indexes into
     * oneStatistics, and valTime must stay index-aligned with them.
     */
    ArrayList<OneStatistic> oneStatistics = new ArrayList<>();
    /**
     * Systolic, diastolic and pulse entries, each with x equal to the index in oneStatistics.
     */
    List<Entry> valSys = new ArrayList<Entry>();
    List<Entry> valDia = new ArrayList<Entry>();
    List<Entry> valPulse = new ArrayList<Entry>();
    List<String> valTime = new ArrayList<String>();
    /**
     * Pulse-pressure entries built from data_pres1, drawn as the fourth chart line.
     */
    List<Entry> valPres1 = new ArrayList<Entry>();
    List<Entry> valPres2 = new ArrayList<Entry>();


    /**
     * Sets up the action bar with an up arrow and binds all views. It then registers the refresh
     * receiver and runs the first load. Visibility, row titles and click handlers are applied
     * after that.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistic);
        getSupportActionBar().setTitle(getResources().getString(R.string.stat_form_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setElevation(0);

        view1 = findViewById(R.id.view1);

        sys_min = findViewById(R.id.sys_min);
        sys_max = findViewById(R.id.sys_max);
        sys_avg = findViewById(R.id.sys_avg);

        dia_min = findViewById(R.id.dia_min);
        dia_max = findViewById(R.id.dia_max);
        dia_avg = findViewById(R.id.dia_avg);

        pulse_min = findViewById(R.id.pulse_min);
        pulse_max = findViewById(R.id.pulse_max);
        pulse_avg = findViewById(R.id.pulse_avg);

        view_p1count = findViewById(R.id.view_p1count);
        view_p2count = findViewById(R.id.view_p2count);
        view_p3count = findViewById(R.id.view_p3count);
        view_p4count = findViewById(R.id.view_p4count);
        view_p5count = findViewById(R.id.view_p5count);
        view_p6count = findViewById(R.id.view_p6count);
        view_p7count = findViewById(R.id.view_p7count);
        view_p8count = findViewById(R.id.view_p8count);
        view_itog = findViewById(R.id.view_itog);

        view_p1count_pr = findViewById(R.id.view_p1count_pr);
        view_p2count_pr = findViewById(R.id.view_p2count_pr);
        view_p3count_pr = findViewById(R.id.view_p3count_pr);
        view_p4count_pr = findViewById(R.id.view_p4count_pr);
        view_p5count_pr = findViewById(R.id.view_p5count_pr);
        view_p6count_pr = findViewById(R.id.view_p6count_pr);
        view_p7count_pr = findViewById(R.id.view_p7count_pr);
        view_p8count_pr = findViewById(R.id.view_p8count_pr);
        view_itog_pr = findViewById(R.id.view_itog_pr);


        view_name1 = findViewById(R.id.view_name1);
        view_name2 = findViewById(R.id.view_name2);
        view_name3 = findViewById(R.id.view_name3);
        view_name4 = findViewById(R.id.view_name4);
        view_name5 = findViewById(R.id.view_name5);
        view_name6 = findViewById(R.id.view_name6);
        view_name7 = findViewById(R.id.view_name7);
        view_name8 = findViewById(R.id.view_name8);

        viewDataSys = findViewById(R.id.viewDataSys);
        viewDataDia = findViewById(R.id.viewDataDia);
        viewDataPulse = findViewById(R.id.viewDataPulse);

        viewDataSys1 = findViewById(R.id.viewDataSys1);
        viewDataDia1 = findViewById(R.id.viewDataDia1);
        viewDataPulse1 = findViewById(R.id.viewDataPulse1);

        viewDataPulse0 = findViewById(R.id.viewDataPulse0);

        viewData = findViewById(R.id.viewData);

        pulse_all = findViewById(R.id.pulse_all);
        view_pulse1 = findViewById(R.id.view_pulse1);
        view_pulse2 = findViewById(R.id.view_pulse2);
        view_pulse3 = findViewById(R.id.view_pulse3);

        view_ll2 = findViewById(R.id.view_ll2);
        view_ll8 = findViewById(R.id.view_ll8);

        chart = findViewById(R.id.chart);


        view_verylow_pad = findViewById(R.id.view_verylow_pad);
        view_verylow_pad_pr = findViewById(R.id.view_verylow_pad_pr);
        view_low_pad = findViewById(R.id.view_low_pad);
        view_low_pad_pr = findViewById(R.id.view_low_pad_pr);
        view_normal_pad = findViewById(R.id.view_normal_pad);
        view_normal_pad_pr = findViewById(R.id.view_normal_pad_pr);
        view_high_pad = findViewById(R.id.view_high_pad);
        view_high_pad_pr = findViewById(R.id.view_high_pad_pr);
        view_veryhigh_pad = findViewById(R.id.view_veryhigh_pad);
        view_veryhigh_pad_pr = findViewById(R.id.view_veryhigh_pad_pr);


        // Only broadcasts whose action is 'refreshstatistic' reach mMessageReceiver. The
        // registration is undone in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("refreshstatistic"));

        // The load resets Variables.data_id to 0, and nothing in between changes it. So the
        // viewData check at the end of onCreate always leaves the button disabled on first
        // display.
        LoadItemsToStatisticArray(StatisticActivity.this);

        // Hides or shows every pulse-related block. The loader separately leaves the pulse and
        // pulse-pressure lines out of the chart under the same flag.
        if (Variables.no_pulse) {
            pulse_all.setVisibility(View.GONE);
            view_pulse1.setVisibility(View.GONE);
            view_pulse2.setVisibility(View.GONE);
            view_pulse3.setVisibility(View.GONE);
            viewDataPulse0.setVisibility(View.GONE);
        } else {
            pulse_all.setVisibility(View.VISIBLE);
            view_pulse1.setVisibility(View.VISIBLE);
            view_pulse2.setVisibility(View.VISIBLE);
            view_pulse3.setVisibility(View.VISIBLE);
            viewDataPulse0.setVisibility(View.VISIBLE);
        }

        // Classification 1 uses six of the eight rows. Rows 2 and 8 are blanked and hidden, and
        // the loader writes the counts of types 2 to 6 into rows 3 to 7, one row lower than their
        // type number.
        if (Variables.classification == 1) {
            view_name1.setText(getResources().getString(R.string.stat_pressure_low));
            view_name2.setText("");
            view_name3.setText(getResources().getString(R.string.stat_pressure_normal));
            view_name4.setText(getResources().getString(R.string.stat_pressure_high));
            view_name5.setText(getResources().getString(R.string.stat_pressure_hyp1));
            view_name6.setText(getResources().getString(R.string.stat_pressure_hyp2));
            view_name7.setText(getResources().getString(R.string.stat_pressure_hyp3));

            view_name8.setText("");
            view_ll2.setVisibility(View.GONE);
            view_ll8.setVisibility(View.GONE);
        }

        // Classification 2 shows all eight rows, one per type value from 1 to 8. Any other
        // classification value keeps the titles and visibility the layout defines.
        if (Variables.classification == 2) {
            view_name1.setText(getResources().getString(R.string.stat_pressure_low));
            view_name2.setText(getResources().getString(R.string.stat_pressure_optimal));
            view_name3.setText(getResources().getString(R.string.stat_pressure_normal));
            view_name4.setText(getResources().getString(R.string.stat_pressure_high));
            view_name5.setText(getResources().getString(R.string.stat_pressure_hyp1));
            view_name6.setText(getResources().getString(R.string.stat_pressure_hyp2));
            view_name7.setText(getResources().getString(R.string.stat_pressure_hyp3));
            view_name8.setText(getResources().getString(R.string.stat_pressure_isag));
            view_ll2.setVisibility(View.VISIBLE);
            view_ll8.setVisibility(View.VISIBLE);
        }




        // Each min or max label opens the reading that produced it. The empty-id guard covers a
        // load with no rows, where the label shows '--' and there is no reading to open.
        // Long.valueOf parses the data_id text taken from the cursor.
        sys_min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!sys_min_id.equals(""))
                {
                    Variables.data_id = Long.valueOf(sys_min_id);
                    Variables.data_edit_flag = false;
                    Intent meter = new Intent(StatisticActivity.this, MeterActivity.class);
                    startActivity(meter);
                }
            }
        });

        // Same pattern for the highest systolic reading. On ties it is the earliest reading,
        // because the comparison in the loader is strict.
        sys_max.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!sys_max_id.equals(""))
                {
                    Variables.data_id = Long.valueOf(sys_max_id);
                    Variables.data_edit_flag = false;
                    Intent meter = new Intent(StatisticActivity.this, MeterActivity.class);
                    startActivity(meter);
                }
            }
        });

        // Opens the reading with the lowest diastolic value, if any reading was loaded.
        dia_min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!dia_min_id.equals(""))
                {
                    Variables.data_id = Long.valueOf(dia_min_id);
                    Variables.data_edit_flag = false;
                    Intent meter = new Intent(StatisticActivity.this, MeterActivity.class);
                    startActivity(meter);
                }
            }
        });

        // Opens the reading with the highest diastolic value, if any reading was loaded.
        dia_max.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!dia_max_id.equals(""))
                {
                    Variables.data_id = Long.valueOf(dia_max_id);
                    Variables.data_edit_flag = false;
                    Intent meter = new Intent(StatisticActivity.this, MeterActivity.class);
                    startActivity(meter);
                }
            }
        });

        // Opens the reading with the lowest pulse. The label is tappable even when the pulse
        // blocks are hidden by Variables.no_pulse, as long as it is on screen.
        pulse_min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!pulse_min_id.equals(""))
                {
                    Variables.data_id = Long.valueOf(pulse_min_id);
                    Variables.data_edit_flag = false;
                    Intent meter = new Intent(StatisticActivity.this, MeterActivity.class);
                    startActivity(meter);
                }
            }
        });

        // Opens the reading with the highest pulse, if any reading was loaded.
        pulse_max.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!pulse_max_id.equals(""))
                {
                    Variables.data_id = Long.valueOf(pulse_max_id);
                    Variables.data_edit_flag = false;
                    Intent meter = new Intent(StatisticActivity.this, MeterActivity.class);
                    startActivity(meter);
                }
            }
        });

        // Opens the reading picked on the chart. Variables.data_id is set by the chart selection
        // listener and reset to 0 by every load, so after a reload this does nothing until a new
        // point is picked.
        viewData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if (Variables.data_id > 0)
                {
                    Variables.data_edit_flag = false;
                    Intent meter = new Intent(StatisticActivity.this, MeterActivity.class);
                    startActivity(meter);
                }
            }
        });

        // Uses the same rule as the selection listener: the button is enabled only for a positive
        // id.
        if (Variables.data_id > 0)
        {
            viewData.setEnabled(true);
        }
        else
        {
            viewData.setEnabled(false);
        }


    }


    /**
     * Returns RESULT_OK with an empty intent to the screen that started this one, then closes.
     */
    @Override
    public boolean onSupportNavigateUp() {
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        finish();
        return true;
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_statistic, menu);
        return true;
    }

    /**
     * The filter item opens FilterActivity. This activity does not reload on resume, so changed
     * filters appear here only after a matching refresh broadcast or a new onCreate.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menu_filter2:
                Intent filter = new Intent(StatisticActivity.this, FilterActivity.class);
                startActivity(filter);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }



    /**
     * Reloads everything when the broadcast's 'title' extra equals 'needrefreshstatistic', and
     * ignores any other title. LocalBroadcastManager delivers on the main thread, so the loader
     * can refill the views and chart in place.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String str = intent.getExtras().getString("title");
            if (str.equals("needrefreshstatistic"))
            {
                LoadItemsToStatisticArray(StatisticActivity.this);
            }
        }
    };


    /**
     * Rebuilds all statistics for the current filter, in this order. It resets every accumulator,
     * builds the SQL filter and reads the rows into oneStatistics. It then computes extremes,
     * averages and pulse-pressure bands, counts pressure types, fills the labels and rebuilds the
     * chart. Moving a display step ahead of the step that computes its value would show numbers
     * left over from the previous load.
     */
    public void LoadItemsToStatisticArray(Context cntx)
    {

        // Clears any chart selection from before the reload. The viewData button is not touched
        // here, but its click handler checks data_id > 0, so it does nothing until a new point is
        // picked.
        Variables.data_id = 0L;
        Long data_id = 0L;
        Long data_datetime = 0L;
        // Every list and extreme starts over. Without this, a reload would append to the previous
        // chart entries and keep old minimums and maximums.
        oneStatistics.clear();
        valSys.clear();
        valDia.clear();
        valPulse.clear();
        valTime.clear();
        valPres1.clear();
        valPres2.clear();
        sys_min_value = 999;
        sys_min_id = "";
        sys_max_value = -999;
        sys_max_id = "";
        sys_avg_value = 0;

        dia_min_value = 999;
        dia_min_id = "";
        dia_max_value = -999;
        dia_max_id = "";
        dia_avg_value = 0;

        pulse_min_value = 999;
        pulse_min_id = "";
        pulse_max_value = -999;
        pulse_max_id = "";
        pulse_avg_value = 0;

        verylow_pad = 0;
        low_pad = 0;
        normal_pad = 0;
        high_pad = 0;
        veryhigh_pad = 0;
        verylow_pad_pr = 0;
        low_pad_pr = 0;
        normal_pad_pr = 0;
        high_pad_pr = 0;
        veryhigh_pad_pr = 0;


        // filters is an SQL fragment starting with ' and ', appended after 'where 1 = 1' in the
        // query, so an empty string selects every reading. The fragment is built by concatenating
        // numbers only.
        String filters = "";
        // Month bounds used only by the month-list branch of filter_type 3.
        Long filter_date1_2 = 0L;
        Long filter_month1_date1 = 0L;
        Long filter_month1_date2 = 0L;
        Long filter_month2_date1 = 0L;
        Long filter_month2_date2 = 0L;
        Long filter_month3_date1 = 0L;
        Long filter_month3_date2 = 0L;
        Long filter_month4_date1 = 0L;
        Long filter_month4_date2 = 0L;
        Long filter_month5_date1 = 0L;
        Long filter_month5_date2 = 0L;
        Long filter_month6_date1 = 0L;
        Long filter_month6_date2 = 0L;
        Long filter_month7_date1 = 0L;
        Long filter_month7_date2 = 0L;
        Long filter_month8_date1 = 0L;
        Long filter_month8_date2 = 0L;
        Long filter_month9_date1 = 0L;
        Long filter_month9_date2 = 0L;
        Long filter_month10_date1 = 0L;
        Long filter_month10_date2 = 0L;
        Long filter_month11_date1 = 0L;
        Long filter_month11_date2 = 0L;
        Long filter_month12_date1 = 0L;
        Long filter_month12_date2 = 0L;


        // filter_type 1 is a one-day window of 86400 seconds. filter_date1 marks the start of the
        // window and filter_date2 marks its end. Because the filter_date2 branch runs later, it
        // wins when both dates are set, though the both-dates block below replaces both anyway.
        if (Variables.filter_type == 1)
        {
            // Timestamps here are in seconds. Example: filter_date1 = 1000000 gives 1000000 <=
            // datetime < 1086400, a half-open window so a reading exactly at the next midnight
            // belongs to the next day.
            if (Variables.filter_date1 > 0)
            {
                filter_date1_2 = Variables.filter_date1 + 86400L;
                filters = " and pd.data_datetime >= " + Variables.filter_date1 + " and pd.data_datetime < " + filter_date1_2;
            }
            else
            {
                filters = "";
            }

            if (Variables.filter_date2 > 0)
            {
                filters = " and pd.data_datetime >= " + (Variables.filter_date2 - 86400) + " and pd.data_datetime < " + Variables.filter_date2;
            }

            // With neither date set, the window is the 86400 seconds ending at
            // Variables.GetCurrentDateTime(). The window is rolling, not the calendar day.
            if (Variables.filter_date1 == 0 && Variables.filter_date2 == 0)
            {
                Long now = Variables.GetCurrentDateTime();
                filters = " and pd.data_datetime >= " + (now - 86400) + " and pd.data_datetime < " + now;
            }
        }
        else
        {
            // For every type other than 1, filters is reset here. Types 2 and 3 below overwrite
            // it, and any type outside 1 to 3 has no date limit unless both dates are set.
            filters = "";
        }


        // filter_type 2 uses the same scheme with a week window of 604800 seconds (7 x 86400). It
        // needs no else branch because the block above already emptied filters for this type.
        if (Variables.filter_type == 2)
        {
            if (Variables.filter_date1 > 0)
            {
                filter_date1_2 = Variables.filter_date1 + 604800;
                filters = " and pd.data_datetime >= " + Variables.filter_date1 + " and pd.data_datetime < " + filter_date1_2;
            }

            if (Variables.filter_date2 > 0)
            {
                filters = " and pd.data_datetime >= " + (Variables.filter_date2 - 604800) + " and pd.data_datetime < " + Variables.filter_date2;
            }

            if (Variables.filter_date1 == 0 && Variables.filter_date2 == 0)
            {
                Long now = Variables.GetCurrentDateTime();
                filters = " and pd.data_datetime >= " + (now - 604800) + " and pd.data_datetime < " + now;
            }
        }


        // filter_type 3 works in calendar months rather than fixed lengths. Timestamps are
        // multiplied by 1000 for Calendar's milliseconds. The shifted date is cut to midnight by
        // formatting it as dd.MM.yyyy, appending 00:00:00 and converting it back with
        // Variables.DatetoLong.
        if (Variables.filter_type == 3)
        {
            if (Variables.filter_date1 > 0)
            {
                Long data = Variables.filter_date1;
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(data * 1000);
                // Calendar.add limits the day to the target month's length. Example: 31 January
                // plus one month gives 28 or 29 February, and the window ends at midnight of that
                // day.
                cal.add(Calendar.MONTH, 1);
                Date date = cal.getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
                String stringdate =  sdf.format(date);
                stringdate = stringdate + " 00:00:00";
                Long new_date_long = Variables.DatetoLong(stringdate);

                filters = " and pd.data_datetime >= " + Variables.filter_date1 + " and pd.data_datetime < " + new_date_long;
            }

            if (Variables.filter_date2 > 0)
            {
                Long data = Variables.filter_date2;
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(data * 1000);
                // One calendar month back from filter_date2, cut to midnight. The window ends just
                // before filter_date2 itself.
                cal.add(Calendar.MONTH, -1);
                Date date = cal.getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
                String stringdate =  sdf.format(date);
                stringdate = stringdate + " 00:00:00";
                Long new_date_long = Variables.DatetoLong(stringdate);


                filters = " and pd.data_datetime >= " + new_date_long + " and pd.data_datetime < " + Variables.filter_date2;
            }

            if (Variables.filter_date1 == 0 && Variables.filter_date2 == 0)
            {
                // With no month ticked, the default window runs from midnight one calendar month
                // ago to 23:59:59 today. The '<' leaves that last second itself outside the
                // window.
                if (!Variables.filter_month1_enable && !Variables.filter_month2_enable && !Variables.filter_month3_enable && !Variables.filter_month4_enable && !Variables.filter_month5_enable && !Variables.filter_month6_enable && !Variables.filter_month7_enable && !Variables.filter_month8_enable && !Variables.filter_month9_enable && !Variables.filter_month10_enable && !Variables.filter_month11_enable && !Variables.filter_month12_enable )
                {
                    Long data = Variables.DatetoLong(Variables.LongToDDMMYYYY(Variables.GetCurrentDateTime()) + " 23:59:59");
                    Calendar cal = Calendar.getInstance();
                    // Unlike the branches above, this counts back from the device's current time
                    // rather than from a stored timestamp.
                    cal.add(Calendar.MONTH, -1);
                    Date date = cal.getTime();
                    SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
                    String stringdate =  sdf.format(date);
                    stringdate = stringdate + " 00:00:00";
                    Long new_date_long = Variables.DatetoLong(stringdate);

                    filters = " and pd.data_datetime >= " + new_date_long + " and pd.data_datetime < " + data;
                }
                else
                {
                    // '1=2' is always false, so the OR chain starts as valid SQL and each ticked
                    // month can add ' or (range)'. At least one month is ticked in this branch, so
                    // the group selects exactly the ticked months of Variables.filter_year.
                    filters = " and ( 1=2 ";

                    if (Variables.filter_month1_enable) {
                        // Each month is the half-open range from its first day at 00:00:00 to the
                        // first day of the next month at 00:00:00, within filter_year.
                        filter_month1_date1 = Variables.DatetoLong("01.01." + String.valueOf(Variables.filter_year) + " 00:00:00");
                        filter_month1_date2 = Variables.DatetoLong("01.02." + String.valueOf(Variables.filter_year) + " 00:00:00");
                        filters = filters + " or (pd.data_datetime >= " + filter_month1_date1 + " and pd.data_datetime < " + filter_month1_date2 + ")";
                    }
                    if (Variables.filter_month2_enable) {
                        filter_month2_date1 = Variables.DatetoLong("01.02." + String.valueOf(Variables.filter_year) + " 00:00:00");
                        filter_month2_date2 = Variables.DatetoLong("01.03." + String.valueOf(Variables.filter_year) + " 00:00:00");
                        filters = filters + " or (pd.data_datetime >= " + filter_month2_date1 + " and pd.data_datetime < " + filter_month2_date2 + ")";
                    }
                    if (Variables.filter_month3_enable) {
                        filter_month3_date1 = Variables.DatetoLong("01.03." + String.valueOf(Variables.filter_year) + " 00:00:00");
                        filter_month3_date2 = Variables.DatetoLong("01.04." + String.valueOf(Variables.filter_year) + " 00:00:00");
                        filters = filters + " or (pd.data_datetime >= " + filter_month3_date1 + " and pd.data_datetime < " + filter_month3_date2 + ")";
                    }
                    if (Variables.filter_month4_enable) {
                        filter_month4_date1 = Variables.DatetoLong("01.04." + String.valueOf(Variables.filter_year) + " 00:00:00");
                        filter_month4_date2 = Variables.DatetoLong("01.05." + String.valueOf(Variables.filter_year) + " 00:00:00");
                        filters = filters + " or (pd.data_datetime >= " + filter_month4_date1 + " and pd.data_datetime < " + filter_month4_date2 + ")";
                    }
                    if (Variables.filter_month5_enable) {
                        filter_month5_date1 = Variables.DatetoLong("01.05." + String.valueOf(Variables.filter_year) + " 00:00:00");
                        filter_month5_date2 = Variables.DatetoLong("01.06." + String.valueOf(Variables.filter_year) + " 00:00:00");
                        filters = filters + " or (pd.data_datetime >= " + filter_month5_date1 + " and pd.data_datetime < " + filter_month5_date2 + ")";
                    }
                    if (Variables.filter_month6_enable) {
                        filter_month6_date1 = Variables.DatetoLong("01.06." + String.valueOf(Variables.filter_year) + " 00:00:00");
                        filter_month6_date2 = Variables.DatetoLong("01.07." + String.valueOf(Variables.filter_year) + " 00:00:00");
                        filters = filters + " or (pd.data_datetime >= " + filter_month6_date1 + " and pd.data_datetime < " + filter_month6_date2 + ")";
                    }
                    if (Variables.filter_month7_enable) {
                        filter_month7_date1 = Variables.DatetoLong("01.07." + String.valueOf(Variables.filter_year) + " 00:00:00");
                        filter_month7_date2 = Variables.DatetoLong("01.08." + String.valueOf(Variables.filter_year) + " 00:00:00");
                        filters = filters + " or (pd.data_datetime >= " + filter_month7_date1 + " and pd.data_datetime < " + filter_month7_date2 + ")";
                    }
                    if (Variables.filter_month8_enable) {
                        filter_month8_date1 = Variables.DatetoLong("01.08." + String.valueOf(Variables.filter_year) + " 00:00:00");
                        filter_month8_date2 = Variables.DatetoLong("01.09." + String.valueOf(Variables.filter_year) + " 00:00:00");
                        filters = filters + " or (pd.data_datetime >= " + filter_month8_date1 + " and pd.data_datetime < " + filter_month8_date2 + ")";
                    }
                    if (Variables.filter_month9_enable) {
                        filter_month9_date1 = Variables.DatetoLong("01.09." + String.valueOf(Variables.filter_year) + " 00:00:00");
                        filter_month9_date2 = Variables.DatetoLong("01.10." + String.valueOf(Variables.filter_year) + " 00:00:00");
                        filters = filters + " or (pd.data_datetime >= " + filter_month9_date1 + " and pd.data_datetime < " + filter_month9_date2 + ")";
                    }
                    if (Variables.filter_month10_enable) {
                        filter_month10_date1 = Variables.DatetoLong("01.10." + String.valueOf(Variables.filter_year) + " 00:00:00");
                        filter_month10_date2 = Variables.DatetoLong("01.11." + String.valueOf(Variables.filter_year) + " 00:00:00");
                        filters = filters + " or (pd.data_datetime >= " + filter_month10_date1 + " and pd.data_datetime < " + filter_month10_date2 + ")";
                    }
                    if (Variables.filter_month11_enable) {
                        filter_month11_date1 = Variables.DatetoLong("01.11." + String.valueOf(Variables.filter_year) + " 00:00:00");
                        filter_month11_date2 = Variables.DatetoLong("01.12." + String.valueOf(Variables.filter_year) + " 00:00:00");
                        filters = filters + " or (pd.data_datetime >= " + filter_month11_date1 + " and pd.data_datetime < " + filter_month11_date2 + ")";
                    }
                    // December has no following month inside filter_year, so it ends at 31.12
                    // 23:59:59 with '<=' instead.
                    if (Variables.filter_month12_enable) {
                        filter_month12_date1 = Variables.DatetoLong("01.12." + String.valueOf(Variables.filter_year) + " 00:00:00");
                        filter_month12_date2 = Variables.DatetoLong("31.12." + String.valueOf(Variables.filter_year) + " 23:59:59");
                        filters = filters + " or (pd.data_datetime >= " + filter_month12_date1 + " and pd.data_datetime <= " + filter_month12_date2 + ")";
                    }

                    // Closes the group opened with '( 1=2', so the month ranges are combined with
                    // OR among themselves and joined by AND to the rest of the query.
                    filters = filters + " )";
                }
            }
        }

        // When both dates are set, this inclusive range replaces whatever the type blocks built,
        // for any filter_type including values outside 1 to 3. Example: 1000 and 5000 select 1000
        // <= datetime <= 5000.
        if (Variables.filter_date1 > 0 && Variables.filter_date2 > 0)
        {
            filters = " and pd.data_datetime >= " + Variables.filter_date1 + " and pd.data_datetime <= " + Variables.filter_date2;
        }


        // Reading must stay between this open and db.close() below. All later work uses
        // oneStatistics instead of the database.
        sqlHelper = new DatabaseHelper(cntx);
        db = sqlHelper.getWritableDatabase();



        // ifnull turns missing columns into 0, so every getString below returns text that
        // Integer.valueOf can parse. Ascending time order makes the list index, the chart x value
        // and the time label line up.
        String sql = "select ifnull(pd.data_id,0) as data_id, ifnull(pd.data_datetime,0) as data_datetime, ifnull(pd.data_sys,0) as data_sys, ifnull(pd.data_dia,0) as data_dia, ifnull(pd.data_pulse,0) as data_pulse, ifnull(pd.data_aritmia,0) as data_aritmia from predata pd where 1 = 1 " + filters + " order by pd.data_datetime asc";
        dbCursor = db.rawQuery(sql, null);
        // dbCount is the number of rows, and after the loop it equals oneStatistics.size(). It is
        // the divisor for every average and share, and zero marks an empty result throughout.
        int dbCount = dbCursor.getCount();
        if (dbCursor.moveToFirst()) {
            do {
                String data_id_s = dbCursor.getString(dbCursor.getColumnIndex("data_id"));
                String data_datetime_s = dbCursor.getString(dbCursor.getColumnIndex("data_datetime"));
                String data_sys_s = dbCursor.getString(dbCursor.getColumnIndex("data_sys"));
                String data_dia_s = dbCursor.getString(dbCursor.getColumnIndex("data_dia"));
                String data_pulse_s = dbCursor.getString(dbCursor.getColumnIndex("data_pulse"));
                String data_aritmia_s = dbCursor.getString(dbCursor.getColumnIndex("data_aritmia"));

                // tp and data_pres1 are filled in the next loop, after the cursor is closed.
                OneStatistic oneStatistic = new OneStatistic(data_id_s,data_datetime_s,data_sys_s,data_dia_s,data_pulse_s,data_aritmia_s,0,null,null);
                oneStatistics.add(oneStatistic);

            } while (dbCursor.moveToNext());
        }
        // All rows are copied into oneStatistics first, so the cursor and database can be closed
        // before any computing or view updates.
        dbCursor.close();

        db.close();


        // A single pass computes the pulse-pressure band, the pressure type, and the minimum,
        // maximum and running sum of the three values.
        for (int i = 0; i < oneStatistics.size(); i++) {
            int sys = Integer.valueOf(oneStatistics.get(i).data_sys);
            int dia = Integer.valueOf(oneStatistics.get(i).data_dia);
            int pulse = Integer.valueOf(oneStatistics.get(i).data_pulse);

            // pulse pressure: difference between systolic and diastolic values
            int pad = sys - dia;
            // The bands cover every integer exactly once: below 30, 30 to 39, 40 to 50, 51 to 59,
            // and 60 and above. Example: 120/80 gives 40 and is counted as normal; 135/80 gives 55
            // and is counted as high.
            if (pad < 30) {
                verylow_pad = verylow_pad + 1;
            }
            if (pad >= 30 && pad < 40) {
                low_pad = low_pad + 1;
            }
            if (pad >= 40 && pad <= 50) {
                normal_pad = normal_pad + 1;
            }
            if (pad > 50 && pad < 60) {
                high_pad = high_pad + 1;
            }
            if (pad >= 60) {
                veryhigh_pad = veryhigh_pad + 1;
            }

            boolean aritmia = false;
            if (oneStatistics.get(i).data_aritmia.equals("1"))
            {
                aritmia = true;
            }
            // The type is kept on the reading for the counting loop further down, which tallies
            // only values 1 to 8.
            oneStatistics.get(i).tp = Variables.GetPressureType(sys,dia);
            // Stored as text so the chart loop can build the pulse-pressure line from it the same
            // way as the other values.
            oneStatistics.get(i).data_pres1 = String.valueOf(pad);


            // Strict comparisons keep the first reading on ties, which is the earliest in
            // ascending time order, so a tap on the label opens the oldest of equal values.
            if (sys < sys_min_value)
            {
                sys_min_value = sys;
                sys_min_id = oneStatistics.get(i).data_id;
            }
            if (sys > sys_max_value)
            {
                sys_max_value = sys;
                sys_max_id = oneStatistics.get(i).data_id;
            }
            // Sums go into the average fields themselves and are divided only after the loop.
            sys_avg_value = sys_avg_value + sys;

            if (dia < dia_min_value)
            {
                dia_min_value = dia;
                dia_min_id = oneStatistics.get(i).data_id;
            }
            if (dia > dia_max_value)
            {
                dia_max_value = dia;
                dia_max_id = oneStatistics.get(i).data_id;
            }
            dia_avg_value = dia_avg_value + dia;

            if (pulse < pulse_min_value)
            {
                pulse_min_value = pulse;
                pulse_min_id = oneStatistics.get(i).data_id;
            }
            if (pulse > pulse_max_value)
            {
                pulse_max_value = pulse;
                pulse_max_id = oneStatistics.get(i).data_id;
            }
            pulse_avg_value = pulse_avg_value + pulse;

        }
        // Averages round up. Example: systolic 120 and 125 give 245 / 2 = 122.5, shown as 123.
        // With zero rows the division would be by zero, so the averages are set to 0 explicitly.
        if (dbCount > 0) {
            sys_avg_value = (long) Math.ceil((double) sys_avg_value / dbCount);
            dia_avg_value = (long) Math.ceil((double) dia_avg_value / dbCount);
            pulse_avg_value = (long) Math.ceil((double) pulse_avg_value / dbCount);
        } else {
            sys_avg_value = 0;
            dia_avg_value = 0;
            pulse_avg_value = 0;
        }

        // An unchanged sentinel means no rows and is shown as '--'. The averages have no sentinel
        // and show 0 in that case.
        if (sys_min_value != 999) { sys_min.setText(String.valueOf(sys_min_value)); } else { sys_min.setText("--"); }
        if (sys_max_value != -999) { sys_max.setText(String.valueOf(sys_max_value)); } else { sys_max.setText("--"); }
        sys_avg.setText(String.valueOf(sys_avg_value));

        if (dia_min_value != 999) { dia_min.setText(String.valueOf(dia_min_value)); } else { dia_min.setText("--"); }
        if (dia_max_value != -999) { dia_max.setText(String.valueOf(dia_max_value)); } else { dia_max.setText("--"); }
        dia_avg.setText(String.valueOf(dia_avg_value));

        if (pulse_min_value != 999) { pulse_min.setText(String.valueOf(pulse_min_value)); } else { pulse_min.setText("--"); }
        if (pulse_max_value != -999) { pulse_max.setText(String.valueOf(pulse_max_value)); } else { pulse_max.setText("--"); }
        pulse_avg.setText(String.valueOf(pulse_avg_value));


        // The type counters are reset only here, right before counting, unlike the other
        // accumulators reset at the top.
        p1_count = 0;
        p2_count = 0;
        p3_count = 0;
        p4_count = 0;
        p5_count = 0;
        p6_count = 0;
        p7_count = 0;
        p8_count = 0;
        itog = 0;
        itog_pr = 0;

        // Each reading adds to at most one counter. A tp outside 1 to 8 is counted nowhere, so it
        // is also missing from itog.
        for (int i = 0; i < oneStatistics.size(); i++) {
            if (oneStatistics.get(i).tp == 1) { p1_count = p1_count + 1; }
            if (oneStatistics.get(i).tp == 2) { p2_count = p2_count + 1; }
            if (oneStatistics.get(i).tp == 3) { p3_count = p3_count + 1; }
            if (oneStatistics.get(i).tp == 4) { p4_count = p4_count + 1; }
            if (oneStatistics.get(i).tp == 5) { p5_count = p5_count + 1; }
            if (oneStatistics.get(i).tp == 6) { p6_count = p6_count + 1; }
            if (oneStatistics.get(i).tp == 7) { p7_count = p7_count + 1; }
            if (oneStatistics.get(i).tp == 8) { p8_count = p8_count + 1; }
        }
        // Classification 1 shifts types 2 to 6 one row down to skip the hidden row 2. Types 7 and
        // 8 still count toward itog but have no row of their own, and rows 2 and 8 keep whatever
        // text they had.
        if (Variables.classification == 1)
        {
            view_p1count.setText(String.valueOf(p1_count));
            view_p3count.setText(String.valueOf(p2_count));
            view_p4count.setText(String.valueOf(p3_count));
            view_p5count.setText(String.valueOf(p4_count));
            view_p6count.setText(String.valueOf(p5_count));
            view_p7count.setText(String.valueOf(p6_count));
        }
        // Classification 2 maps type n to row n for all eight rows.
        if (Variables.classification == 2)
        {
            view_p1count.setText(String.valueOf(p1_count));
            view_p2count.setText(String.valueOf(p2_count));
            view_p3count.setText(String.valueOf(p3_count));
            view_p4count.setText(String.valueOf(p4_count));
            view_p5count.setText(String.valueOf(p5_count));
            view_p6count.setText(String.valueOf(p6_count));
            view_p7count.setText(String.valueOf(p7_count));
            view_p8count.setText(String.valueOf(p8_count));
        }


        // itog counts only readings with a type from 1 to 8, so it can be less than dbCount.
        itog = p1_count + p2_count + p3_count + p4_count + p5_count + p6_count + p7_count + p8_count;

        // The share of all rows in percent, passed through Variables.RoundTo2. Example: 3 of 8
        // readings gives 37.5. The total adds up the rounded shares, not the raw ones.
        if (dbCount > 0) { p1_count_pr = p1_count * 100.0 / dbCount; }  else { p1_count_pr = 0; }
        p1_count_pr = Variables.RoundTo2(p1_count_pr);
        itog_pr = itog_pr + p1_count_pr;

        if (dbCount > 0) { p2_count_pr = p2_count * 100.0 / dbCount; }  else { p2_count_pr = 0; }
        p2_count_pr = Variables.RoundTo2(p2_count_pr);
        itog_pr = itog_pr + p2_count_pr;

        if (dbCount > 0) { p3_count_pr = p3_count * 100.0 / dbCount; }  else { p3_count_pr = 0; }
        p3_count_pr = Variables.RoundTo2(p3_count_pr);
        itog_pr = itog_pr + p3_count_pr;

        if (dbCount > 0) { p4_count_pr = p4_count * 100.0 / dbCount; }  else { p4_count_pr = 0; }
        p4_count_pr = Variables.RoundTo2(p4_count_pr);
        itog_pr = itog_pr + p4_count_pr;

        if (dbCount > 0) { p5_count_pr = p5_count * 100.0 / dbCount; }  else { p5_count_pr = 0; }
        p5_count_pr = Variables.RoundTo2(p5_count_pr);
        itog_pr = itog_pr + p5_count_pr;

        if (dbCount > 0) { p6_count_pr = p6_count * 100.0 / dbCount; }  else { p6_count_pr = 0; }
        p6_count_pr = Variables.RoundTo2(p6_count_pr);
        itog_pr = itog_pr + p6_count_pr;

        if (dbCount > 0) { p7_count_pr = p7_count * 100.0 / dbCount; }  else { p7_count_pr = 0; }
        p7_count_pr = Variables.RoundTo2(p7_count_pr);
        itog_pr = itog_pr + p7_count_pr;

        if (dbCount > 0) { p8_count_pr = p8_count * 100.0 / dbCount; }  else { p8_count_pr = 0; }
        p8_count_pr = Variables.RoundTo2(p8_count_pr);
        itog_pr = itog_pr + p8_count_pr;

        // The summed shares go through Variables.RoundTo1 before display, so the total can differ
        // from the sum of the shown shares.
        itog_pr = Variables.RoundTo1(itog_pr);

        // All eight shares are first written with type n in row n. Classification 1 then
        // overwrites rows 3 to 7, and rows 2 and 8 keep the direct values but stay hidden under
        // that classification.
        view_p1count_pr.setText(String.valueOf(p1_count_pr) + "%");
        view_p2count_pr.setText(String.valueOf(p2_count_pr) + "%");
        view_p3count_pr.setText(String.valueOf(p3_count_pr) + "%");
        view_p4count_pr.setText(String.valueOf(p4_count_pr) + "%");
        view_p5count_pr.setText(String.valueOf(p5_count_pr) + "%");
        view_p6count_pr.setText(String.valueOf(p6_count_pr) + "%");
        view_p7count_pr.setText(String.valueOf(p7_count_pr) + "%");
        view_p8count_pr.setText(String.valueOf(p8_count_pr) + "%");
        // Classification 1: the shares follow the counts into rows 3-7.
        if (Variables.classification == 1)
        {
            view_p3count_pr.setText(String.valueOf(p2_count_pr) + "%");
            view_p4count_pr.setText(String.valueOf(p3_count_pr) + "%");
            view_p5count_pr.setText(String.valueOf(p4_count_pr) + "%");
            view_p6count_pr.setText(String.valueOf(p5_count_pr) + "%");
            view_p7count_pr.setText(String.valueOf(p6_count_pr) + "%");
        }

        view_itog_pr.setText(String.valueOf(itog_pr) + "%");

        view_itog.setText(String.valueOf(itog));


        // Each band's share of dbCount, using the same zero guard and rounding as the type shares.
        // Since the bands cover every reading, the five counts always add up to dbCount.
        verylow_pad_pr = 0;
        low_pad_pr = 0;
        normal_pad_pr = 0;
        high_pad_pr = 0;
        veryhigh_pad_pr = 0;

        if (dbCount > 0) { verylow_pad_pr = verylow_pad * 100.0 / dbCount; } else { verylow_pad_pr = 0; }
        verylow_pad_pr = Variables.RoundTo2(verylow_pad_pr);
        view_verylow_pad_pr.setText(String.valueOf(verylow_pad_pr) + "%");
        if (dbCount > 0) { low_pad_pr = low_pad * 100.0 / dbCount; }  else { low_pad_pr = 0; }
        low_pad_pr = Variables.RoundTo2(low_pad_pr);
        view_low_pad_pr.setText(String.valueOf(low_pad_pr) + "%");
        if (dbCount > 0) { normal_pad_pr = normal_pad * 100.0 / dbCount; }  else { normal_pad_pr = 0; }
        normal_pad_pr = Variables.RoundTo2(normal_pad_pr);
        view_normal_pad_pr.setText(String.valueOf(normal_pad_pr) + "%");
        if (dbCount > 0) { high_pad_pr = high_pad * 100.0 / dbCount; }  else { high_pad_pr = 0; }
        high_pad_pr = Variables.RoundTo2(high_pad_pr);
        view_high_pad_pr.setText(String.valueOf(high_pad_pr) + "%");
        if (dbCount > 0) { veryhigh_pad_pr = veryhigh_pad * 100.0 / dbCount; }  else { veryhigh_pad_pr = 0; }
        veryhigh_pad_pr = Variables.RoundTo2(veryhigh_pad_pr);
        view_veryhigh_pad_pr.setText(String.valueOf(veryhigh_pad_pr) + "%");

        // Band counts are shown as plain integers next to their shares.
        view_verylow_pad.setText(String.valueOf(verylow_pad));
        view_low_pad.setText(String.valueOf(low_pad));
        view_normal_pad.setText(String.valueOf(normal_pad));
        view_high_pad.setText(String.valueOf(high_pad));
        view_veryhigh_pad.setText(String.valueOf(veryhigh_pad));


        // chart.clear() removes the data but not the x-axis limit lines, so those are cleared
        // separately. Otherwise each reload would add another set of day markers.
        chart.clear();
        chart.getXAxis().getLimitLines().clear();
        XAxis xAxis = chart.getXAxis();
        // Starting empty means the first reading always opens a day marker.
        String curr_date = "";


        for (int i = 0; i < oneStatistics.size(); i++) {
            // The datetime text from the cursor is parsed back to a long for date and time
            // formatting.
            String new_date = Variables.LongToDDMMYYYY(Long.valueOf(oneStatistics.get(i).data_datetime));

            // mark the start of each new day with a vertical line
            if (!new_date.equals(curr_date))
            {
                // A marker at x = i, the first reading of a day, labelled with that date. Example:
                // readings on 01.03 at indexes 0 to 2 and on 02.03 at index 3 give markers at 0
                // and 3.
                LimitLine llXAxis = new LimitLine(i, "");
                llXAxis.setLineColor(getResources().getColor(R.color.colorPrimary));
                llXAxis.setLineWidth(2f);

                llXAxis.setLabel(new_date);
                llXAxis.setTextColor(getResources().getColor(R.color.colorPrimary));
                llXAxis.setTextSize(13f);
                xAxis.addLimitLine(llXAxis);

                curr_date = new_date;
            }
            // Entry x is the list index, not the time, so readings are evenly spaced whatever the
            // gaps between them. It also lets the selection listener map x straight back into
            // oneStatistics.
            valSys.add(new Entry(i, Integer.valueOf(oneStatistics.get(i).data_sys)));
            valDia.add(new Entry(i, Integer.valueOf(oneStatistics.get(i).data_dia)));
            valPulse.add(new Entry(i, Integer.valueOf(oneStatistics.get(i).data_pulse)));
            // valTime holds the HH:MM label for index i. The axis formatter looks labels up by x
            // value.
            valTime.add(Variables.LongToHHMM(Long.valueOf(oneStatistics.get(i).data_datetime)));
            valPres1.add(new Entry(i, Integer.valueOf(oneStatistics.get(i).data_pres1)));
        }

        // Maps an axis position back to the reading's HH:MM text by truncating it to an index.
        // Positions with no reading, such as negative or past-the-end values, throw inside the try
        // and get an empty label.
        ValueFormatter formatter = new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                String s = "";
                try {
                    s = valTime.get((int) value);
                } catch (Exception e) {
                }
                return s;
            }
        };
        xAxis.setValueFormatter(formatter);
        // Granularity 1 keeps labels on whole indexes, so each label belongs to exactly one
        // reading.
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);


        // Four lines share one style and differ in colour and fill alpha: systolic, diastolic,
        // pulse, and pulse pressure from valPres1.
        LineDataSet set1;
        LineDataSet set2;
        LineDataSet set3;
        LineDataSet set4;

        set1 = new LineDataSet(valSys, getResources().getString(R.string.stat_sys2));
        set1.setLineWidth(2f);
        set1.setColor(getResources().getColor(R.color.colorP6));
        set1.setCircleColor(getResources().getColor(R.color.colorP6));
        set1.setCircleHoleColor(getResources().getColor(R.color.colorP6));
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setDrawFilled(true);
        set1.setFillColor(getResources().getColor(R.color.colorP6));
        set1.setFillAlpha(10);
        set1.setValueTextSize(10f);
        set1.setHighLightColor(getResources().getColor(R.color.colorP2));
        set1.setHighlightLineWidth(3f);

        set2 = new LineDataSet(valDia, getResources().getString(R.string.stat_dia2));
        set2.setLineWidth(2f);
        set2.setColor(getResources().getColor(R.color.colorP4));
        set2.setCircleColor(getResources().getColor(R.color.colorP4));
        set2.setCircleHoleColor(getResources().getColor(R.color.colorP4));
        set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set2.setDrawFilled(true);
        set2.setFillColor(getResources().getColor(R.color.colorP4));
        set2.setFillAlpha(20);
        set2.setValueTextSize(10f);
        set2.setHighLightColor(getResources().getColor(R.color.colorP2));
        set2.setHighlightLineWidth(3f);

        set3 = new LineDataSet(valPulse, getResources().getString(R.string.stat_pulse));
        set3.setLineWidth(2f);
        set3.setColor(getResources().getColor(R.color.colorP1));
        set3.setCircleColor(getResources().getColor(R.color.colorP1));
        set3.setCircleHoleColor(getResources().getColor(R.color.colorP1));
        set3.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set3.setDrawFilled(true);
        set3.setFillColor(getResources().getColor(R.color.colorP1));
        set3.setFillAlpha(30);
        set3.setValueTextSize(10f);
        set3.setHighLightColor(getResources().getColor(R.color.colorP2));
        set3.setHighlightLineWidth(3f);

        // The pulse-pressure line reuses the highlight colour as its line and circle colour.
        set4 = new LineDataSet(valPres1, getResources().getString(R.string.stat_pres1));
        set4.setLineWidth(2f);
        set4.setColor(getResources().getColor(R.color.colorP2));
        set4.setCircleColor(getResources().getColor(R.color.colorP2));
        set4.setCircleHoleColor(getResources().getColor(R.color.colorP2));
        set4.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set4.setDrawFilled(true);
        set4.setFillAlpha(30);
        set4.setValueTextSize(10f);
        set4.setHighLightColor(getResources().getColor(R.color.colorP2));
        set4.setHighlightLineWidth(3f);


        Legend l = chart.getLegend();

        YAxis leftAxis = chart.getAxisLeft();
        YAxis rightAxis = chart.getAxisRight();

        // The black theme uses white text on the legend, axes, values and value labels over a
        // black background. Otherwise the text is black over light grey. Every colour is set on
        // each load.
        if (Variables.use_black_theme) {
            l.setTextColor(getResources().getColor(R.color.colorWhite));
            set1.setValueTextColor(getResources().getColor(R.color.colorWhite));
            set2.setValueTextColor(getResources().getColor(R.color.colorWhite));
            set3.setValueTextColor(getResources().getColor(R.color.colorWhite));
            set4.setValueTextColor(getResources().getColor(R.color.colorWhite));
            leftAxis.setTextColor(getResources().getColor(R.color.colorWhite));
            rightAxis.setTextColor(getResources().getColor(R.color.colorWhite));
            xAxis.setTextColor(getResources().getColor(R.color.colorWhite));


            view1.setBackgroundColor(getResources().getColor(R.color.colorBlack));

            viewDataSys.setTextColor(getResources().getColor(R.color.colorWhite));
            viewDataSys1.setTextColor(getResources().getColor(R.color.colorWhite));
            viewDataDia.setTextColor(getResources().getColor(R.color.colorWhite));
            viewDataDia1.setTextColor(getResources().getColor(R.color.colorWhite));
            viewDataPulse.setTextColor(getResources().getColor(R.color.colorWhite));
            viewDataPulse1.setTextColor(getResources().getColor(R.color.colorWhite));
        } else {
            l.setTextColor(getResources().getColor(R.color.colorBlack));
            leftAxis.setTextColor(getResources().getColor(R.color.colorBlack));
            rightAxis.setTextColor(getResources().getColor(R.color.colorBlack));
            xAxis.setTextColor(getResources().getColor(R.color.colorBlack));
            set1.setValueTextColor(getResources().getColor(R.color.colorBlack));
            set2.setValueTextColor(getResources().getColor(R.color.colorBlack));
            set3.setValueTextColor(getResources().getColor(R.color.colorBlack));
            set4.setValueTextColor(getResources().getColor(R.color.colorBlack));

            view1.setBackgroundColor(getResources().getColor(R.color.colorGrayLight));

            viewDataSys.setTextColor(getResources().getColor(R.color.colorBlack));
            viewDataSys1.setTextColor(getResources().getColor(R.color.colorBlack));
            viewDataDia.setTextColor(getResources().getColor(R.color.colorBlack));
            viewDataDia1.setTextColor(getResources().getColor(R.color.colorBlack));
            viewDataPulse.setTextColor(getResources().getColor(R.color.colorBlack));
            viewDataPulse1.setTextColor(getResources().getColor(R.color.colorBlack));

        }

        // Systolic and diastolic are always added; pulse and pulse pressure are added only while
        // pulse is shown.
        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the data sets
        dataSets.add(set2);

        if (!Variables.no_pulse) {
            dataSets.add(set3); // add the data sets
            dataSets.add(set4);

        }


// create a data object with the data sets
        LineData data = new LineData(dataSets);

// set data
        if (dbCount > 0) {
            // With no rows the data is not set, so the chart stays empty after the clear above
            // rather than holding empty lines.
            chart.setData(data);
        }

        // At most 20 readings are visible at once. moveViewToX then scrolls to the newest reading,
        // which is the last in ascending time order. Y scaling is off, so pinch zoom works only
        // along the time axis.
        chart.setVisibleXRangeMaximum(20);

        chart.setScaleYEnabled(false);
        chart.moveViewToX(chart.getXChartMax());
        chart.getDescription().setEnabled(false);

        if (dbCount > 0) {
            chart.invalidate();
        }

        // Registered anew on every load, replacing the previous listener. The entry's x is the
        // index into oneStatistics, so the shown values and the id stored in Variables.data_id
        // belong to the picked reading. The viewData button then opens that reading.
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                float x = e.getX();
                float y = e.getY();

                viewDataSys.setText(oneStatistics.get((int)x).data_sys);
                viewDataDia.setText(oneStatistics.get((int)x).data_dia);
                // The pulse label is updated only while pulse is shown. Otherwise it keeps its
                // previous text inside the hidden block.
                if (!Variables.no_pulse) {
                    viewDataPulse.setText(oneStatistics.get((int)x).data_pulse);
                }

                // The data_id text is parsed as a long. A reading whose id was stored as null
                // reads as 0 through ifnull and leaves the button disabled.
                Variables.data_id = Long.valueOf(oneStatistics.get((int)x).data_id);
                if (Variables.data_id > 0)
                {
                    viewData.setEnabled(true);
                }
                else
                {
                    viewData.setEnabled(false);
                }

            }

            @Override
            public void onNothingSelected() {

            }
        });


    }

    /**
     * Pairs with the registration in onCreate, so the receiver stops receiving once the activity
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }
}
