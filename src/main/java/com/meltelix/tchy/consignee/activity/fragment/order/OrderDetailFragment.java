/*
 * Shows one order's details. initViews looks up the views once. bindOrderDetail then copies an
 * OrderDetail into them, building combined text for services, contacts and rating, and adds one
 * inflated row for each waypoint. bindOrderDetail may run before the views are bound; in that case
 * it inflates the layout into rootView and binds it first.
 */
package com.meltelix.tchy.consignee.activity.fragment.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseFragment;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.bean.socketBeans.OrderDetail;
import com.meltelix.tchy.consignee.support.CarType;
import com.meltelix.tchy.consignee.support.OtherService;
import com.meltelix.tchy.consignee.util.CommonUtils;
import com.meltelix.tchy.consignee.util.LogUtil;
import com.meltelix.tchy.consignee.view.FlexibleRatingBar;

public class OrderDetailFragment extends BaseFragment {
	private TextView idView;
	private TextView timeView;
	private TextView startView;
	private TextView targetView;
	private TextView carTypeView;
	private TextView serviceView;
	private TextView mileageView;
	private TextView priceView;
	private TextView goodsOwnerView;
	private TextView valueRateView;
	private FlexibleRatingBar ratingBar;
	private LinearLayout moreServerLayout;
	private View divider;
	private LinearLayout passRootLayout;
	private LinearLayout detailPassRootLayout;
	/**
	 * Scratch builders for the waypoint loop, replaced with a fresh instance for every waypoint
	 * row.
	 */
	private StringBuilder passNameBuilder;
	private StringBuilder passDetailBuilder;
	private TextView startRelationView;
	private TextView targetRelationView;

	/**
	 * Nothing is loaded up front; all data arrives through bindOrderDetail.
	 */
	@Override
	public void initData() {
	}

	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// With a null parent, the layout_ attributes on the layout's root element are not applied.
		return inflater.inflate(R.layout.fragment_order_detail, null);
	}

	/**
	 * Also called directly by bindOrderDetail with rootView, so it must work on any inflated
	 * fragment_order_detail view.
	 */
	@Override
	public void initViews(View view) {
		idView = (TextView) view.findViewById(R.id.detail_id);
		timeView = (TextView) view.findViewById(R.id.detail_time);
		startView = (TextView) view.findViewById(R.id.detail_start);
		targetView = (TextView) view.findViewById(R.id.detail_target);
		carTypeView = (TextView) view.findViewById(R.id.detail_cartype);
		serviceView = (TextView) view.findViewById(R.id.detail_service);
		mileageView = (TextView) view.findViewById(R.id.detail_mileage);
		priceView = (TextView) view.findViewById(R.id.detail_price);
		goodsOwnerView = (TextView) view.findViewById(R.id.detail_goods_onwer);
		valueRateView = (TextView) view.findViewById(R.id.detail_value_rate);
		ratingBar = (FlexibleRatingBar) view.findViewById(R.id.detail_rating_bar);
		passRootLayout = (LinearLayout) view.findViewById(R.id.pass_root);
		detailPassRootLayout = (LinearLayout) view.findViewById(R.id.detail_pass_root);
		moreServerLayout = (LinearLayout) view.findViewById(R.id.more_server);
		divider = view.findViewById(R.id.view);
		
		startRelationView=(TextView)view.findViewById(R.id.detail_start_relation);
		targetRelationView=(TextView)view.findViewById(R.id.detail_target_relation);
	}

	public void bindOrderDetail(OrderDetail orderDetailBean) {
		LogUtil.Logger.log("orderDetailBean.getOrderId():"+orderDetailBean.getOrderId());
		// Views not bound yet: inflate the layout ourselves so the data can still be set
		if (idView == null){
			// rootView is reused when it already exists, so a second early call does not inflate
			// again.
			if (rootView == null) {
				rootView = CommonUtils.inflateLayout(App.getInstance(), R.layout.fragment_order_detail);
			}
			initViews(rootView);
		}
		idView.setText(String.valueOf(orderDetailBean.getOrderId()));
		timeView.setText(orderDetailBean.getOrderTime());
		startView.setText(orderDetailBean.getOriginAddress());
		targetView.setText(orderDetailBean.getTerminalAddress());
		carTypeView.setText(CarType.fromCode(orderDetailBean.getCarType()).getLabel());
		
		// The extra-services block and its divider are hidden only when both the service labels
		// and the remark are empty; otherwise their visibility is left unchanged.
		if (TextUtils.isEmpty(OtherService.labelsFor(orderDetailBean.getOrderService())) && TextUtils.isEmpty(orderDetailBean.getRemark())) {
			moreServerLayout.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		}
		StringBuilder stringBuilder = new StringBuilder(OtherService.labelsFor(orderDetailBean.getOrderService()));
		
		// With no service labels, the remark stands alone; otherwise it follows a slash, so labels
		// "A" and remark "B" give "A/B".
		if (TextUtils.isEmpty(stringBuilder.toString())) {
			stringBuilder.append(orderDetailBean.getRemark());
		}else{
			stringBuilder.append("/" + orderDetailBean.getRemark());
		}
		serviceView.setText(stringBuilder.toString());
		mileageView.setText(orderDetailBean.getDistance());
		// The price is shown with the yuan sign appended.
		priceView.setText(orderDetailBean.getPrice() + "元");
		goodsOwnerView.setText(String.valueOf(orderDetailBean.getOriginContact()));
		LogUtil.Logger.log(orderDetailBean.getValueRate() + "返回的订单详情星星的评分" + orderDetailBean.getScore());
		
		String rating = orderDetailBean.getScore();
		// An empty score defaults to "5.0", a full rating. Any other non-numeric score makes
		// Float.parseFloat throw NumberFormatException.
		if (TextUtils.isEmpty(orderDetailBean.getScore())) {
			rating = "5.0";
		}
		
		ratingBar.setRating(Float.parseFloat(rating));
		// The bar and the text show the same value.
		valueRateView.setText(rating);
		
		StringBuilder startContactBuilder = new StringBuilder();
		// Builds the contact name, a space, then the phone. With only a name, the text keeps a
		// trailing space.
		if (!TextUtils.isEmpty(orderDetailBean.getOriginContact())){
			startContactBuilder.append(orderDetailBean.getOriginContact());
			startContactBuilder.append(" ");
		}
		if (!TextUtils.isEmpty(orderDetailBean.getOriginContactPhone())){
			startContactBuilder.append(orderDetailBean.getOriginContactPhone());
		}
		// The line is made visible only when there is something to show; otherwise it keeps its
		// layout visibility.
		if (!TextUtils.isEmpty(startContactBuilder.toString())){
			startRelationView.setText(startContactBuilder.toString());
			startRelationView.setVisibility(View.VISIBLE);
		}
		
		StringBuilder targetContactBuilder = new StringBuilder();
		if (!TextUtils.isEmpty(orderDetailBean.getTerminalContact())){
			targetContactBuilder.append(orderDetailBean.getTerminalContact());
			targetContactBuilder.append(" ");
		}
		if (!TextUtils.isEmpty(orderDetailBean.getTerminalContactPhone())){
			targetContactBuilder.append(orderDetailBean.getTerminalContactPhone());
		}
		if (!TextUtils.isEmpty(targetContactBuilder.toString())){
			targetRelationView.setText(targetContactBuilder.toString());
			targetRelationView.setVisibility(View.VISIBLE);
		}
		
		// With no waypoints the method stops here, so the waypoint sections keep whatever
		// visibility they already had.
		if (orderDetailBean.getOrderWays() == null
				|| orderDetailBean.getOrderWays().size() <= 0) {
			return;
		}
		detailPassRootLayout.setVisibility(View.VISIBLE);
		passRootLayout.setVisibility(View.VISIBLE);

		for (int i = 0; i < orderDetailBean.getOrderWays().size(); i++) {
			passNameBuilder = new StringBuilder();

			View passView = CommonUtils.inflateLayout(getActivity(),
					R.layout.pass_root);
			TextView passName = (TextView) passView.findViewById(R.id.pass_name);
			TextView passDetailNumber = (TextView) passView
					.findViewById(R.id.pass_number);
			// Integer addition runs before string concatenation, so the first waypoint (i = 0) is
			// numbered "1".
			passDetailNumber.setText(i + 1 + "");

			// City, district and address are joined with no separator; empty city or district
			// parts are skipped.
			if (!TextUtils.isEmpty(orderDetailBean.getOrderWays().get(i)
					.getPointCity())) {
				passNameBuilder.append(orderDetailBean.getOrderWays().get(i)
						.getPointCity());
			}
			if (!TextUtils.isEmpty(orderDetailBean.getOrderWays().get(i)
					.getPointDistrict())) {
				passNameBuilder.append(orderDetailBean.getOrderWays().get(i)
						.getPointDistrict());
			}
			passNameBuilder.append(orderDetailBean.getOrderWays().get(i)
					.getPointAddress());
			passName.setText(passNameBuilder.toString());

			passDetailBuilder = new StringBuilder();
			TextView passDetail = (TextView) passView
					.findViewById(R.id.pass_detail);
			if (!TextUtils.isEmpty(orderDetailBean.getOrderWays().get(i).getPointContactName())) {
				passDetailBuilder.append(orderDetailBean.getOrderWays().get(i)
								.getPointContactName());
				
			} 
			// The phone follows two spaces. With no contact name, the text starts with those
			// spaces but is still non-empty and is shown.
			if (!TextUtils.isEmpty(orderDetailBean.getOrderWays().get(i).getPointContactMobileNum())) {
				passDetailBuilder.append("  ");
				passDetailBuilder.append(orderDetailBean.getOrderWays().get(i).getPointContactMobileNum());
			}
			
			if (!TextUtils.isEmpty(passDetailBuilder.toString())) {
				passDetail.setVisibility(View.VISIBLE);
				passDetail.setText(passDetailBuilder.toString());
			}
			// Rows are appended to whatever the container already holds, so each call to this
			// method adds another full set.
			detailPassRootLayout.addView(passView);

		}
	}

}
