/*
 * Feeds an array of City objects to a spinner. The closed spinner shows a plain black TextView
 * holding the city name. Each drop-down row is inflated from a layout, and its lblCityName label
 * gets the same name. Count and item lookup read the array passed to the constructor, and each
 * row's id is its position.
 */
package com.lanvivo.retailercensus.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanvivo.retailercensus.Model.City;
import com.lanvivo.retailercensus.R;

public class CitySpinnerAdapter extends ArrayAdapter<City> {

    private Context context;
    private City[] values;
    private LayoutInflater mInflater;

    public CitySpinnerAdapter(Context context, int textViewResourceId, City[] values) {
        super(context, textViewResourceId, values);
        this.context = context;
        this.values = values;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount(){
        return values.length;
    }

    public City getItem(int position){
        return values[position];
    }

    public long getItemId(int position){
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A new TextView is built on every call and convertView is not reused, so the closed view
        // takes no styling from the layout.
        TextView label = new TextView(context);
        label.setTextColor(Color.BLACK);
        label.setText(values[position].getCityName());

        return label;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View row = mInflater.inflate(R.layout.custom_spinner_item, parent, false);
        TextView label = row.findViewById(R.id.lblCityName);
        label.setText(values[position].getCityName());

        return row;
    }
}
