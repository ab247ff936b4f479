/*
 * Stand-in for the Baidu location SDK (com.baidu.location). There is no positioning here: start()
 * reports, on the main thread, the position that the setting -Doffice.location=longitude,latitude
 * gives, optionally followed by ",city,address" (a test may set it with System.setProperty);
 * without it no fix arrives. With a scan span of 1000 ms or more it reads the setting again and
 * reports it every span until stop().
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;
    private int scanSpan;
    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (scanSpan >= 1000) {
                handler.postDelayed(this, scanSpan);
            }
            String setting = System.getProperty("office.location");
            if (setting == null) {
                return;
            }
            String[] parts = setting.split(",", 4);
            BDLocation location = new BDLocation(Double.parseDouble(parts[0].trim()),
                    Double.parseDouble(parts[1].trim()), parts.length > 2 ? parts[2].trim() : "",
                    parts.length > 3 ? parts[3].trim() : "");
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        scanSpan = option.scanSpan;
    }

    public void start() {
        started = true;
        handler.removeCallbacks(fix);
        handler.post(fix);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fix);
    }
}
