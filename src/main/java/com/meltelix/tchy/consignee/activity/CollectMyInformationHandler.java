package com.meltelix.tchy.consignee.activity;

import android.os.Message;

import com.meltelix.tchy.consignee.bean.PictureSession;
import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.MessageHandler;

/**
 * Handles the upload result (2002) for the older information screen: the photo picked by
 * uploadType goes to "pending review", and once no photo is left unuploaded the submit dialog is
 * shown.
 */
class CollectMyInformationHandler implements MessageHandler {

    final CollectMyInformationActivity activity;

    CollectMyInformationHandler(CollectMyInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only 2002 is handled; any other what code is ignored.
        switch (msg.what) {
            case 2002: {
                ReceivedPacket packet = (ReceivedPacket) msg.obj;
                // Result 0 means success, followed by a path string and a name string; any other
                // result is followed by an error message string.
                if (packet.readByte() == 0) {
                    // The path is read only to move past it; the name is what gets stored.
                    packet.readString();
                    String name = packet.readString();
                    // uploadType picks the slot: 100 head, 101 driver licence, 102 vehicle
                    // licence, 103 truck photo. 1 marks it as pending review.
                    switch (activity.uploadType) {
                        case 100:
                            activity.showToast("头像上传成功");
                            // The head state goes to UserSession, while the other three photo
                            // states go to PictureSession.
                            UserSession.setHeadImgState(1);
                            PictureSession.setHeadImageUrl(name);
                            activity.updateStatusView(activity.headSubmit, activity.headStatusText, activity.headStatusImage, 1);
                            break;
                        case 101:
                            activity.showToast("驾驶证上传成功");
                            PictureSession.setDriverImgState(1);
                            PictureSession.setDriverImageUrl(name);
                            activity.updateStatusView(activity.driverSubmit, activity.driverStatusText, activity.driverStatusImage, 1);
                            break;
                        case 102:
                            activity.showToast("行驶证上传成功");
                            PictureSession.setVehicleImgState(1);
                            PictureSession.setRunningImageUrl(name);
                            activity.updateStatusView(activity.vehicleSubmit, activity.vehicleStatusText, activity.vehicleStatusImage, 1);
                            break;
                        case 103:
                            activity.showToast("货车照片上传成功");
                            PictureSession.setCarImgState(1);
                            PictureSession.setCarImageUrl(name);
                            activity.updateStatusView(activity.truckSubmit, activity.truckStatusText, activity.truckStatusImage, 1);
                            break;
                        // An unknown uploadType shows no toast and marks nothing, but the submit
                        // check below still runs.
                        default:
                            break;
                    }
                    // Checked after every successful upload, so the dialog appears on whichever
                    // upload completes the set.
                    if (activity.allImagesSelected()) {
                        activity.showSubmitDialog();
                    }
                } else {
                    // On failure no photo state changes; only the server's text is shown.
                    activity.showToast(packet.readString());
                }
                break;
            }
        }
    }
}
