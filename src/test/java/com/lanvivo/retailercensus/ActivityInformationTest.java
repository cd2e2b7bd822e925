/*
 * Drives ActivityInformation end to end under Robolectric against the test server that
 * CensusTestSupport starts once for the class. Before each test a logged-in state is written to
 * the preferences, and the screen is then reached through ActivityHome, either by picking a listed
 * shop or by pressing the new-shop button. Each test checks the stored row,
 * ViewController.shopCode and the Intent sent to ActivityQ1toQ8.
 */
package com.lanvivo.retailercensus;

import static com.lanvivo.retailercensus.CensusTestSupport.next;
import static com.lanvivo.retailercensus.CensusTestSupport.prefs;
import static com.lanvivo.retailercensus.CensusTestSupport.select;
import static com.lanvivo.retailercensus.CensusTestSupport.start;
import static com.lanvivo.retailercensus.CensusTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.lanvivo.retailercensus.DataAccess.DAO.ShopProfileDAO;
import com.lanvivo.retailercensus.Helper.ViewController;
import com.lanvivo.retailercensus.Model.ShopProfile;
import com.lanvivo.retailercensus.ShopObservation.ActivityQ1toQ8;
import com.lanvivo.retailercensus.ShopProfile.ActivityInformation;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityInformationTest {

    private ActivityHome home;

    @BeforeClass
    public static void server() throws Exception {
        CensusTestSupport.startServer();
    }

    @Before
    public void loggedIn() {
        CensusTestSupport.grantPermissions();
        prefs().save("hrId", "HR1001");
        prefs().save("subAreaId", "12");
        // Two cities, so choosing spinner position 1 in the first test gives CityID 2, and leaving
        // the spinner alone in the second gives CityID 1.
        prefs().save("CityList", "[{\"CityID\":1,\"CityName\":\"Lahore\"},{\"CityID\":2,\"CityName\":\"Kasur\"}]");
        // Saved as text because add() parses these strings; the first test expects 31.5204 back on
        // the row.
        prefs().save("lat", "31.5204");
        prefs().save("lng", "74.3587");
        home = Robolectric.buildActivity(ActivityHome.class).setup().get();
    }

    private static EditText field(ActivityInformation info, int id) {
        return info.findViewById(id);
    }

    /** J6: a listed shop opens from the list, is edited, replaces its tShopProfile row and opens Q1-Q8. */
    @Test
    public void listedShopIsSavedByItsCodeAndOpensQ1toQ8() throws Exception {
        home.findViewById(R.id.btnOutlets).performClick();
        ActivityQAShopList list = start(ActivityQAShopList.class, next(home));
        ListView listView = list.findViewById(R.id.listView);
        // The list's adapter is set only later, so the test polls until it exists before clicking
        // the first row.
        waitFor(() -> listView.getAdapter() != null);
        shadowOf(listView).performItemClick(0);

        ActivityInformation info = start(ActivityInformation.class, next(list));
        assertEquals("Madina General Store", field(info, R.id.editTextShopName).getText().toString());
        field(info, R.id.editTextOwnerName).setText("Aslam Khan");
        select(info, R.id.spinnerCity, 1);
        info.findViewById(R.id.btnNext).performClick();
        // The second click checks that the ShopCode branch replaces the row: the count below is
        // still 1.
        info.findViewById(R.id.btnNext).performClick();

        List<ShopProfile> saved = new ShopProfileDAO(info).getUpdated();
        assertEquals(1, saved.size());
        assertEquals("LHR-101", saved.get(0).getShopCode());
        assertEquals("Aslam Khan", saved.get(0).getOwnerName());
        assertEquals(2, saved.get(0).getCityID());
        assertEquals("HR1001", saved.get(0).getHRID());
        assertEquals("12", saved.get(0).getSubAreaCode());
        assertEquals(31.5204, saved.get(0).getLat(), 0);

        Intent q1 = next(info);
        assertEquals(ActivityQ1toQ8.class.getName(), q1.getComponent().getClassName());
        assertEquals("LHR-101", ((ShopProfile) q1.getSerializableExtra("shop")).getShopCode());
        ActivityQ1toQ8 q1toQ8 = start(ActivityQ1toQ8.class, q1);
        assertEquals("LHR-101", ViewController.shopCode);
        assertEquals("15", ((EditText) q1toQ8.findViewById(R.id.editTextFront)).getText().toString());
    }

    /** J6: Home's new shop is refused without a name, then saved under its own row Id, once. */
    @Test
    public void newShopNeedsANameAndIsKeyedByItsRowId() {
        home.findViewById(R.id.btnNewShop).performClick();
        ActivityInformation info = start(ActivityInformation.class, next(home));
        ShopProfileDAO dao = new ShopProfileDAO(RuntimeEnvironment.getApplication());

        info.findViewById(R.id.btnNext).performClick();
        assertEquals("Please Enter Shop Name", field(info, R.id.editTextShopName).getError().toString());
        // A refused click starts nothing and writes no row.
        assertNull(next(info));
        assertEquals(0, dao.getAll().size());

        field(info, R.id.editTextShopName).setText("Rehmat Tuck Shop");
        info.findViewById(R.id.btnNext).performClick();
        // The Intent from the first click is taken off here, so the one read further down comes
        // from the second click.
        next(info);
        info.findViewById(R.id.btnNext).performClick();

        List<ShopProfile> saved = dao.getAll();
        assertEquals(1, saved.size());
        assertEquals("Rehmat Tuck Shop", saved.get(0).getShopName());
        // The spinner was never touched, so the first city, CityID 1, is stored.
        assertEquals(1, saved.get(0).getCityID());
        String rowId = "" + saved.get(0).getID();
        // shopCode is the row Id as text, the same value the shop carries into Q1toQ8 while its
        // ShopCode stays null.
        assertEquals(rowId, ViewController.shopCode);

        Intent q1 = next(info);
        ShopProfile shop = (ShopProfile) q1.getSerializableExtra("shop");
        assertNull(shop.getShopCode());
        assertEquals(rowId, "" + shop.getID());
        start(ActivityQ1toQ8.class, q1);
    }
}
