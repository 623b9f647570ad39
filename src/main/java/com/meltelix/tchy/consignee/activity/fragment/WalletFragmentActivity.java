/*
 * Runs the wallet withdrawal flow in a single container by swapping six fragments, each created
 * once in initViews and given this activity as its navigator. Fragments call navigate with codes 1
 * to 6, each one higher than its page constant, and the chosen page is remembered in currentPage.
 * initListeners opens the set-password page when no pay password is set, and the withdraw page
 * otherwise. The back key uses currentPage to go back to withdraw, to finish on withdraw, or to
 * click the return button on the two password pages.
 */
package com.meltelix.tchy.consignee.activity.fragment;

import android.view.KeyEvent;

import com.meltelix.tchy.consignee.BaseFragmentActivity;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.activity.fragment.wallet.PayInputPassFragment;
import com.meltelix.tchy.consignee.activity.fragment.wallet.SetPayPasswordFragment;
import com.meltelix.tchy.consignee.activity.fragment.wallet.TakeAlipayFragment;
import com.meltelix.tchy.consignee.activity.fragment.wallet.TakeBankFragment;
import com.meltelix.tchy.consignee.activity.fragment.wallet.TakeSuccessFragment;
import com.meltelix.tchy.consignee.activity.fragment.wallet.WithdrawFragment;
import com.meltelix.tchy.consignee.bean.UserSession;

/**
 * 钱包界面使用多fragment
 * 
 */
public class WalletFragmentActivity extends BaseFragmentActivity implements FragmentNavigator{

	private WithdrawFragment withdrawFragment;
	private TakeAlipayFragment takeAlipayFragment;
	private TakeBankFragment takeBankFragment;
	private SetPayPasswordFragment setPayPasswordFragment;
	private PayInputPassFragment payInputPassFragment;
	private TakeSuccessFragment takeSuccessFragment;
	
	/**
	 * Tracks which fragment fills id_content, and onKeyDown reads it to decide where back goes, so
	 * every replaceFragment call in this class sets it first.
	 */
	private int currentPage = 0;
	private final int pageWithdraw 	 = 0;
	private final int pageAlipay 	 = 1;
	private final int pageBank 		 = 2;
	private final int pagePayInput 	 = 3;
	private final int pageSetPassword = 4;
	private final int pageSuccess     = 5;
	
	@Override
	public void navigate(int page,final boolean hasAnim,String title) {
		// Codes outside 1 to 6 change neither currentPage nor the screen. Example: navigate(4,
		// true, null) sets currentPage to 3, gives the pay-input fragment an empty title and swaps
		// it in with animation.
		switch(page){
			case 1:
				currentPage = pageWithdraw;
				// A null title becomes an empty string before it reaches the fragment, as on the
				// other titled pages.
				withdrawFragment.setTitle(title == null ? "" : title);
				replaceFragment(R.id.id_content, withdrawFragment, hasAnim);
				break;
			case 2:
				currentPage = pageAlipay;
				// Codes 2 and 3 set no title, so the title argument is ignored for them.
				replaceFragment(R.id.id_content, takeAlipayFragment, hasAnim);
				break;
			case 3:
				currentPage = pageBank;
				replaceFragment(R.id.id_content, takeBankFragment, hasAnim);
				break;
			case 4:
				currentPage = pagePayInput;
				payInputPassFragment.setTitle(title == null ? "" : title);
				replaceFragment(R.id.id_content, payInputPassFragment, hasAnim);
				break;
			case 5:
				currentPage = pageSetPassword;
				setPayPasswordFragment.setTitle(title == null ? "" : title);
				replaceFragment(R.id.id_content, setPayPasswordFragment, hasAnim);
				break;
			case 6:
				currentPage = pageSuccess;
				takeSuccessFragment.setTitle(title == null ? "" : title);
				replaceFragment(R.id.id_content, takeSuccessFragment, hasAnim);
				break;
		}
	}
	
	@Override
	public int getLayoutResId(int index) {
		setPageIndex(R.layout.fragment_activity_wallet);
		return getPageIndex();
	}

	@Override
	public void initViews() {
		// navigate, initListeners and onKeyDown use these fields directly, so they have to be
		// built here before any navigation.
		withdrawFragment = new WithdrawFragment();
		withdrawFragment.setWalletFragment(this);
		
		takeAlipayFragment = new TakeAlipayFragment();
		takeAlipayFragment.setParentListener(this);
		
		takeBankFragment = new TakeBankFragment();
		takeBankFragment.setParentListener(this);
		
		setPayPasswordFragment = new SetPayPasswordFragment();
		setPayPasswordFragment.setParentListener(this);
		
		payInputPassFragment = new PayInputPassFragment();
		payInputPassFragment.setParentListener(this);
		
		takeSuccessFragment = new TakeSuccessFragment();
		takeSuccessFragment.setParentListener(this);
	}

	@Override
	public void initData() {

	}

	@Override
	public void initListeners() {
		// Without a pay password the flow starts on set-password; navigate(5) also sets
		// currentPage itself.
		if(!UserSession.getIsSetPayPass()){
			currentPage = pageSetPassword;
			navigate(5, false,null);
		}else{
			currentPage = pageWithdraw;
			// The first withdraw page goes in without animation and, unlike navigate(1), without a
			// title.
			replaceFragment(R.id.id_content, withdrawFragment, false);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){	
			// These are separate ifs in sequence, but each branch that changes currentPage sets it
			// to withdraw, which no later check tests, so at most one action runs per back press.
			// Back finishes the activity from withdraw, and returns to withdraw with animation
			// from the two payout pages and from success.
			if(currentPage == pageWithdraw){
				finish();
			}
			if(currentPage == pageAlipay){
				currentPage = pageWithdraw;
				replaceFragment(R.id.id_content, withdrawFragment, true);						
			}
			if(currentPage == pageBank){
				currentPage = pageWithdraw;
				replaceFragment(R.id.id_content, withdrawFragment, true);
			}
			if(currentPage == pageSuccess){
				currentPage = pageWithdraw;
				replaceFragment(R.id.id_content, withdrawFragment, true);
			}
			// Back on the pay-input and set-password pages does what their return button does.
			if(currentPage == pagePayInput || currentPage == pageSetPassword){
				// The click goes to whichever view with id comtop_return the activity finds first
				// in its hierarchy.
				findViewById(R.id.comtop_return).performClick();
			}
		}
		// Only back is consumed here; other keys, such as volume, go on to the system.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}	
}
