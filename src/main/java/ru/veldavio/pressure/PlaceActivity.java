/*
 * Shows the stored places in a RecyclerView and keeps that list in step with the database.
 * onCreate loads the rows before the adapter is built, so the first draw already has data.
 * Afterwards a local broadcast on the "refreshlist" action either reloads the rows and notifies
 * the adapter or finishes the activity. The onePlaces object is created once and never replaced,
 * so the reference handed to RVAdapter_Places stays the one that LoadPlaces updates.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import ru.veldavio.pressure.databinding.ActivityPlaceBinding;

/**
 * List of the saved places (preplaces). RVAdapter_Places chooses the default place, deletes and
 * opens PlaceAddActivity to edit; the menu item adds a new place. The list reloads on the
 * "refreshlist" broadcast, and closes on its "needclose" title.
 */
public class PlaceActivity extends AppCompatActivity {
    ActivityPlaceBinding binding;
    RVAdapter_Places adapter;
    ArrayList<OnePlace> onePlaces = new ArrayList<>();

    /**
     * LoadPlaces reassigns these three on every call and closes them before it returns, so between
     * calls they only hold closed objects.
     */
    DatabaseHelper sqlHelper;
    SQLiteDatabase db;
    Cursor dbCursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPlaceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The theme must supply an action bar; getSupportActionBar returns null otherwise, and
        // these calls would throw.
        getSupportActionBar().setTitle(getResources().getString(R.string.place_list_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setElevation(0);

        // Runs before the adapter is created so that the list it receives already holds the rows.
        LoadPlaces();
        binding.rvPlaces.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RVAdapter_Places(this, onePlaces);
        binding.rvPlaces.setAdapter(adapter);

        // The receiver stays registered until onDestroy, so a save in PlaceAddActivity reaches
        // this list while this activity sits behind it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("refreshlist"));
    }

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives null, which matches neither check below, so the broadcast is
            // then ignored.
            String title = intent.getStringExtra("title");
            if ("needclose".equals(title)) finish();
            // PlaceAddActivity sends this title after a save; the two checks are independent, not
            // else-linked.
            if ("needrefreshlist".equals(title)) {
                LoadPlaces();
                // A full notify is used because every row may have changed position after the
                // reload.
                adapter.notifyDataSetChanged();
            }
        }
    };

    // Refills onePlaces in place (the adapter holds this list). ifnull keeps every value parseable
    // by the adapter.
    public void LoadPlaces() {
        onePlaces.clear();
        sqlHelper = new DatabaseHelper(this);
        db = sqlHelper.getWritableDatabase();
        // Sorting by place_id ascending lists places in creation order, since PlaceAddActivity
        // gives a new place the current Unix seconds as its id.
        dbCursor = db.rawQuery("select ifnull(place_id,0) as place_id, ifnull(place_name,'') as place_name," +
                " ifnull(place_latitude,0) as place_latitude, ifnull(place_longitude,0) as place_longitude," +
                " ifnull(place_altitude,0) as place_altitude, ifnull(place_default,0) as place_default" +
                " from preplaces order by place_id asc", null);
        // moveToFirst is false on an empty table, so the do-while body never runs and onePlaces
        // stays empty.
        if (dbCursor.moveToFirst()) do {
            onePlaces.add(new OnePlace(dbCursor.getString(0), dbCursor.getString(1), dbCursor.getString(2),
                    dbCursor.getString(3), dbCursor.getString(4), dbCursor.getString(5)));
        } while (dbCursor.moveToNext());
        dbCursor.close();
        db.close();
        sqlHelper.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_place, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_place_add) {
            // 0 makes PlaceAddActivity insert rather than update; it must be set before the start
            // because PlaceAddActivity reads it in onCreate.
            Variables.edit_place_id = 0;
            startActivity(new Intent(this, PlaceAddActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Reports RESULT_OK to an activity that started this one for a result, then closes.
        setResult(RESULT_OK, new Intent());
        finish();
        return true;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }
}
