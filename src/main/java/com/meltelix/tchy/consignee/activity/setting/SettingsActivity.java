/*
 * Personal-center menu screen: onClick maps each menu item id to the activity it opens, and the
 * exit item asks for confirmation in a dialog first. onCreate sets the layout, then calls
 * initData, which is empty, and then initViews, which titles the bar and wires its return button
 * to BackClickListener. Ids with no case in the switch are ignored.
 */
package com.meltelix.tchy.consignee.activity.setting;

import android.os.Bundle;
import android.view.View;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseActivity;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.view.dialog.CustomDialog;
import com.meltelix.tchy.consignee.view.widget.GeneralTopView;

public class SettingsActivity extends BaseActivity {
    private GeneralTopView titleBar;

    @Override
    public void initViews() {
        titleBar = (GeneralTopView) findViewById(R.id.com_title_bar);
        titleBar.setTitle("个人中心");
        titleBar.findViewById(R.id.comtop_return).setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.set_myself:
            openActivity(SettingsActivity.this, PersonalInformationActivity.class);
            break;
        case R.id.set_wallet:
            openActivity(SettingsActivity.this, MyMoneyNewActivity.class);
            break;
        case R.id.set_feedback:
            openActivity(SettingsActivity.this, AdviceActivity.class);
            break;
        case R.id.set_about:
            openActivity(SettingsActivity.this, AboutActivity.class);
            break;
        case R.id.set_rule:
            openActivity(SettingsActivity.this, ChezhuzhinanActivity.class);
            break;
        case R.id.set_version:
            openActivity(SettingsActivity.this, CheckUpdateActivity.class);
            break;
        case R.id.set_exit:
            showLogoutDialog();
            break;
        }
    }

    /**
     * Builds the confirm dialog. What confirm and cancel actually do is left to
     * LogoutConfirmListener and LogoutCancelListener, each of which is given this activity.
     */
    private void showLogoutDialog() {
        CustomDialog.AlertBuilder builder = new CustomDialog.AlertBuilder(this);
        builder.setTitle("退出登录").setMessage("是否退出登录？").setPositiveButton("确定", new LogoutConfirmListener(this))
                .setNegativeButton("取消", new LogoutCancelListener(this));
        builder.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // initData runs before initViews. Because initData is empty the order has no effect now,
        // but any setup added to initData cannot rely on titleBar.
        initData();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers the activity with the App instance on each resume.
        App.getInstance().addActivity(SettingsActivity.this);
    }
}
