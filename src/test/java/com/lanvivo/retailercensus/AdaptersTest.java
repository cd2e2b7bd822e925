/*
 * Renders rows from the two list adapters into detached FrameLayout parents and reads back the
 * inflated text and image views. The shop list adapter's filter is also run on text that combines
 * a row's code or ID with its name.
 */
package com.lanvivo.retailercensus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvivo.retailercensus.Adapter.CustomListAdapter;
import com.lanvivo.retailercensus.Adapter.ShopListAdapter;
import com.lanvivo.retailercensus.Model.ShopProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J23: the list adapters the code offers, with their layouts and pictures. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void helpRowsShowTheirTextAndTheStoreTypePictureAtItsPosition() {
        String[] types = context.getResources().getStringArray(R.array.arrayQ3a);
        // Every row gets the same icon, so image1 only confirms that the icon array is read at the
        // row's position.
        Integer[] icons = new Integer[types.length];
        Arrays.fill(icons, R.drawable.ic_location_on_black_24dp);
        CustomListAdapter adapter = new CustomListAdapter(context, types, icons);

        View general = adapter.getView(12, null, new FrameLayout(context));
        assertEquals(types[12], ((TextView) general.findViewById(R.id.txt)).getText().toString());
        assertEquals(R.drawable.ic_location_on_black_24dp, shadowOf(((ImageView) general.findViewById(R.id.image1)).getDrawable()).getCreatedFromResId());
        // Position 12 of arrayQ3a carries the general store picture in image2, while position 1
        // has no second picture.
        assertEquals(R.drawable.generalstorepic, shadowOf(((ImageView) general.findViewById(R.id.image2)).getDrawable()).getCreatedFromResId());
        assertNull(((ImageView) adapter.getView(1, null, new FrameLayout(context)).findViewById(R.id.image2)).getDrawable());
    }

    @Test
    public void recruitmentRowsShowCodeOrIdAndFilterByIdAndName() {
        ShopProfile listed = new ShopProfile();
        listed.setID(7);
        listed.setShopCode("LHR-101");
        listed.setShopName("Madina Store");
        ShopProfile recruited = new ShopProfile();
        recruited.setID(42);
        recruited.setShopName("Corner Shop");
        List<ShopProfile> shops = new ArrayList<>(Arrays.asList(listed, recruited));
        ShopListAdapter adapter = new ShopListAdapter(context, shops);

        // A listed shop shows its shop code before the name. A shop without a code shows its ID
        // instead, joined to the name with a hyphen.
        assertEquals("LHR-101-Madina Store", ((TextView) adapter.getView(0, null, new FrameLayout(context)).findViewById(R.id.lblShopName)).getText().toString());
        assertEquals("42-Corner Shop", ((TextView) adapter.getView(1, null, new FrameLayout(context)).findViewById(R.id.lblShopName)).getText().toString());

        // The filter matches the ID-name text regardless of case, since lowercase corner finds
        // Corner Shop; an empty filter restores both rows.
        adapter.filter("42-corner");
        assertEquals(1, adapter.getCount());
        assertEquals("Corner Shop", adapter.getItem(0).getShopName());
        adapter.filter("");
        assertEquals(2, adapter.getCount());
    }
}
