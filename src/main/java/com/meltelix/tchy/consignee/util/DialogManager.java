/*
 * Central dialog helper: a lazily created singleton builds DialogBuilder prompts, plain custom
 * dialogs, order dialogs and a bottom popup. Ten of the show methods store their builder in the
 * shared dialogBuilder field, and the small listener classes read that field at click time, so a
 * click acts on whichever builder was created last. Custom dialogs go through showCustomDialog
 * into the dialog field, which the evaluate dialog and its listeners also use. Several prompts
 * send the confirm button to onCancel and the cancel button to onConfirm, so callers must follow
 * each method's wiring.
 */
package com.meltelix.tchy.consignee.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.meltelix.tchy.consignee.BaseDialog;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.activity.fragment.main.MainOrderFragment;
import com.meltelix.tchy.consignee.bean.SystemSession;
import com.meltelix.tchy.consignee.bean.socketBeans.Order;
import com.meltelix.tchy.consignee.view.FlexibleRatingBar;
import com.meltelix.tchy.consignee.view.ValueCheckBox;
import com.meltelix.tchy.consignee.view.dialog.DialogBuilder;
import com.meltelix.tchy.consignee.view.dialog.NewOrderDialog;
import com.meltelix.tchy.consignee.view.dialog.NewVipOrderDialog;

import java.util.HashMap;
import java.util.Set;

/**
 * <p/>
 * 对话框控制统一管理
 */
public class DialogManager {

    /**
     * Created on the first getInstance call and never reset here, so every caller shares the
     * fields below.
     */
    private static DialogManager instance;
    /**
     * Wrap-content size that showCustomDialog gives each content view, so the dialog is only as
     * large as its layout.
     */
    ViewGroup.LayoutParams wrapParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        if (null == instance) {
            instance = new DialogManager();
        }
        return instance;
    }

    /**
     * Builder of the latest prompt. Listener classes read it when clicked, not when attached, so
     * after a newer prompt replaces it they act on the newer one.
     */
    public DialogBuilder dialogBuilder;
    /**
     * Callback of the network error dialog. It is set only when that dialog is rebuilt, and its
     * inner listeners read it through DialogManager.this.
     */
    DialogCallback callback;

    /**
     * Latest dialog from showCustomDialog; dismissCustomDialog cancels it, and each new custom
     * dialog replaces the reference.
     */
    public Dialog dialog;

    /**
     * Shared back-key handlers; showCustomDialog attaches the dismissing one to cancelable dialogs
     * and the blocking one otherwise.
     */
    public DialogInterface.OnKeyListener loggingBackListener = new LoggingBackKeyListener(this);

    public DialogInterface.OnKeyListener dismissBackListener = new DismissBackKeyListener(this);

    public DialogInterface.OnKeyListener blockBackListener = new BlockBackKeyListener(this);

    /**
     * 网络错误前台提示
     */
    public DialogBuilder showNetworkErrorDialog(Context c, DialogCallback callback, String confirmText, String cancelText) {
        // A new dialog is built only when none is up. While one is showing, the call returns it
        // unchanged, and the new callback and texts are dropped.
        if (dialogBuilder == null || !dialogBuilder.isShowing()) {
            this.callback = callback;
            dialogBuilder = new DialogBuilder(c, R.style.dialog);
            dialogBuilder.setMessage("网络环境不好").setConfirmText(confirmText)
                    .setCancelAlpha(1.0f).setCancelText(cancelText)
                    .setCancelColor(c.getResources().getColor(R.color.dialog_show_message_sure_tv));
            // As in the other dialogs here, the confirm button reports onCancel (settings, exit)
            // and the cancel button reports onConfirm (check again); the callbacks close the
            // dialog where they move on.
            dialogBuilder.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogManager.this.callback.onCancel(dialogBuilder);
                }
            }).setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogManager.this.callback.onConfirm(dialogBuilder);
                }
            });
        }
        // The builder is returned without show(), so the caller must show it.
        return dialogBuilder;
    }

    public DialogBuilder showNetworkSettingsDialog(final Context context, final boolean loadFlag, final boolean retryFlag) {
        // Same guard as the error dialog: an open builder is returned as is, and the result is not
        // shown here.
        if (dialogBuilder == null || !dialogBuilder.isShowing()) {
            dialogBuilder = new DialogBuilder(context, R.style.new_dialog);
            dialogBuilder.setMessage("网络环境不好").setConfirmText("设置网络")
                    .setCancelAlpha(1.0f).setCancelText("重新检测")
                    .setCancelColor(context.getResources().getColor(R.color.dialog_show_message_sure_tv));
            // Confirm opens system settings and leaves the dialog up. Cancel rechecks the network
            // and closes the dialog only when a network is present; the flags go to that handler
            // for the socket restart.
            dialogBuilder.setConfirmListener(new OpenSettingsClickListener(this))
                    .setCancelListener(new RetryNetworkClickListener(this, loadFlag, retryFlag, context));
        }
        return dialogBuilder;
    }

    public void showGpsDialog(final Context context) {
        // Skipped while a shared builder is showing, so this prompt never stacks on another.
        if (dialogBuilder == null || !dialogBuilder.isShowing()) {
            dialogBuilder = new DialogBuilder(context, R.style.new_dialog);
            dialogBuilder.setMessage("是否打开GPS?")
                    .setConfirmText("设置").setCancelText("取消");
            dialogBuilder.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Confirm opens location settings without closing the dialog.
                    context.startActivity(intent);
                }
            }).setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogBuilder.dismiss();
                }
            });

            dialogBuilder.show();
        }
    }

    /**
     * Always builds a new Dialog and stores it in dialog. An earlier custom dialog is not closed
     * here; only the reference to it is replaced.
     */
    public void showCustomDialog(Context c, View contentView, boolean cancelable) {
        dialog = new Dialog(c, R.style.dialog);

        dialog.setContentView(contentView, wrapParams);

        dialog.setCanceledOnTouchOutside(cancelable);

        dialog.setCancelable(cancelable);

        // One flag drives outside touches, cancelling and the back key together. Example: with
        // false, an outside touch does nothing and back is consumed by the blocking listener.
        if (cancelable)
            dialog.setOnKeyListener(dismissBackListener);
        else
            dialog.setOnKeyListener(blockBackListener);

        if (!dialog.isShowing())
            dialog.show();

    }

    public void showVipOrderDialog(Context c, Order order, String countDown) {
        // Order dialogs take 90% of each screen side. Example: a 1080x1920 screen gives 972x1728
        // pixels after the int cast.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (SystemSession.getScreenWidth() * 0.9), (int) (SystemSession.getScreenHeight() * 0.9));
        // The dialog is built and registered here, but show is not called.
        NewVipOrderDialog dialog = new NewVipOrderDialog(c, R.style.dialog, params, order, countDown);
        // Keyed by the order id's text, the form dismissOrderDialog compares against; a second
        // dialog for the same id replaces the entry.
        MainOrderFragment.orderDialogs.put(new StringBuilder().append(order.getOrderId()).toString(), dialog);
    }

    public void showOrderDialog(Context c, Order order, String countDown, NewOrderDialog.OrderListener listener) {
        // Same sizing and registration as the VIP variant, with the order listener handed to the
        // dialog.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (SystemSession.getScreenWidth() * 0.9), (int) (SystemSession.getScreenHeight() * 0.9));
        NewOrderDialog dialog = new NewOrderDialog(c, R.style.dialog, params, order, countDown, listener);
        MainOrderFragment.orderDialogs.put(new StringBuilder().append(order.getOrderId()).toString(), dialog);
    }

    public void showLogoutDialog(Context c, final DialogCallback callback) {
        // No guard: a new builder always replaces the shared one, even while another prompt is
        // open.
        dialogBuilder = new DialogBuilder(c, R.style.dialog);
        dialogBuilder.setMessage("退出登录?").setConfirmText("确定").setCancelText("取消");
        // Confirm dismisses first and then reports onCancel; cancel only dismisses and tells no
        // callback.
        dialogBuilder.setConfirmListener(new DismissAndCancelListener(this, callback))
                .setCancelListener(new DismissDialogListener(this));

        dialogBuilder.show();
    }

    public void showConfirmDialog(Context c, final DialogCallback callback, String message, String confirm, String cancel) {
        dialogBuilder = new DialogBuilder(c, R.style.new_dialog);
        dialogBuilder.setMessage(message).setConfirmText(confirm).setCancelText(cancel);
        // The confirm button reports onCancel and the cancel button reports onConfirm, each
        // followed by dismissal, so callers handle the confirm action in onCancel.
        dialogBuilder.setConfirmListener(new CustomCancelListener(this, callback))
                .setCancelListener(new CustomConfirmListener(this, callback));

        dialogBuilder.show();
    }

    public void showCallDialog(Context c, final String phoneNumber) {
        // The number is both the message and what gets dialled; the message size is passed as the
        // string "25".
        dialogBuilder = new DialogBuilder(c, R.style.new_dialog).setMessageSize("25").setMessage(phoneNumber)
                .setConfirmText("拨打").setCancelText("取消")
                .setMessageColor(c.getResources().getColor(R.color.red));
        // Confirm dials and cancels the dialog; cancel only dismisses. No callback is involved.
        dialogBuilder.setConfirmListener(new CallPhoneListener(this, phoneNumber))
                .setCancelListener(new CloseDialogListener(this));

        dialogBuilder.show();
    }

    /**
     * Both methods receive the shared builder so the caller can close or update the prompt; which
     * button reaches which method depends on the show method.
     */
    public interface DialogCallback {
        void onConfirm(DialogBuilder dialog);

        void onCancel(DialogBuilder dialog);
    }

    public void showContactDialog(Context c, final String phoneNumber, final DialogCallback callback) {
        dialogBuilder = new DialogBuilder(c, R.style.new_dialog);
        dialogBuilder.setTitle("联系货主").setMessage(phoneNumber).setConfirmText("拨打").setCancelText("取消").setMessageMargin(10, 20, 10, 20)
                .setMessageColor(c.getResources().getColor(R.color.dialog_show_message_sure_tv));
        // Confirm reports onCancel and cancel reports onConfirm. Neither closes the dialog, so the
        // callback must dismiss it.
        dialogBuilder.setConfirmListener(new ContactCancelListener(this, callback))
                .setCancelListener(new ContactConfirmListener(this, callback));

        dialogBuilder.show();
    }

    public void showRestDialog(Context c, final DialogCallback callback) {
        dialogBuilder = new DialogBuilder(c, R.style.dialog);
        dialogBuilder.setMessage("是否休息一下?").setConfirmText("确定").setCancelText("取消");
        // Here the mapping is direct and nothing dismisses the dialog; the callback has to close
        // it.
        dialogBuilder.setConfirmListener(new ConfirmCallbackListener(this, callback))
                .setCancelListener(new CancelCallbackListener(this, callback));

        dialogBuilder.show();
    }

    public void dismissDialog() {
        // Does nothing when no builder exists or it is already closed, so repeat calls have no
        // effect.
        if (dialogBuilder != null && dialogBuilder.isShowing())
            dialogBuilder.dismiss();
    }

    /**
     * Only the dialogs are closed; the entries stay in the map. Each value is cast to
     * NewOrderDialog, so the map must hold only that type and no nulls.
     */
    public void dismissAllOrderDialogs(HashMap<String, Dialog> orderDialogs) {
        Set<String> keys = orderDialogs.keySet();
        for (String key : keys) {
            NewOrderDialog dialog = (NewOrderDialog) orderDialogs.get(key);
            dialog.dismiss();
        }
    }

    public void dismissOrderDialog(HashMap<String, Dialog> orderDialogs, String orderId) {
        Set<String> keys = orderDialogs.keySet();
        for (String key : keys) {
            // Linear scan for the key equal to orderId, so a null or unknown id closes nothing. A
            // match is closed only if it is present and showing, and its entry stays in the map.
            if (key.equals(orderId)) {
                BaseDialog dialog = (BaseDialog) orderDialogs.get(key);
                if (null != dialog && dialog.isShowing())
                    dialog.dismiss();
            }
        }
    }

    public void dismissCustomDialog() {
        // Uses cancel, so a cancel listener on the dialog also runs. Before the first custom
        // dialog, nothing happens.
        if (null != dialog)
            dialog.cancel();
    }

    public void showNavigateDialog(Context context, final DialogCallback callback) {
        dialogBuilder = new DialogBuilder(context, R.style.new_dialog);
        dialogBuilder.setMessage("确定导航?").setConfirmText("确定").setCancelText("取消");
        // Direct mapping: confirm reports onConfirm and cancel reports onCancel, each then
        // dismissing.
        dialogBuilder.setConfirmListener(new NavigateConfirmListener(this, callback))
                .setCancelListener(new NavigateCancelListener(this, callback));

        dialogBuilder.show();
    }

    public void showComplaintDialog(Context c, final DialogCallback callback) {
        dialogBuilder = new DialogBuilder(c, R.style.new_dialog);
        dialogBuilder.setMessage("确认投诉该货主?").setConfirmText("确定").setCancelText("取消");
        // Swapped mapping: confirm reports onCancel and cancel reports onConfirm, each then
        // dismissing.
        dialogBuilder.setConfirmListener(new CancelThenDismissListener(this, callback))
                .setCancelListener(new ConfirmThenDismissListener(this, callback));

        dialogBuilder.show();
    }

    /**
     * 显示 输入信息 悬浮
     */
    static PopupWindow collectInfoPopup;

    /**
     * The popup is built once per screen and reused there, so listeners keep that screen's context.
     */
    public static void showCollectInfoPopup(Context context, View parent) {
        // Contexts are compared by identity. Example: two calls from one activity reuse the popup,
        // while a call from another activity rebuilds it and drops the old one.
        if (collectInfoPopup == null || collectInfoPopup.getContentView().getContext() != context) {
            View popupView = LayoutInflater.from(context).inflate(R.layout.popup_collect_information,
                    null);
            // Width fills the parent and height wraps; the last argument makes the popup
            // focusable, so it takes input while open.
            collectInfoPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // Together with setOutsideTouchable, the background lets a touch outside close the
            // popup.
            collectInfoPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            collectInfoPopup.setOutsideTouchable(true);
            collectInfoPopup.setAnimationStyle(R.style.AnimBottom);
            Button btnIgnore = (Button) popupView.findViewById(R.id.btn_ignore);
            Button btnAdd = (Button) popupView.findViewById(R.id.btn_add);
            // Add gets a listener tied to this context; Ignore gets one without a context.
            btnAdd.setOnClickListener(new CollectInfoClickListener(context));
            btnIgnore.setOnClickListener(new DismissClickListener());
        }
        // Shown at the bottom of the parent's window on every call, whether the popup was reused
        // or rebuilt.
        collectInfoPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Receives the composed reason text and the star rating when the evaluate dialog is submitted.
     */
    public interface EvaluateCallback {
        void onEvaluate(String content, float rating);
    }

    /**
     * Evaluate dialog state, overwritten by each showEvaluateDialog call and read by the rating
     * and submit listeners; reasonBuilder is recreated on every submit.
     */
    public StringBuilder reasonBuilder;
    FlexibleRatingBar ratingBar;
    LinearLayout msgLayout;
    ValueCheckBox otherServiceBox;
    ValueCheckBox notTimelyBox;
    ValueCheckBox notTargetBox;
    ValueCheckBox notUnloadBox;
    EditText contentEdit;

    public void showEvaluateDialog(Context c, final EvaluateCallback callback) {
        View evaluateView = CommonUtils.inflateLayout(c, R.layout.dialog_evaluate_consignor);
        // Shown as cancelable first, then its views are looked up and wired; every id looked up
        // must exist in the layout for the listeners to work.
        showCustomDialog(c, evaluateView, true);
        evaluateView.findViewById(R.id.evaluate_close).setOnClickListener(new CloseEvaluateListener(this));
        ratingBar = (FlexibleRatingBar) evaluateView.findViewById(R.id.detail_rating_bar);
        msgLayout = (LinearLayout) evaluateView.findViewById(R.id.evaluate_msg_l);
        otherServiceBox = (ValueCheckBox) evaluateView.findViewById(R.id.evaluate_other_service);
        notTimelyBox = (ValueCheckBox) evaluateView.findViewById(R.id.evaluate_not_timely);
        notTargetBox = (ValueCheckBox) evaluateView.findViewById(R.id.evaluate_not_target);
        notUnloadBox = (ValueCheckBox) evaluateView.findViewById(R.id.evaluate_not_unload);
        contentEdit = (EditText) evaluateView.findViewById(R.id.evaluate_content);
        evaluateView.findViewById(R.id.evaluate_submit).setOnClickListener(new SubmitEvaluateListener(this, callback));
        // The reason area changes visibility only once the rating changes; its starting state
        // comes from the layout.
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
    }
}
