/*
 * Plays one bundled alert sound per start request. The integer extra media_paly_tag selects one of
 * four asset WAV files. A new MediaPlayer is prepared synchronously from that asset's descriptor
 * range, given a PlaybackCompletionListener holding this service, and started. A player left from
 * an earlier start is stopped first, so a new alert cuts off the previous one. A null intent,
 * which a restarted service can receive, stops the service instead.
 */
package com.meltelix.tchy.consignee.service;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.meltelix.tchy.consignee.App;

import java.io.IOException;

public class MediaPlayerService extends Service {

    /**
     * The latest player is kept so the next start can stop it.
     */
    private MediaPlayer player;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        if (player != null) {
            player.stop();
        }

        if (null == intent) {
            stopSelf();
        } else {
            AssetFileDescriptor audioPlay = null;

            try {
                // A missing extra falls back to 1, so an intent without a tag plays the new-order
                // sound.
                switch (intent.getIntExtra("media_paly_tag", 1)) {
                    case 1:
                        // 新订单
                        audioPlay = App.instance.getAssets().openFd("musice_order_immediately_2.wav");
                        break;
                    case 2:
                        // 预约单
                        audioPlay = App.instance.getAssets().openFd("musice_order_appointment_2.wav");
                        break;
                    case 3:
                        // 取消单
                        audioPlay = App.instance.getAssets().openFd("musice_order_cansle_2.wav");
                        break;
                    case 4:
                        audioPlay = App.instance.getAssets().openFd("musice_remind_RAM.wav");
                        break;
                    default:
                        break;
                }

                player = new MediaPlayer();
                // The offset and length are needed because openFd returns a descriptor into the
                // packaged file, which covers more than this one sound.
                player.setDataSource(audioPlay.getFileDescriptor(),
                        audioPlay.getStartOffset(), audioPlay.getLength());
                player.prepare();
                // Only a prepared player is started; when opening or preparing the file threw,
                // nothing plays.
                player.setOnCompletionListener(new PlaybackCompletionListener(this));
                player.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
