/*
 * Lists shop profiles in a searchable list view. The constructor keeps the caller's list as the
 * displayed list and copies its entries into filteredItems as the full set. filter then clears the
 * displayed list and refills it from that copy, so the list object passed in is changed in place.
 * Each row shows the shop code, or the ID when the code is null, followed by the name, and every
 * even row gets a grey background.
 */
package com.lanvivo.retailercensus.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvivo.retailercensus.Model.ShopProfile;
import com.lanvivo.retailercensus.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ShopListAdapter extends BaseAdapter {
    Context context;
    List<ShopProfile> shopProfileList;
    private LayoutInflater mInflater;
    List<ShopProfile> filteredItems;

    public ShopListAdapter(Context context, List<ShopProfile> shopProfileList) {
        this.context = context;
        this.shopProfileList = shopProfileList;

        filteredItems = new ArrayList<ShopProfile>();
        filteredItems.addAll(shopProfileList);

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.shopProfileList.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart and callers have to go by
        // position.
        return 0;
    }

    @Override
    public ShopProfile getItem(int position) {
        return this.shopProfileList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = mInflater.inflate(R.layout.list_recruitment_item, parent, false);

        TextView lblShopName = v.findViewById(R.id.lblShopName);
        lblShopName.setText((shopProfileList.get(position).getShopCode() == null ? ""+shopProfileList.get(position).getID() : shopProfileList.get(position).getShopCode())+ "-" + shopProfileList.get(position).getShopName());
        if(position % 2 == 0){
            v.setBackgroundColor(Color.parseColor("#E0E0E0"));
        }

        return v;
    }

    // Filters the list by "ID-shop name"
    public void filter(CharSequence charText) {
        // Lowercasing both the query and the candidate text makes the match case-insensitive. For
        // the query "ab", shop 5 named "Abbas" matches through "5-abbas".
        charText = charText.toString().toLowerCase(Locale.getDefault());
        shopProfileList.clear();
        // An empty query puts every saved entry back.
        if (charText.length() == 0) {

            shopProfileList.addAll(filteredItems);
        } else {
            for (ShopProfile wp : filteredItems) {
                // Matching uses the ID even when the row displays a shop code, so the text
                // searched can differ from the text shown.
                if ((wp.getID()+"-"+wp.getShopName()).toLowerCase(Locale.getDefault()).contains(charText)) {
                    shopProfileList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
}
