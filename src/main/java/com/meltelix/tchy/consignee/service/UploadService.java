/*
 * Lazily created singleton around ServiceManager.submitTask that wraps the caller's callback for
 * each upload. Both wrapper methods follow the same order: clear isUploading, forward to the
 * caller's callback, then queue the listener notification on the main looper.
 */
package com.meltelix.tchy.consignee.service;

import android.os.Handler;
import android.os.Looper;

import com.meltelix.tchy.consignee.protocol.OutgoingPacket;
import com.meltelix.tchy.consignee.protocol.ReceivedPacket;

/**
 * Sends upload requests through ServiceManager and keeps isUploading true until the reply (or a
 * state change) arrives; the reply goes to the request's callback, then the upload listener hears
 * onUploadComplete on the main thread.
 */
public class UploadService {

    private static UploadService instance;
    /**
     * Public and read by callers to tell whether a submitted upload has not yet had a reply or a
     * state change.
     */
    public boolean isUploading = false;
    private UploadListener uploadListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface UploadListener {
        void onUploadComplete();
    }

    private UploadService() {
    }

    public static synchronized UploadService getInstance() {
        if (instance == null) {
            instance = new UploadService();
        }
        return instance;
    }

    public void setUploadListener(UploadListener listener) {
        this.uploadListener = listener;
    }

    /**
     * Posting rather than calling directly makes the listener run on the main thread. The listener
     * field is read when the Runnable runs, so a listener set or cleared in between is the one
     * that counts.
     */
    private void complete() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (uploadListener != null) {
                    uploadListener.onUploadComplete();
                }
            }
        });
    }

    /**
     * callback must be non-null, because both wrapper methods call it unconditionally before
     * complete().
     */
    public void upload(OutgoingPacket request, final ServiceCallback callback) {
        isUploading = true;
        ServiceManager.getInstance().submitTask(request, new ServiceCallback() {
            @Override
            public void onStateChanged() {
                // The flag is cleared before forwarding, so the caller's callback already sees
                // isUploading as false.
                isUploading = false;
                callback.onStateChanged();
                complete();
            }

            @Override
            public void onMessage(ReceivedPacket p) {
                isUploading = false;
                callback.onMessage(p);
                complete();
            }
        });
    }
}
