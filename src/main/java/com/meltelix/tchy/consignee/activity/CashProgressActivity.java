/*
 * Shows the withdrawal progress of one withdrawal record, which arrives in the launching intent
 * under "intent_obj". onCreate sets the layout, binds the views and then calls initData. initData
 * installs the handler, fills the amount and trade-number labels and sends the progress request,
 * whose reply goes to a CashProgressCallback. The time, divider and state views are
 * package-visible fields.
 */
package com.meltelix.tchy.consignee.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseActivity;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.bean.ProgressBean;
import com.meltelix.tchy.consignee.bean.socketBeans.BudgetBean;
import com.meltelix.tchy.consignee.net.request.RequestFactory;
import com.meltelix.tchy.consignee.view.widget.GeneralTopView;

import java.util.ArrayList;

/**
 * 提现进度查询
 */
public class CashProgressActivity extends BaseActivity {

    /**封装数据的list集合**/
    ArrayList<ProgressBean> progressList;

    /**提现记录*/
    BudgetBean budget;

    /**提现进度数据model*/
    ProgressBean progress;

    /**标题栏*/
    private GeneralTopView topBar;

    /**提现金额*/
    private TextView cashMoney;

    /**交易单号*/
    private TextView tradeIdText;

    /**中间的时间TextView*/
    TextView timeOne,timeTwo,timeThree;

    /**中间的View*/
    View viewOne,viewTwo,viewThree;

    /**第二行的状态*/
    TextView stateTwo;

    /**第二行的内容*/
    TextView stateContent;

    /**第三行的状态*/
    TextView stateThree;

    public void registerCallback() {
        // initData calls this before requestProgress, so the handler is set before any request
        // goes out.
        setHandler(new CashProgressHandler(this));
    }

    public void initViews() {
        // Must run after setContentView; before the layout is set, findViewById finds nothing and
        // returns null.
        topBar = (GeneralTopView)findViewById(R.id.com_title_bar);
        topBar.setTitle("提现进度");

        timeOne = (TextView)findViewById(R.id.time_one);
        timeTwo = (TextView)findViewById(R.id.time_two);
        timeThree = (TextView)findViewById(R.id.time_three);

        viewOne = findViewById(R.id.view_one);
        viewTwo = findViewById(R.id.view_two);
        viewThree = findViewById(R.id.view_three);

        cashMoney = (TextView)findViewById(R.id.cash_money);

        stateTwo = (TextView)findViewById(R.id.state_two);
        stateContent= (TextView)findViewById(R.id.state_content);

        stateThree = (TextView)findViewById(R.id.state_three);

        tradeIdText = (TextView)findViewById(R.id.trash_id);

    }

    public void initData() {
        registerCallback();

        // If the extra is missing, both labels keep their layout text and no request is sent.
        budget = (BudgetBean)getIntent().getSerializableExtra("intent_obj");
        if(budget != null){
            cashMoney.setText("出账金额:"+budget.getMoney());
            tradeIdText.setText("交易单号:"+budget.getBudgetId());
            requestProgress();
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 根据id查询提现进度
     */
    public void requestProgress(){
        //如果提现记录不为空，就根据提现id查询提现进度。
        if(budget!=null){
            // Repeats initData's null check so the method can also be called on its own; the reply
            // is handled by a CashProgressCallback for this activity.
            this.requestData(RequestFactory.buildExtractProgressRequest(budget.getBudgetId()), new CashProgressCallback(this),true,"正在获取提现进度...",true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: layout, then views, then data, because initData writes into views
        // that initViews binds.
        this.setContentView(R.layout.activity_cash_process);
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the app's current activity is this screen whenever it is in
        // front.
        App.getInstance().setCurrentActivity(CashProgressActivity.this);
    }
}
