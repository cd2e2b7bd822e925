/*
 * Lists shop profiles with their location text and a summary of flagged issues, and lets the user
 * open directions to a shop. As in the other shop adapter, the constructor keeps the caller's list
 * for display and a copy as the full set, and filter rebuilds the displayed list from that copy.
 * Each row's direction icon carries its ShopProfile as a tag. Tapping the icon reads the last
 * saved lat and lng from a KeyValueDB over shared preferences and passes both points to a maps URL
 * intent.
 */
package com.lanvivo.retailercensus.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvivo.retailercensus.Helper.KeyValueDB;
import com.lanvivo.retailercensus.Model.ShopProfile;
import com.lanvivo.retailercensus.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ShopProfileListAdapter extends BaseAdapter {

    Context context;
    List<ShopProfile> shopProfileList;
    private LayoutInflater mInflater;
    List<ShopProfile> filteredItems;

    public ShopProfileListAdapter(Context context, List<ShopProfile> shopProfileList) {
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
        // Every row reports id 0, so callers have to go by position.
        return 0;
    }

    @Override
    public ShopProfile getItem(int position) {
        return this.shopProfileList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = mInflater.inflate(R.layout.list_item_shop_list, parent, false);

        TextView lblShopName = v.findViewById(R.id.lblShopName);
        final ImageView imgDirection = v.findViewById(R.id.imgDirection);
        TextView lblIssues = v.findViewById(R.id.lblIssues);

        // String concatenation does no null check, so a null code, area or nearest location
        // appears as the text "null".
        lblShopName.setText(shopProfileList.get(position).getShopCode() + "-" +
                shopProfileList.get(position).getShopName() + "\n" +
                shopProfileList.get(position).getMohallahMarket() + " " +
                shopProfileList.get(position).getNearestLocation());

        // Each issue line is added only when its field is non-null, and every line after the first
        // is preceded by a newline. If only the second field is set, the text therefore starts
        // with a newline.
        String issues = shopProfileList.get(position).getNoImage() == null ? "" : "No Image: "+shopProfileList.get(position).getNoImage();
        issues = issues + (shopProfileList.get(position).getWrongPictureCaptured() == null ? "" : "\nWrong Picture Captured: "+shopProfileList.get(position).getWrongPictureCaptured());
        issues = issues + (shopProfileList.get(position).getShopWithDuplicatePicture() == null ? "" : "\nShop With Duplicate Picture: "+shopProfileList.get(position).getShopWithDuplicatePicture());
        issues = issues + (shopProfileList.get(position).getPictureNotMatched() == null ? "" : "\nPicture Not Matched: "+shopProfileList.get(position).getPictureNotMatched());
        issues = issues + (shopProfileList.get(position).getInvalidShop() == null ? "" : "\nInvalid Shop: "+shopProfileList.get(position).getInvalidShop());
        issues = issues + (shopProfileList.get(position).getCSDVisibleButNHMarked() == null ? "" : "\nCSD Visible But Non Handler Marked: "+shopProfileList.get(position).getCSDVisibleButNHMarked());
        issues = issues + (shopProfileList.get(position).getCoolerDataMissing() == null ? "" : "\n Cooler Data Missing: "+shopProfileList.get(position).getCoolerDataMissing());
        issues = issues + (shopProfileList.get(position).getCategoryMismatched() == null ? "" : "\nCategory Mismatched: "+shopProfileList.get(position).getCategoryMismatched());
        issues = issues + (shopProfileList.get(position).getBlurImage() == null ? "" : "\nBlurImage: "+shopProfileList.get(position).getBlurImage());
        issues = issues + (shopProfileList.get(position).getAudioNotMatched() == null ? "" : "\nAudio Not Matched: "+shopProfileList.get(position).getAudioNotMatched());
        lblIssues.setText(issues);

        imgDirection.setImageResource(R.drawable.ic_location_on_black_24dp);
        // The profile goes on the icon's tag so that the click listener reads this row's own shop
        // when tapped.
        imgDirection.setTag(shopProfileList.get(position));

        // Even positions get a grey background, while odd rows keep the layout's background.
        if(position % 2 == 0){
            v.setBackgroundColor(Color.parseColor("#E0E0E0"));
        }

        imgDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here v is the tapped icon, not the row, and its tag holds the shop set when the
                // row was built.
                ShopProfile shopProfile = (ShopProfile) v.getTag();
                KeyValueDB keyValueDB = new KeyValueDB(context.getSharedPreferences(context.getResources().getString(R.string.keyValueDb), Context.MODE_PRIVATE));
                // When no coordinates are stored, both default to empty strings, which leaves the
                // saddr values in the URL empty.
                String srcLat = keyValueDB.getValue("lat","");
                String srcLng = keyValueDB.getValue("lng","");
                String desLat = shopProfile.getLat()+"";
                String desLng = shopProfile.getLng()+"";

                Intent mapsIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr="
                        + srcLat + "," + srcLng + "&daddr=" + desLat + "," + desLng));
                // Limiting the intent to the Google Maps package makes startActivity throw
                // ActivityNotFoundException when that app is missing, which sends control to the
                // fallback below.
                mapsIntent.setPackage("com.google.android.apps.maps");
                try
                {
                    context.startActivity(mapsIntent);
                }
                catch(ActivityNotFoundException ex)
                {
                    try
                    {
                        // The same URL without a package lets any app that handles it, such as a
                        // browser, open it.
                        Intent unrestrictedIntent = new Intent(android.content.Intent.ACTION_VIEW,Uri.parse("http://maps.google.com/maps?saddr="
                                + srcLat + "," + srcLng + "&daddr=" + desLat + "," + desLng));
                        context.startActivity(unrestrictedIntent);
                    }
                    catch(ActivityNotFoundException innerEx)
                    {
                        // The user is asked to install a maps app only when nothing can handle the
                        // URL.
                        Toast.makeText(context, "Please install a maps application", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        return v;
    }

    // Filters the list by "shop code-shop name", as each row shows it
    public void filter(CharSequence charText) {
        charText = charText.toString().toLowerCase(Locale.getDefault());
        shopProfileList.clear();
        if (charText.length() == 0) {

            shopProfileList.addAll(filteredItems);
        } else {
            for (ShopProfile wp : filteredItems) {
                // Matching uses the same code-name text the row shows. A null code becomes "null"
                // here, so a query of "null" matches those shops.
                if ((wp.getShopCode()+"-"+wp.getShopName()).toLowerCase(Locale.getDefault()).contains(charText)) {
                    shopProfileList.add(wp);
                }
            }
        }
        // notifyDataSetChanged tells the list view to redraw from the rebuilt list.
        notifyDataSetChanged();
    }
}
