/*
 * Drives the outlet list screen in Robolectric against the census server, started once for the
 * class. Each test begins as a logged-in surveyor who has opened the list from the home screen,
 * then checks the fetched and cached shops, search filtering and map directions. Setup waits for
 * the adapter because the first fetch finishes off the main thread; later opens built inside a
 * test read what the first one cached in prefs.
 */
package com.lanvivo.retailercensus;

import static com.lanvivo.retailercensus.CensusTestSupport.next;
import static com.lanvivo.retailercensus.CensusTestSupport.prefs;
import static com.lanvivo.retailercensus.CensusTestSupport.start;
import static com.lanvivo.retailercensus.CensusTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvivo.retailercensus.Model.ShopProfile;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OutletListTest {

    /**
     * The screen opened in setup, shared by the helpers and the tests that use the first fetch.
     */
    private ActivityQAShopList list;
    private ListView listView;

    @BeforeClass
    public static void server() throws Exception {
        CensusTestSupport.startServer();
    }

    @Before
    public void loggedInAndOnTheList() throws Exception {
        // The prefs hold the surveyor's ids and city list, so the home screen and the list see a
        // logged-in user.
        CensusTestSupport.grantPermissions();
        prefs().save("hrId", "HR1001");
        prefs().save("subAreaId", "12");
        prefs().save("CityList", "[{\"CityID\":1,\"CityName\":\"Lahore\"},{\"CityID\":2,\"CityName\":\"Kasur\"}]");
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        home.findViewById(R.id.btnOutlets).performClick();
        // Starting the intent that home sent passes on the extras that the outlets button put in
        // it.
        list = start(ActivityQAShopList.class, next(home));
        listView = list.findViewById(R.id.listView);
        // waitFor idles the main looper until the list has an adapter, which happens when the
        // fetch completes.
        waitFor(() -> listView.getAdapter() != null);
    }

    private View row(int position) {
        // Without laying out the shadow's items, getChildAt may find no row view.
        shadowOf(listView).populateItems();
        return listView.getChildAt(position);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** J3: the first open fetches the surveyor's shops and caches them; rows show name, place and issues. */
    @Test
    public void firstOpenFetchesAndCachesTheSurveyorsShopsWithTheirIssues() {
        // Each of the four cache keys must hold the surveyor's LHR shops and not KSR-201.
        assertEquals(3, listView.getAdapter().getCount());
        for (String key : new String[] {"ShopProfile", "ShopObservation", "ShopBeverage", "ShopIssues"}) {
            String cached = prefs().getValue(key, "");
            assertTrue(key, cached.contains("LHR-101") && cached.contains("LHR-103"));
            assertFalse(key, cached.contains("KSR-201"));
        }
        assertEquals("LHR-101-Madina General Store\nMain Market Gulberg Liberty Chowk", text(row(0), R.id.lblShopName));
        assertEquals("No Image: Yes\nBlurImage: Yes", text(row(0), R.id.lblIssues));
        assertEquals("\nCategory Mismatched: Yes\nAudio Not Matched: Yes", text(row(2), R.id.lblIssues));

        // The renamed profile proves that the second open lists from the cache, since a new fetch
        // would bring back the server's name.
        prefs().save("ShopProfile", prefs().getValue("ShopProfile", "").replace("Madina General Store", "Cached Store"));
        ActivityQAShopList again = Robolectric.buildActivity(ActivityQAShopList.class).setup().get();
        ShopProfile first = (ShopProfile) ((ListView) again.findViewById(R.id.listView)).getAdapter().getItem(0);
        assertEquals("Cached Store", first.getShopName());
        assertEquals("Yes", first.getNoImage());
    }

    /** J3: with no reply nothing is cached and the user is told; a cache without issues still lists the shops. */
    @Test
    public void noReplyCachesNothingAndAnEmptyIssuesCacheStillLists() throws Exception {
        // With only the issues cache emptied, the cached profiles still give three rows.
        prefs().save("ShopIssues", "");
        ListView cached = Robolectric.buildActivity(ActivityQAShopList.class).setup().get().findViewById(R.id.listView);
        assertEquals(3, cached.getAdapter().getCount());

        prefs().save("ShopProfile", "");
        // An empty profile cache forces a fetch; unreachable makes https reject every certificate,
        // so the fetch fails, the toast is awaited and the profile cache stays empty.
        CensusTestSupport.unreachable(() -> {
            Robolectric.buildActivity(ActivityQAShopList.class).setup();
            waitFor(() -> "Outlets could not be loaded. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
            return null;
        });
        assertEquals("", prefs().getValue("ShopProfile", ""));
    }

    /** J4: the search box narrows the rows by "code-name", ignoring case; clearing it brings all back. */
    @Test
    public void searchFiltersByIdAndNameAndClearingRestoresAll() {
        EditText search = list.findViewById(R.id.editTextSearch);

        // "101" matches only LHR-101 by code, while "KIRYANA" matches LHR-102 by name despite its
        // case.
        search.setText("101");
        assertEquals(1, listView.getAdapter().getCount());
        assertEquals("LHR-101", ((ShopProfile) listView.getAdapter().getItem(0)).getShopCode());

        search.setText("KIRYANA");
        assertEquals(1, listView.getAdapter().getCount());
        assertEquals("LHR-102", ((ShopProfile) listView.getAdapter().getItem(0)).getShopCode());

        search.setText("");
        assertEquals(3, listView.getAdapter().getCount());
    }

    /** J5: the direction icon opens maps from the last fix to the shop; with no maps app, a toast. */
    @Test
    public void directionIconOpensMapsOrAsksForAMapsApp() {
        // The saved fix becomes saddr in the maps URL, and daddr comes from the shop in row 0.
        prefs().save("lat", "31.5204");
        prefs().save("lng", "74.3587");

        row(0).findViewById(R.id.imgDirection).performClick();
        Intent maps = next(list);
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertEquals("com.google.android.apps.maps", maps.getPackage());
        assertEquals("http://maps.google.com/maps?saddr=31.5204,74.3587&daddr=31.5102,74.3441", maps.getDataString());

        // With activity checking on, a start that no installed app resolves is not recorded, so
        // row 1's click leaves no next intent and shows the toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        row(1).findViewById(R.id.imgDirection).performClick();
        assertNull(next(list));
        assertEquals("Please install a maps application", ShadowToast.getTextOfLatestToast());
    }
}
