package com.meltelix.tchy.consignee.activity;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ServiceCallback;

/**
 * Forwards the upload reply as 2002, the upload-result code. The end of the upload reaches the
 * screen through UploadService (onUploadComplete).
 */
class UploadCallback implements ServiceCallback {

    final CollectMyInformationActivity activity;

    UploadCallback(CollectMyInformationActivity activity) {
        this.activity = activity;
    }

    /**
     * Empty; the end of the upload reaches the screen through UploadService instead.
     */
    @Override
    public void onStateChanged() {
    }

    @Override
    public void onMessage(final ReceivedPacket packet) {
        // Passed unread to the 2002 case of CollectMyInformationHandler.
        activity.handler.dispatchMessage(2002, packet);
    }
}
