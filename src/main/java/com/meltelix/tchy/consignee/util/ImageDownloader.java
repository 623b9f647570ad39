/*
 * Lazily created singleton that submits an image download request, built by RequestFactory for the
 * given type, through ServiceManager and forwards the reply packet to a page handler.
 */
package com.meltelix.tchy.consignee.util;

import android.app.Activity;

import com.meltelix.tchy.consignee.MessageHandler;
import com.meltelix.tchy.consignee.net.request.RequestFactory;
import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ServiceCallback;
import com.meltelix.tchy.consignee.service.ServiceManager;

/**
 * 下载资质图片：发送图片下载请求，回复按消息号转给页面的 handler。
 */
public class ImageDownloader {

    private static ImageDownloader instance;

    public static synchronized ImageDownloader getInstance() {
        if (instance == null) {
            instance = new ImageDownloader();
        }
        return instance;
    }

    /**
     * State changes are ignored, so the handler hears only about reply packets and never about
     * connection changes.
     */
    public void download(Activity activity, final MessageHandler handler, byte type) {
        ServiceManager.getInstance().submitTask(RequestFactory.buildImageDownloadRequest(type), new ServiceCallback() {
            @Override
            public void onStateChanged() {
            }

            @Override
            public void onMessage(ReceivedPacket packet) {
                // The packet's own id becomes the message number, and the whole packet goes along
                // as the message object for the page to unpack.
                handler.sendMessageWithObject(packet.getId(), packet);
            }
        });
    }
}
