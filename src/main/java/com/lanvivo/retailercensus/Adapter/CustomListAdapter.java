/*
 * Shows a help list whose rows pair a title from one array with an icon from a parallel array of
 * drawable ids, matched by position. A few fixed positions also get a shop-type picture in a
 * second image view. Rows at other positions leave that view as the layout defines it.
 */
package com.lanvivo.retailercensus.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvivo.retailercensus.R;

public class CustomListAdapter extends ArrayAdapter<String> {
    private final Context context;
    private final String[] itemname;
    private final Integer[] imgid;

    public CustomListAdapter(Context context, String[] itemname, Integer[] imgid) {
        // ArrayAdapter takes its row count from itemname, so imgid must hold at least as many
        // entries, or a lookup past its end throws.
        super(context, R.layout.list_item_help, itemname);
        this.context = context;
        this.itemname = itemname;
        this.imgid = imgid;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each row is inflated afresh with no parent, and the recycled view passed in is ignored.
        View rowView = inflater.inflate(R.layout.list_item_help, null, true);

        TextView txtTitle = (TextView) rowView.findViewById(R.id.txt);
        ImageView text_imageView = (ImageView) rowView.findViewById(R.id.image1);
        ImageView shop_imageView = (ImageView) rowView.findViewById(R.id.image2);

        txtTitle.setText(itemname[position]);
        text_imageView.setImageResource(imgid[position]);
        // Positions are checked one at a time. For example, position 9 gets the fine-restaurant
        // picture, while position 10 matches no check and shows no extra picture.
        if (position == 7)shop_imageView.setImageResource(R.drawable.conventionalrestaurantpic);
        else if (position == 8)shop_imageView.setImageResource(R.drawable.fastfoodretaurantpic);
        if (position == 9)shop_imageView.setImageResource(R.drawable.fineretaurantpic);
        if (position == 12)shop_imageView.setImageResource(R.drawable.generalstorepic);
        if (position == 14)shop_imageView.setImageResource(R.drawable.hypermarketpic);
        if (position == 16)shop_imageView.setImageResource(R.drawable.kiryanastorepic);
        if (position == 19)shop_imageView.setImageResource(R.drawable.pancigshoppic);
        if (position == 20)shop_imageView.setImageResource(R.drawable.moderngeneralstorepic);
        if (position == 23)shop_imageView.setImageResource(R.drawable.superstorepic);

        return rowView;
    }
}
