/*
 * Shows one blood pressure reading in one of three modes fixed in onCreate from Variables: new,
 * edit or view. A new reading starts at the current time, lists the tags and gets weather in one
 * of two ways. It reuses a recent preweather row of the default place, or it starts
 * GetCurrentWeather and GetCurrentKIndex, whose "getdata" broadcasts fill the weather block. Edit
 * and view load the predata row joined with its weather and place, and view locks the inputs and
 * has no save. The form state lives in fields that the Show* methods redraw and SaveData writes,
 * after which a "refreshmain" broadcast is sent and the screen closes.
 */
package ru.veldavio.pressure;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Calendar;

import es.dmoral.toasty.Toasty;

import ru.veldavio.pressure.databinding.ActivityMeterBinding;

/**
 * Одно измерение давления. Режим задают Variables: data_id = 0 - новое измерение,
 * data_edit_flag - правка измерения data_id, иначе - просмотр без сохранения.
 */
public class MeterActivity extends AppCompatActivity {

    ActivityMeterBinding binding;
    SQLiteDatabase db;
    DatabaseHelper sqlHelper;
    Cursor dbCursor;

    /**
     * Exactly one of the three flags is true, and they are set once in onCreate. The weather
     * receiver and SaveData branch on isNew, and the menu and the listener setup branch on isView.
     */
    boolean isNew, isEdit, isView;

    // значения измерения (data_hand: 1 - левая, 2 - правая; data_position: 1 - лёжа, 2 - сидя, 3 - стоя)
    Calendar dataCalendar = Calendar.getInstance();
    /**
     * These defaults hold for a new reading, and LoadData overwrites them. dataAritmia is 0 or 1
     * and is flipped by switch1.
     */
    int dataHand = 1;
    int dataPosition = 2;
    int dataAritmia = 0;
    /**
     * When false the pulse widgets are hidden, the pulse field is not validated, and the reading
     * is stored with pulse -1.
     */
    boolean pulseShown = true;

    // погода: столбцы preweather по порядку (давление, температура, ветер, влажность, K-индекс,
    // порывы, осадки, облачность)
    int[] weather = new int[8];
    /**
     * SaveData copies this into the new reading's weather_id. If neither the reused row nor a
     * server answer supplied weather, the reading is saved with weather_id 0.
     */
    long weatherIdReused = 0;     // свежая строка preweather места, взятая без запроса
    boolean weatherCame = false;  // погода пришла с сервера - при сохранении пишем preweather

    /**
     * StartWeather registers this receiver on "getdata" only. Only "weathercompleted" sets
     * weatherCame, so a K-index answer alone redraws the block but leads to no preweather row on
     * save. Values not yet delivered show as the zeros StartWeather put in Variables.
     */
    private BroadcastReceiver mWeatherReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String title = intent.getStringExtra("title");
            if (title == null || !isNew) return;
            if (title.equals("weathercompleted")) weatherCame = true;
            if (title.equals("weathercompleted") || title.equals("kindexcompleted")) {
                // Both answers rebuild the whole array from the eight Variables.weather_* globals
                // in preweather column order, so whichever arrives last shows everything delivered
                // so far.
                weather = new int[]{Variables.weather_pressure, Variables.weather_temperature,
                        Variables.weather_wind, Variables.weather_airwater, Variables.weather_storm,
                        Variables.weather_gust, Variables.weather_rain, Variables.weather_clouds};
                ShowWeather();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMeterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // data_id 0 means new whatever data_edit_flag says. For example, data_id 5 with the flag
        // false gives view mode.
        isNew = Variables.data_id == 0;
        isEdit = !isNew && Variables.data_edit_flag;
        isView = !isNew && !isEdit;

        String title = getResources().getString(R.string.meter_title_new);
        if (isEdit) title = getResources().getString(R.string.meter_title_edit);
        if (isView) title = getResources().getString(R.string.meter_title_view);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setElevation(0);

        // The weather block stays hidden until ShowWeather runs, so a reading with no weather
        // never shows empty keys.
        binding.textWeatherData.setVisibility(View.GONE);

        if (isNew) {
            // новое измерение: сейчас, место по умолчанию
            dataCalendar.setTimeInMillis(Variables.GetCurrentDateTime() * 1000);
            pulseShown = !Variables.no_pulse;
            // With no default place the place row is removed, and StartWeather will also return at
            // once.
            if (Variables.place_id > 0) binding.textPlace.setText(Variables.place_name);
            else binding.editAAPlace.setVisibility(View.GONE);
            LoadTags();
            StartWeather();
        } else {
            // When the data_id row is gone the screen closes. The return keeps the rest of
            // onCreate from drawing or wiring the views.
            if (!LoadData()) {
                Toasty.error(this, getResources().getString(R.string.meter_not_found), Toast.LENGTH_LONG, true).show();
                finish();
                return;
            }
            // The tag strip is hidden for an existing reading. In edit mode LoadTags sets its
            // visibility again from the number of tags found.
            binding.editTags.setVisibility(View.GONE);
            if (isEdit) LoadTags();
        }

        if (!pulseShown) {
            binding.editPulse1.setVisibility(View.GONE);
            binding.editGraphPulse.setVisibility(View.GONE);
            binding.textZamerPulse.setVisibility(View.GONE);
        }

        // These run after the mode-specific loading so they draw the loaded or default field
        // values.
        ShowDateTime();
        ShowHand();
        ShowPosition();
        ShowAritmia();
        ShowHealth();
        ShowPulseLimit();

        // View mode returns before any listener is attached, so the hand, position, aritmia, date
        // and time controls stay inert as well.
        if (isView) {
            // просмотр: ничего не меняется
            binding.editSys.setEnabled(false);
            binding.editDia.setEnabled(false);
            binding.editPulse.setEnabled(false);
            binding.editComment.setEnabled(false);
            return;
        }

        // Recomputes the pressure category label on every edit of sys or dia. Pulse edits do not
        // affect it.
        TextWatcher watcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) { ShowHealth(); }
        };
        binding.editSys.addTextChangedListener(watcher);
        binding.editDia.addTextChangedListener(watcher);

        binding.switch1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Toggles between 0 and 1. Any other loaded value has already been coerced to 0 by
                // LoadData.
                dataAritmia = (dataAritmia == 1) ? 0 : 1;
                ShowAritmia();
            }
        });
        binding.editLefthand.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { dataHand = 1; ShowHand(); }
        });
        binding.editRighthand.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { dataHand = 2; ShowHand(); }
        });
        binding.editPosition1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { dataPosition = 1; ShowPosition(); }
        });
        binding.editPosition2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { dataPosition = 2; ShowPosition(); }
        });
        binding.editPosition3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { dataPosition = 3; ShowPosition(); }
        });

        binding.textDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The picker and Calendar both use 0-based months, so the values pass through
                // unchanged.
                new DatePickerDialog(MeterActivity.this, myCallBackDate, dataCalendar.get(Calendar.YEAR),
                        dataCalendar.get(Calendar.MONTH), dataCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        binding.textTime.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new TimePickerDialog(MeterActivity.this, myCallBackTime, dataCalendar.get(Calendar.HOUR_OF_DAY),
                        dataCalendar.get(Calendar.MINUTE), true).show();
            }
        });
    }

    DatePickerDialog.OnDateSetListener myCallBackDate = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Only the date changes here, and the hour and minute already in dataCalendar are
            // kept.
            dataCalendar.set(year, monthOfYear, dayOfMonth);
            ShowDateTime();
        }
    };

    TimePickerDialog.OnTimeSetListener myCallBackTime = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Seconds are zeroed but milliseconds are not. SaveData divides by 1000, which drops
            // them.
            dataCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            dataCalendar.set(Calendar.MINUTE, minute);
            dataCalendar.set(Calendar.SECOND, 0);
            ShowDateTime();
        }
    };

    // Загрузка измерения data_id (с погодой и местом) для правки и просмотра
    public boolean LoadData() {
        // These stay at their defaults when no row matches. The method then returns false before
        // using them.
        boolean found = false;
        long weatherId = 0;
        String placeName = null;
        int pulse = -1;
        sqlHelper = new DatabaseHelper(this);
        db = sqlHelper.getWritableDatabase();
        // Left joins keep a reading that has no weather or place. ifnull supplies pulse -1 (no
        // pulse), hand 1, position 2 and zeros for weather. place_name has no ifnull, so null
        // means no place.
        String selectQuery = "select ifnull(pd.data_datetime,0) as data_datetime, " +
                " ifnull(pd.data_sys,0) as data_sys, ifnull(pd.data_dia,0) as data_dia, " +
                " ifnull(pd.data_pulse,-1) as data_pulse, ifnull(pd.data_aritmia,0) as data_aritmia, " +
                " ifnull(pd.data_comment,'') as data_comment, ifnull(pd.data_hand,1) as data_hand, " +
                " ifnull(pd.data_position,2) as data_position, ifnull(pw.weather_id,0) as weather_id, " +
                " ifnull(pw.weather_pressure,0) as w1, ifnull(pw.weather_temperature,0) as w2, " +
                " ifnull(pw.weather_wind,0) as w3, ifnull(pw.weather_airwater,0) as w4, " +
                " ifnull(pw.weather_storm,0) as w5, ifnull(pw.weather_gust,0) as w6, " +
                " ifnull(pw.weather_rain,0) as w7, ifnull(pw.weather_clouds,0) as w8, " +
                " pla.place_name as place_name " +
                " from predata pd " +
                " left join preweather pw on pw.weather_id = pd.weather_id " +
                " left join preplaces pla on pla.place_id = pw.place_id " +
                " where pd.data_id = ?";
        dbCursor = db.rawQuery(selectQuery, new String[]{String.valueOf(Variables.data_id)});
        if (dbCursor.moveToFirst()) {
            found = true;
            dataCalendar.setTimeInMillis(dbCursor.getLong(dbCursor.getColumnIndex("data_datetime")) * 1000);
            binding.editSys.setText(String.valueOf(dbCursor.getInt(dbCursor.getColumnIndex("data_sys"))));
            binding.editDia.setText(String.valueOf(dbCursor.getInt(dbCursor.getColumnIndex("data_dia"))));
            pulse = dbCursor.getInt(dbCursor.getColumnIndex("data_pulse"));
            // Any stored value other than 1 is treated as no arrhythmia.
            dataAritmia = dbCursor.getInt(dbCursor.getColumnIndex("data_aritmia")) == 1 ? 1 : 0;
            binding.editComment.setText(dbCursor.getString(dbCursor.getColumnIndex("data_comment")));
            dataHand = dbCursor.getInt(dbCursor.getColumnIndex("data_hand"));
            dataPosition = dbCursor.getInt(dbCursor.getColumnIndex("data_position"));
            weatherId = dbCursor.getLong(dbCursor.getColumnIndex("weather_id"));
            for (int i = 0; i < 8; i++)
                weather[i] = (int) Math.round(dbCursor.getDouble(dbCursor.getColumnIndex("w" + (i + 1))));
            placeName = dbCursor.getString(dbCursor.getColumnIndex("place_name"));
        }
        dbCursor.close();
        db.close();
        sqlHelper.close();

        // The check comes after the cursor and database are closed, so a missing row does not
        // leave them open.
        if (!found) return false;

        // измерение без пульса (-1) так и остаётся без пульса, записанный пульс показываем
        pulseShown = pulse != -1;
        if (pulseShown) binding.editPulse.setText(String.valueOf(pulse));

        // A reading without a joined place hides the place row even when the app has a default
        // place.
        if (placeName != null) binding.textPlace.setText(placeName);
        else binding.editAAPlace.setVisibility(View.GONE);

        // weather_id above 0 means the join found a weather row. Otherwise the block stays hidden.
        if (weatherId > 0) ShowWeather();
        return true;
    }

    // Тэги из pretags; нажатие на тэг добавляет его в комментарий
    public void LoadTags() {
        // Clearing first keeps a repeated call from duplicating the tag views.
        binding.viewTags.removeAllViews();
        sqlHelper = new DatabaseHelper(this);
        db = sqlHelper.getWritableDatabase();
        dbCursor = db.rawQuery("select tag_value from pretags order by tag_value asc", null);
        // Inside do-while, continue jumps to the moveToNext condition. An empty or null tag is
        // skipped without ending the loop.
        if (dbCursor.moveToFirst()) do {
            final String tag = dbCursor.getString(dbCursor.getColumnIndex("tag_value"));
            if (tag == null || tag.equals("")) continue;
            TextView tv = new TextView(this);
            tv.setText(tag);
            tv.setPadding(24, 12, 24, 12);
            tv.setBackgroundColor(getResources().getColor(R.color.colorGrayLight));
            tv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String comment = binding.editComment.getText().toString();
                    // A space is added only when needed. "after meal" plus tag "stress" gives
                    // "after meal stress", while an empty comment or one ending in a space gets
                    // the tag appended directly.
                    if (comment.equals("") || comment.endsWith(" ")) comment = comment + tag;
                    else comment = comment + " " + tag;
                    binding.editComment.setText(comment);
                    // Puts the cursor at the end so typing continues after the inserted tag.
                    binding.editComment.setSelection(comment.length());
                }
            });
            binding.viewTags.addView(tv);
        } while (dbCursor.moveToNext());
        dbCursor.close();
        db.close();
        sqlHelper.close();
        binding.editTags.setVisibility(binding.viewTags.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    // Погода для нового измерения: свежая строка места (моложе weather_time минут) или запрос к серверу
    public void StartWeather() {
        // Weather needs both a logged-in user and a default place, otherwise the block stays
        // hidden.
        if (Variables.user_id <= 0 || Variables.place_id <= 0) return;

        long now = Variables.GetCurrentDateTime();
        // A null setting falls back to 15 minutes.
        int weatherTime = (Variables.weather_time == null) ? 15 : Variables.weather_time;
        sqlHelper = new DatabaseHelper(this);
        db = sqlHelper.getWritableDatabase();
        // weather_id holds the row's creation time in seconds, as SaveData writes it. Ordering by
        // it descending yields the newest row for the place.
        dbCursor = db.rawQuery("select * from preweather where place_id = ? order by weather_id desc limit 1",
                new String[]{String.valueOf(Variables.place_id)});
        if (dbCursor.moveToFirst()) {
            long lastId = dbCursor.getLong(dbCursor.getColumnIndex("weather_id"));
            // Age in seconds is compared with minutes times 60. With 15 minutes the limit is 900
            // s, so a row 600 s old is reused and one 900 s old is not.
            if (now - lastId < weatherTime * 60L) {
                weatherIdReused = lastId;
                String[] cols = {"weather_pressure", "weather_temperature", "weather_wind", "weather_airwater",
                        "weather_storm", "weather_gust", "weather_rain", "weather_clouds"};
                for (int i = 0; i < 8; i++)
                    weather[i] = (int) Math.round(dbCursor.getDouble(dbCursor.getColumnIndex(cols[i])));
            }
        }
        dbCursor.close();
        db.close();
        sqlHelper.close();

        // A reused row is shown at once and no server request is made.
        if (weatherIdReused > 0) {
            ShowWeather();
            return;
        }

        // The globals are zeroed so values from an earlier fetch cannot appear in this reading
        // while the new answers are pending.
        Variables.weather_pressure = 0;
        Variables.weather_temperature = 0;
        Variables.weather_wind = 0;
        Variables.weather_airwater = 0;
        Variables.weather_storm = 0;
        Variables.weather_gust = 0;
        Variables.weather_rain = 0;
        Variables.weather_clouds = 0;
        Variables.current_kt_index = 0;
        Variables.current_kt_round = 0;

        // The receiver is registered only on this path, just before the two requests start, so
        // their broadcasts cannot be missed.
        LocalBroadcastManager.getInstance(this).registerReceiver(mWeatherReceiver, new IntentFilter("getdata"));
        // The two requests run independently and may finish in either order. Each result arrives
        // through mWeatherReceiver.
        GetCurrentWeather getWeather = new GetCurrentWeather();
        getWeather.set_context(this);
        getWeather.execute();
        GetCurrentKIndex getKIndex = new GetCurrentKIndex();
        getKIndex.set_context(this);
        getKIndex.execute();
    }

    // Блок погоды key1..8 / value1..8 и давление воздуха против нормы (normal_pressure)
    public void ShowWeather() {
        TextView[] keys = {binding.key1, binding.key2, binding.key3, binding.key4,
                binding.key5, binding.key6, binding.key7, binding.key8};
        TextView[] values = {binding.value1, binding.value2, binding.value3, binding.value4,
                binding.value5, binding.value6, binding.value7, binding.value8};
        int[] names = {R.string.meter_w_pressure, R.string.meter_w_temperature, R.string.meter_w_wind,
                R.string.meter_w_airwater, R.string.meter_w_storm, R.string.meter_w_gust,
                R.string.meter_w_rain, R.string.meter_w_clouds};
        // A unit of 0 means no suffix, so the fifth value is shown as a bare number.
        int[] units = {R.string.meter_u_mmhg, R.string.meter_u_celsius, R.string.meter_u_ms,
                R.string.meter_u_percent, 0, R.string.meter_u_ms, R.string.meter_u_mm, R.string.meter_u_percent};
        for (int i = 0; i < 8; i++) {
            keys[i].setText(getResources().getString(names[i]));
            String v = String.valueOf(weather[i]);
            if (units[i] != 0) v = v + " " + getResources().getString(units[i]);
            values[i].setText(v);
        }
        binding.textWeatherData.setVisibility(View.VISIBLE);

        // The comparison with the normal pressure appears only when a pressure is known and a norm
        // is set. With a norm of 760, a reading of 748 shows "-12" and 765 shows "+5".
        int pv = (weather[0] > 0 && Variables.normal_pressure != null) ? View.VISIBLE : View.GONE;
        binding.pre1a.setVisibility(pv);
        binding.pre1b.setVisibility(pv);
        binding.pre2a.setVisibility(pv);
        binding.pre2b.setVisibility(pv);
        if (pv == View.VISIBLE) {
            int diff = weather[0] - Variables.normal_pressure;
            binding.pre1a.setText(getResources().getString(R.string.meter_norm_pressure));
            binding.pre1b.setText(Variables.normal_pressure + " " + getResources().getString(R.string.meter_u_mmhg));
            binding.pre2a.setText(getResources().getString(R.string.meter_norm_diff));
            binding.pre2b.setText((diff > 0 ? "+" : "") + diff + " " + getResources().getString(R.string.meter_u_mmhg));
        }
    }

    public void ShowDateTime() {
        // dataCalendar is in milliseconds and the Variables formatters take seconds.
        long dt = dataCalendar.getTimeInMillis() / 1000;
        binding.textDate.setText(Variables.LongToDDMMYYYY(dt));
        binding.textTime.setText(Variables.LongToHHMM(dt));
    }

    public void ShowHand() {
        Mark(binding.editLefthand, dataHand == 1);
        Mark(binding.editRighthand, dataHand == 2);
        binding.textViewq1.setText(getResources().getString(R.string.meter_hand));
        // Any hand value other than 2 is labelled left.
        binding.textViewq1a.setText(getResources().getString(dataHand == 2 ? R.string.meter_hand_right : R.string.meter_hand_left));
    }

    public void ShowPosition() {
        Mark(binding.editPosition1, dataPosition == 1);
        Mark(binding.editPosition2, dataPosition == 2);
        Mark(binding.editPosition3, dataPosition == 3);
        binding.textViewq2.setText(getResources().getString(R.string.meter_position));
        // Any position other than 1 or 3 is labelled with the second position.
        int p = R.string.meter_position2;
        if (dataPosition == 1) p = R.string.meter_position1;
        if (dataPosition == 3) p = R.string.meter_position3;
        binding.textViewq2a.setText(getResources().getString(p));
    }

    public void ShowAritmia() {
        if (dataAritmia == 1) binding.switch1.setColorFilter(getResources().getColor(R.color.colorP6));
        else binding.switch1.setColorFilter(getResources().getColor(R.color.colorGrayLight));
    }

    private void Mark(android.widget.ImageView icon, boolean selected) {
        icon.setColorFilter(getResources().getColor(selected ? R.color.colorAccent : R.color.colorGrayLight));
    }

    // Название типа давления по текущей классификации (как в StatisticActivity) и его цвет (как в списке)
    public void ShowHealth() {
        int sys, dia;
        // An empty or non-numeric sys or dia clears the label and its colour instead of showing a
        // stale category.
        try {
            sys = Integer.parseInt(binding.editSys.getText().toString().trim());
            dia = Integer.parseInt(binding.editDia.getText().toString().trim());
        } catch (NumberFormatException e) {
            binding.textHealth.setText("");
            binding.textHealth.setBackgroundColor(Color.TRANSPARENT);
            return;
        }
        int tp = Variables.GetPressureType(sys, dia);
        int[] names, colors;
        // Classification 2 uses an eight-entry table, and any other classification uses six
        // entries. The names and colours arrays are parallel and indexed by the same type.
        if (Variables.classification == 2) {
            names = new int[]{R.string.stat_pressure_low, R.string.stat_pressure_optimal, R.string.stat_pressure_normal,
                    R.string.stat_pressure_high, R.string.stat_pressure_hyp1, R.string.stat_pressure_hyp2,
                    R.string.stat_pressure_hyp3, R.string.stat_pressure_isag};
            colors = new int[]{R.color.colorP1, R.color.colorP2, R.color.colorP3, R.color.colorP4,
                    R.color.colorP5, R.color.colorP6, R.color.colorP7, R.color.colorP7};
        } else {
            names = new int[]{R.string.stat_pressure_low, R.string.stat_pressure_normal, R.string.stat_pressure_high,
                    R.string.stat_pressure_hyp1, R.string.stat_pressure_hyp2, R.string.stat_pressure_hyp3};
            colors = new int[]{R.color.colorP1, R.color.colorP3, R.color.colorP4,
                    R.color.colorP5, R.color.colorP6, R.color.colorP7};
        }
        // tp is treated as 1-based. Zero, a negative value or a value past the table's end clears
        // the label.
        if (tp < 1 || tp > names.length) {
            binding.textHealth.setText("");
            binding.textHealth.setBackgroundColor(Color.TRANSPARENT);
            return;
        }
        binding.textHealth.setText(getResources().getString(names[tp - 1]));
        binding.textHealth.setBackgroundColor(getResources().getColor(colors[tp - 1]));
    }

    // Предел пульса по возрасту: pulse_type 1 - максимальный (220 - возраст), 2 - субмаксимальный (85 %)
    public void ShowPulseLimit() {
        // The limit is hidden when pulse is not used or no birth date is set.
        if (!pulseShown || Variables.user_date_born == 0) {
            binding.textPulseValue.setVisibility(View.GONE);
            binding.textPulseValue2.setVisibility(View.GONE);
            return;
        }
        // Age is whole years, using 31556926 seconds per year and truncating. Someone born 40
        // years ago gets 220 - 40 = 180, and the 85 % variant gives round(153.0) = 153.
        int age = (int) ((Variables.GetCurrentDateTime() - Variables.user_date_born) / 31556926L);
        int limit = 220 - age;
        if (Variables.pulse_type == 2) {
            limit = (int) Math.round(limit * 0.85);
            binding.textPulseValue.setText(getResources().getString(R.string.meter_pulse_submax));
        } else {
            binding.textPulseValue.setText(getResources().getString(R.string.meter_pulse_max));
        }
        binding.textPulseValue2.setText(String.valueOf(limit));
    }

    // Целое положительное число из поля, иначе null
    private Integer ParseValue(TextView view) {
        // Zero, a negative number or non-numeric text all yield null, which SaveData reports as
        // not a number.
        try {
            int v = Integer.parseInt(view.getText().toString().trim());
            return v > 0 ? v : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public void SaveData() {
        String sSys = binding.editSys.getText().toString().trim();
        String sDia = binding.editDia.getText().toString().trim();
        String sPulse = binding.editPulse.getText().toString().trim();
        // Emptiness is checked first so a blank field gets its own message. Pulse is required only
        // when its field is shown.
        if (sSys.equals("") || sDia.equals("") || (pulseShown && sPulse.equals(""))) {
            Toasty.error(this, getResources().getString(R.string.meter_empty_values), Toast.LENGTH_LONG, true).show();
            return;
        }
        Integer sys = ParseValue(binding.editSys);
        Integer dia = ParseValue(binding.editDia);
        // A hidden pulse is stored as -1, the same value LoadData reads as no pulse.
        Integer pulse = pulseShown ? ParseValue(binding.editPulse) : Integer.valueOf(-1);
        if (sys == null || dia == null || pulse == null) {
            Toasty.error(this, getResources().getString(R.string.meter_not_number), Toast.LENGTH_LONG, true).show();
            return;
        }

        // One timestamp in seconds serves as the new data_id, the new weather_id and the sync
        // mark, so the reading and its weather row share the same value.
        long now = Variables.GetCurrentDateTime();

        ContentValues cv = new ContentValues();
        // Stored in seconds, the unit LoadData multiplies back by 1000.
        cv.put("data_datetime", dataCalendar.getTimeInMillis() / 1000);
        cv.put("data_sys", sys);
        cv.put("data_dia", dia);
        cv.put("data_pulse", pulse);
        cv.put("data_aritmia", dataAritmia);
        cv.put("data_comment", binding.editComment.getText().toString());
        cv.put("data_hand", dataHand);
        cv.put("data_position", dataPosition);

        if (isNew) {
            // Starts from the reused row's id, or 0 when none was taken.
            long weatherId = weatherIdReused;
            if (weatherCame) {
                // новая строка погоды для места по умолчанию
                ContentValues cw = new ContentValues();
                // The new row's key is the current time, which StartWeather later compares with
                // now to judge freshness.
                cw.put("weather_id", now);
                cw.put("place_id", Variables.place_id);
                cw.put("weather_pressure", weather[0]);
                cw.put("weather_temperature", weather[1]);
                cw.put("weather_wind", weather[2]);
                cw.put("weather_airwater", weather[3]);
                cw.put("weather_storm", weather[4]);
                cw.put("weather_gust", weather[5]);
                cw.put("weather_rain", weather[6]);
                cw.put("weather_clouds", weather[7]);
                sqlHelper = new DatabaseHelper(this);
                db = sqlHelper.getWritableDatabase();
                db.insert("preweather", null, cw);
                db.close();
                sqlHelper.close();
                // The reading is linked to the row just inserted instead of any reused one.
                weatherId = now;
                // Пометка времени для синхронизации
                Variables.SetAddData(this, "actualdate_preweather", null, now, null);
            }
            // A new reading's primary key is its save time in seconds, not the measurement time
            // chosen in the pickers.
            cv.put("data_id", now);
            cv.put("weather_id", weatherId);
            sqlHelper = new DatabaseHelper(this);
            db = sqlHelper.getWritableDatabase();
            db.insert("predata", null, cv);
            db.close();
            sqlHelper.close();
            Variables.SetAddData(this, "actualdate_predata", null, now, null);
            // отсчёт до следующего измерения
            Variables.next_meter_counter = now + Variables.next_meter_time * 60L;
        } else {
            // An edit writes only the cv fields, so the reading keeps its data_id and weather
            // link.
            sqlHelper = new DatabaseHelper(this);
            db = sqlHelper.getWritableDatabase();
            db.update("predata", cv, "data_id = ?", new String[]{String.valueOf(Variables.data_id)});
            db.close();
            sqlHelper.close();
            Variables.SetAddData(this, "actualdate_predata", null, now, null);
        }

        Toasty.success(this, getResources().getString(R.string.meter_saved), Toast.LENGTH_LONG, true).show();

        // The main screen reloads on this broadcast before this screen finishes.
        Intent intent = new Intent("refreshmain");
        intent.putExtra("title", "needrefreshmain");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // в режиме просмотра сохранения нет
        if (!isView) getMenuInflater().inflate(R.menu.menu_meter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Save is ignored in view mode even if the item were present.
        if (item.getItemId() == R.id.menu_meter_save) {
            if (!isView) SaveData();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Возврат на предыдущий экран при помощи стрелочки
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onDestroy() {
        // Unregisters on every exit, including when StartWeather never registered the receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mWeatherReceiver);
        super.onDestroy();
    }
}
