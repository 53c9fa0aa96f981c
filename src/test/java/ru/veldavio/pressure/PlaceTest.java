/*
 * Exercises the Settings place list and the automatic location button. The first test covers these
 * steps, checking preplaces, the Variables place fields and the place label after each. It is
 * refused an empty name, then adds two places. It makes the second the default with a short tap
 * and edits it through the long-press dialog. Finally it deletes the other place. The second test
 * shows that ButAuto only toasts while the location permission is missing. Once the permission is
 * granted, it fills latitude, longitude and altitude from the last known GPS location.
 */
package ru.veldavio.pressure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Places are added, chosen as default, edited and deleted from Settings. */
public class PlaceTest extends AppTest {

    private void add(String name, String lat, String lon, String alt) throws InterruptedException {
        // place ids are the save time in seconds: two saves need two different seconds
        long second = Variables.GetCurrentDateTime();
        while (Variables.GetCurrentDateTime() == second) Thread.sleep(20);
        // Opens the add screen from the place list, fills all four fields and saves. On success
        // the list is on top again for the next call.
        host.menu("menu_place_add");
        host.type("editPlaceName", name);
        host.type("editLat", lat);
        host.type("editLon", lon);
        host.type("editAlt", alt);
        host.menu("menu_place_save");
    }

    private String text(String id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    @Test
    public void placesAreAddedChosenEditedAndDeleted() throws Exception {
        host.start(MainActivity.class);
        host.click("lay_buttonOffline");
        host.menu("menu_settings");
        host.click("Set1");
        add("", "55.75", "37.62", "150");
        assertTrue(Host.lastToast().endsWith("Введите название места"));
        // The empty-name save is refused and leaves the add screen open, so back returns to the
        // list before the next add.
        host.back();
        add("Москва", "55.75", "37.62", "150");
        add("Дача", "59.94", "30.31", "10");
        // Two rows, not three, so the refused place was never stored.
        assertEquals(2, ((RecyclerView) host.view("rv_places")).getAdapter().getItemCount());

        // A short tap on row 1 (Дача, added second) makes it the default and closes the list, so
        // SettingsActivity is on top and shows its name and latitude.
        host.row("rv_places", 1, false);
        assertTrue(host.top() instanceof SettingsActivity);
        assertEquals("Дача", text("lay_textPlaceName"));
        assertEquals(59.94, Variables.place_latitude, 1e-9);
        // group_concat over place_default = 1 yields just "Дача", so no other place kept the
        // default flag.
        assertEquals("Дача", value("select group_concat(place_name) from preplaces where place_default = 1"));

        host.click("Set1");
        // A long press opens the row's dialog; item "0" opens the place for editing with its
        // stored values.
        host.row("rv_places", 1, true);
        host.dialog("0");
        host.type("editPlaceName", "Дача у залива");
        host.type("editAlt", "12");
        host.menu("menu_place_save");
        assertEquals("Дача у залива", Variables.place_name);
        assertEquals(12, Variables.place_altitude, 1e-9);
        // Row 0 is the other place, Москва, as the final query shows only the edited one remains;
        // item "1" deletes, and "positive" confirms.
        host.row("rv_places", 0, true);
        host.dialog("1");
        host.dialog("positive");
        // Altitude reads back as 12.0, so it is stored as a real number. The default flag 1
        // survived the edit.
        assertEquals("Дача у залива|59.94|30.31|12.0|1", value("select place_name||'|'||place_latitude||'|'||place_longitude||'|'||"
                + "place_altitude||'|'||place_default from preplaces"));
        assertEquals("1", value("select count(*) from preplaces"));
        assertEquals(1, ((RecyclerView) host.view("rv_places")).getAdapter().getItemCount());
        host.back();
        // Back from the list to Settings shows the edited name, so the label follows the edit of
        // the default place.
        assertEquals("Дача у залива", text("lay_textPlaceName"));
    }

    @Test
    public void autoButtonAsksForPermissionThenFillsTheDeviceLocation() {
        host.start(MainActivity.class);
        host.click("lay_buttonOffline");
        host.menu("menu_settings");
        host.click("Set1");
        host.menu("menu_place_add");
        host.click("ButAuto");
        // Without the permission the button toasts and leaves latitude empty.
        assertTrue(Host.lastToast().endsWith("Нет разрешения на доступ к местоположению"));
        assertEquals("", text("editLat"));

        // Grants the permission, then gives the GPS provider a last known location for the button
        // to read.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(55.79);
        here.setLongitude(49.12);
        here.setAltitude(60);
        here.setTime(System.currentTimeMillis());
        Shadows.shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        host.click("ButAuto");
        assertEquals("55.79|49.12|60.0", text("editLat") + "|" + text("editLon") + "|" + text("editAlt"));
    }
}
