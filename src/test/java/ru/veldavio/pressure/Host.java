package ru.veldavio.pressure;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The host's part of running the app here, as Android would do it: starts the activities and
 * services that the app asks for, closes finished activities, lets AsyncTasks and the main looper
 * run, and passes a user's taps, typing and menu choices to the screen on top. Used by the
 * Launcher and by the tests.
 */
public class Host {

    /**
     * The last element is the screen on top.
     */
    public final ArrayList<ActivityController<? extends Activity>> stack = new ArrayList<>();
    public final ArrayList<Class<?>> startedServices = new ArrayList<>();
    /** Services started and not stopped: a new start goes to the running one, as on a device. */
    private final HashMap<String, ServiceController<? extends Service>> running = new HashMap<>();
    /** Intents for other apps' activities (a viewer, a file picker): recorded, not run here. */
    public final ArrayList<Intent> outside = new ArrayList<>();

    public Host(String webPath) {
        Variables.web_path = webPath;
        Variables.web_ping = webPath + "/ping";
        // As on a device, the public folders (Download) lie inside the external storage root.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
    }

    public Activity start(Class<? extends Activity> activity) {
        launch(new Intent(RuntimeEnvironment.getApplication(), activity));
        settle();
        return top();
    }

    public Activity top() {
        // Throws when no screen is open.
        return stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        try {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the screen through create, start, resume and visible, as a launch
            // would.
            stack.add(Robolectric.buildActivity(c, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the app until nothing is left to do: the looper idle, no AsyncTask running, no start pending. */
    public void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        int quiet = 0;
        // Returns after four rounds in a row with nothing to do, or after 600 rounds (about 12 s
        // at most). A timeout returns quietly.
        for (int i = 0; i < 600 && quiet < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // AsyncTasks run on this pool. A task still running, or waiting in the queue, keeps
            // the round busy.
            boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
            // Every screen is checked, not only the top one, because a covered screen can start
            // another too. Intents without a component are meant for other apps.
            for (int a = stack.size() - 1; a >= 0; a--) {
                Intent next = shadowOf(stack.get(a).get()).getNextStartedActivity();
                if (next != null && next.getComponent() == null) {
                    outside.add(next);
                } else if (next != null) {
                    // The screen on top is paused before the new one starts, as on a device.
                    stack.get(stack.size() - 1).pause();
                    launch(next);
                    busy = true;
                }
            }
            Intent service;
            // Stops are handled before starts, so a service stopped and started in the same round
            // comes back as a new instance.
            while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null) {
                ServiceController<? extends Service> stopped = running.remove(service.getComponent().getClassName());
                if (stopped != null) stopped.destroy();
                busy = true;
            }
            while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                runService(service);
                busy = true;
            }
            // Walked from the top down so removals keep the lower indices valid. The screen below
            // is resumed only when the removed one was on top and another screen remains.
            for (int a = stack.size() - 1; a >= 0; a--) {
                if (stack.get(a).get().isFinishing()) {
                    stack.remove(a).pause().stop().destroy();
                    if (a == stack.size() && a > 0) stack.get(a - 1).resume();
                    busy = true;
                }
            }
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(busy ? 5 : 20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void runService(Intent intent) {
        try {
            Class<? extends Service> c = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            startedServices.add(c);
            ServiceController<? extends Service> service = running.get(c.getName());
            // One instance per class while it runs. The start id is the count of all starts so
            // far, so it only grows.
            if (service == null) running.put(c.getName(), service = Robolectric.buildService(c, intent).create());
            service.withIntent(intent).startCommand(0, startedServices.size());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets the date picker dialog on top to day.month.year (month 1-12) and presses OK. */
    public void date(int day, int month, int year) {
        ((DatePickerDialog) topDialog()).updateDate(year, month - 1, day);
        dialog("positive");
    }

    /** Sets the number picker in the dialog on top and presses OK. */
    public void number(int value) {
        // Walks the dialog's whole view tree breadth-first and sets every NumberPicker found.
        ArrayList<View> views = new ArrayList<>();
        views.add(topDialog().getWindow().getDecorView());
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof NumberPicker) ((NumberPicker) views.get(i)).setValue(value);
            if (views.get(i) instanceof ViewGroup)
                for (int c = 0; c < ((ViewGroup) views.get(i)).getChildCount(); c++) views.add(((ViewGroup) views.get(i)).getChildAt(c));
        }
        dialog("positive");
    }

    /** Drags a finger across a view (a range bar's thumb) from one share of its width to another. */
    public void drag(String idName, float from, float to) {
        View v = view(idName);
        // Coordinates are inside the view. An unlaid view has a width of 0, so every point falls
        // at x = 0.
        float y = v.getHeight() / 2f, x1 = v.getWidth() * from, x2 = v.getWidth() * to;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x2, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x2, y, 0));
        settle();
    }

    /** The other app started last (e.g. the file picker) returns RESULT_OK with this data. */
    public void answer(Intent data) {
        // Robolectric matches the result to the request through the recorded intent.
        shadowOf(top()).receiveResult(outside.get(outside.size() - 1), Activity.RESULT_OK, data);
        settle();
    }

    public View view(String idName) {
        Activity a = top();
        // An unknown name gives id 0, which findViewById doesn't find, so the exception below
        // names it.
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        View v = a.findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view " + idName + " on " + a.getClass().getSimpleName());
        return v;
    }

    /** Taps an item of the screen's options menu (in the action bar or its overflow), if it shows there. */
    public void menu(String idName) {
        Activity a = top();
        // Expects the appcompat Toolbar under the action_bar id.
        Menu menu = ((Toolbar) a.getWindow().getDecorView().findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
        MenuItem item = menu.findItem(a.getResources().getIdentifier(idName, "id", a.getPackageName()));
        if (item == null || !item.isVisible() || !item.isEnabled())
            throw new IllegalArgumentException("no menu item " + idName + " on " + a.getClass().getSimpleName());
        menu.performIdentifierAction(item.getItemId(), 0);
        settle();
    }

    public void click(String idName) {
        View v = view(idName);
        // As on a device, a disabled control takes no tap.
        if (!v.isEnabled()) throw new IllegalStateException(idName + " is disabled");
        v.performClick();
        settle();
    }

    public void type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
        settle();
    }

    /** Taps (or long-presses) row n of a RecyclerView or ListView. */
    public void row(String idName, int n, boolean longPress) {
        if (view(idName) instanceof ListView) {
            ListView list = (ListView) view(idName);
            // Measured at 1080 px wide and at most 20000 px high so that child views exist.
            // getChildAt counts from the first visible row.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
            View item = list.getChildAt(n - list.getFirstVisiblePosition());
            long id = list.getAdapter().getItemId(n);
            if (longPress) list.getOnItemLongClickListener().onItemLongClick(list, item, n, id); else list.performItemClick(item, n, id);
            settle();
            return;
        }
        RecyclerView rv = (RecyclerView) view(idName);
        // Scrolled and laid out first: without a laid-out holder, findViewHolderForAdapterPosition
        // is null.
        rv.scrollToPosition(n);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
        View item = rv.findViewHolderForAdapterPosition(n).itemView;
        if (longPress) item.performLongClick(); else item.performClick();
        settle();
    }

    /** The activity a dialog's or view's context stands for. */
    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The newest dialog that is showing on the screen on top (a closed screen's dialogs don't count). */
    private Dialog topDialog() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing() && activityOf(shown.get(i).getContext()) == top()) return shown.get(i);
        throw new IllegalStateException("no dialog on " + top().getClass().getSimpleName());
    }

    /** The popup menu showing on the screen on top, or null. */
    private PopupMenu topPopup() {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        return popup != null && shadowOf(popup).isShowing()
                && activityOf(ReflectionHelpers.<Context>getField(popup, "mContext")) == top() ? popup : null;
    }

    /** Answers the dialog on top: "positive", "negative", "neutral" or a list (or popup menu) item's number. */
    public void dialog(String answer) {
        PopupMenu popup = topPopup();
        // Digits choose a popup item when a popup shows, otherwise a row of the dialog's list. Any
        // word other than positive or negative presses neutral.
        if (answer.matches("\\d+") && popup != null) {
            popup.getMenu().performIdentifierAction(popup.getMenu().getItem(Integer.parseInt(answer)).getItemId(), 0);
            popup.dismiss();
        } else if (answer.matches("\\d+")) {
            Dialog d = topDialog();
            // Handles both the framework and the appcompat AlertDialog.
            ListView list = d instanceof AlertDialog ? ((AlertDialog) d).getListView() : ((androidx.appcompat.app.AlertDialog) d).getListView();
            int n = Integer.parseInt(answer);
            list.performItemClick(list.getAdapter().getView(n, null, list), n, list.getAdapter().getItemId(n));
        } else {
            Dialog d = topDialog();
            int which = answer.equals("positive") ? AlertDialog.BUTTON_POSITIVE
                    : answer.equals("negative") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL;
            (d instanceof AlertDialog ? ((AlertDialog) d).getButton(which) : ((androidx.appcompat.app.AlertDialog) d).getButton(which)).performClick();
        }
        settle();
    }

    /** Back closes the popup menu or dialog of the screen on top, else goes to the screen. */
    public void back() {
        PopupMenu popup = topPopup();
        Dialog d = dialogOrNull();
        if (popup != null) popup.dismiss();
        else if (d != null) d.onBackPressed();
        else top().onBackPressed();
        settle();
    }

    private Dialog dialogOrNull() {
        try {
            return topDialog();
        } catch (IllegalStateException e) {
            return null;
        }
    }

    /** The user taps Allow on the screen's pending permission request. */
    public void allow() {
        ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
        if (request == null) throw new IllegalStateException("no permission request");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length]; // all PERMISSION_GRANTED (0)
        top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        settle();
    }

    /** The device's last known location (GPS), now. */
    public void location(double latitude, double longitude, double altitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setAltitude(altitude);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) top().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** What the screen on top shows: its title, then each visible text, field, button and switch. */
    public String screen() {
        Activity a = top();
        StringBuilder sb = new StringBuilder("== " + a.getClass().getSimpleName() + ": " + a.getTitle() + "\n");
        describe(a.getWindow().getDecorView(), sb);
        Dialog d = dialogOrNull();
        if (d != null) {
            sb.append("-- dialog\n");
            describe(d.getWindow().getDecorView(), sb);
        }
        PopupMenu popup = topPopup();
        if (popup != null) {
            sb.append("-- popup menu\n");
            for (int i = 0; i < popup.getMenu().size(); i++) sb.append(i).append(": ").append(popup.getMenu().getItem(i).getTitle()).append('\n');
        }
        return sb.toString();
    }

    private void describe(View v, StringBuilder sb) {
        // A screen that is not VISIBLE, GONE included, hides its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            String text = ((TextView) v).getText().toString().replace('\n', ' ').trim();
            String kind = v instanceof EditText ? "field" : v instanceof CompoundButton
                    ? (((CompoundButton) v).isChecked() ? "[x]" : "[ ]") : v instanceof Button ? "button" : "";
            // Views without an id (NO_ID, -1) are listed without one.
            String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
            if (!text.isEmpty() || !kind.isEmpty()) sb.append(kind.isEmpty() ? "" : kind + " ").append(id.isEmpty() ? "" : id + ": ").append(text)
                    .append(v.isEnabled() || kind.isEmpty() ? "" : " (disabled)").append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) describe(g.getChildAt(i), sb);
        }
    }

    /** Draws the screen on top into a PNG. */
    public void screenshot(File png) throws Exception {
        View root = top().getWindow().getDecorView();
        // createBitmap rejects a size of 0, so an unlaid view gives a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
