/*
 * Handles a tap in the city list. It records the position and the city name read from the tapped
 * row, hides the list and the letter bar, and shows the name. It then returns the name to the
 * caller as a RESULT_OK extra under the key city and finishes.
 */
package com.meltelix.tchy.consignee.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.util.ActivityStack;

class CityItemClickListener implements AdapterView.OnItemClickListener {

    final ChooseCityActivity activity;

    CityItemClickListener(ChooseCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedIndex = position;
        activity.cityListView.setVisibility(View.GONE);
        activity.letterBarView.setVisibility(View.GONE);
        TextView cityNameTextV = (TextView) view.findViewById(R.id.text_adapter_item);
        // The name is read from the row's text view rather than from adapter data, and the cast
        // assumes the text was set as a plain String.
        activity.selectedCity = (String) cityNameTextV.getText();
        Log.e("test", "city: " + position + activity.selectedCity);
        activity.cityText.setText(activity.selectedCity);
        Intent intent = new Intent();
        Bundle city = new Bundle();
        city.putString("city", activity.selectedCity);
        intent.putExtras(city);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        // finish does not touch ActivityStack, so the activity is also removed from it here.
        ActivityStack.getInstance().removeActivity(activity);
    }
}
