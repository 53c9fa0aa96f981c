/*
 * Runs a repeating sync loop on a Handler: syncTask calls Sync01 when sync is on and a user is
 * set, re-posts itself 15 minutes ahead and stores the next run time in Variables.sync_next. Each
 * start command cancels any pending run before running at once, so repeated starts never stack two
 * loops.
 */
package ru.veldavio.pressure;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

// Синхронизация с сервером: пока сервис работает (его останавливает MainActivity.onDestroy),
// Sync01 выполняется сразу и затем каждые 15 минут, если синхронизация включена и вход выполнен.
public class SyncService extends Service {

    /**
     * new Handler() binds to the creating thread's looper, the main one for a service, so each
     * sync starts on the main thread.
     */
    final Handler syncHandler = new Handler();

    final Runnable syncTask = new Runnable() {
        @Override
        public void run() {
            if (Variables.sync_enabled && Variables.user_id > 0) new Sync01().StartSync(SyncService.this);
            syncHandler.postDelayed(this, 15 * 60 * 1000);
            // 15 * 60 is in seconds to match GetCurrentDateTime, while the delay above is the same
            // period in milliseconds.
            Variables.sync_next = "(следующая в " + Variables.LongToHHMM(Variables.GetCurrentDateTime() + 15 * 60) + ")";
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        syncHandler.removeCallbacks(syncTask);
        syncTask.run();
        // START_NOT_STICKY means the system does not recreate the service after killing it, so the
        // loop stops until the next start.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        syncHandler.removeCallbacks(syncTask);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
