/*
 * Shows the main list of stored sys/dia/pulse readings, joined with their weather and place rows,
 * and lets the user filter that list, export it to PDF, open other screens and restart syncing.
 * onCreate loads the account, the default place and numeric settings into static Variables fields.
 * GetLimitValues then derives the filter bounds, and LoadItemsToArray turns the shared filter
 * fields into SQL and refills oneItems for the RecyclerView adapter. Other code asks for a reload
 * with a local "refreshmain" broadcast, which mMessageReceiver handles in the same
 * GetLimitValues-then-LoadItemsToArray order. Two java.util.Timer tasks post work to the main
 * thread, a minute-long reachability probe and a one-second countdown label, and onDestroy cancels
 * both.
 */
package ru.veldavio.pressure;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.MenuCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import es.dmoral.toasty.Toasty;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class MainActivity extends AppCompatActivity {

    /**
     * Backing list for the RecyclerView; LoadItemsToArray clears and refills this same object in
     * place and never replaces it, so it must exist before the first load.
     */
    private ArrayList<OneItem> oneItems;
    public RecyclerView rv_items;
    /**
     * Created once in onCreate over oneItems; the receiver and onResume call notifyDataSetChanged
     * on it after the list is refilled.
     */
    RVAdapter_Items adapter;

    Context cntx;
    /**
     * Shared database handles reassigned by every query method here; each method opens its own
     * helper and closes it before returning, so nothing stays open between calls.
     */
    SQLiteDatabase db;
    DatabaseHelper sqlHelper;
    FloatingActionButton fab;
    Cursor dbCursor;
    /**
     * Row count of the last LoadItemsToArray query, shown in filter_count by ShowHideMenuItems
     * while a user filter is active.
     */
    int filter_cnt = 0;
    TextView nextMeter, filter_count;
    Timer nextMeterTimer, checkInternetTimer;

    /**
     * Listens for local "refreshmain" broadcasts, registered in onCreate and unregistered in
     * onDestroy. The "title" extra picks the action, and any other title is ignored.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String title = intent.getExtras().getString("title");
            if(title.equals("needrefreshmain")){
                // Bounds must be recomputed before the reload because LoadItemsToArray puts the
                // sys/dia/pulse filter bounds straight into its SQL.
                GetLimitValues();
                LoadItemsToArray(MainActivity.this);
                adapter.notifyDataSetChanged();
                // The countdown restarts only when a next-reading interval is set and the reading
                // came from a new entry, not an edit.
                if (Variables.next_meter_time > 0 && !Variables.data_edit_flag) {
                    nextMeter.setVisibility(View.VISIBLE);
                    // Cancelling first keeps two timers from updating the same label at once.
                    if (nextMeterTimer != null) nextMeterTimer.cancel();
                    setNextMeterTimer();
                }
            }
            // Plain reload with no countdown handling; the calendar menu item sends this variant
            // after it resets the filter.
            if(title.equals("needrefreshmain2")){
                GetLimitValues();
                LoadItemsToArray(MainActivity.this);
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        cntx=this;

        // Applies the device's default locale to the base resources before any strings are read
        // below.
        Locale locale = Locale.getDefault();
        Configuration config = new Configuration();
        config.setLocale(locale);
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());

        getSupportActionBar().setTitle(getResources().getString(R.string.main_form_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setElevation(0);

        // Session and place globals are reset to empty values here, and filled from the database
        // further down.
        Variables.online_mode = true;
        Variables.user_id = 0;
        Variables.user_mail = "";
        Variables.user_code = "";

        Variables.place_name = "";
        Variables.place_latitude = 0d;
        Variables.place_longitude = 0d;
        Variables.place_altitude = 0d;

        nextMeter = findViewById(R.id.rv_next_meter);
        fab = findViewById(R.id.floatingActionButton);
        filter_count = findViewById(R.id.filter_count);

        sqlHelper = new DatabaseHelper(this);
        // The helper is opened once and closed straight away, before the account and place queries
        // run.
        sqlHelper.getReadableDatabase();
        sqlHelper.close();

        // Follows the system night mode; an undefined mode leaves use_black_theme as it was.
        switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
                Variables.use_black_theme = true;
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                Variables.use_black_theme = false;
                break;
            default:
        }

        // Load the stored user account
        sqlHelper = new DatabaseHelper(cntx);
        // Reads the stored account. When there are several rows, the last one read wins; when
        // there are none, the user counts as logged out with id 0.
        db = sqlHelper.getWritableDatabase();
        String selectQuery = "select * from preuser";
        dbCursor = db.rawQuery(selectQuery,null);
        if (dbCursor.moveToFirst())
            do {
                Variables.user_id = dbCursor.getInt(dbCursor.getColumnIndex("user_id"));
                Variables.user_mail = dbCursor.getString(dbCursor.getColumnIndex("user_mail"));
                Variables.user_code = dbCursor.getString(dbCursor.getColumnIndex("user_code"));
            } while (dbCursor.moveToNext());
        else {
            Variables.user_id = 0L;
            Variables.user_mail = "";
            Variables.user_code = "";
        }
        dbCursor.close();
        db.close();
        sqlHelper.close();

        GetLimitValues();
        Variables.no_pulse = false;
        // Stored flag: 1 sets no_pulse and 0 clears it. Null is treated as 0, and any other value
        // leaves the false set just above.
        Long np = Variables.GetAddDataInt(this,"no_pulse");
        if(np == null) np = 0L;
        if(np == 1) Variables.no_pulse = true;
        if(np == 0) Variables.no_pulse = false;

        Variables.sync_next = "";
        // Syncing defaults to enabled when the setting was never stored; any stored value other
        // than 1 disables it.
        Long s_e = Variables.GetAddDataInt(this,"sync_enabled");
        if(s_e == null) s_e = 1L;
        if(s_e == 1) Variables.sync_enabled = true;
        else Variables.sync_enabled = false;

        Variables.pulse_type = 0;
        Long pt = Variables.GetAddDataInt(this,"pulse_type");
        if (pt != null) Variables.pulse_type = pt.intValue();
        // Pulse type 0, stored or unset, becomes 1 and is written back so later reads find a
        // value.
        if(Variables.pulse_type == 0) {
            Variables.pulse_type = 1;
            Variables.SetAddData(this, "pulse_type", null, (long) Variables.pulse_type, null);
        }

        Variables.user_date_born = 0L;
        Long dateBorn = Variables.GetAddDataInt(this,"date_born");
        if (dateBorn != null) Variables.user_date_born = dateBorn;
        Variables.user_age = 0;
        Variables.user_age = (int)Math.ceil((Variables.GetCurrentDateTime() - Variables.user_date_born) / 31556926L);


        Variables.weather_time = 0;
        Long wt = Variables.GetAddDataInt(this,"weather_time");
        if (wt != null) Variables.weather_time = wt.intValue();
        // Values below 15 are raised to 15 and saved, so an unset setting (read as 0) ends up
        // stored as 15.
        if(Variables.weather_time < 15) {
            Variables.weather_time  = 15;
            Variables.SetAddData(this, "weather_time", null, (long) Variables.weather_time.intValue(), null);
        }

        Variables.normal_pressure = 0;
        Long np1 = Variables.GetAddDataInt(this,"normal_pressure");
        if (np1 != null) Variables.normal_pressure = np1.intValue();
        // A missing or implausibly low normal pressure (under 720) is replaced by 754 and saved.
        // For example, a stored 700 becomes 754.
        if(Variables.normal_pressure < 720) {
            Variables.normal_pressure = 754;
            Variables.SetAddData(this, "normal_pressure", null, (long) Variables.normal_pressure.intValue(), null);
        }

        Variables.classification = 0;
        Long classif = Variables.GetAddDataInt(this,"class_ad");
        if (classif != null) Variables.classification = classif.intValue();
        // Classification 0 or unset becomes 1 and is saved.
        if(Variables.classification == 0) {
            Variables.classification = 1;
            Variables.SetAddData(this, "class_ad", null, (long) Variables.classification, null);
        }

        // The -1 is always overwritten: a stored value is used, and an unset setting falls back to
        // 3 without being saved.
        Variables.next_meter_time = -1;
        Long nx = Variables.GetAddDataInt(this,"next_meter_time");
        if (nx != null) Variables.next_meter_time = nx.intValue();
        else Variables.next_meter_time = 3;

        // The two checks cannot both hold, so at most one login screen opens. onCreate keeps
        // running after it and still builds the list below.
        if(Variables.user_id == 0) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
        if(Variables.user_id > 0 && Variables.user_code.equals("")) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
        // Started only for a logged-in user while the network is up.
        if(Variables.user_id > 0 && isOnline()) new GetUserPeriod().execute();

        Variables.current_version = BuildConfig.VERSION_NAME;

        // Sync starts only when it is enabled, the device is online and both an id and a code
        // exist. Stopping first makes a service that is already running start over.
        if(Variables.sync_enabled && isOnline() && Variables.user_id > 0 && !Variables.user_code.equals("")) {
            stopService(new Intent(this, SyncService.class));
            Intent intent = new Intent(this, SyncService.class);
            startService(intent);
        }

        if(isOnline()) new GetOpenProg().execute();

        sqlHelper = new DatabaseHelper(cntx);
        // Loads the place marked as default. With several such rows the last one wins, and with
        // none the place fields go back to zero.
        db = sqlHelper.getWritableDatabase();
        selectQuery = "select * from preplaces where place_default = 1";
        dbCursor = db.rawQuery(selectQuery,null);
        if (dbCursor.moveToFirst())
            do {
                Variables.place_id = dbCursor.getInt(dbCursor.getColumnIndex("place_id"));
                Variables.place_name = dbCursor.getString(dbCursor.getColumnIndex("place_name"));
                Variables.place_latitude = dbCursor.getDouble(dbCursor.getColumnIndex("place_latitude"));
                Variables.place_longitude = dbCursor.getDouble(dbCursor.getColumnIndex("place_longitude"));
                Variables.place_altitude = dbCursor.getDouble(dbCursor.getColumnIndex("place_altitude"));
            } while (dbCursor.moveToNext());
        else {
            Variables.place_id = 0L;
            Variables.place_name = "";
            Variables.place_latitude = 0d;
            Variables.place_longitude = 0d;
            Variables.place_altitude = 0d;
        }
        dbCursor.close();
        db.close();
        sqlHelper.close();

        oneItems = new ArrayList<>();

        rv_items = findViewById(R.id.rv_items);

        // Must run before the adapter is built so the first layout already has the rows; oneItems
        // has to be created first because LoadItemsToArray starts by clearing it.
        LoadItemsToArray(this);
        rv_items.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RVAdapter_Items(this, oneItems);
        rv_items.setAdapter(adapter);

        // Same action string the calendar menu item broadcasts; the receiver acts only on the two
        // titles it knows.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("refreshmain"));


        Variables.hideKeyboard(this);

        nextMeter.setVisibility(View.GONE);
        if (checkInternetTimer != null) checkInternetTimer.cancel();
        // Any earlier timer is cancelled first so only one minute-long probe runs.
        setTimer4CheckInternet();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Id 0 with the edit flag off opens the reading screen for a new entry rather than
                // an edit.
                Variables.data_id = 0L;
                Variables.data_edit_flag = false;
                Intent intent = new Intent(MainActivity.this, MeterActivity.class);
                startActivity(intent);
            }
        });

        rv_items.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Positive dy means the list moved toward later rows, so the button is hidden; a
                // scroll back shows it again.
                if (dy > 0)
                {
                    if (fab.isShown()) fab.hide();
                }
                else if (!fab.isShown())
                {
                    fab.show();
                }

                // Scroll callbacks from layout changes report dy 0, so the button is shown then as
                // well.
                if(dy==0)
                {
                    fab.show();
                }

            }
        });

        fab.show();


    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Rebuilds oneItems from predata left-joined with weather and places, newest first. The date
     * window comes from filter_type, followed by the numeric ranges, the arrhythmia flag and an
     * optional comment match. It also records the window used in filter_d1/filter_d2 and adds
     * per-day grouping, numbering and pressure type to each item.
     */
    public void LoadItemsToArray(Context cntx) {
        oneItems.clear();
        Long d1 = 0l;
        Long d2 = 0l;
        String add_filter = "";

        // Day window. When both filter dates are set, filter_date2 wins because its block runs
        // second. For example, filter_date1 = 1000 gives d1 = 1000 and d2 = 87400 with a half-open
        // range.
        sqlHelper = new DatabaseHelper(cntx);
        db = sqlHelper.getWritableDatabase();

        // filter_type: 1 - day, 2 - week, 3 - month, 0 - period
        if(Variables.filter_type == 1) {
            if(Variables.filter_date1 > 0) {
                d1 = Variables.filter_date1;
                d2 = d1 + 86400;
                add_filter = " and pd.data_datetime >= " + d1 + " and pd.data_datetime < " + d2;
            }
            if(Variables.filter_date2 > 0) {
                d2 = Variables.filter_date2;
                d1 = d2 - 86400;
                add_filter = " and pd.data_datetime >= " + d1 + " and pd.data_datetime < " + d2;
            }
            if(Variables.filter_date1 == 0 && Variables.filter_date2 == 0) {
                d2 = Variables.GetCurrentDateTime();
                d1 = d2 - 86400;
                add_filter = " and pd.data_datetime >= " + d1 + " and pd.data_datetime < " + d2;
            }
        }

        // Week window of 604800 seconds, anchored on whichever date is set; with none set it ends
        // at the current time.
        if(Variables.filter_type == 2) {
            if(Variables.filter_date1 > 0) {
                d1 = Variables.filter_date1;
                d2 = d1 + (86400*7);
                add_filter = " and pd.data_datetime >= " + d1 + " and pd.data_datetime < " + d2;
            }
            if(Variables.filter_date2 > 0) {
                d2 = Variables.filter_date2;
                d1 = d2 - (86400*7);
                add_filter = " and pd.data_datetime >= " + d1 + " and pd.data_datetime < " + d2;
            }
            if(Variables.filter_date1 == 0 && Variables.filter_date2 == 0) {
                d2 = Variables.GetCurrentDateTime();
                d1 = d2 - (86400*7);
                add_filter = " and pd.data_datetime >= " + d1 + " and pd.data_datetime < " + d2;
            }
        }

        // Month window from a start date: Calendar adds one month, and formatting then reparsing
        // at 00:00:00 drops the time of day. Calendar clamps the day, so a start on the 31st ends
        // on the last day of a shorter next month.
        if(Variables.filter_type == 3) {
            if(Variables.filter_date1 > 0) {
                d1 = Variables.filter_date1;
                Date dd = new Date(d1*1000);
                Calendar ca = Calendar.getInstance();
                ca.setTimeInMillis(dd.getTime());
                ca.add(Calendar.MONTH, 1);
                dd = ca.getTime();
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
                d2 = Variables.DatetoLong(dateFormat.format(dd) + " 00:00:00");
                add_filter = " and pd.data_datetime >= " + d1 + " and pd.data_datetime < " + d2;
            }

            // Mirror case: the start is one month before filter_date2, taken at midnight.
            if(Variables.filter_date2 > 0) {
                d2 = Variables.filter_date2;
                Date dd = new Date(d2*1000);
                Calendar ca = Calendar.getInstance();
                ca.setTimeInMillis(dd.getTime());
                ca.add(Calendar.MONTH, -1);
                dd = ca.getTime();
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
                d1 = Variables.DatetoLong(dateFormat.format(dd) + " 00:00:00");
                add_filter = " and pd.data_datetime >= " + d1 + " and pd.data_datetime < " + d2;
            }

            if(Variables.filter_date1 == 0 && Variables.filter_date2 == 0) {

                // Selected months of filter_year are joined with OR. The seed "1=2" is always
                // false, so each month can be appended as " or (...)" without special-casing the
                // first one.
                if(Variables.filter_month1_enable || Variables.filter_month2_enable || Variables.filter_month3_enable || Variables.filter_month4_enable ||
                        Variables.filter_month5_enable || Variables.filter_month6_enable || Variables.filter_month7_enable || Variables.filter_month8_enable ||
                        Variables.filter_month9_enable || Variables.filter_month10_enable || Variables.filter_month11_enable || Variables.filter_month12_enable) {
                    String add_filter_month =  " and ( 1=2 ";
                    if(Variables.filter_month1_enable) {
                        d1 = Variables.DatetoLong("01.01." + String.valueOf(Variables.filter_year) + " 00:00:00");
                        d2 = Variables.DatetoLong("01.02." + String.valueOf(Variables.filter_year) + " 00:00:00");
                        add_filter_month = add_filter_month + " or (pd.data_datetime >= " + d1 + " and pd.data_datetime < " + d2 + ")";
                    }
                    if(Variables.filter_month2_enable) {
                        d1 = Variables.DatetoLong("01.02." + String.valueOf(Variables.filter_year) + " 00:00:00");
                        d2 = Variables.DatetoLong("01.03." + String.valueOf(Variables.filter_year) + " 00:00:00");
                        add_filter_month = add_filter_month + " or (pd.data_datetime >= " + d1 + " and pd.data_datetime < " + d2 + ")";
                    }
                    if(Variables.filter_month3_enable) {
                        d1 = Variables.DatetoLong("01.03." + String.valueOf(Variables.filter_year) + " 00:00:00");
                        d2 = Variables.DatetoLong("01.04." + String.valueOf(Variables.filter_year) + " 00:00:00");
                        add_filter_month = add_filter_month + " or (pd.data_datetime >= " + d1 + " and pd.data_datetime < " + d2 + ")";
                    }
                    if(Variables.filter_month4_enable) {
                        d1 = Variables.DatetoLong("01.04." + String.valueOf(Variables.filter_year) + " 00:00:00");
                        d2 = Variables.DatetoLong("01.05." + String.valueOf(Variables.filter_year) + " 00:00:00");
                        add_filter_month = add_filter_month + " or (pd.data_datetime >= " + d1 + " and pd.data_datetime < " + d2 + ")";
                    }
                    if(Variables.filter_month5_enable) {
                        d1 = Variables.DatetoLong("01.05." + String.valueOf(Variables.filter_year) + " 00:00:00");
                        d2 = Variables.DatetoLong("01.06." + String.valueOf(Variables.filter_year) + " 00:00:00");
                        add_filter_month = add_filter_month + " or (pd.data_datetime >= " + d1 + " and pd.data_datetime < " + d2 + ")";
                    }
                    if(Variables.filter_month6_enable) {
                        d1 = Variables.DatetoLong("01.06." + String.valueOf(Variables.filter_year) + " 00:00:00");
                        d2 = Variables.DatetoLong("01.07." + String.valueOf(Variables.filter_year) + " 00:00:00");
                        add_filter_month = add_filter_month + " or (pd.data_datetime >= " + d1 + " and pd.data_datetime < " + d2 + ")";
                    }
                    if(Variables.filter_month7_enable) {
                        d1 = Variables.DatetoLong("01.07." + String.valueOf(Variables.filter_year) + " 00:00:00");
                        d2 = Variables.DatetoLong("01.08." + String.valueOf(Variables.filter_year) + " 00:00:00");
                        add_filter_month = add_filter_month + " or (pd.data_datetime >= " + d1 + " and pd.data_datetime < " + d2 + ")";
                    }
                    if(Variables.filter_month8_enable) {
                        d1 = Variables.DatetoLong("01.08." + String.valueOf(Variables.filter_year) + " 00:00:00");
                        d2 = Variables.DatetoLong("01.09." + String.valueOf(Variables.filter_year) + " 00:00:00");
                        add_filter_month = add_filter_month + " or (pd.data_datetime >= " + d1 + " and pd.data_datetime < " + d2 + ")";
                    }
                    if(Variables.filter_month9_enable) {
                        d1 = Variables.DatetoLong("01.09." + String.valueOf(Variables.filter_year) + " 00:00:00");
                        d2 = Variables.DatetoLong("01.10." + String.valueOf(Variables.filter_year) + " 00:00:00");
                        add_filter_month = add_filter_month + " or (pd.data_datetime >= " + d1 + " and pd.data_datetime < " + d2 + ")";
                    }
                    if(Variables.filter_month10_enable) {
                        d1 = Variables.DatetoLong("01.10." + String.valueOf(Variables.filter_year) + " 00:00:00");
                        d2 = Variables.DatetoLong("01.11." + String.valueOf(Variables.filter_year) + " 00:00:00");
                        add_filter_month = add_filter_month + " or (pd.data_datetime >= " + d1 + " and pd.data_datetime < " + d2 + ")";
                    }
                    if(Variables.filter_month11_enable) {
                        d1 = Variables.DatetoLong("01.11." + String.valueOf(Variables.filter_year) + " 00:00:00");
                        d2 = Variables.DatetoLong("01.12." + String.valueOf(Variables.filter_year) + " 00:00:00");
                        add_filter_month = add_filter_month + " or (pd.data_datetime >= " + d1 + " and pd.data_datetime < " + d2 + ")";
                    }
                    // December is closed at 23:59:59 on the 31st with <=, instead of half-open at
                    // the next year's start like the other months.
                    if(Variables.filter_month12_enable) {
                        d1 = Variables.DatetoLong("01.12." + String.valueOf(Variables.filter_year) + " 00:00:00");
                        d2 = Variables.DatetoLong("31.12." + String.valueOf(Variables.filter_year) + " 23:59:59");
                        add_filter_month = add_filter_month + " or (pd.data_datetime >= " + d1 + " and pd.data_datetime <= " + d2 + ")";
                    }
                    add_filter = add_filter_month + " )";
                } else {
                    // No dates and no months: from midnight one calendar month ago up to 23:59:59
                    // today.
                    d2 = Variables.GetCurrentDateTime();
                    String dts = Variables.LongToDDMMYYYY(d2);
                    d2 = Variables.DatetoLong(dts + " 23:59:59");
                    Date dd = new Date();
                    Calendar ca = Calendar.getInstance();
                    ca.add(Calendar.MONTH, -1);
                    dd = ca.getTime();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
                    d1 = Variables.DatetoLong(dateFormat.format(dd) + " 00:00:00");
                    add_filter = " and pd.data_datetime >= " + d1 + " and pd.data_datetime < " + d2;
                }
            }
        }

        // Explicit period: both ends are used as given, and inclusive.
        if(Variables.filter_type == 0) {
            d1 = Variables.filter_date1;
            d2 = Variables.filter_date2;
            add_filter = " and pd.data_datetime >= " + d1 + " and pd.data_datetime <= " + d2;
        }

        // The numeric ranges are always applied; when no user filter is active GetLimitValues has
        // set them just outside the data's min and max, so no row is dropped.
        add_filter = add_filter +
                " and pd.data_sys >= " + Variables.filter_sys_min + " and pd.data_sys <= " + Variables.filter_sys_max +
                " and pd.data_dia >= " + Variables.filter_dia_min + " and pd.data_dia <= " + Variables.filter_dia_max +
                " and pd.data_pulse >= " + Variables.filter_pulse_min + " and pd.data_pulse <= " + Variables.filter_pulse_max;

        if(Variables.filter_aritmy) add_filter = add_filter + " and pd.data_aritmia = 1";

        String[] filterArgs = null;
        // The comment text is bound as a query argument wrapped in % wildcards, and both sides are
        // lower-cased, so the match is a substring match that ignores case for the letters SQLite
        // lower() handles.
        if(!Variables.filter_comment.equals("")) {
            add_filter = add_filter + " and lower(pd.data_comment) like ? ";
            filterArgs = new String[]{"%" + Variables.filter_comment.toLowerCase() + "%"};
        }

        // Kept for savePdf, which prints this window in the PDF heading.
        Variables.filter_d1 = d1;
        Variables.filter_d2 = d2;

        // ifnull defaults keep every column non-null so the string parsing below never meets null;
        // a reading with no weather or place row shows as "DEFAULT" and zeros.
        String selectQuery = "select ifnull(pd.data_id,0) as data_id, " +
                " ifnull(pd.data_datetime,0) as data_datetime, " +
                " ifnull(pd.data_sys,0) as data_sys, " +
                " ifnull(pd.data_dia,0) as data_dia, " +
                " ifnull(pd.data_pulse,0) as data_pulse," +
                " ifnull(pd.data_aritmia,0) as data_aritmia, " +
                " ifnull(pd.data_comment,\"\") as data_comment, " +
                " ifnull(pd.data_hand, 1) as data_hand, " +
                " ifnull(pd.data_position, 2) as data_position, " +
                " ifnull(pw.weather_pressure,0) as weather_pressure, " +
                " ifnull(pw.weather_temperature,0) as weather_temperature, " +
                " ifnull(pw.weather_wind,0) as weather_wind, " +
                " ifnull(pw.weather_airwater,0) as weather_airwater, " +
                " ifnull(pw.weather_storm,0) as weather_storm, " +
                " ifnull(pla.place_name, \"DEFAULT\") as place_name" +
                " from predata pd  " +
                " left join preweather pw on pw.weather_id = pd.weather_id " +
                " left join preplaces pla on pla.place_id = pw.place_id " +
                " where 1 = 1 " + add_filter + " " +
                " order by pd.data_datetime desc";
        dbCursor = db.rawQuery(selectQuery, filterArgs);
        // getCount runs the query to its end and gives the total before iteration.
        filter_cnt = dbCursor.getCount();

        if (dbCursor.moveToFirst()) do {
            String d_id = dbCursor.getString(dbCursor.getColumnIndex("data_id"));
            String d_date = dbCursor.getString(dbCursor.getColumnIndex("data_datetime"));
            String d_date_formatted = d_date;
            String d_sys = dbCursor.getString(dbCursor.getColumnIndex("data_sys"));
            String d_dia = dbCursor.getString(dbCursor.getColumnIndex("data_dia"));
            String d_pul = dbCursor.getString(dbCursor.getColumnIndex("data_pulse"));
            String d_ari = dbCursor.getString(dbCursor.getColumnIndex("data_aritmia"));
            String d_place = dbCursor.getString(dbCursor.getColumnIndex("place_name"));
            String w_press = dbCursor.getString(dbCursor.getColumnIndex("weather_pressure"));
            String w_temp = dbCursor.getString(dbCursor.getColumnIndex("weather_temperature"));
            String w_wind = dbCursor.getString(dbCursor.getColumnIndex("weather_wind"));
            String w_air = dbCursor.getString(dbCursor.getColumnIndex("weather_airwater"));
            String w_storm = dbCursor.getString(dbCursor.getColumnIndex("weather_storm"));
            String d_comm = dbCursor.getString(dbCursor.getColumnIndex("data_comment"));

            // data_datetime is epoch seconds stored as text; it is parsed back to a long to
            // produce the display form.
            d_date_formatted = Variables.LongToLongDate(Long.parseLong(d_date));

            OneItem item = new OneItem(d_id, d_date, d_date_formatted, "0", d_sys, d_dia, d_pul, d_ari, d_place, w_press, w_temp, w_wind, w_air, w_storm, d_comm, "", 0);
            oneItems.add(item);
        } while (dbCursor.moveToNext());
        dbCursor.close();
        db.close();

        String last_date = "";
        // Rows arrive newest first. The first item of each run with equal date_full gets date_type
        // "1", which marks the start of a date group.
        for (int i = 0; i < oneItems.size(); i++) {
            if(!oneItems.get(i).date_full.equals(last_date)) {
                oneItems.get(i).date_type = "1";
                last_date = oneItems.get(i).date_full;
            }
            // A pulse of -1 marks a reading without pulse. Seeing one turns no_pulse on and saves
            // it, but nothing here turns it back off.
            if(Integer.parseInt(oneItems.get(i).data_pulse) == -1 && !Variables.no_pulse) {
                Variables.no_pulse = true;
                Variables.SetAddData(this, "no_pulse", null, 1L, null);
            }
        }

        String line_start_date = "";
        int line_start_num = 0;
        // Walking backwards numbers each date group from its oldest reading. For example, three
        // readings of one day at indices 0, 1, 2 get line_num 3, 2, 1.
        for (int i = oneItems.size() - 1; i >= 0; i--) {
            if(!oneItems.get(i).date_full.equals(line_start_date)) {
                line_start_date = oneItems.get(i).date_full;
                line_start_num = 0;
            }
            line_start_num++;
            oneItems.get(i).line_num = String.valueOf(line_start_num);
        }

        for (int i = 0; i < oneItems.size(); i++) {
            int s = Integer.parseInt(oneItems.get(i).data_sys);
            int d = Integer.parseInt(oneItems.get(i).data_dia);
            oneItems.get(i).tp = Variables.GetPressureType(s, d);
        }
    }

    /**
     * Keeps the menu in Variables.mainMenu so ShowHideMenuItems can reach it later, then refreshes
     * the filter icon and item enabling.
     */
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        Variables.mainMenu = menu;
        ShowHideMenuItems();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Shows dividers between the menu's item groups.
        MenuCompat.setGroupDividerEnabled (menu,  true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch(id) {
            case R.id.menu_filter:
                Intent intent = new Intent(this, FilterActivity.class);
                startActivity(intent);
                return true;
            // Opens the calendar and resets the list to the default month window (type 3, no
            // dates, user filter off), then reloads it through this activity's own receiver.
            case R.id.menu_calendar:
                intent = new Intent(this, CalendarActivity.class);
                startActivity(intent);
                Variables.use_filter = false;
                Variables.filter_type = 3;
                Variables.filter_date1 = 0L;
                Variables.filter_date2 = 0L;
                Intent intent_ = new Intent("refreshmain");
                intent_.putExtra("title", "needrefreshmain2");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent_);
                return true;
            case R.id.menu_export:
                intent = new Intent(this, ExportActivity.class);
                startActivity(intent);
                return true;
            case R.id.menu_sync:
                // Same preconditions as the automatic sync start in onCreate; otherwise the tap
                // does nothing.
                if(isOnline() && Variables.user_id > 0 && !Variables.user_code.equals("")) {
                    stopService(new Intent(this, SyncService.class));
                    Intent intent2 = new Intent(this, SyncService.class);
                    startService(intent2);
                }
                return true;
            case R.id.menu_settings:
                intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
                return true;
            case R.id.menu_avg:
                intent = new Intent(this, AverageActivity.class);
                startActivity(intent);
                return true;
            case R.id.menu_statistic:
                intent = new Intent(this, StatisticActivity.class);
                startActivity(intent);
                return true;
            case R.id.menu_savepdf:
                ToPDF();
                return true;
            case R.id.menu_about:
                intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void ToPDF() {
        // Below Android 10, writing to the public Downloads folder needs the storage permission.
        // When it is missing it is requested with code 1000, and onRequestPermissionsResult
        // resumes the export.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
            } else {
                savePdf();
            }
        } else {
            savePdf();
        }
    }

    /**
     * Creates an embedded font with the Cp1251 encoding. On failure the stack trace is printed and
     * null is returned, so callers get no exception.
     */
    private static BaseFont loadBaseFont(String FONT) {
        try {
            return BaseFont.createFont(FONT, "Cp1251", BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void savePdf() {
        // The timestamp makes each export a new file named pressure_yyyyMMdd_HHmmss.pdf, unique
        // down to the second.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(System.currentTimeMillis());
        /////////////////////////////////Запись в папку загрузок
        String dest = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/pressure_" + timeStamp + ".pdf";
        /////////////////////////////////Создание класса BaseFont и передача в него шрифта
        BaseFont baseFont = loadBaseFont("res/font/dejavusans.ttf");
        /*Создание стиля шрифта*/
        Font styleBigBlack = new Font(baseFont, 26.0f, Font.BOLD, BaseColor.BLACK);
        Font styleNormalBlack = new Font(baseFont, 16.0f, Font.NORMAL, BaseColor.BLACK);
        // The stream is closed by try-with-resources after document.close has written the end of
        // the PDF.
        try (FileOutputStream fos = new FileOutputStream(dest)) {
            Document document = new Document();
            PdfWriter.getInstance(document, fos);
            document.open();
            ///title
            Paragraph title = new Paragraph(getResources().getString(R.string.main_pdf_unload_period), styleBigBlack);
            document.add(title);

            // Heading range from filter_d1/filter_d2, that is, the window of the last
            // LoadItemsToArray call, so it matches the rows written below.
            Paragraph title2 = new Paragraph(getResources().getString(R.string.filter_from).toLowerCase() + " " + Variables.LongToDDMMYYYY(Variables.filter_d1) + " " + getResources().getString(R.string.filter_to).toLowerCase() + " " + Variables.LongToDDMMYYYY(Variables.filter_d2), styleNormalBlack);
            document.add(title2);

            document.add(new Paragraph(" ", styleBigBlack));
            /////////////////////icon
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo192bw);

            // The logo bitmap is re-encoded as PNG bytes because iText's Image is built from
            // encoded image data, not from an Android Bitmap.
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] byteArray = stream.toByteArray();

            Image img = null;
            try {
                img = Image.getInstance(byteArray);
            } catch (BadElementException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Scaled into a 75-point box and pinned at width-75, height-75, which places it in the
            // page's top-right corner.
            img.scaleToFit(75.0f, 75.0f);
            img.setAbsolutePosition((document.getPageSize().getWidth() - 75.0f), (document.getPageSize().getHeight() - 75.0f));
            document.add(img);
            /////////////////////Adding data table
            PdfPTable table = new PdfPTable(new float[]{2, 1, 1, 1});
            // Relative widths 2:1:1:1 give the date column 40% of the full-width table and the
            // other three 20% each.
            table.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.setWidthPercentage(100);

            PdfPCell cell = new PdfPCell();
            cell.setBackgroundColor(BaseColor.LIGHT_GRAY);
            cell.setBorderWidth(2);
            cell.setPadding(10);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);

            Phrase phrase = new Phrase(getResources().getString(R.string.main_pdf_unload_date), styleNormalBlack);
            cell.setPhrase(phrase);
            table.addCell(cell);

            cell = new PdfPCell();
            cell.setBackgroundColor(BaseColor.LIGHT_GRAY);
            cell.setBorderWidth(2);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);

            phrase = new Phrase("SYS", styleNormalBlack);
            cell.setPhrase(phrase);
            table.addCell(cell);

            cell = new PdfPCell();
            cell.setBackgroundColor(BaseColor.LIGHT_GRAY);
            cell.setBorderWidth(2);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);

            phrase = new Phrase("DIA", styleNormalBlack);
            cell.setPhrase(phrase);
            table.addCell(cell);

            cell = new PdfPCell();
            cell.setBackgroundColor(BaseColor.LIGHT_GRAY);
            cell.setBorderWidth(2);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);

            phrase = new Phrase(getResources().getString(R.string.main_pdf_unload_pulse), styleNormalBlack);
            cell.setPhrase(phrase);
            table.addCell(cell);

            cell = new PdfPCell();
            // One cell object is refilled for each column of each row. Rows follow oneItems order,
            // newest first, which reflects the current filter.
            for (int i = 0; i < oneItems.size(); i++) {
                String dd = Variables.LongToDDMMYYYYHHMM(Long.valueOf(oneItems.get(i).data_datetime));
                cell.setPhrase(new Phrase(dd, styleNormalBlack));
                cell.setPadding(5);
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                table.addCell(cell);

                cell.setPhrase(new Phrase(oneItems.get(i).data_sys, styleNormalBlack));
                cell.setPadding(5);
                table.addCell(cell);

                cell.setPhrase(new Phrase(oneItems.get(i).data_dia, styleNormalBlack));
                cell.setPadding(5);
                table.addCell(cell);

                // The no-pulse marker -1 is printed as a dash.
                if(oneItems.get(i).data_pulse.equals("-1"))
                    cell.setPhrase(new Phrase("-", styleNormalBlack));
                else
                    cell.setPhrase(new Phrase(oneItems.get(i).data_pulse, styleNormalBlack));
                cell.setPadding(5);
                table.addCell(cell);

            }
            document.add(table);

            document.add(new Paragraph(" ", styleBigBlack));
            Paragraph title3 = new Paragraph(getResources().getString(R.string.main_pdf_unload_title), styleNormalBlack);
            document.add(title3);

            title3 = new Paragraph(Variables.LongToDDMMYYYYHHMM(Variables.GetCurrentDateTime()), styleNormalBlack);
            document.add(title3);

            // The viewer is started only after the document is closed, so it opens a finished
            // file. A failure to open only shows a short toast, while PDF or file errors show the
            // error toast.
            document.close();
            try {
                openFile(this, dest);
            } catch (Exception e) {
                Toast.makeText(this, "Cannot open the file", Toast.LENGTH_SHORT).show();
            }
        } catch (DocumentException | IOException e) {
            Toasty.error(this, getResources().getString(R.string.main_pdf_failed), Toast.LENGTH_LONG, true).show();
        }
    }

    /**
     * Shares the file through FileProvider. The authority APPLICATION_ID + ".provider" must match
     * the provider declared in the manifest, and the read grant lets the viewing app open the
     * content URI.
     */
    private void openFile(Context c, String path) {
        File file = new File(path);
        Uri uri = FileProvider.getUriForFile(c.getApplicationContext(), BuildConfig.APPLICATION_ID + ".provider", file);
        String mime = c.getContentResolver().getType(uri);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mime);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(intent);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1000 matches the request in ToPDF. Any denial or empty result ends the export
        // silently.
        if (requestCode == 1000) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                savePdf();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Sync is stopped with the screen only when it is enabled; the receiver registered in
        // onCreate is released here.
        if (Variables.sync_enabled) stopService(new Intent(this, SyncService.class));
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        // The countdown and the minute check stop with the screen; a new one starts its own.
        if (nextMeterTimer != null) nextMeterTimer.cancel();
        if (checkInternetTimer != null) checkInternetTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Refreshes the rows and menu state when returning from other screens. ShowHideMenuItems
        // does nothing until the menu has been prepared once.
        adapter.notifyDataSetChanged();
        ShowHideMenuItems();
        super.onResume();
    }

    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // True also while a connection is still being set up, not only once it is connected.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    public void ShowHideMenuItems() {
        // Items are looked up by position, so the filter entry must stay at index 1 and the next
        // one at index 2 in menu_main.
        if(Variables.mainMenu == null) return;
        MenuItem menu_item;

        menu_item = Variables.mainMenu.getItem(1);
        if(Variables.use_filter) {
            menu_item.setIcon(getResources().getDrawable(R.drawable.ic_action_filter2));
            filter_count.setVisibility(View.VISIBLE);
            // Shows how many rows the last filtered load returned.
            filter_count.setText(getResources().getString(R.string.main_filter_records) + ": " + filter_cnt);
        } else {
            menu_item.setIcon(getResources().getDrawable(R.drawable.ic_action_filter));
            filter_count.setVisibility(View.GONE);
        }

        menu_item = Variables.mainMenu.getItem(2);
        menu_item.setEnabled(false);
        // Enabled under the same conditions that allow a manual sync.
        if(isOnline() && Variables.user_id > 0 && !Variables.user_code.equals("")) menu_item.setEnabled(true);
    }

    /**
     * Runs at once and then every 60000 ms. The Handler is created on the main thread (from
     * onCreate), so the posted Runnable runs there. The HTTP probe goes to a separate thread
     * because Android forbids network calls on the main thread.
     */
    public void setTimer4CheckInternet() {
        checkInternetTimer = new Timer();
        final Handler uiHandler = new Handler();
        checkInternetTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isOnline()) {

                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // The 3600 ms is the connection timeout; the result is only
                                    // logged.
                                    boolean ping = isHostReachable(Variables.web_ping, 3600);
                                    Log.d(Variables.LOG_TAG, "PING = " + String.valueOf(ping));
                                }
                            });
                            thread.start();

                            Log.d(Variables.LOG_TAG, "60 sec");
                        } else {
                            Log.d(Variables.LOG_TAG, "60 sec - offline");
                        }
                    }
                });
            }
        }, 0, 60000);
    }


    /**
     * Returns true only for an HTTP 200 reply. Timeouts, protocol errors and other I/O failures
     * give false, and any other status gives false too. Only the connection timeout is set on the
     * client.
     */
    public boolean isHostReachable(String url, int timeoutMs){
        HttpResponse response = null;
        boolean resConnect = false;
        try{
            HttpGet request = new HttpGet(url);
            HttpParams httpParameters = new BasicHttpParams();

            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutMs);
            HttpClient httpClient = new DefaultHttpClient(httpParameters);

            response = httpClient.execute(request);
            int statusCode = response.getStatusLine().getStatusCode();

            if(statusCode == HttpStatus.SC_OK) resConnect = true;
            else                  resConnect = false;
        } catch (SocketTimeoutException e) {
            return false;
        }catch ( ClientProtocolException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return resConnect;
    }

    /**
     * Ticks every second on the main thread, showing the seconds left until next_meter_counter
     * (both in epoch seconds). At zero or below, the label fades out and is hidden when the
     * animation ends, the counter is cleared and the timer cancels itself. For example, a counter
     * 90 seconds ahead shows 90, 89, and so on until 0.
     */
    public void setNextMeterTimer() {
        nextMeterTimer = new Timer();
        final Handler uiHandler = new Handler();
        nextMeterTimer.schedule(new TimerTask() { // Определяем задачу
            @Override
            public void run() {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        Long dif = Variables.next_meter_counter - Variables.GetCurrentDateTime();
                        nextMeter.setText(getResources().getString(R.string.main_next_act) + " " + Variables.LongToMMSS(dif));

                        if(dif <= 0) {

                            final Animation fadeOutAnimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.fadeout);
                            // Reset so the animation starts from its beginning, and clearAnimation
                            // below stops any earlier one on the label.
                            fadeOutAnimation.reset();
                            fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    nextMeter.setVisibility(View.GONE);
                                }
                            });
                            nextMeter.clearAnimation();
                            nextMeter.startAnimation(fadeOutAnimation);

                            // Clearing the counter and cancelling here stops the fade from being
                            // started again on later ticks.
                            Variables.next_meter_counter = 0L;
                            nextMeterTimer.cancel();
                        }

                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Reads min and max of sys, dia and pulse from predata, one query each, with fixed fallbacks
     * when no row comes back. Each bound is then widened by one, and when no user filter is active
     * the filter ranges are set to the result.
     */
    public void GetLimitValues() {
        Variables.filter_data_sys_min = 0;
        Variables.filter_data_sys_max = 0;
        sqlHelper = new DatabaseHelper(cntx);
        db = sqlHelper.getWritableDatabase();
        String selectQuery = "select min(data_sys) as data from predata";
        dbCursor = db.rawQuery(selectQuery,null);
        if (dbCursor.moveToFirst())
            do {
                Variables.filter_data_sys_min = dbCursor.getInt(dbCursor.getColumnIndex("data"));
            } while (dbCursor.moveToNext());
        else Variables.filter_data_sys_min = 50;
        dbCursor.close();
        db.close();
        sqlHelper.close();

        sqlHelper = new DatabaseHelper(cntx);
        db = sqlHelper.getWritableDatabase();
        selectQuery = "select max(data_sys) as data from predata";
        dbCursor = db.rawQuery(selectQuery,null);
        if (dbCursor.moveToFirst())
            do {
                Variables.filter_data_sys_max = dbCursor.getInt(dbCursor.getColumnIndex("data"));
            } while (dbCursor.moveToNext());
        else Variables.filter_data_sys_max = 250;
        dbCursor.close();
        db.close();
        sqlHelper.close();

        Variables.filter_data_dia_min = 0;
        Variables.filter_data_dia_max = 0;
        sqlHelper = new DatabaseHelper(cntx);
        db = sqlHelper.getWritableDatabase();
        selectQuery = "select min(data_dia) as data from predata";
        dbCursor = db.rawQuery(selectQuery,null);
        if (dbCursor.moveToFirst())
            do {
                Variables.filter_data_dia_min = dbCursor.getInt(dbCursor.getColumnIndex("data"));
            } while (dbCursor.moveToNext());
        else Variables.filter_data_dia_min = 30;
        dbCursor.close();
        db.close();
        sqlHelper.close();

        sqlHelper = new DatabaseHelper(cntx);
        db = sqlHelper.getWritableDatabase();
        selectQuery = "select max(data_dia) as data from predata";
        dbCursor = db.rawQuery(selectQuery,null);
        if (dbCursor.moveToFirst())
            do {
                Variables.filter_data_dia_max = dbCursor.getInt(dbCursor.getColumnIndex("data"));
            } while (dbCursor.moveToNext());
        else Variables.filter_data_dia_max = 150;
        dbCursor.close();
        db.close();
        sqlHelper.close();

        Variables.filter_data_pulse_min = 0;
        Variables.filter_data_pulse_max = 0;
        sqlHelper = new DatabaseHelper(cntx);
        db = sqlHelper.getWritableDatabase();
        selectQuery = "select min(data_pulse) as data from predata";
        dbCursor = db.rawQuery(selectQuery,null);
        if (dbCursor.moveToFirst())
            do {
                Variables.filter_data_pulse_min = dbCursor.getInt(dbCursor.getColumnIndex("data"));
            } while (dbCursor.moveToNext());
        else Variables.filter_data_pulse_min = 30;
        dbCursor.close();
        db.close();
        sqlHelper.close();

        sqlHelper = new DatabaseHelper(cntx);
        db = sqlHelper.getWritableDatabase();
        selectQuery = "select max(data_pulse) as data from predata";
        dbCursor = db.rawQuery(selectQuery,null);
        if (dbCursor.moveToFirst())
            do {
                Variables.filter_data_pulse_max = dbCursor.getInt(dbCursor.getColumnIndex("data"));
            } while (dbCursor.moveToNext());
        else Variables.filter_data_pulse_max = 200;
        dbCursor.close();
        db.close();
        sqlHelper.close();

        // Widening by one keeps the data extremes strictly inside the range. For example, sys min
        // 110 and max 160 become 109 and 161.
        Variables.filter_data_sys_min--;
        Variables.filter_data_sys_max++;
        Variables.filter_data_dia_min--;
        Variables.filter_data_dia_max++;
        Variables.filter_data_pulse_min--;
        Variables.filter_data_pulse_max++;
        // An active user filter keeps its own ranges; only the data limits are refreshed for it.
        if(!Variables.use_filter) {
            Variables.filter_sys_min = Variables.filter_data_sys_min;
            Variables.filter_sys_max = Variables.filter_data_sys_max;
            Variables.filter_dia_min = Variables.filter_data_dia_min;
            Variables.filter_dia_max = Variables.filter_data_dia_max;
            Variables.filter_pulse_min = Variables.filter_data_pulse_min;
            Variables.filter_pulse_max = Variables.filter_data_pulse_max;
        }
    }

}
