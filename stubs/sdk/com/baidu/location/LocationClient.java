// Stand-in for the Baidu location SDK (not served by any registry): a location device that
// reports the location that the system property "stubs.location" gives, as
// "latitude,longitude,province,city,district,address" (default: a point in Guangzhou).
// It reports on start(), on requestLocation() and every scan span (>= 1000 ms) while started,
// on the main thread, to every registered listener.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final String DEFAULT_LOCATION = "23.129163,113.264435,广东省,广州市,越秀区,广东省广州市越秀区中山五路";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            report();
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(scan);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(scan);
    }

    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                report();
            }
        });
        return 0;
    }

    private void report() {
        String[] f = System.getProperty("stubs.location", DEFAULT_LOCATION).split(",", 6);
        boolean address = option.needAddress;
        // Coordinates pass through as given, whatever the option's coordinate type; Baidu converts
        // them to that type.
        BDLocation location = new BDLocation(Double.parseDouble(f[0].trim()), Double.parseDouble(f[1].trim()),
                address ? f[2] : null, address ? f[3] : null, address ? f[4] : null, address ? f[5] : null);
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
