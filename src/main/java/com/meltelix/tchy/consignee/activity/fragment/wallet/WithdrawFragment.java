/*
 * Withdrawal menu screen. The title bar gets a right-hand button that opens a change-pay-password
 * dialog, and two rows navigate through the wallet navigator to target 2 (alipay row) or target 3
 * (bank row). The dialog's submit listener validates the input and calls changePayPass, which
 * sends the request with WithdrawCallback. Replies come back as code 6009 and are read by
 * WithdrawHandler, which initData registers as the connection listener. walletFragment must be set
 * through setWalletFragment before either row is clicked.
 */
package com.meltelix.tchy.consignee.activity.fragment.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltelix.tchy.consignee.BaseFragment;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.activity.fragment.FragmentNavigator;
import com.meltelix.tchy.consignee.bean.socketBeans.WalletSession;
import com.meltelix.tchy.consignee.net.request.RequestFactory;
import com.meltelix.tchy.consignee.util.CommonUtils;
import com.meltelix.tchy.consignee.util.DialogManager;

/**
 * 提现页面
 */
public class WithdrawFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Title tag stored by setTitle and returned by getTitle; it starts as an empty string.
     */
    private String tag = "";
    private TextView rightButton;
    private RelativeLayout alipayLayout;
    private RelativeLayout bankLayout;
    private View payPassDialogView;
    /**
     * These fields are package-private because WithdrawSubmitListener reads all three and
     * WithdrawHandler focuses oldPassEdit.
     */
    EditText oldPassEdit;
    EditText newPassEdit;
    EditText repeatPassEdit;
    private TextView closeButton;
    private Button sureButton;
    private FragmentNavigator walletFragment;
    /**
     * The what value of the delayed focus message. WithdrawHandler compares against it before
     * treating a message as a packet.
     */
    final int focusMessageWhat = 12;

    private void showPayPassDialog() {
        // The dialog view is inflated again on every open, so the edit fields and listeners are
        // rebound each time and earlier input is not kept.
        payPassDialogView = CommonUtils.inflateLayout(getActivity(), R.layout.dialog_paypass_alert);
        oldPassEdit = (EditText) payPassDialogView.findViewById(R.id.old_et);
        newPassEdit = (EditText) payPassDialogView.findViewById(R.id.new_et);
        repeatPassEdit = (EditText) payPassDialogView.findViewById(R.id.repeat_et);
        sureButton = (Button) payPassDialogView.findViewById(R.id.set_paypass_sure);
        closeButton = (TextView) payPassDialogView.findViewById(R.id.close);
        closeButton.setOnClickListener(new WithdrawDismissListener(this));
        sureButton.setOnClickListener(new WithdrawSubmitListener(this));
        DialogManager.getInstance().showCustomDialog(getActivity(), payPassDialogView, false);
        // Focus is requested through the handler after 500 ms rather than at once, so the dialog
        // view is shown before oldPassEdit is focused.
        handler.sendEmptyMessageDelayed(focusMessageWhat, 500);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_take_money, null);
    }

    @Override
    protected void initViews(View view) {
        TextView topTitle = (TextView) view.findViewById(R.id.comtop_title);
        topTitle.setText("提现");
        rightButton = (TextView) view.findViewById(R.id.customer_right_button);
        rightButton.setText("修改密码");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        alipayLayout = (RelativeLayout) view.findViewById(R.id.wallet_alipay);
        alipayLayout.setOnClickListener(this);
        bankLayout = (RelativeLayout) view.findViewById(R.id.wallet_bank);
        bankLayout.setOnClickListener(this);
    }

    public void setWalletFragment(FragmentNavigator walletFragment) {
        this.walletFragment = walletFragment;
    }

    public void changePayPass(String oldPassword, String newPassword) {
        // WithdrawCallback hides the loading indicator on state change and forwards the reply
        // packet as code 6009.
        this.requestData(RequestFactory.buildChangePasswordRequest(oldPassword, newPassword), new WithdrawCallback(this), true, "正在修改您的支付密码...", true);
    }

    @Override
    public void setTitle(String tag) {
        this.tag = tag;
    }

    @Override
    protected void initData() {
        this.checkPayPassStatus();
    }

    @Override
    public String getTitle() {
        return this.tag;
    }

    public void checkPayPassStatus() {
        // Registers WithdrawHandler as the connection listener; no request is sent here.
        this.setConnectionListener(new WithdrawHandler(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customer_right_button:
                this.showPayPassDialog();
                break;
            case R.id.wallet_alipay:
                this.walletFragment.navigate(2, false, null);
                break;
            case R.id.wallet_bank:
                // The bank name in WalletSession is cleared before opening the bank form, so an
                // earlier selection is not carried into it.
                WalletSession.setSetBankName("");
                this.walletFragment.navigate(3, false, null);
                break;
            default:
                break;
        }
    }
}
