/*
 * Builds the footer row for XListView from the xlistview_footer layout. XListView drives it
 * through two handles: the content view's bottom margin, which grows while the user drags up and
 * is animated back to 0, and setState, which shows a hint text or a progress bar. hide and show
 * collapse or restore the content height without removing the view.
 */
package com.meltelix.tchy.consignee.view.widget;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltelix.tchy.consignee.R;

/**
 * <strong>自定义ListView底部布局，继承自LinearLayout</strong><p/>
 * 在ListView底部点击进行加载.
 */
public class XListViewFooter extends LinearLayout
{
	
	private Context context;

	/**
	 * 底部布局
	 */
	private View contentView;
	
	/**
	 * 底部的进度条
	 */
	private View progressBar;
	
	/**
	 * 底部提示文字
	 */
	public TextView hintView;
	
	public XListViewFooter(Context context)
	{
		super(context);
		initView(context);
	}
	
	/**
	 * Footer的初始化函数
	 * @param context
	 */
	private void initView(Context context)
	{
		this.context = context;
		LinearLayout moreView = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		addView(moreView);
		// Set after addView so the inflated row fills the footer's width.
		moreView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		contentView = moreView.findViewById(R.id.xlistview_footer_content);
		progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
		hintView = (TextView)moreView.findViewById(R.id.xlistview_footer_hint_textview);
	}
	
	/**
	 * 动态设置隐藏底部
	 */
	public void hide()
	{
		// The cast requires contentView's parent in the layout to be a LinearLayout. hide zeroes
		// only the height and leaves the bottom margin unchanged.
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}

	/**
	 * 动态设置显示底部
	 */
	public void show()
	{
		LinearLayout.LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}
	
	/**
	 * 添加底部 以此设置底部的Margin来实现的
	 * @param h 位置或者变化
	 */
	public void setBottomMargin(int h)
	{
		// Negative values are ignored, so the margin never drops below 0 through this method.
		if(h >= 0)
		{
			LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
			lp.bottomMargin = h;
			contentView.setLayoutParams(lp);
		}
	}
	
	/**
	 * 获得底部间距
	 * @return
	 */
	public int getBottomMargin()
	{
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		return lp.bottomMargin;
	}
	
	
	/**
	 * 该底部其实有三个状态
	 * 根据状态来设置UI的原理
	 * 1.准备刷新
	 * 2.加载中
	 * 3.已经到底了
	 * @param state 0,1,2,3 
	 */
	public void setState(int state)
	{
		// Every call first hides both views, then shows one: 1 the ready hint, 2 only the progress
		// bar, 3 the end-of-list text, and any other value, 0 included, the normal hint.
		hintView.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		hintView.setVisibility(View.INVISIBLE);

		if (state == 1) 
		{ //准备状态
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_ready);
		} else if (state == 2) 
		{ //加载中状态
			progressBar.setVisibility(View.VISIBLE);
		}else if (state == 3){  //到底了
			hintView.setVisibility(View.VISIBLE);
			hintView.setText("已经到底了");
			Log.e("setState", "STATE_BUTTON");
        }
		else 
		{
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_normal);
		}
	}
}
