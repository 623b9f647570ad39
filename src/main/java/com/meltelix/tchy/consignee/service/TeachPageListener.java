/*
 * Keeps the page indicator dots in step with a ViewPager. On each page selection, the dot at the
 * selected index gets the focused background and every other dot in PageIndicatorHolder.indicators
 * gets the plain one. The index must lie within that list.
 */
package com.meltelix.tchy.consignee.service;

import android.support.v4.view.ViewPager;

import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.view.pager.PageIndicatorHolder;

public class TeachPageListener implements ViewPager.OnPageChangeListener {

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int index) {
		PageIndicatorHolder.indicators.get(index).setBackgroundResource(R.drawable.page_foucse_p);  
        for(int i=0;i<PageIndicatorHolder.indicators.size();i++){
        	if (index!=i) {
        		PageIndicatorHolder.indicators.get(i).setBackgroundResource(R.drawable.page_foucse);  
			}
        }  
			
	}

}
