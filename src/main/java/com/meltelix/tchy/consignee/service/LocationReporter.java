/*
 * Pairs sent heartbeats with heartbeat replies and builds the location text a heartbeat carries.
 * Each buildLocationParam call raises a miss counter and each onHeartbeat call resets it, so the
 * counter grows only while heartbeats go unanswered. Once it passes 2, the socket service is
 * restarted. onHeartbeat also restarts the service when the socket is no longer connected.
 */
package com.meltelix.tchy.consignee.service;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.net.SocketClient;
import com.meltelix.tchy.consignee.protocol.HeartbeatListener;
import com.meltelix.tchy.consignee.util.CommonUtils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 用于上报位置信息
 * 
 */
public class LocationReporter implements HeartbeatListener {

    private static LocationReporter instance;
    /**
     * Builds since the last onHeartbeat call. It is also reset when the session is flagged as
     * logged in elsewhere and after each restart.
     */
    private AtomicInteger failedAttempts = new AtomicInteger(0);
    private StringBuilder locationBuilder;


    private LocationReporter() {
    }

    public static synchronized LocationReporter getInstance() {

        if (instance == null) {
            instance = new LocationReporter();
        }
        return instance;
    }

    @Override
    public void onHeartbeat(String feedbackMsg) {

        failedAttempts.set(0);

        if (SocketClient.getInstance().connected == false) {
            ServiceManager.getInstance().startSocketService(App.instance, UserSession.getReallyLogin(), true);
        }
    }

    public String buildLocationParam() {
        // A session marked as logged in elsewhere holds the counter at 0, so no restart is
        // triggered.
        if (UserSession.getIsOtherLogin()) {
            failedAttempts.set(0);
        } else {
            failedAttempts.getAndIncrement();
        }

        // Example: three builds with no onHeartbeat between them take the count to 1, 2 and 3. The
        // third exceeds 2, so it restarts the service, resets to 0 and returns an empty string
        // instead of coordinates.
        if (failedAttempts.get() > 2) {
            ServiceManager.getInstance().startSocketService(App.instance, UserSession.getReallyLogin(), true);
            failedAttempts.set(0);
            return "";

        } else {

            // The format is latitude,longitude, exactly as UserSession returns them.
            locationBuilder = new StringBuilder();
            locationBuilder.append(UserSession.getLatitude());
            locationBuilder.append(",");
            locationBuilder.append(UserSession.getLongitude());

            // Each stored tag goes to CommonUtils.appendOrderRootList; this does not change the
            // returned string.
            if (App.tags.size() > 0) {
                for (String s : App.tags) {
                    CommonUtils.appendOrderRootList(App.instance, s);
                }
            }
            return locationBuilder.toString();
        }
    }
}
