/*
 * Robolectric tests that walk the beverage interview from ActivityQ26b through the PCI and CCI
 * SKU, price and invoice screens, ActivityQ27e, the Gourmet branch and ActivityOtherBrand. Each
 * test starts a screen with the intent the previous screen produced, fills its views, clicks Next
 * and inspects the next intent. The JSON answers are read from the carried Beverage extra, and
 * invoice rows are read back through InvoiceDAO. The shared static ViewController.mAudioRecorder
 * and the invoice JPEGs under external storage are checked as side effects. A screen that refuses
 * Next is detected by a null next intent plus its dialog message.
 */
package com.lanvivo.retailercensus.BeveragesSection;

import static com.lanvivo.retailercensus.CensusTestSupport.next;
import static com.lanvivo.retailercensus.CensusTestSupport.select;
import static com.lanvivo.retailercensus.CensusTestSupport.start;
import static com.lanvivo.retailercensus.CensusTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.github.lassana.recorder.AudioRecorder;
import com.google.gson.JsonParser;
import com.lanvivo.retailercensus.CensusTestSupport;
import com.lanvivo.retailercensus.CensusTestSupport.CameraMedia;
import com.lanvivo.retailercensus.DataAccess.DAO.InvoiceDAO;
import com.lanvivo.retailercensus.Helper.ViewController;
import com.lanvivo.retailercensus.Model.Beverage;
import com.lanvivo.retailercensus.Model.Invoice;
import com.lanvivo.retailercensus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class SkusInvoicesGourmetTest {

    /**
     * Shop code put on every Beverage built here; InvoiceDAO rows are read back by this code, so
     * each test only counts rows written for it.
     */
    private static final String SHOP = "LHR-0042";

    @Before
    public void setUp() {
        // Permissions are granted before any screen is started, so the camera and storage paths
        // the invoice screens take can run.
        CensusTestSupport.grantPermissions();
        // Registers CameraMedia under the MediaStore authority, so media calls made by the invoice
        // screens reach the test's provider instead of an empty Robolectric one.
        Robolectric.setupContentProvider(CameraMedia.class, MediaStore.AUTHORITY);
    }

    /** The intent ActivityQ26b starts for an outlet of the given Q20b exclusivity. */
    private static Intent fromQ26b(String company) {
        // The screen after ActivityQ26b depends on Q20b: as asserted below, one exclusivity value
        // leads to ActivityPCI and another leads to ActivityQ27e.
        Beverage beverage = new Beverage();
        beverage.setShopCode(SHOP);
        beverage.setQuestionQ20b(company);
        ActivityQ26b q26b = start(ActivityQ26b.class, new Intent().putExtra("beverage", beverage));
        // Position 1 is the answer these tests need to get past ActivityQ26b; no other position is
        // exercised.
        select(q26b, R.id.spinnerQ26b, 1);
        q26b.findViewById(R.id.btnNext).performClick();
        // next gives the intent the screen started; the tests treat null as "Next was refused".
        return next(q26b);
    }

    private static Beverage beverage(Intent intent) {
        return (Beverage) intent.getSerializableExtra("beverage");
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static View row(Activity activity, int listId, int index) {
        return ((LinearLayout) activity.findViewById(listId)).getChildAt(index);
    }

    /**
     * Uses setChecked rather than a click, so the state is set directly whatever listener the box
     * has.
     */
    private static void tick(View row, int... ids) {
        for (int id : ids) ((CheckBox) row.findViewById(id)).setChecked(true);
    }

    private static void type(View parent, int id, String text) {
        ((EditText) parent.findViewById(id)).setText(text);
    }

    private static void type(Activity activity, int id, String text) {
        // Searches from the decor view so a field anywhere in the window is found, not only inside
        // one row.
        type(activity.getWindow().getDecorView(), id, text);
    }

    private static Intent clickNext(Activity activity) {
        activity.findViewById(R.id.btnNext).performClick();
        return next(activity);
    }

    /** Taps the first invoice box; the camera answers RESULT_OK, writing a JPEG when asked to. */
    private static void takeInvoicePhoto(ActivityPCIInvoice screen, boolean cameraWritesFile) throws Exception {
        screen.findViewById(R.id.invoice1).performClick();
        Intent camera = next(screen);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        if (cameraWritesFile) {
            // FileOutputStream throws when the parent directory does not exist, so the directories
            // are made first.
            CameraMedia.photo().getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(CameraMedia.photo())) {
                // The 640x480 size and JPEG format are exactly what isCameraJpeg later checks for
                // in the copied invoice file.
                Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // The result carries no data intent, so whatever the screen keeps has to come from the
        // file written above. With cameraWritesFile false the screen still refuses Next, as the
        // last test shows.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** The message of the dialog showing, which is then closed so that a later check needs a new one. */
    private static String shownMessage() {
        String message = CensusTestSupport.dialogMessage();
        // Dismissing the dialog means the next call returns null unless a new dialog was shown, so
        // a stale message can't satisfy a later assertion.
        if (message != null) ShadowDialog.getLatestDialog().dismiss();
        return message;
    }

    private static void assertJson(String expected, String actual) {
        // Gson JSON trees compare objects by key set, so key order and spacing don't matter, while
        // array element order still does.
        assertEquals(JsonParser.parseString(expected), JsonParser.parseString(actual));
    }

    /** Whether the file is a JPEG of the camera's 640x480 photo. */
    private static boolean isCameraJpeg(File file) {
        try (FileInputStream in = new FileInputStream(file)) {
            // ImageIO.read returns null for data it can't decode, so getWidth then throws and the
            // catch below turns that into false, just as a file not yet on disk does.
            BufferedImage image = ImageIO.read(file);
            // A JPEG always starts with the marker bytes 0xFF 0xD8, so the stream's first two
            // bytes are checked along with the decoded size.
            return in.read() == 0xFF && in.read() == 0xD8 && image.getWidth() == 640 && image.getHeight() == 480;
        } catch (Exception notYetWritten) {
            return false;
        }
    }

    /** J10: a Pepsi outlet ticks SKUs, prices them (stopping the recording), photographs an invoice, reaches Q27e. */
    @Test
    public void pepsiSkusPricesAndInvoicePhotoReachQ27e() throws Exception {
        Intent toPci = fromQ26b("Pepsi Co.");
        assertEquals(ActivityPCI.class.getName(), screen(toPci));

        ActivityPCI pci = start(ActivityPCI.class, toPci);
        // Row 0 gets its cold box for one brand and its warm box for another, and row 2 gets one
        // warm box. The JSON below shows the result: code 1 with PepsiAvailableCOLD and
        // DewAvailableWARM "1", code 3 with SevenUpAvailableWARM "1".
        tick(row(pci, R.id.linearLayoutCCI, 0), R.id.checkboxPepsiC, R.id.checkboxDewW);
        tick(row(pci, R.id.linearLayoutCCI, 2), R.id.checkbox7upW);
        Intent toPrice = clickNext(pci);
        assertEquals(ActivityPCIPrice.class.getName(), screen(toPrice));
        // Only rows with at least one tick are serialised: row 1 has none, so codes jump from 1 to
        // 3, and every unticked brand is "0".
        assertJson("[{\"SKUName\":\"250ML RGB\",\"PepsiAvailableWARM\":\"0\",\"SevenUpAvailableWARM\":\"0\","
                + "\"MirindaAvailableWARM\":\"0\",\"DewAvailableWARM\":\"1\",\"PepsiAvailableCOLD\":\"1\","
                + "\"SevenUpAvailableCOLD\":\"0\",\"MirindaAvailableCOLD\":\"0\",\"DewAvailableCOLD\":\"0\",\"code\":1},"
                + "{\"SKUName\":\"1 LTR PET\",\"PepsiAvailableWARM\":\"0\",\"SevenUpAvailableWARM\":\"1\","
                + "\"MirindaAvailableWARM\":\"0\",\"DewAvailableWARM\":\"0\",\"PepsiAvailableCOLD\":\"0\","
                + "\"SevenUpAvailableCOLD\":\"0\",\"MirindaAvailableCOLD\":\"0\",\"DewAvailableCOLD\":\"0\",\"code\":3}]",
                beverage(toPrice).getQuestionQ27());

        ActivityPCIPrice price = start(ActivityPCIPrice.class, toPrice);
        View rgb = row(price, R.id.linearLayoutPCIPRice, 0);
        View litre = row(price, R.id.linearLayoutPCIPRice, 1);
        // A brand not ticked for a row on ActivityPCI leaves its price field disabled on that row.
        assertFalse(rgb.findViewById(R.id.editTextMirinda).isEnabled());
        type(rgb, R.id.editTextPepsi, "12");
        type(rgb, R.id.editTextDew, "4");
        type(rgb, R.id.editTextPurchase, "650");
        type(litre, R.id.editText7up, "3");
        type(litre, R.id.editTextPurchase, "720");
        // A running recorder is put in the static ViewController field so the assertion after Next
        // can show that the price screen stops and clears it.
        AudioRecorder recorder = new AudioRecorder(new File(Environment.getExternalStorageDirectory(), "a.mp3").getPath());
        recorder.start();
        ViewController.mAudioRecorder = recorder;
        Intent toInvoice = clickNext(price);
        assertEquals(ActivityPCIInvoice.class.getName(), screen(toInvoice));
        assertNull(ViewController.mAudioRecorder);
        // Price fields left empty are stored as "" rather than omitted, and editTextPurchase is
        // stored under PurchaseCarate.
        assertJson("[{\"SKUName\":\"250ML RGB\",\"PepsiPurchase\":\"12\",\"SevenUpPurchase\":\"\",\"MirindaPurchase\":\"\","
                        + "\"DewPurchase\":\"4\",\"PurchaseCarate\":\"650\",\"code\":1},"
                        + "{\"SKUName\":\"1 LTR PET\",\"PepsiPurchase\":\"\",\"SevenUpPurchase\":\"3\",\"MirindaPurchase\":\"\","
                        + "\"DewPurchase\":\"\",\"PurchaseCarate\":\"720\",\"code\":3}]",
                beverage(toInvoice).getQuestionQ27a());

        ActivityPCIInvoice invoice = start(ActivityPCIInvoice.class, toInvoice);
        select(invoice, R.id.spinnerInvoice, 1);
        // Choosing position 1 (Yes) shows the invoice layout that holds the photo boxes and the
        // shop-code field.
        assertEquals(View.VISIBLE, invoice.findViewById(R.id.linearLayoutInvoice).getVisibility());
        takeInvoicePhoto(invoice, true);
        type(invoice, R.id.editTextShopCode, "PCI-991");
        Intent toQ27e = clickNext(invoice);
        assertEquals(ActivityQ27e.class.getName(), screen(toQ27e));
        assertEquals("1", beverage(toQ27e).getIsPepsiInvoiceAvailable());

        // Exactly one row for this shop shows that one photo and one Next produce one Invoice row,
        // typed PCI and carrying the Q20b company and the typed shop code.
        List<Invoice> rows = new InvoiceDAO(invoice).getInvoices(SHOP);
        assertEquals(1, rows.size());
        Invoice row = rows.get(0);
        assertEquals("PCI", row.getType());
        assertEquals("Pepsi Co.", row.getComapny());
        assertEquals("PCI-991", row.getCompanyShopCode());
        assertTrue(row.getInvoice1().startsWith("invoicePCI_"));
        // The stored name is the file's base name; the JPEG lives under the hidden Invoices folder
        // of external storage with a .jpg suffix.
        final File jpg = new File(Environment.getExternalStorageDirectory(), "/.Infinity/Invoices/" + row.getInvoice1() + ".jpg");
        // The check is given to waitFor as a condition, not made once, and isCameraJpeg reports
        // false rather than throwing while the file can't be read.
        waitFor(() -> isCameraJpeg(jpg));
    }

    /** J11: Q27e wants an answer and an 11-character number for Yes, then a Pepsi outlet goes on to Gourmet. */
    @Test
    public void smsYesNeedsAnElevenDigitNumber() {
        Beverage pepsi = beverage(fromQ26b("Pepsi Co."));
        ActivityQ27e q27e = start(ActivityQ27e.class, new Intent().putExtra("beverage", pepsi));
        // With no answer chosen, Next starts nothing and shows the prompt asserted next.
        assertNull(clickNext(q27e));
        assertEquals("Please select sms option", shownMessage());

        select(q27e, R.id.spinnerQ27e, 1);
        assertEquals(View.VISIBLE, q27e.findViewById(R.id.linearLayoutQ27e).getVisibility());
        // Ten characters are refused; the line after adds an eleventh, and that number is accepted
        // and carried on.
        type(q27e, R.id.editTextMobileNumber, "0300123456");
        assertNull(clickNext(q27e));
        assertEquals("Please enter valid sms number", shownMessage());

        type(q27e, R.id.editTextMobileNumber, "03001234567");
        Intent toGourmet = clickNext(q27e);
        assertEquals(ActivityGourmet.class.getName(), screen(toGourmet));
        // Position 1 on spinnerQ27e is stored as the text "Yes", and the number is kept exactly as
        // typed.
        assertEquals("Yes", beverage(toGourmet).getQuestion27SMS());
        assertEquals("03001234567", beverage(toGourmet).getQuestion27MobileNumber());
    }

    /** J12: a Coke outlet goes Q27e → CCI → CCIPrice → CCIInvoice with a photo → Gourmet. */
    @Test
    public void cokeSkusPricesAndInvoiceReachGourmet() throws Exception {
        Intent toQ27e = fromQ26b("Coke Co.");
        assertEquals(ActivityQ27e.class.getName(), screen(toQ27e));
        ActivityQ27e q27e = start(ActivityQ27e.class, toQ27e);
        // Position 2 sends this outlet from ActivityQ27e to ActivityCCI; the last test shows the
        // same for a Mix outlet.
        select(q27e, R.id.spinnerQ27e, 2);
        Intent toCci = clickNext(q27e);
        assertEquals(ActivityCCI.class.getName(), screen(toCci));

        ActivityCCI cci = start(ActivityCCI.class, toCci);
        // Row 1 gives code 2; one cold tick and one warm tick give CokeAvailableCOLD "1" and
        // SpriteAvailableWARM "1", with every other flag "0".
        tick(row(cci, R.id.linearLayoutCCI, 1), R.id.checkboxCokeC, R.id.checkboxSpriteW);
        Intent toPrice = clickNext(cci);
        assertEquals(ActivityCCIPrice.class.getName(), screen(toPrice));
        assertJson("[{\"SKUName\":\"500ML PET\",\"CokeAvailableWARM\":\"0\",\"SpriteAvailableWARM\":\"1\","
                        + "\"FantaAvailableWARM\":\"0\",\"MutantAvailableWARM\":\"0\",\"CokeAvailableCOLD\":\"1\","
                        + "\"SpriteAvailableCOLD\":\"0\",\"FantaAvailableCOLD\":\"0\",\"MutantAvailableCOLD\":\"0\",\"code\":2}]",
                beverage(toPrice).getQuestionQ28());

        ActivityCCIPrice price = start(ActivityCCIPrice.class, toPrice);
        View pet = row(price, R.id.linearLayoutCCIPRice, 0);
        assertFalse(pet.findViewById(R.id.editTextFanta).isEnabled());
        type(pet, R.id.editTextCoke, "20");
        type(pet, R.id.editTextSprite, "6");
        type(pet, R.id.editTextPurchase, "880");
        Intent toInvoice = clickNext(price);
        assertEquals(ActivityCCIInvoice.class.getName(), screen(toInvoice));
        // The CCI price JSON has no fourth brand key, unlike the PCI one.
        assertJson("[{\"SKUName\":\"500ML PET\",\"CokePurchase\":\"20\",\"SpritePurchase\":\"6\",\"FantaPurchase\":\"\","
                + "\"PurchaseCarate\":\"880\",\"code\":2}]", beverage(toInvoice).getQuestionQ28a());

        ActivityCCIInvoice invoice = start(ActivityCCIInvoice.class, toInvoice);
        select(invoice, R.id.spinnerInvoice, 1);
        takeInvoicePhoto(invoice, true);
        type(invoice, R.id.editTextShopCode, "KO-17");
        Intent toGourmet = clickNext(invoice);
        assertEquals(ActivityGourmet.class.getName(), screen(toGourmet));
        // "1" records that an invoice was available, and the row read back is typed CCI instead of
        // PCI.
        assertEquals("1", beverage(toGourmet).getIsCokeInvoiceAvailable());
        Invoice row = new InvoiceDAO(invoice).getInvoices(SHOP).get(0);
        assertEquals("CCI", row.getType());
        assertEquals("Coke Co.", row.getComapny());
        assertEquals("KO-17", row.getCompanyShopCode());
        final File jpg = new File(Environment.getExternalStorageDirectory(), "/.Infinity/Invoices/" + row.getInvoice1() + ".jpg");
        waitFor(() -> isCameraJpeg(jpg));
    }

    /** J13: Gourmet Yes goes through the Q29 grid, No through the other brands, both to Q30. */
    @Test
    public void gourmetYesThroughQ29AndNoThroughOtherBrandReachQ30() {
        // start is given the class, so only the beverage carried in the intent matters here; the
        // Q20b value still gives the outlet a company.
        ActivityGourmet gourmet = start(ActivityGourmet.class, fromQ26b("Coke Co."));
        select(gourmet, R.id.spinnerGourmet, 1);
        Intent toQ29 = clickNext(gourmet);
        assertEquals(ActivityQ29.class.getName(), screen(toQ29));
        ActivityQ29 q29 = start(ActivityQ29.class, toQ29);
        View rgb = row(q29, R.id.linearLayoutQ29a, 0);
        tick(rgb, R.id.checkbox1C);
        type(rgb, R.id.editText1, "8");
        View pet = row(q29, R.id.linearLayoutQ29b, 1);
        tick(pet, R.id.checkbox2W);
        type(pet, R.id.editText2, "3");
        Intent fromQ29 = clickNext(q29);
        assertEquals(ActivityQ30.class.getName(), screen(fromQ29));
        // Rows come from two grids: Q29a row 0 becomes code 1 and Q29b row 1 becomes code 2. The
        // serialised list ends with a bare {"code":0} entry, so the expected text includes it.
        assertJson("[{\"SKUName\":\"250ML RGB\",\"code\":1,\"ColaAvailableWARM\":\"0\",\"ColaAvailableCOLD\":\"1\","
                + "\"LemonUpAvailableWARM\":\"0\",\"LemonUpAvailableCOLD\":\"0\",\"ColaPurchase\":\"8\",\"LemonUpPurchase\":\"\"},"
                + "{\"SKUName\":\"500ML PET\",\"code\":2,\"MaltaAvailableWARM\":\"0\",\"MaltaAvailableCOLD\":\"0\","
                + "\"AnarAvailableWARM\":\"1\",\"AnarAvailableCOLD\":\"0\",\"MaltaPurchase\":\"\",\"AnarPurchase\":\"3\"},"
                + "{\"code\":0}]", beverage(fromQ29).getQuestion29());

        // The same Gourmet screen is answered again with position 2 (No), which leads to
        // ActivityOtherBrand instead of ActivityQ29.
        select(gourmet, R.id.spinnerGourmet, 2);
        Intent toOther = clickNext(gourmet);
        assertEquals(ActivityOtherBrand.class.getName(), screen(toOther));
        ActivityOtherBrand other = start(ActivityOtherBrand.class, toOther);
        select(other, R.id.spinnerAvailibility, 1);
        assertNull(clickNext(other));
        // The message is compared exactly, including its double space and trailing space.
        assertEquals("Please Select  One Option of Brands ", shownMessage());
        // Ticking row 1 gives one brand entry with code 2; the availability flag is carried as
        // "1".
        tick(row(other, R.id.linearLayoutOtherBrand, 1), R.id.checkbox);
        Intent fromOther = clickNext(other);
        assertEquals(ActivityQ30.class.getName(), screen(fromOther));
        assertEquals("1", beverage(fromOther).getIsOtherBrandAvailable());
        assertJson("[{\"label\":\"Amrat Cola\",\"code\":2}]", beverage(fromOther).getOtherBrand());
    }

    /** Each screen left unanswered shows its message in the Alert! dialog and starts nothing. */
    @Test
    public void screensLeftUnansweredShowTheirMessageAndStay() {
        Intent pepsi = fromQ26b("Pepsi Co.");
        // Each pair is a screen class and the prompt it must show when Next is clicked with
        // nothing answered.
        Object[][] cases = {
                {ActivityPCI.class, "please select at least one option"},
                {ActivityCCI.class, "please select at least one option"},
                {ActivityPCIInvoice.class, "Please select invoice availability"},
                {ActivityGourmet.class, "Please select yes or no option"},
                {ActivityOtherBrand.class, "Please select yes or no option"},
        };
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked")
            Activity screen = start((Class<Activity>) c[0], new Intent(pepsi));
            assertNull(clickNext(screen));
            assertEquals(c[1], shownMessage());
        }
    }

    /** J10: Next again replaces this shop's PCI rows instead of adding them twice, No leaves none, CCI rows stay. */
    @Test
    public void nextAgainReplacesThisScreensInvoiceRows() throws Exception {
        Invoice coke = new Invoice();
        coke.setShopCode(SHOP);
        coke.setType("CCI");
        Beverage beverage = new Beverage();
        beverage.setShopCode(SHOP);
        ActivityPCIInvoice invoice = start(ActivityPCIInvoice.class, new Intent().putExtra("beverage", beverage));
        InvoiceDAO dao = new InvoiceDAO(invoice);
        // A CCI row for the same shop is stored first, so the counts below tell PCI rows apart
        // from rows of the other type.
        dao.add(coke);
        select(invoice, R.id.spinnerInvoice, 1);
        takeInvoicePhoto(invoice, true);
        clickNext(invoice);
        // A second Next on the same screen still leaves two rows in total, the CCI row and one PCI
        // row, so saving replaces this screen's rows instead of adding a duplicate.
        clickNext(invoice);
        assertEquals(2, dao.getInvoices(SHOP).size());

        select(invoice, R.id.spinnerInvoice, 2);
        // Switching to No and saving again removes the PCI row and leaves the CCI row alone.
        clickNext(invoice);
        assertEquals(1, dao.getInvoices(SHOP).size());
        assertEquals("CCI", dao.getInvoices(SHOP).get(0).getType());
    }

    /** An invoice Yes needs a photo that was stored; No passes on "2" with no Invoice row; a Mix outlet goes from Q27e to CCI. */
    @Test
    public void invoiceNeedsAStoredPhotoAndMixGoesOnToCoke() throws Exception {
        // Only the beverage extra of the Mix outlet is kept; the intent is rebuilt without the
        // component ActivityQ26b chose.
        Intent toInvoice = new Intent().putExtra("beverage", beverage(fromQ26b("Mix")));
        ActivityPCIInvoice invoice = start(ActivityPCIInvoice.class, toInvoice);
        select(invoice, R.id.spinnerInvoice, 1);
        assertNull(clickNext(invoice));
        assertEquals("Please take at least one invoice picture", shownMessage());

        // The camera answers RESULT_OK but no file is written, and Next is still refused with no
        // Invoice row stored, so a successful result alone is not enough.
        takeInvoicePhoto(invoice, false);
        assertNull(clickNext(invoice));
        assertEquals("Please take at least one invoice picture", shownMessage());
        assertTrue(new InvoiceDAO(invoice).getInvoices().isEmpty());

        select(invoice, R.id.spinnerInvoice, 2);
        Intent toQ27e = clickNext(invoice);
        // No is carried on as "2" in the Pepsi invoice flag, and no row is written for it.
        assertEquals("2", beverage(toQ27e).getIsPepsiInvoiceAvailable());
        assertTrue(new InvoiceDAO(invoice).getInvoices().isEmpty());

        ActivityQ27e q27e = start(ActivityQ27e.class, toQ27e);
        select(q27e, R.id.spinnerQ27e, 2);
        assertEquals(ActivityCCI.class.getName(), screen(clickNext(q27e)));
    }
}
