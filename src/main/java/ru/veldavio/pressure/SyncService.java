package ru.veldavio.pressure;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

// Синхронизация с сервером: каждый запуск сервиса выполняет Sync01.
public class SyncService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Sync01().StartSync(this);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
