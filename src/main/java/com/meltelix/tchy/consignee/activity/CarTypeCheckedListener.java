/*
 * Fills in the car-type and template labels on the registration screen when a car-type radio is
 * checked. Each of the four radios maps to one slot of a template list read from the preference
 * store. When the activity reports no templates, built-in text is shown instead. The matching
 * CarType code is recorded in the activity.
 */
package com.meltelix.tchy.consignee.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.model.CarType;
import com.meltelix.tchy.consignee.util.PreferenceStore;

import java.util.ArrayList;

class CarTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final UserRegisterActivity activity;

    CarTypeCheckedListener(UserRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // These views and the pressed icon are set before any branch, so they show even when no
        // radio matches.
        activity.findViewById(R.id.carTemplate_below_line).setVisibility(View.VISIBLE);
        ((ImageView) activity.findViewById(R.id.md_select_car)).setImageResource(R.drawable.md_select_car_pressed);
        activity.carTypeView.setVisibility(View.VISIBLE);
        activity.carTemplateView.setVisibility(View.VISIBLE);
        // The list is re-read on every check, so templates saved under "car_template" since the
        // last check are picked up; the raw cast leaves element types unchecked.
        activity.carTemplates = (ArrayList) PreferenceStore.getInstance().getObject("car_template");

        // The ids are compared against each radio in turn, and list index i serves radio i + 1, so
        // radio 3 reads element 2. An id that matches no radio leaves selectedCarType unchanged.
        if (checkedId == ((RadioButton) activity.findViewById(R.id.select_car_type_radio1)).getId()) {
            if (activity.hasCarTemplates()) {
                activity.carTypeView.setText(activity.carTemplates.get(0).getCarDesc());
                activity.carTemplateView.setText(activity.getCarTemplateInfo(0));
            } else {
                activity.carTypeView.setText("微型（小面包车）");
                activity.carTemplateView.setText("最大货物体积：2.0立方\n起步价：45元 /10公里\n超里程：4元/公里");
            }

            // The code is set whichever text source was used, so the chosen type does not depend
            // on templates being present.
            activity.selectedCarType = CarType.MINI.getCode();
        } else if (checkedId == ((RadioButton) activity.findViewById(R.id.select_car_type_radio2)).getId()) {
            if (activity.hasCarTemplates()) {
                activity.carTypeView.setText(activity.carTemplates.get(1).getCarDesc());
                activity.carTemplateView.setText(activity.getCarTemplateInfo(1));
            } else {
                activity.carTypeView.setText("小型（小厢货车、大面包车）");
                activity.carTemplateView.setText("最大货物体积：3.0立方\n起步价：65元 /10公里\n超里程：5元/公里");
            }

            activity.selectedCarType = CarType.SMALL.getCode();
        } else if (checkedId == ((RadioButton) activity.findViewById(R.id.select_car_type_radio3)).getId()) {
            if (activity.hasCarTemplates()) {
                activity.carTypeView.setText(activity.carTemplates.get(2).getCarDesc());
                activity.carTemplateView.setText(activity.getCarTemplateInfo(2));
            } else {
                activity.carTypeView.setText("中型（小货车3.6-4.5m）");
                activity.carTemplateView.setText("最大货物体积：9.0立方\n起步价：150元 /15公里\n超里程：8元/公里");
            }
            activity.selectedCarType = CarType.LIGHT.getCode();
        } else if (checkedId == ((RadioButton) activity.findViewById(R.id.select_car_type_radio4)).getId()) {
            if (activity.hasCarTemplates()) {
                activity.carTypeView.setText(activity.carTemplates.get(3).getCarDesc());
                activity.carTemplateView.setText(activity.getCarTemplateInfo(3));
            } else {
                activity.carTypeView.setText("大型（货车4.6-7.5m）");
                activity.carTemplateView.setText("最大货物体积：14.0立方\n起步价：220元 /15公里\n超里程：8元/公里");
            }

            activity.selectedCarType = CarType.MIDSIZE.getCode();
        }
    }
}
