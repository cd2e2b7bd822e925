/*
 * Starts ActivityHome under Robolectric, clicks each of its three buttons in turn and checks which
 * activity each click asked to start, reading the Intent through the support helper next. The
 * new-shop click must also carry a ShopProfile whose ShopCode is null, because that null is what
 * ActivityInformation uses to treat the shop as new.
 */
package com.lanvivo.retailercensus;

import static com.lanvivo.retailercensus.CensusTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.lanvivo.retailercensus.Model.ShopProfile;
import com.lanvivo.retailercensus.ShopProfile.ActivityInformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityHomeTest {

    @Test
    public void eachButtonOpensItsScreen() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();

        home.findViewById(R.id.btnOutlets).performClick();
        assertEquals(ActivityQAShopList.class.getName(), next(home).getComponent().getClassName());

        home.findViewById(R.id.btnNewShop).performClick();
        Intent newShop = next(home);
        assertEquals(ActivityInformation.class.getName(), newShop.getComponent().getClassName());
        // The extra key is "shopProfile", the same key ActivityInformation reads in onCreate.
        assertNull(((ShopProfile) newShop.getSerializableExtra("shopProfile")).getShopCode());

        home.findViewById(R.id.btnSync).performClick();
        assertEquals(ActivitySync.class.getName(), next(home).getComponent().getClassName());
    }
}
