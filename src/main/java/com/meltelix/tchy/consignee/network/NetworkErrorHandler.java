/*
 * Shows a network-error dialog with a settings button and a retry button, plus a loading dialog
 * while a retry waits. Constructing a subclass builds both dialogs into static fields, so the
 * static show and hide methods act on whichever instance was constructed last. On retry, the error
 * dialog is dismissed and loading is shown; after a delay, NetworkHandler hides loading and either
 * calls onNetworkReady or shows the error dialog again.
 */
package com.meltelix.tchy.consignee.network;

import android.content.Context;
import android.os.Handler;

import com.meltelix.tchy.consignee.view.dialog.CustomDialog;
import com.meltelix.tchy.consignee.view.dialog.LoadingDialog;

public abstract class NetworkErrorHandler {

    /**
     * Static and shared by every instance; each construction replaces it, and if no construction
     * has succeeded it stays null, in which case showLoading and hideLoading do nothing.
     */
    private static LoadingDialog loadingDialog;
    public static CustomDialog.AlertBuilder builder;
    public static CustomDialog dialog;
    public Context context;
    public String retryText;
    Handler handler = new NetworkHandler(this);

    public NetworkErrorHandler(Context context, String retryText) {
        this.retryText = retryText;
        this.context = context;
        // Must run after context and retryText are assigned, because createDialog reads both of
        // them.
        createDialog();
    }

    public static void showNetworkDialog() {
        try {
            // When dialog is null, builder creates it; if builder is also null, the resulting
            // NullPointerException is caught and printed and no dialog is shown.
            if (dialog == null || !dialog.isShowing()) {
                if (dialog == null) {
                    dialog = builder.create();

                }
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showLoading() {
        try {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void onNetworkReady();


    /**
     * Returns the new error dialog, or null if any step throws; in that case, static fields
     * assigned before the failing step already hold the new objects.
     */
    public CustomDialog createDialog() {
        CustomDialog customDialog = null;
        try {
            builder = new CustomDialog.AlertBuilder(context);
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setCancelable(false);
            builder.setTitle("网络环境不好").setMessage("网络环境不好，请检查网络").
                    setPositiveButton("设置网络", new SettingsClickListener(this)).
                    setNegativeButton(retryText, new RetryClickListener(this));
            dialog = builder.create();
            customDialog = dialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return customDialog;
    }

}
