/*
 * Shows the cities of the bundled string array as a single-choice list and checks the one
 * CityManager has stored. A tap stores the tapped name and sends message 6 to a CityListHandler.
 * refreshCityList reads the stored city each time it runs, so the check follows the preferences
 * and not the tap alone.
 */
package com.lanvafen.v8launcher;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lanvafen.halolauncher.R;
import com.lanvafen.v8launcher.data.CityInfo;
import com.lanvafen.v8launcher.data.CityManager;

import java.util.Arrays;

/**
 * The bundled weather cities, the current one checked; tapping one makes it current.
 */
public class CityListActivity extends ListActivity {

	private String[] cities;
	private CityListHandler handler = new CityListHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cities = getResources().getStringArray(R.array.cities);
		setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, cities));
		getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		refreshCityList();
	}

	final void refreshCityList() {
		CityInfo city = CityManager.getInstance().getCurrentCity(this);
		// The stored name is matched against the bundled array. indexOf gives -1 when no city is
		// stored or the name is not in the array; with ["A","B"] and "B" stored it gives 1.
		int index = city == null ? -1 : Arrays.asList(cities).indexOf(city.name);
		// Cleared first so a row checked earlier does not stay checked beside the new one.
		getListView().clearChoices();
		if (index >= 0) {
			getListView().setItemChecked(index, true);
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		CityManager.getInstance().setCurrentCity(this, cities[position]);
		handler.sendEmptyMessage(6);
	}
}
