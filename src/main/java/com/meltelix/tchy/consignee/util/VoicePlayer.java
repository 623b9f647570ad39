package com.meltelix.tchy.consignee.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 播放订单的路线语音：网址用 MediaPlayer 播放，文字用 TextToSpeech 朗读。
 */
public class VoicePlayer implements TextToSpeech.OnInitListener, MediaPlayer.OnPreparedListener {

    private static VoicePlayer instance;

    private final Context context;
    private TextToSpeech tts;
    /**
     * Set only by a successful onInit and cleared by release. Until it is set, text is parked
     * instead of spoken.
     */
    private boolean ttsReady;
    private String pendingText;
    private MediaPlayer player;

    private VoicePlayer(Context context) {
        this.context = context;
    }

    public static synchronized VoicePlayer getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, so the singleton does not
            // hold on to an activity.
            instance = new VoicePlayer(context.getApplicationContext());
        }
        return instance;
    }

    public void play(String voices) {
        if (TextUtils.isEmpty(voices)) {
            return;
        }
        // Any prompt that is still playing or waiting is dropped first, so only the newest one
        // plays.
        stop();
        if (voices.startsWith("http://") || voices.startsWith("https://")) {
            player = new MediaPlayer();
            try {
                player.setDataSource(voices);
                player.setOnPreparedListener(this);
                player.prepareAsync();
            } catch (Exception e) {
                LogUtil.Logger.log("语音播放失败", e);
                // If the data source or the prepare call fails, the half-built player is freed and
                // nothing plays.
                player.release();
                player = null;
            }
        } else if (tts == null) {
            // 朗读引擎初始化完成后再朗读
            pendingText = voices;
            // Creating the engine is what later triggers onInit on this instance.
            tts = new TextToSpeech(context, this);
        } else if (ttsReady) {
            tts.speak(voices, TextToSpeech.QUEUE_FLUSH, null, "voices");
        } else {
            pendingText = voices;
        }
    }

    @Override
    public void onInit(int status) {
        // tts == null covers a release that happened before the engine finished initialising, and
        // a failed init leaves ttsReady false so later text keeps waiting.
        if (status != TextToSpeech.SUCCESS || tts == null) {
            return;
        }
        tts.setLanguage(Locale.CHINESE);
        ttsReady = true;
        if (pendingText != null) {
            // QUEUE_FLUSH drops anything the engine had already queued, matching play's
            // one-prompt-at-a-time behaviour.
            tts.speak(pendingText, TextToSpeech.QUEUE_FLUSH, null, "voices");
            pendingText = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    public void stop() {
        pendingText = null;
        if (player != null) {
            player.release();
            player = null;
        }
        // The engine is stopped only once it is ready. Before that, clearing pendingText above is
        // enough to cancel the waiting text.
        if (tts != null && ttsReady) {
            tts.stop();
        }
    }

    public void release() {
        stop();
        if (tts != null) {
            tts.shutdown();
            tts = null;
            ttsReady = false;
        }
        // Locking on the class matches the synchronized static getInstance, so clearing the
        // instance cannot interleave with creating one.
        synchronized (VoicePlayer.class) {
            instance = null;
        }
    }
}
