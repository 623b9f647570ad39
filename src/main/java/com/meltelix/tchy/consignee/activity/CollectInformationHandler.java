/*
 * Updates the information screen from server replies. On success, an upload result reads a
 * temporary path and name, marks that image as pending, and swaps the cached picture for the new
 * one; on failure it shows the server's message. A version reply compares the server's image
 * versions with the stored ones and shows cached copies or starts a download. Each download reply
 * stores its image and requests the next, so the vehicle, driver and truck images are fetched one
 * after another. The success branch keys on the activity's uploadType, and the failure branch keys
 * on pickTarget.
 */
package com.meltelix.tchy.consignee.activity;

import android.os.Message;
import android.text.TextUtils;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.bean.PictureSession;
import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.MessageHandler;
import com.meltelix.tchy.consignee.util.AppUtils;
import com.meltelix.tchy.consignee.util.DisplayOptions;
import com.meltelix.tchy.consignee.util.ImageUtils;
import com.meltelix.tchy.consignee.util.LogUtil;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

/**
 * Handles upload results (2002), image versions (2011) and image downloads (2012) for the
 * information screen.
 */
class CollectInformationHandler implements MessageHandler {

    final CollectInformationActivity activity;

    CollectInformationHandler(CollectInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The cast runs before the switch, so every message reaching this handler must carry a
        // ReceivedPacket or null in obj, even one whose code is then ignored.
        final ReceivedPacket packet = (ReceivedPacket) msg.obj;
        switch (msg.what) {
            case 2002: {
                // A result of 0 takes the success path. Any other value is followed by a message
                // string, which the else branch reads.
                byte result = packet.readByte();
                if (result == 0) {
                    // Judged by the views each case updates, 100 is the head photo, 101 the driver
                    // licence, 102 the vehicle licence and 103 the truck photo. Each case reads
                    // the path, then the name, to stay aligned with the packet. Any other
                    // uploadType reads neither string and changes nothing.
                    switch (activity.uploadType) {
                    // 上传头像
                        case 100: {
                            activity.photoTempPath = packet.readString();
                            activity.photoTempName = packet.readString();
                            LogUtil.Logger.log("头像地址" + activity.photoTempName);
                            activity.showToast("头像上传成功");
                            UserSession.setHeadImgState(1);
                            activity.headStatusTv.setText("待审核");
                            activity.headStatusIv.setImageResource(R.drawable.iv_waitting);
                            activity.headSubmit.setText("重新上传");

                            // The check runs on every successful upload, re-uploads included, so
                            // the tip dialog can appear more than once.
                            if (activity.allPhotosUploaded()) {
                                activity.showTipDialog();
                            }

                            // An empty name skips the refresh and leaves the old picture and
                            // stored URL in place.
                            if (!TextUtils.isEmpty(activity.photoTempName)) {

                                // 清除图片缓存，从网络上拉取
                                DiskCacheUtils.removeFromCache(PictureSession.getHeadImageUrl(),
                                        App.getImageLoader().getDiskCache());
                                MemoryCacheUtils.removeFromCache(PictureSession.getHeadImageUrl(),
                                        App.getImageLoader().getMemoryCache());
                                // The URL is replaced only after both caches were cleared under
                                // the old one. Reversing the order would clear the new key and
                                // leave the old entries cached.
                                PictureSession.setHeadImageUrl(activity.photoTempName);
                                App.getImageLoader().displayImage(PictureSession.getHeadImageUrl(),
                                        activity.headIv,
                                        DisplayOptions.createRoundedDisplayOptions(true, 0,
                                                R.drawable.ic_launcher));
                            }
                        }
                            break;
                        // Same steps as the head case, applied to the driver licence views and
                        // URL.
                        case 101: {
                            // 上传驾驶证
                            activity.photoTempPath = packet.readString();
                            activity.photoTempName = packet.readString();
                            LogUtil.Logger.log("驾驶地址" + activity.photoTempName);
                            activity.showToast("驾驶证上传成功");
                            PictureSession.setDriverImgState(1);
                            activity.driverStatusTv.setText("待审核");
                            activity.driverStatusIv.setImageResource(R.drawable.iv_waitting);
                            activity.driverSubmit.setText("重新上传");

                            if (activity.allPhotosUploaded()) {
                                activity.showTipDialog();
                            }

                            if (!TextUtils.isEmpty(activity.photoTempName)) {

                                // 清除图片缓存，从网络上拉取
                                DiskCacheUtils.removeFromCache(
                                        PictureSession.getDriverImageUrl(),
                                        App.getImageLoader().getDiskCache());
                                MemoryCacheUtils.removeFromCache(
                                        PictureSession.getDriverImageUrl(),
                                        App.getImageLoader().getMemoryCache());
                                PictureSession.setDriverImageUrl(activity.photoTempName);
                                App.getImageLoader().displayImage(
                                        PictureSession.getDriverImageUrl(), activity.driverIv,
                                        DisplayOptions.createRoundedDisplayOptions(true, 0,
                                                R.drawable.ic_launcher));
                            }
                        }
                            break;

                        // Same steps as the head case, applied to the vehicle licence views and
                        // the running image URL.
                        case 102: {
                            activity.photoTempPath = packet.readString();
                            activity.photoTempName = packet.readString();
                            LogUtil.Logger.log("行驶地址" + activity.photoTempName);
                            activity.showToast("行驶证上传成功");
                            PictureSession.setVehicleImgState(1);
                            activity.vehicleLicenseStatusTv.setText("待审核");
                            activity.vehicleLicenseStatusIv
                                    .setImageResource(R.drawable.iv_waitting);
                            activity.vehicleLicenseSubmit.setText("重新上传");

                            if (activity.allPhotosUploaded()) {
                                activity.showTipDialog();
                            }

                            if (!TextUtils.isEmpty(activity.photoTempName)) {

                                // 清除图片缓存，从网络上拉取
                                DiskCacheUtils
                                        .removeFromCache(PictureSession.getRunningImageUrl(), App
                                                .getImageLoader().getDiskCache());
                                MemoryCacheUtils.removeFromCache(
                                        PictureSession.getRunningImageUrl(),
                                        App.getImageLoader().getMemoryCache());
                                PictureSession.setRunningImageUrl(activity.photoTempName);
                                App.getImageLoader().displayImage(
                                        PictureSession.getRunningImageUrl(),
                                        activity.vehicleLicenseIv,
                                        DisplayOptions.createRoundedDisplayOptions(true, 0,
                                                R.drawable.ic_launcher));
                            }
                        }
                            break;

                        // Same steps as the head case, applied to the truck views and the car
                        // image URL.
                        case 103: {
                            activity.photoTempPath = packet.readString();
                            activity.photoTempName = packet.readString();
                            LogUtil.Logger.log("货车地址" + activity.photoTempName);
                            activity.showToast("货车照片上传成功");
                            PictureSession.setCarImgState(1);
                            activity.truckStatusTv.setText("待审核");
                            activity.truckStatusIv.setImageResource(R.drawable.iv_waitting);
                            activity.truckSubmit.setText("重新上传");

                            if (activity.allPhotosUploaded()) {
                                activity.showTipDialog();
                            }

                            if (!TextUtils.isEmpty(activity.photoTempName)) {

                                // 清除图片缓存，从网络上拉取
                                DiskCacheUtils
                                        .removeFromCache(PictureSession.getCarImageUrl(),
                                                App.getImageLoader().getDiskCache());
                                MemoryCacheUtils.removeFromCache(PictureSession.getCarImageUrl(),
                                        App.getImageLoader().getMemoryCache());
                                PictureSession.setCarImageUrl(activity.photoTempName);
                                App.getImageLoader().displayImage(PictureSession.getCarImageUrl(),
                                        activity.truckIv,
                                        DisplayOptions.createRoundedDisplayOptions(true, 0,
                                                R.drawable.ic_launcher));

                            }
                        }
                            break;
                        default:
                            break;
                    }
                } else {

                    // The server's message is shown, and the matching submit button is relabelled
                    // so the image can be sent again. This branch switches on pickTarget rather
                    // than uploadType, so the two must name the same image for the right button to
                    // change.
                    activity.showToast(packet.readString());
                    switch (activity.pickTarget) {
                        case 100:
                            activity.headSubmit.setText("重新上传");
                            break;
                        case 101:
                            activity.driverSubmit.setText("重新上传");
                            break;
                        case 102:
                            activity.vehicleLicenseSubmit.setText("重新上传");
                            break;
                        case 103:
                            activity.truckSubmit.setText("重新上传");
                            break;
                        default:
                            break;
                    }
                }
            }
                break;

            case 2011:
                // The stored versions are copied before any download can start, because each
                // download reply overwrites PictureSession's version for its image. The chain
                // checks in case 2012 compare against these snapshots.
                activity.cachedVehicleVersion = PictureSession.getVehicleVersion();
                activity.cachedDriverVersion = PictureSession.getDriverLicenseVersion();
                activity.cachedTruckVersion = PictureSession.getCarImageVersion();

                // Server versions arrive in the order vehicle, driver, truck. A version of 1 skips
                // that image entirely, so nothing is shown or downloaded for it.
                activity.vehicleVersion = packet.readInt();
                activity.driverVersion = packet.readInt();
                activity.truckVersion = packet.readInt();

                // chainStarted keeps this reply to at most one download request; the 2012 chain
                // fetches the remaining images.
                boolean chainStarted = false;
                // The vehicle image is shown from the cache only when a cached bitmap exists and
                // the stored version is at least the server's. For example, stored 3 and server 3
                // shows the cache, while stored 2 and server 3 downloads. Otherwise the vehicle
                // download starts the chain without showing the cached copy first.
                if (activity.vehicleVersion != 1) {
                    if (ImageUtils.loadCachedBitmap(UserSession.getUserName() + "-"
                            + 2) != null
                            && activity.cachedVehicleVersion >= activity.vehicleVersion) {
                        App.getImageLoader().displayImage(
                                UserSession.getUserName() + "-" + 2,
                                activity.vehicleLicenseIv,
                                DisplayOptions.createRoundedDisplayOptions(true, 0,
                                        R.drawable.ic_launcher));
                    } else {
                        activity.downloadImage((byte) 2);
                        chainStarted = true;
                    }
                }
                // Driver and truck images are shown from the cache when present. Their downloads
                // come from the chain in 2012, which starts at the driver or the truck image
                // here when no vehicle download started it.
                if (activity.driverVersion != 1) {
                    // The cache key is the user name, a dash and the image type, so user name abc
                    // gives abc-3, the same key that case 3 of the download reply writes.
                    boolean cached = ImageUtils.loadCachedBitmap(UserSession.getUserName() + "-"
                            + 3) != null;
                    if (cached) {
                        App.getImageLoader().displayImage(
                                UserSession.getUserName() + "-" + 3,
                                activity.driverIv,
                                DisplayOptions.createRoundedDisplayOptions(true, 0,
                                        R.drawable.ic_launcher));
                    }
                    // A download starts here only if no earlier image started the chain and either
                    // no copy is cached or the stored version is behind. For example, a cached
                    // copy with stored 2 and server 5 shows the old bitmap first, and the download
                    // then replaces it.
                    if (!chainStarted && (!cached || activity.cachedDriverVersion < activity.driverVersion)) {
                        activity.downloadImage((byte) 3);
                        chainStarted = true;
                    }

                }
                if (activity.truckVersion != 1) {
                    boolean cached = ImageUtils.loadCachedBitmap(UserSession.getUserName() + "-"
                            + 4) != null;
                    if (cached) {
                        App.getImageLoader().displayImage(
                                UserSession.getUserName() + "-" + 4,
                                activity.truckIv,
                                DisplayOptions.createRoundedDisplayOptions(true, 0,
                                        R.drawable.ic_launcher));
                    }
                    // The truck is the last image, so chainStarted is not updated after this
                    // request.
                    if (!chainStarted && (!cached || activity.cachedTruckVersion < activity.truckVersion)) {
                        activity.downloadImage((byte) 4);
                    }

                }

                break;
            case 2012: {
                // The type and version are read first, so readBitmap starts at the image data that
                // follows them.
                byte type = packet.readByte();
                int version = packet.readInt();
                switch (type) {
                    case 2:

                        // 保存行驶证图片
                        PictureSession.setVehicleVersion(version);
                        // The version was stored before decoding, so it is recorded even when
                        // readBitmap returns null.
                        activity.vehicleBitmap = AppUtils.readBitmap(activity, packet);
                        if (activity.vehicleBitmap != null) {
                            // The bitmap is written under the key that the version reply checks,
                            // then read back, and the view shows the read-back copy. If reading
                            // back fails, the view keeps its previous image.
                            ImageUtils.cacheBitmap(
                                    UserSession.getUserName() + "-" + 2,
                                    activity.vehicleBitmap);
                            activity.vehicleBitmap = ImageUtils.loadCachedBitmap(UserSession
                                    .getUserName() + "-" + 2);
                            if (activity.vehicleBitmap != null) {
                                activity.vehicleLicenseIv.setImageBitmap(activity.vehicleBitmap);
                            }

                        }

                        // The chain moves on to the driver image when its server version is not 1
                        // and either the activity holds no driver bitmap or the 2011 snapshot is
                        // behind. This checks the driverBitmap field, not the cache, and a case 3
                        // reply then moves on to the truck.
                        if (activity.driverVersion != 1) {
                            if (activity.driverBitmap == null
                                    || activity.cachedDriverVersion < activity.driverVersion) {
                                activity.downloadImage((byte) 3);
                            }
                        }
                        break;
                    case 3:
                        PictureSession.setDriverLicenseVersion(version);
                        // 保存驾驶证图片
                        activity.driverBitmap = AppUtils.readBitmap(activity, packet);
                        if (activity.driverBitmap != null) {
                            ImageUtils.cacheBitmap(
                                    UserSession.getUserName() + "-" + 3,
                                    activity.driverBitmap);
                            activity.driverBitmap = ImageUtils.loadCachedBitmap(UserSession
                                    .getUserName() + "-" + 3);
                            if (activity.driverBitmap != null) {
                                activity.driverIv.setImageBitmap(activity.driverBitmap);
                            }
                        }

                        // The same continuation for the truck image; case 4 requests nothing
                        // further, which ends the chain.
                        if (activity.truckVersion != 1) {
                            if (activity.truckBitmap == null
                                    || activity.cachedTruckVersion < activity.truckVersion) {
                                activity.downloadImage((byte) 4);
                            }
                        }

                        break;
                    case 4:
                        PictureSession.setCarImageVersion(version);
                        activity.truckBitmap = AppUtils.readBitmap(activity, packet);
                        if (activity.truckBitmap != null) {
                            ImageUtils.cacheBitmap(
                                    UserSession.getUserName() + "-" + 4,
                                    activity.truckBitmap);
                            activity.truckBitmap = ImageUtils.loadCachedBitmap(UserSession
                                    .getUserName() + "-" + 4);
                            if (activity.truckBitmap != null) {
                                activity.truckIv.setImageBitmap(activity.truckBitmap);
                            }
                        }
                        break;
                    // Unknown types are ignored after their type and version have already been
                    // read.
                    default:
                        break;
                }
            }
                break;
            default:
                break;
        }

    }
}
