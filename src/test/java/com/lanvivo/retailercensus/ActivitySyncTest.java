/*
 * Checks the sync screen against a device that is seeded before each test. One new shop and one
 * listed shop are stored, each with an observation and a beverage; the new shop also gets a PCI
 * invoice. Four media files are written under .Infinity and twelve location records are saved.
 * Tests reach ActivitySync through the Sync button on ActivityHome, then read its count labels,
 * press its sync button offline and online, take a screenshot, or inspect a stored beverage. What
 * the server received is read back from STORE, as endpoint .jsonl files of JSON lines and as
 * uploaded files, and compared with the seeded data.
 */
package com.lanvivo.retailercensus;

import static com.lanvivo.retailercensus.CensusTestSupport.STORE;
import static com.lanvivo.retailercensus.CensusTestSupport.dialogMessage;
import static com.lanvivo.retailercensus.CensusTestSupport.next;
import static com.lanvivo.retailercensus.CensusTestSupport.prefs;
import static com.lanvivo.retailercensus.CensusTestSupport.start;
import static com.lanvivo.retailercensus.CensusTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvivo.retailercensus.DataAccess.DAO.BeverageDAO;
import com.lanvivo.retailercensus.DataAccess.DAO.InvoiceDAO;
import com.lanvivo.retailercensus.DataAccess.DAO.LocationDAO;
import com.lanvivo.retailercensus.DataAccess.DAO.ShopObservationDAO;
import com.lanvivo.retailercensus.DataAccess.DAO.ShopProfileDAO;
import com.lanvivo.retailercensus.Helper.CRUD;
import com.lanvivo.retailercensus.Model.Beverage;
import com.lanvivo.retailercensus.Model.Invoice;
import com.lanvivo.retailercensus.Model.Location;
import com.lanvivo.retailercensus.Model.ShopObservation;
import com.lanvivo.retailercensus.Model.ShopProfile;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivitySyncTest {

    /**
     * Shop code of the listed shop. The new shop has no code and is keyed by its row ID instead,
     * which is how the two end up on different endpoints: syncdata for the new one,
     * SyncDataUpdated for the listed one.
     */
    private static final String LISTED = "LHR-101";

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Millisecond stamp shared by the new shop's name, the invoice name and every file name, so
     * assertions can pick out this run's entries among lines already in STORE.
     */
    private final long stamp = System.currentTimeMillis();
    private final String newShopName = "New Shop " + stamp;
    /**
     * The new shop's ID as text. The observation, beverage and invoice of that shop use it as
     * their shop code, and the sync test expects it back in the sent payload.
     */
    private String newCode;
    /**
     * Files in creation order: invoice, cooler image, audio, shop image, and in the sync test a
     * screenshot fifth. Tests index this list (files.get(2) is the audio) and pair it row by row
     * with the uploads table, so reordering the file calls breaks them.
     */
    private final List<File> files = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        CensusTestSupport.startServer();
    }

    @Before
    public void surveyed() throws Exception {
        CensusTestSupport.grantPermissions();
        // Every seeded row carries HR1001 as well, and the uploaded screenshot name is expected to
        // end with this id.
        prefs().save("hrId", "HR1001");

        ShopProfile newShop = new ShopProfile();
        newShop.setHRID("HR1001");
        newShop.setShopName(newShopName);
        new ShopProfileDAO(app).add(newShop);
        // getID is read only after add, so the code is the ID the stored object holds at that
        // point.
        newCode = "" + newShop.getID();
        ShopProfile listed = new ShopProfile();
        listed.setHRID("HR1001");
        listed.setShopName("Madina General Store");
        listed.setShopCode(LISTED);
        new ShopProfileDAO(app).add(listed);

        // Each shop gets one observation and one beverage, which is why the sync screen shows 2
        // for both counts.
        for (String code : new String[] {newCode, LISTED}) {
            ShopObservation observation = new ShopObservation();
            observation.setShopCode(code);
            observation.setHrId("HR1001");
            new ShopObservationDAO(app).add(observation);
            Beverage beverage = new Beverage();
            beverage.setShopCode(code);
            beverage.setHRID("HR1001");
            // The beverage goes through CRUD rather than a DAO; crudAddStampsTheEndTime depends on
            // CRUD.add having stamped the listed shop's beverage.
            new CRUD(app).add(beverage);
        }
        // Only the new shop has an invoice. Its invoice1 is the invoice file's name without the
        // .jpg extension, and the synced payload must carry it.
        Invoice invoice = new Invoice();
        invoice.setShopCode(newCode);
        invoice.setType("PCI");
        invoice.setInvoice1("invoicePCI_" + stamp);
        new InvoiceDAO(app).add(invoice);

        // One file in each media folder gives the status counts of 1 and the uploads checked after
        // sync.
        file("Invoices/invoicePCI_" + stamp + ".jpg");
        file("CoolerImage/coolerImage_" + stamp + ".jpg");
        file("Audio/audio_" + stamp + ".mp3");
        file("ShopImage/shop" + stamp + ".jpg");

        // Twelve records with latitudes 1 to 12 in order. The sync test expects them in two
        // batches of 10 and 2, and the first latitude of each batch (1 and 11) shows the order was
        // kept.
        for (int i = 1; i <= 12; i++) {
            Location location = new Location();
            location.setHrId("HR1001");
            location.setLat(i);
            location.setLng(74);
            location.setDate("fix " + i);
            new LocationDAO(app).add(location);
        }
    }

    private void file(String name) throws Exception {
        // Files live under .Infinity on external storage; parent folders are created because a
        // media folder may not exist yet.
        File file = new File(Environment.getExternalStorageDirectory(), ".Infinity/" + name);
        file.getParentFile().mkdirs();
        // The content is the relative name plus " content", e.g. "Audio/audio_<stamp>.mp3
        // content", so an uploaded copy can be checked byte for byte from its name alone.
        Files.write(file.toPath(), (name + " content").getBytes(StandardCharsets.UTF_8));
        files.add(file);
    }

    private static ActivitySync openSync() {
        // Home is built through setup so its views exist. The Sync click must launch an intent,
        // which start then uses to open ActivitySync.
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        home.findViewById(R.id.btnSync).performClick();
        return start(ActivitySync.class, next(home));
    }

    private static String label(ActivitySync sync, int id) {
        return ((TextView) sync.findViewById(id)).getText().toString();
    }

    /**
     * An endpoint with no file yet counts as zero lines, so before-and-after sizes also work on an
     * empty store.
     */
    private static List<String> lines(String endpoint) throws Exception {
        File file = new File(STORE, endpoint + ".jsonl");
        return file.exists() ? Files.readAllLines(file.toPath()) : Collections.<String>emptyList();
    }

    private static JsonObject field(String line, String key) {
        // The value under key is itself JSON text, so it is parsed a second time; for example, the
        // shopProfile string of a syncdata line yields an object holding ShopName.
        return JsonParser.parseString(JsonParser.parseString(line).getAsJsonObject().get(key).getAsString()).getAsJsonObject();
    }

    /** J19: the sync screen counts what the surveys left. */
    @Test
    public void statusCountsRowsFilesAndLocations() throws Exception {
        ActivitySync sync = openSync();

        // The version label must start with the installed version name; any text after it is not
        // checked.
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertTrue(label(sync, R.id.lblApplicationVersionName).startsWith("Application Version :" + version));
        // Shop Profile counts only the new shop and Updates Shops only the listed one, while the
        // observation and beverage counts include both shops.
        assertEquals("Total Shop Profile :\n1", label(sync, R.id.lblShopProfile));
        assertEquals("Total Updates Shops: 1", label(sync, R.id.lblUpdatedShops));
        assertEquals("Total Shop Observation :\n2", label(sync, R.id.lblShopObservation));
        assertEquals("Total Beverage :\n2", label(sync, R.id.lblBeverageSection));
        // Each media folder holds one file and twelve location records exist, giving these counts.
        assertEquals("Total Files Shops: \n1", label(sync, R.id.lblTotalAudioFiles));
        assertEquals("Total Cooler: 1", label(sync, R.id.lblTotalCoolerImages));
        assertEquals("Total Invoices: 1", label(sync, R.id.lblTotalInvoices));
        assertEquals("Total Shop Images:1", label(sync, R.id.lblTotalShopImages));
        assertEquals("Total Locations: 12", label(sync, R.id.lblTotalLications));
    }

    /** J20: offline nothing is sent or deleted; online every row, file and location batch goes to its endpoint and is deleted. */
    @Test
    public void syncSendsEverythingAndDeletesIt() throws Exception {
        // Added before the sync screen opens, so the screenshot becomes the fifth entry of files
        // and is matched with the fifth upload.
        file("ScreenShots/screenshot_" + stamp + ".jpg");
        // Sizes before syncing: lines already in STORE are ignored, and this run's entries are
        // read starting at these indexes.
        int shops = lines("syncdata").size(), updated = lines("SyncDataUpdated").size(), batches = lines("synclocation").size();
        ActivitySync sync = openSync();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's shadow reports a disconnected Wi-Fi network. The sync must then stop at
        // the no-connection dialog and leave the shop row, all twelve location records and every
        // file in place.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        sync.findViewById(R.id.btnRecruitmentSync).performClick();
        waitFor(() -> "Internet connection not found".equals(dialogMessage()));
        assertEquals(shops, lines("syncdata").size());
        // getAll returns one of the two stored shops here, matching the Shop Profile label.
        assertEquals(1, new ShopProfileDAO(app).getAll().size());
        assertEquals(12, new LocationDAO(app).getLocations().size());
        for (File file : files) assertTrue(file.exists());

        // Back online, the same button is pressed again. The waits cover the new syncdata and
        // SyncDataUpdated lines, the deletion of every file including the screenshot, and the
        // final success dialog.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        sync.findViewById(R.id.btnRecruitmentSync).performClick();
        waitFor(() -> lines("syncdata").size() > shops);
        waitFor(() -> lines("SyncDataUpdated").size() > updated);
        for (File file : files) waitFor(() -> !file.exists());
        waitFor(() -> "All Record Successfully synced".equals(dialogMessage()));

        List<String> sent = lines("syncdata");
        assertEquals(shops + 1, sent.size());
        // The single new syncdata line belongs to the new shop and bundles its profile,
        // observation, beverage and invoices.
        String line = sent.get(shops);
        assertEquals(newShopName, field(line, "shopProfile").get("ShopName").getAsString());
        assertEquals(newCode, field(line, "shopObservation").get("shopCode").getAsString());
        assertEquals(newCode, field(line, "beverage").get("shopCode").getAsString());
        // The invoice value is JSON text holding an array rather than an object, so it is parsed
        // as an array; the first entry's invoice1 names the PCI invoice.
        JsonArray invoices = JsonParser.parseString(JsonParser.parseString(line).getAsJsonObject().get("invoice").getAsString()).getAsJsonArray();
        assertEquals("invoicePCI_" + stamp, invoices.get(0).getAsJsonObject().get("invoice1").getAsString());
        List<String> sentUpdated = lines("SyncDataUpdated");
        assertEquals(updated + 1, sentUpdated.size());
        // The listed shop goes to SyncDataUpdated, keyed by its shop code in both the profile and
        // the beverage.
        assertEquals(LISTED, field(sentUpdated.get(updated), "shopProfile").get("ShopCode").getAsString());
        assertEquals(LISTED, field(sentUpdated.get(updated), "beverage").get("shopCode").getAsString());

        List<String> sentLocations = lines("synclocation");
        // The twelve records arrive as two synclocation lines: the first with 10 records starting
        // at latitude 1, the second with 2 starting at 11, i.e. batch * 10 + 1.
        assertEquals(batches + 2, sentLocations.size());
        for (int batch = 0; batch < 2; batch++) {
            JsonArray fixes = JsonParser.parseString(JsonParser.parseString(sentLocations.get(batches + batch))
                    .getAsJsonObject().get("location").getAsString()).getAsJsonArray();
            assertEquals(batch == 0 ? 10 : 2, fixes.size());
            assertEquals(batch * 10 + 1, fixes.get(0).getAsJsonObject().get("lat").getAsInt());
        }

        // Endpoint folder and stored name for each file. Stored names lose their extension, and
        // the screenshot's gains _HR1001 from the saved hrId.
        String[][] uploads = {
                {"UploadImages", "invoicePCI_" + stamp},
                {"UploadCoolerimages", "coolerImage_" + stamp},
                {"UploadAudios", "audio_" + stamp},
                {"UploadShopImages", "shop" + stamp},
                {"UploadScreenShots", "screenshot_" + stamp + "_HR1001"}};
        // Row i is checked against files.get(i), so this table must follow the creation order of
        // the files list.
        for (int i = 0; i < uploads.length; i++) {
            File stored = new File(STORE, "uploads/" + uploads[i][0] + "/" + uploads[i][1]);
            String name = files.get(i).getParentFile().getName() + "/" + files.get(i).getName();
            // The stored bytes must equal what file() wrote, e.g. "Invoices/invoicePCI_<stamp>.jpg
            // content" for the first row.
            assertArrayEquals(stored.getPath(), (name + " content").getBytes(StandardCharsets.UTF_8), Files.readAllBytes(stored.toPath()));
        }

        // After a full sync every synced table is empty, the updated shops included.
        assertEquals(0, new ShopProfileDAO(app).getAll().size());
        assertEquals(0, new ShopProfileDAO(app).getUpdated().size());
        assertEquals(0, new ShopObservationDAO(app).getAll().size());
        assertEquals(0, new BeverageDAO(app).getAll().size());
        assertEquals(0, new LocationDAO(app).getLocations().size());
    }

    /** J20: a file that the server could not store stays on the device, and the sync stops there. */
    @Test
    public void aFailedUploadKeepsItsFile() throws Exception {
        // A directory sitting at the path where the audio upload would be stored leaves the server
        // unable to store it.
        File blocked = new File(STORE, "uploads/UploadAudios/audio_" + stamp);
        blocked.mkdirs();
        try {
            ActivitySync sync = openSync();
            sync.findViewById(R.id.btnRecruitmentSync).performClick();
            // The shop image still uploads and is deleted, and then the dialog closes. The audio
            // file and the cooler image both stay on the device.
            waitFor(() -> !files.get(3).exists());
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertTrue(files.get(2).exists());
            assertTrue(files.get(1).exists());
        } finally {
            // Removes the directory so later tests can store audio; delete succeeds only while the
            // directory is empty.
            blocked.delete();
        }
    }

    /** J21: the screenshot button leaves screenshot_<ms>.jpg in /.Infinity/ScreenShots. */
    @Test
    public void screenshotLeavesAJpeg() throws Exception {
        ActivitySync sync = openSync();
        File folder = new File(Environment.getExternalStorageDirectory(), ".Infinity/ScreenShots");
        // Taken before the click, so the stamp in the file name must lie between this time and the
        // time of the check.
        long before = System.currentTimeMillis();

        sync.findViewById(R.id.btnScreenShot).performClick();
        // Exactly one file is expected in the folder.
        waitFor(() -> folder.list() != null && folder.list().length == 1);

        String name = folder.list()[0];
        assertTrue(name, name.matches("screenshot_\\d+\\.jpg"));
        // Drops the 11 characters of screenshot_ and the 4 of .jpg, so screenshot_123.jpg gives
        // 123.
        long taken = Long.parseLong(name.substring(11, name.length() - 4));
        assertTrue(taken >= before && taken <= System.currentTimeMillis());
    }

    /** J23: CRUD.add stamps the end time into the stored beverage and its JSON. */
    @Test
    public void crudAddStampsTheEndTime() throws Exception {
        // The listed shop's beverage was stored through CRUD.add during setup.
        Beverage stored = new BeverageDAO(app).getBeverages(LISTED);
        // parse throws if EndTime is not in dd-MMM-yyyy HH:mm:ss form, which fails the test.
        new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss").parse(stored.getEndTime());
        // The same time must also be written into the beverage's RetailCensusJSON under EndTime.
        assertEquals(stored.getEndTime(), JsonParser.parseString(stored.getRetailCensusJSON()).getAsJsonObject().get("EndTime").getAsString());
    }
}
