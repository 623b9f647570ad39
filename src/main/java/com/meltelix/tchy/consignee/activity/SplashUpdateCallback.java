/*
 * Handles the splash screen's update-info request (code 100). It parses the JSON reply and stores
 * the update text, server address and update type in the sessions. It then either goes straight to
 * the resource check or shows the update dialog. A failed request sends 405 to the splash handler,
 * which shows the exit dialog.
 */
package com.meltelix.tchy.consignee.activity;

import android.text.TextUtils;

import com.meltelix.tchy.consignee.bean.SystemSession;
import com.meltelix.tchy.consignee.bean.UpdateBean;
import com.meltelix.tchy.consignee.bean.UpdateSession;
import com.meltelix.tchy.consignee.support.ResultCallback;
import com.meltelix.tchy.consignee.support.ServerConfig;
import com.meltelix.tchy.consignee.support.UpdateManager;
import com.meltelix.tchy.consignee.util.AppUtils;
import com.meltelix.tchy.consignee.util.CommonUtils;
import com.meltelix.tchy.consignee.util.LogUtils;

class SplashUpdateCallback implements ResultCallback {
    final SplashActivity activity;

    SplashUpdateCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result, int requestCode) {
        switch (requestCode) {
            case 100:
                activity.updateBean = AppUtils.fromJson(result, UpdateBean.class);
                
                if(activity.updateBean.isResult()){
                	// The description and download URL are stored only together, and only when the
                	// description is not empty.
                	if(!TextUtils.isEmpty(activity.updateBean.getClientDesc())){
                    	UpdateSession.setDesc(activity.updateBean.getClientDesc());
                    	UpdateSession.setLoadUrl(activity.updateBean.getClientURL());
                	}
                    UpdateSession.setAddressIP(activity.updateBean.getAddressIP());
                    UpdateSession.setAddressPort(activity.updateBean.getAddressPort());
                    
                    UpdateSession.setUpdateType(activity.updateBean.getIsForce());
                    UpdateSession.setVersionName(activity.updateBean.getVersion());
                    activity.clientResourceId = UpdateSession.getResourceId(1);
                    activity.serverResourceId = activity.updateBean.getResVersion();
                    // The resource host is replaced only when getIsForce() is 1 and the server
                    // version is higher. Client 3 against server 5 switches the host; 5 against 5,
                    // or a getIsForce() of 2, keeps it.
                    if(activity.updateBean.getIsForce()==1&&activity.serverResourceId>activity.clientResourceId)
                    	ServerConfig.resolvedHost = activity.updateBean.getResURL();
                    SystemSession.setServiceIP(activity.updateBean.getAddressIP());
                    // The port string must be numeric; otherwise parseInt throws and every step
                    // below is skipped.
                    SystemSession.setServicePort(Integer.parseInt(activity.updateBean.getAddressPort()));
                    LogUtils.Logger.log("updateBean:" + activity.updateBean.toString());
                    LogUtils.Logger.log("getVersionCode:" + CommonUtils.getAppVersionCode(activity) + "--升级版本号:" + activity.updateBean.getVersion());
                    // A value of 2 skips the update dialog; any other value builds an
                    // UpdateManager tied to messageHandler.
                    if (activity.updateBean.getIsForce() == 2) {
                        activity.checkResourceVersion();
                    } else {
                        activity.downloader = new UpdateManager(activity, activity.messageHandler);
                        activity.downloader.showUpdateDialog(SplashActivity.class.toString());
                    }
                } else {
                    activity.showToast(activity.updateBean.getErrorDesc());
                }
                
                break;
        }
    }

    @Override
    public void onFailure(String result, int requestCode) {
        // The null check means nothing is sent when the handler is absent.
        if (activity.messageHandler != null) {
            activity.messageHandler.sendEmptyMessage(405);
        }
    }
}
