/*
 * Edits one row of preplaces. Variables.edit_place_id chooses between insert (0) and update (above
 * 0), and the caller sets it before starting the activity. onCreate prefills the fields for an
 * existing row, and the auto button can overwrite the coordinates from the device's last known
 * location. SavePlace checks the text fields and writes the row. It copies the new values into
 * Variables when the edited row is the current default place, records the save time under
 * actualdate_preplaces, and broadcasts needrefreshlist so PlaceActivity reloads.
 */
package ru.veldavio.pressure;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import es.dmoral.toasty.Toasty;

import ru.veldavio.pressure.databinding.ActivityPlaceAddBinding;

/**
 * Adds a place (Variables.edit_place_id 0) or edits the place with that id. The save item of the
 * action bar checks the values, writes preplaces, stamps it for sync, asks PlaceActivity to reload
 * and closes; the up arrow closes without saving.
 */
public class PlaceAddActivity extends AppCompatActivity {
    ActivityPlaceAddBinding binding;
    DatabaseHelper sqlHelper;
    SQLiteDatabase db;
    Cursor dbCursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPlaceAddBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The same test as in onCreate and SavePlace decides the title, so the title always
        // matches the mode the save will use.
        getSupportActionBar().setTitle(getResources().getString(
                Variables.edit_place_id > 0 ? R.string.place_edit_title : R.string.place_add_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setElevation(0);

        // If no row has this id the fields stay empty, and a later save updates zero rows.
        if (Variables.edit_place_id > 0) {
            sqlHelper = new DatabaseHelper(this);
            db = sqlHelper.getWritableDatabase();
            dbCursor = db.rawQuery("select ifnull(place_name,'') as place_name, ifnull(place_latitude,0) as place_latitude," +
                    " ifnull(place_longitude,0) as place_longitude, ifnull(place_altitude,0) as place_altitude" +
                    " from preplaces where place_id = ?", new String[]{String.valueOf(Variables.edit_place_id)});
            if (dbCursor.moveToFirst()) {
                binding.editPlaceName.setText(dbCursor.getString(0));
                binding.editLat.setText(dbCursor.getString(1));
                binding.editLon.setText(dbCursor.getString(2));
                binding.editAlt.setText(dbCursor.getString(3));
            }
            dbCursor.close();
            db.close();
            sqlHelper.close();
        }

        // The button only fills the coordinate fields; nothing is written until the save item is
        // chosen.
        binding.ButAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FillFromLocation();
            }
        });
    }

    // Fills the coordinates from the newest last known location of the enabled providers.
    public void FillFromLocation() {
        // Work goes on when either fine or coarse access is granted; only when both are missing
        // does it ask and stop.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous, so the method returns at once and the user taps the
            // button again after granting.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            Toasty.warning(this, getResources().getString(R.string.place_msg_no_permission), Toast.LENGTH_LONG, true).show();
            return;
        }
        Location best = null;
        // getLastKnownLocation can still throw SecurityException, for example if access is
        // withdrawn after the check; that case gets the same message as a missing permission.
        try {
            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // getProviders(true) lists only enabled providers, and each one's cached fix is
            // compared.
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                // Keeps the newest fix by its time: a fix at 1000 ms and another at 5000 ms leaves
                // the 5000 ms one.
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
        } catch (SecurityException e) {
            Toasty.error(this, getResources().getString(R.string.place_msg_no_permission), Toast.LENGTH_LONG, true).show();
            return;
        }
        // No enabled provider had a cached fix, so the fields are left as they were.
        if (best == null) {
            Toasty.warning(this, getResources().getString(R.string.place_msg_no_location), Toast.LENGTH_LONG, true).show();
            return;
        }
        // String.valueOf gives text that Double.parseDouble in SavePlace reads back unchanged;
        // getAltitude gives 0.0 when the fix has no altitude.
        binding.editLat.setText(String.valueOf(best.getLatitude()));
        binding.editLon.setText(String.valueOf(best.getLongitude()));
        binding.editAlt.setText(String.valueOf(best.getAltitude()));
    }

    public void SavePlace() {
        // Trimming means a name of only spaces counts as empty and is rejected.
        String name = binding.editPlaceName.getText().toString().trim();
        if (name.equals("")) {
            Toasty.error(this, getResources().getString(R.string.place_msg_no_name), Toast.LENGTH_LONG, true).show();
            return;
        }
        double lat, lon, alt;
        // An empty field also throws NumberFormatException, so all three coordinates are required;
        // on the first failure nothing is written.
        try {
            lat = Double.parseDouble(binding.editLat.getText().toString().trim());
            lon = Double.parseDouble(binding.editLon.getText().toString().trim());
            alt = Double.parseDouble(binding.editAlt.getText().toString().trim());
        } catch (NumberFormatException e) {
            Toasty.error(this, getResources().getString(R.string.place_msg_bad_number), Toast.LENGTH_LONG, true).show();
            return;
        }

        ContentValues cv = new ContentValues();
        cv.put("place_name", name);
        cv.put("place_latitude", lat);
        cv.put("place_longitude", lon);
        cv.put("place_altitude", alt);
        sqlHelper = new DatabaseHelper(this);
        db = sqlHelper.getWritableDatabase();
        // The update sets only name and coordinates, so place_id and place_default of the row are
        // kept.
        if (Variables.edit_place_id > 0) {
            db.update("preplaces", cv, "place_id = ?", new String[]{String.valueOf(Variables.edit_place_id)});
        } else {
            // The id is the current Unix time in seconds, so later places get larger ids and
            // PlaceActivity's ordering shows them last.
            cv.put("place_id", Variables.GetCurrentDateTime());
            // A new place never starts as the default.
            cv.put("place_default", 0);
            db.insert("preplaces", null, cv);
        }
        db.close();
        sqlHelper.close();

        // The default place is also held in Variables (as RVAdapter_Places sets it).
        if (Variables.edit_place_id > 0 && Variables.edit_place_id == Variables.place_id) {
            Variables.place_name = name;
            Variables.place_latitude = lat;
            Variables.place_longitude = lon;
            Variables.place_altitude = alt;
        }

        // SetAddData replaces any earlier value under this key, so only the latest save time is
        // kept, in seconds.
        Variables.SetAddData(this, "actualdate_preplaces", null, Variables.GetCurrentDateTime(), null);
        Toasty.success(this, getResources().getString(R.string.place_msg_saved), Toast.LENGTH_LONG, true).show();

        // The action must be "refreshlist" to pass PlaceActivity's filter, and the title
        // "needrefreshlist" selects the reload branch there; it is sent before finish so the list
        // is reloaded when it shows again.
        Intent intent = new Intent("refreshlist");
        intent.putExtra("title", "needrefreshlist");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_place_add, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Saving closes the screen only on success; a failed check shows a message and keeps the
        // screen open.
        if (item.getItemId() == R.id.menu_place_save) {
            SavePlace();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Leaves without saving or broadcasting, so PlaceActivity keeps its current list.
        finish();
        return true;
    }
}
