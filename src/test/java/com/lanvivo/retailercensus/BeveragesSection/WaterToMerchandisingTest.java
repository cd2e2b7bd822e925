/*
 * Robolectric tests for the beverage screens from ActivityQ30 to the save on ActivityQ35.
 * Per-category helpers (water, juice, energy, snacks) each answer one group of screens and return
 * the intent for the next, so they chain into one Beverage that is carried in the "beverage"
 * extra. go clicks Next, runs the main looper and checks which screen is started next; refused
 * checks that nothing started and returns the toast or dialog text. The static
 * ViewController.mAudioRecorder is shared with the screens and cleared after each test.
 * BeverageDAO is used to check the single row the save writes.
 */
package com.lanvivo.retailercensus.BeveragesSection;

import static com.lanvivo.retailercensus.CensusTestSupport.dialogMessage;
import static com.lanvivo.retailercensus.CensusTestSupport.next;
import static com.lanvivo.retailercensus.CensusTestSupport.select;
import static com.lanvivo.retailercensus.CensusTestSupport.start;
import static com.lanvivo.retailercensus.CensusTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.lassana.recorder.AudioRecorder;
import com.google.gson.Gson;
import com.lanvivo.retailercensus.ActivityHome;
import com.lanvivo.retailercensus.DataAccess.DAO.BeverageDAO;
import com.lanvivo.retailercensus.Helper.ViewController;
import com.lanvivo.retailercensus.Model.Beverage;
import com.lanvivo.retailercensus.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/**
 * The beverage section from ActivityQ30 (where ActivityQ16's "No" and the Gourmet branches lead) to
 * the save on ActivityQ35: water, juice, energy drinks, snacks, RGB empties and merchandising.
 */
@RunWith(RobolectricTestRunner.class)
public class WaterToMerchandisingTest {

    private static final String SHOP = "S-77";
    /**
     * A PCI SKU answer holding a 250ML RGB row. Passing it (or Q28_RGB) to handedOn makes
     * ActivityQ33 go on to the RGB empties screen ActivityQ34, while with both null it goes
     * straight to ActivityQ35.
     */
    private static final String Q27_RGB = "[{\"SKUName\":\"250ML RGB\",\"PepsiAvailableWARM\":\"1\","
            + "\"PepsiAvailableCOLD\":\"0\",\"SevenUpAvailableWARM\":\"0\",\"SevenUpAvailableCOLD\":\"0\","
            + "\"MirindaAvailableWARM\":\"0\",\"MirindaAvailableCOLD\":\"0\",\"DewAvailableWARM\":\"0\","
            + "\"DewAvailableCOLD\":\"0\",\"code\":1}]";
    private static final String Q28_RGB = "[{\"SKUName\":\"250ML RGB\",\"CokeAvailableWARM\":\"0\","
            + "\"CokeAvailableCOLD\":\"1\",\"SpriteAvailableWARM\":\"0\",\"SpriteAvailableCOLD\":\"0\","
            + "\"FantaAvailableWARM\":\"0\",\"FantaAvailableCOLD\":\"0\",\"code\":1}]";

    @After
    public void noRecorderLeft() {
        // The water chain leaves a recorder in this static field; clearing it keeps the next test
        // from starting with one.
        ViewController.mAudioRecorder = null;
    }

    private static Intent handedOn(String q27, String q28) {
        Beverage beverage = new Beverage();
        beverage.setShopCode(SHOP);
        // The save test compares the stored end time with the column value, so a start time is set
        // here as the interview would have one.
        beverage.setStartTime("01-Mar-2024 10:00:00");
        beverage.setQuestionQ16("No");
        beverage.setQuestionQ27(q27);
        beverage.setQuestionQ28(q28);
        return new Intent().putExtra("beverage", beverage);
    }

    private static void idle() {
        // Robolectric's paused main looper holds posted work such as toasts, dialogs and spinner
        // callbacks until it is idled, so every click and selection is followed by this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent go(Activity screen, Class<?> expected) {
        screen.findViewById(R.id.btnNext).performClick();
        idle();
        Intent intent = next(screen);
        // Checks that a screen was started at all before its class is compared, so a refusal fails
        // here with a clear message instead of a NullPointerException.
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Clicks Next expecting to stay; returns the toast, or else the dialog, it showed. */
    private static String refused(Activity screen) {
        // Clearing earlier toasts makes getTextOfLatestToast return only what this click showed;
        // when it returns null, the latest dialog's message is used instead.
        ShadowToast.reset();
        screen.findViewById(R.id.btnNext).performClick();
        idle();
        assertNull(next(screen));
        String toast = ShadowToast.getTextOfLatestToast();
        return toast != null ? toast : dialogMessage();
    }

    private static View row(Activity screen, int list, int index) {
        return ((ViewGroup) screen.findViewById(list)).getChildAt(index);
    }

    private static int rows(Activity screen, int list) {
        return ((ViewGroup) screen.findViewById(list)).getChildCount();
    }

    private static String label(Activity screen, int list, int index) {
        return ((TextView) row(screen, list, index).findViewById(R.id.lbl)).getText().toString();
    }

    private static void tick(Activity screen, int list, int index, int box) {
        View view = row(screen, list, index).findViewById(box);
        // Only an enabled box is clicked, so a row the screen has locked makes the test fail here.
        // performClick toggles the box and runs its listener, so calling this twice on one box
        // unticks it.
        assertTrue(view.isEnabled());
        view.performClick();
    }

    private static boolean enabled(Activity screen, int list, int index) {
        // checkbox1 stands for the whole row: the source screens enable or disable a row as a unit
        // in these tests.
        return row(screen, list, index).findViewById(R.id.checkbox1).isEnabled();
    }

    private static void type(Activity screen, int list, int index, int field, String text) {
        ((EditText) row(screen, list, index).findViewById(field)).setText(text);
    }

    private static void frequency(Activity screen, int index, int position) {
        ((Spinner) row(screen, R.id.linearLayoutQ22, index).findViewById(R.id.spinner)).setSelection(position);
        // setSelection delivers onItemSelected through the looper, so the answer is only recorded
        // once the looper is idled.
        idle();
    }

    private static Beverage carried(Intent intent) {
        return (Beverage) intent.getSerializableExtra("beverage");
    }

    private static <T extends Activity> T yesYes(Class<T> screen, Intent intent) {
        T activity = start(screen, intent);
        // Position 1 on both the availability and the stock spinners opens the item list that the
        // helpers tick next.
        select(activity, R.id.spinnerAvailibility, 1);
        select(activity, R.id.spinnerStockAvailibility, 1);
        return activity;
    }

    private static Intent water(Intent in) {
        ActivityQ30 q30 = yesYes(ActivityQ30.class, in);
        // On ActivityQ30, checkbox1 is WARM and checkbox2 is COLD. Row 0 with COLD becomes code 1
        // {"WARM":"0","COLD":"1"}, and row 4 with WARM becomes code 5 {"WARM":"1","COLD":"0"}, as
        // the water test asserts.
        tick(q30, R.id.linearLayoutQ30, 0, R.id.checkbox2);
        tick(q30, R.id.linearLayoutQ30, 4, R.id.checkbox1);
        ActivityWaterSourcePurchase source = start(ActivityWaterSourcePurchase.class, go(q30, ActivityWaterSourcePurchase.class));
        // The source screen lists only companies that can be sourced from the stock ticked on
        // ActivityQ30; row 1 stays locked here.
        assertFalse(enabled(source, R.id.linearLayoutQ21Water, 1));
        // checkbox1 on a source row is stored as DirectFromCompany "1". A direct source is what
        // brings in the frequency screen ActivityQ30a, while other sources go straight on to the
        // price screen, as waterScreensKeepTheUserUntilAnswered shows.
        tick(source, R.id.linearLayoutQ21Water, 0, R.id.checkbox1);
        ActivityQ30a q30a = start(ActivityQ30a.class, go(source, ActivityQ30a.class));
        assertEquals("WATER-Aquafina", label(q30a, R.id.linearLayoutQ22, 0));
        // Frequency position 1 is stored as "Daily", position 4 as "Once a Week", 3 as "Twice a
        // Week" (see the assertions below).
        frequency(q30a, 0, 1);
        ActivityWaterPrice price = start(ActivityWaterPrice.class, go(q30a, ActivityWaterPrice.class));
        assertEquals("Nestle 500ml", label(price, R.id.linearLayoutWaterPrice, 1));
        type(price, R.id.linearLayoutWaterPrice, 0, R.id.editTextWater, "120");
        type(price, R.id.linearLayoutWaterPrice, 1, R.id.editTextWater, "40");
        // The price screen has a row for each SKU ticked on ActivityQ30, in list order, so row 1
        // is the code 5 item and its price "40" is asserted later.
        return go(price, ActivityQ31Copy.class);
    }

    private static Intent juice(Intent in) {
        ActivityQ31Copy q31 = yesYes(ActivityQ31Copy.class, in);
        tick(q31, R.id.linearLayoutQ31, 0, R.id.checkbox1);
        // Row 0 is ticked warm and row 3 cold; the juice test asserts the cold flag on the row 3
        // company.
        tick(q31, R.id.linearLayoutQ31, 3, R.id.checkbox2);
        ActivityJuiceSourcePurchase source = start(ActivityJuiceSourcePurchase.class, go(q31, ActivityJuiceSourcePurchase.class));
        assertFalse(enabled(source, R.id.linearLayoutQ21Water, 1));
        tick(source, R.id.linearLayoutQ21Water, 0, R.id.checkbox1);
        ActivityQ31a q31a = start(ActivityQ31a.class, go(source, ActivityQ31a.class));
        assertEquals("JNSD-Slice", label(q31a, R.id.linearLayoutQ22, 0));
        frequency(q31a, 0, 4);
        ActivityJNSDPrice price = start(ActivityJNSDPrice.class, go(q31a, ActivityJNSDPrice.class));
        assertEquals("Shezan", label(price, R.id.linearLayoutJNSDPrice, 1));
        type(price, R.id.linearLayoutJNSDPrice, 0, R.id.editTextJnsd, "60");
        type(price, R.id.linearLayoutJNSDPrice, 1, R.id.editTextJnsd, "15");
        return go(price, ActivityQ32.class);
    }

    private static Intent energy(Intent in) {
        ActivityQ32 q32 = yesYes(ActivityQ32.class, in);
        // The ED grid needs a quantity for each ticked box, so editText1 is filled along with
        // checkbox1W and ends up in StringPURCHASE "24".
        tick(q32, R.id.linearLayoutQ32ED, 0, R.id.checkbox1W);
        type(q32, R.id.linearLayoutQ32ED, 0, R.id.editText1, "24");
        tick(q32, R.id.linearLayoutQ32, 0, R.id.checkbox2);
        ActivityEDSourceOfPurchase source = start(ActivityEDSourceOfPurchase.class, go(q32, ActivityEDSourceOfPurchase.class));
        assertFalse(enabled(source, R.id.linearLayoutQ21Energydrink, 1));
        tick(source, R.id.linearLayoutQ21Energydrink, 0, R.id.checkbox1);
        // Row 2 with checkbox2 is stored as Wholesaler "1" and DirectFromCompany "0"; only row 0
        // is direct, and ActivityQ32a then shows exactly that one row.
        tick(source, R.id.linearLayoutQ21Energydrink, 2, R.id.checkbox2);
        ActivityQ32a q32a = start(ActivityQ32a.class, go(source, ActivityQ32a.class));
        assertEquals(1, rows(q32a, R.id.linearLayoutQ22));
        assertEquals("ED-Sting", label(q32a, R.id.linearLayoutQ22, 0));
        frequency(q32a, 0, 3);
        return go(q32a, ActivityQ33.class);
    }

    /** Snacks with Lays bought direct and its frequency, up to the RGB empties screen. */
    private static ActivityQ34 snacks(Intent in) {
        ActivityQ33 q33 = yesYes(ActivityQ33.class, in);
        // Handling plus DC on row 0 makes a direct snack entry, which is what leads to the
        // frequency screen ActivityQ33a.
        tick(q33, R.id.linearLayoutQ33, 0, R.id.checkboxHandling);
        tick(q33, R.id.linearLayoutQ33, 0, R.id.checkboxDC);
        ActivityQ33a q33a = start(ActivityQ33a.class, go(q33, ActivityQ33a.class));
        assertEquals("Snacks-Lays", label(q33a, R.id.linearLayoutQ22, 0));
        frequency(q33a, 0, 1);
        // ActivityQ34 is reached here only because the caller's beverage carries a 250ML RGB
        // answer; with none, ActivityQ33a goes to ActivityQ35.
        return start(ActivityQ34.class, go(q33a, ActivityQ34.class));
    }

    private static void answerYes() {
        // The exit confirmation is checked by its text before its positive button is pressed, so
        // another dialog can't be confirmed by mistake.
        assertEquals("Are you sure do you want to exit your interview", dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static Beverage stored() {
        Beverage row = new BeverageDAO(RuntimeEnvironment.getApplication()).getBeverages(SHOP);
        // The saved row keeps the whole interview as JSON in RetailCensusJSON; parsing it back
        // gives a Beverage that can be compared answer by answer.
        return new Gson().fromJson(row.getRetailCensusJSON(), Beverage.class);
    }

    @Test
    public void waterBoughtDirectGoesThroughSourceFrequencyAndPrice() {
        Beverage b = carried(water(handedOn(null, null)));
        assertEquals("1", b.getIsWaterAvailable());
        assertEquals("[{\"company\":\"Aquafina 500ml\",\"WARM\":\"0\",\"COLD\":\"1\",\"code\":1},"
                + "{\"company\":\"Nestle 500ml\",\"WARM\":\"1\",\"COLD\":\"0\",\"code\":5}]", b.getQuestionQ30());
        assertEquals("[{\"Type\":\"WATER\",\"Company\":\"Aquafina\",\"DirectFromCompany\":\"1\",\"Wholesaler\":\"0\","
                + "\"Mobiler\":\"0\"}]", b.getQuestionQ21WATER());
        assertTrue(b.getQuestionQ30a().contains("\"Item\":\"Daily\""));
        assertTrue(b.getWaterP7D().contains("\"SKUName\":\"Nestle 500ml\",\"WaterPurchase\":\"40\""));
        // Leaving the water price screen records an audio name beginning with "audio3_" and leaves
        // a recorder running in the shared field.
        assertTrue(b.getAudioPath3().startsWith("audio3_"));
        assertNotNull(ViewController.mAudioRecorder);
    }

    @Test
    public void juiceBoughtDirectGoesThroughSourceFrequencyAndPrice() {
        Beverage b = carried(juice(handedOn(null, null)));
        assertEquals("1", b.getIsJuiceStockAvailable());
        assertTrue(b.getQuestionQ31().contains("\"company\":\"Shezan\",\"WARM\":\"0\",\"COLD\":\"1\""));
        assertTrue(b.getQuestionQ21JNSD().contains("\"Company\":\"Slice\",\"DirectFromCompany\":\"1\""));
        assertTrue(b.getQuestionQ31a().contains("\"Item\":\"Once a Week\""));
        assertTrue(b.getJNSDP7D().contains("\"SKUName\":\"Slice 200ml\",\"JNSDPurchase\":\"60\""));
    }

    @Test
    public void energyDrinksBoughtDirectGoThroughSourceAndFrequency() {
        Beverage b = carried(energy(handedOn(null, null)));
        assertEquals("[{\"company\":\"RedBull\",\"WARM\":\"0\",\"COLD\":\"1\",\"code\":1}]", b.getQuestionQ32());
        assertTrue(b.getQuestionQ32ED().contains("\"SKU\":\"240 ML RGB\",\"StringAvailableWARM\":\"1\""));
        assertTrue(b.getQuestionQ32ED().contains("\"StringPURCHASE\":\"24\""));
        assertTrue(b.getQuestionQ21ED().contains("\"Company\":\"RedBull\",\"DirectFromCompany\":\"0\",\"Wholesaler\":\"1\""));
        assertTrue(b.getQuestionQ32a().contains("\"Label\":\"ED-Sting\",\"code\":3,\"Item\":\"Twice a Week\""));

        ActivityQ32 again = start(ActivityQ32.class, new Intent().putExtra("beverage", b));
        // Reopening ActivityQ32 with the carried beverage brings back the earlier answers, so both
        // spinners show position 1 again.
        assertEquals(1, ((Spinner) again.findViewById(R.id.spinnerAvailibility)).getSelectedItemPosition());
        assertEquals(1, ((Spinner) again.findViewById(R.id.spinnerStockAvailibility)).getSelectedItemPosition());
    }

    @Test
    public void directSnacksAskFrequencyThenRgbEmpties() {
        ActivityQ34 q34 = snacks(handedOn(Q27_RGB, null));
        assertEquals(1, rows(q34, R.id.linearLayoutQ34));
        assertEquals("Pepsi", label(q34, R.id.linearLayoutQ34, 0));
        // With no number typed for the RGB brand, ActivityQ34 refuses through a toast, which
        // refused reads before any dialog.
        assertEquals("Please Enter Any Number", refused(q34));
        type(q34, R.id.linearLayoutQ34, 0, R.id.editText, "12");
        Beverage b = carried(go(q34, ActivityQ35.class));
        assertTrue(b.getQuestionQ33().contains("\"company\":\"Lays\",\"Handling\":\"1\",\"DirectFromCompany\":\"1\""));
        assertTrue(b.getQuestionQ33a().contains("\"Label\":\"Snacks-Lays\",\"code\":1,\"Item\":\"Daily\""));
        // One RGB row was carried in, so Q34 holds one entry whose EmptyOrFilled is the typed
        // "12".
        assertEquals("[{\"Brand\":\"Pepsi\",\"EmptyOrFilled\":\"12\"}]", b.getQuestionQ34());
    }

    @Test
    public void savingStopsTheRecordingStoresOneRowWithEveryAnswerAndOpensHome() throws Exception {
        BeverageDAO dao = new BeverageDAO(RuntimeEnvironment.getApplication());
        Beverage earlier = new Beverage();
        earlier.setShopCode(SHOP);
        earlier.setRetailCensusJSON("{}");
        // The same object is added twice with its shop code changed in between, giving one earlier
        // row for SHOP and one for another shop, so the counts below can show replacement without
        // losing the other shop's row.
        dao.add(earlier);
        earlier.setShopCode("S-78");
        dao.add(earlier);
        AudioRecorder recorder = new AudioRecorder(new File(Environment.getExternalStorageDirectory(), "audio_1.mp3").getPath());
        recorder.start();
        // A running recorder stands in for the interview's recording; the save must stop it and
        // clear the field.
        ViewController.mAudioRecorder = recorder;

        // Chains every category with RGB answers carried, so ActivityQ34 lists a row for the
        // energy drink as well as one for the SKU answer.
        ActivityQ34 q34 = snacks(energy(juice(water(handedOn(Q27_RGB, null)))));
        assertEquals("Sting", label(q34, R.id.linearLayoutQ34, 1));
        type(q34, R.id.linearLayoutQ34, 1, R.id.editText, "7");
        ActivityQ35 q35 = start(ActivityQ35.class, go(q34, ActivityQ35.class));
        select(q35, R.id.spinnerStockAvailibility, 1);
        tick(q35, R.id.linearLayoutQ35, 1, R.id.checkbox3);
        q35.findViewById(R.id.btnNext).performClick();
        idle();
        answerYes();
        // The home screen is started only after the positive button, so the test waits for any
        // started activity before reading it.
        waitFor(() -> shadowOf(q35).peekNextStartedActivity() != null);

        assertEquals(ActivityHome.class.getName(), next(q35).getComponent().getClassName());
        assertNull(ViewController.mAudioRecorder);
        int forShop = 0;
        for (Beverage row : dao.getAll()) if (SHOP.equals(row.getShopCode())) forShop++;
        // Exactly one row for SHOP remains: the earlier row for this shop is replaced, not kept
        // beside the new one.
        assertEquals(1, forShop);
        assertEquals("S-78", dao.getBeverages("S-78").getShopCode());
        Beverage saved = stored();
        assertEquals(dao.getBeverages(SHOP).getEndTime(), saved.getEndTime());
        // The end time follows the pattern of two-digit day, three-letter month, four-digit year
        // and a 24-hour time, as handedOn's start time does.
        assertTrue(saved.getEndTime().matches("\\d{2}-\\w{3}-\\d{4} \\d{2}:\\d{2}:\\d{2}"));
        assertTrue(saved.getWaterP7D().contains("\"WaterPurchase\":\"120\""));
        assertTrue(saved.getJNSDP7D().contains("\"JNSDPurchase\":\"15\""));
        assertTrue(saved.getQuestionQ32a().contains("Twice a Week"));
        assertTrue(saved.getQuestionQ33a().contains("Snacks-Lays"));
        assertEquals("[{\"Brand\":\"Sting\",\"EmptyOrFilled\":\"7\"}]", saved.getQuestionQ34());
        assertEquals("Yes", saved.getQuestion35Available());
        // Row 1 with checkbox3 is stored as ShelfCounter "1" with code 2, and Question35Available
        // is stored as "Yes".
        assertEquals("[{\"company\":\"Coca Cola Co.\",\"Gondola\":\"0\",\"Racks\":\"0\",\"ShelfCounter\":\"1\",\"code\":2}]",
                saved.getQuestionQ35());
    }

    @Test
    public void availabilityNoSkipsToTheNextCategory() {
        // Position 2 (No) on ActivityQ30 skips every water screen and goes to ActivityQ31Copy,
        // storing "2" as the availability.
        Beverage b = carried(go(select2(start(ActivityQ30.class, handedOn(null, Q28_RGB))), ActivityQ31Copy.class));
        assertEquals("2", b.getIsWaterAvailable());
        ActivityQ31Copy q31 = start(ActivityQ31Copy.class, new Intent().putExtra("beverage", b));
        select(q31, R.id.spinnerAvailibility, 1);
        // Available but no stock also skips ahead, storing an empty list "[]" as the Q31 answer.
        select(q31, R.id.spinnerStockAvailibility, 2);
        b = carried(go(q31, ActivityQ32.class));
        assertEquals("[]", b.getQuestionQ31());
        Intent toQ33 = go(select2(start(ActivityQ32.class, new Intent().putExtra("beverage", b))), ActivityQ33.class);
        ActivityQ34 q34 = start(ActivityQ34.class, go(select2(start(ActivityQ33.class, toQ33)), ActivityQ34.class));
        // No snacks still reaches ActivityQ34 because Q28_RGB was carried, and its row is that
        // answer's brand.
        assertEquals("Coke", label(q34, R.id.linearLayoutQ34, 0));
        // With no RGB answers, a No on ActivityQ33 goes directly to ActivityQ35.
        go(select2(start(ActivityQ33.class, handedOn(null, null))), ActivityQ35.class);
    }

    /** A no given after an earlier yes is stored alone on each category, dropping the yes answers. */
    @Test
    public void noAfterAnEarlierYesReplacesItsAnswers() {
        ActivityQ33 q33 = yesYes(ActivityQ33.class, energy(juice(water(handedOn(null, null)))));
        tick(q33, R.id.linearLayoutQ33, 0, R.id.checkboxHandling);
        tick(q33, R.id.linearLayoutQ33, 0, R.id.checkboxDC);
        Beverage b = carried(go(q33, ActivityQ33a.class));

        b = carried(go(select2(start(ActivityQ30.class, new Intent().putExtra("beverage", b))), ActivityQ31Copy.class));
        b = carried(go(select2(start(ActivityQ31Copy.class, new Intent().putExtra("beverage", b))), ActivityQ32.class));
        b = carried(go(select2(start(ActivityQ32.class, new Intent().putExtra("beverage", b))), ActivityQ33.class));
        b = carried(go(select2(start(ActivityQ33.class, new Intent().putExtra("beverage", b))), ActivityQ35.class));
        // The expected list runs in the order of the getters: for each category the availability
        // is "2" and every stock flag and list answer is null, so the earlier Yes answers are
        // dropped.
        assertEquals(Arrays.asList("2", null, null, "2", null, null, "2", null, null, null, "2", null, null),
                Arrays.asList(b.getIsWaterAvailable(), b.getQuestion30WaterStockAvailable(), b.getQuestionQ30(),
                        b.getIsJuiceAvailable(), b.getIsJuiceStockAvailable(), b.getQuestionQ31(),
                        b.getIsEnergyDrinkAvailable(), b.getIsEnergyDrinkStockAvailable(), b.getQuestionQ32(), b.getQuestionQ32ED(),
                        b.getIsSnackAvailable(), b.getIsSnackStockAvailable(), b.getQuestionQ33()));
    }

    /** A no given after opening the stock list asks for no tick in the list it hides. */
    @Test
    public void noAfterOpeningTheStockListAsksNothingHidden() {
        // Each screen is opened with Yes and Yes, then switched to No; Next must pass with nothing
        // ticked in the list the No hides.
        go(select2(yesYes(ActivityQ30.class, handedOn(null, null))), ActivityQ31Copy.class);
        go(select2(yesYes(ActivityQ31Copy.class, handedOn(null, null))), ActivityQ32.class);
        go(select2(yesYes(ActivityQ32.class, handedOn(null, null))), ActivityQ33.class);
    }

    /** A recreated juice price screen shows no row another row's typed value. */
    @Test
    public void recreatedPriceRowsDoNotShareAValue() {
        Beverage b = carried(handedOn(null, null));
        b.setQuestionQ31("[{\"company\":\"Slice 200ml\",\"WARM\":\"1\",\"COLD\":\"0\",\"code\":1},"
                + "{\"company\":\"Shezan\",\"WARM\":\"0\",\"COLD\":\"1\",\"code\":4}]");
        // An ActivityController is used instead of start, because recreate() needs one; it saves
        // and restores the activity through instance state.
        ActivityController<ActivityJNSDPrice> price = Robolectric.buildActivity(ActivityJNSDPrice.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityJNSDPrice.class).putExtra("beverage", b)).setup();
        type(price.get(), R.id.linearLayoutJNSDPrice, 0, R.id.editTextJnsd, "60");
        type(price.get(), R.id.linearLayoutJNSDPrice, 1, R.id.editTextJnsd, "15");
        ActivityJNSDPrice again = price.recreate().get();
        // Rows inflated from one layout share the EditText id, and Android saves view state by id,
        // so this checks that row 1's "15" does not come back in row 0 after recreation.
        assertNotEquals("15", ((EditText) row(again, R.id.linearLayoutJNSDPrice, 0).findViewById(R.id.editTextJnsd)).getText().toString());
    }

    private static <T extends Activity> T select2(T screen) {
        // Position 2 is the No answer on the availability spinner.
        select(screen, R.id.spinnerAvailibility, 2);
        return screen;
    }

    @Test
    public void waterScreensKeepTheUserUntilAnswered() {
        ActivityQ30 q30 = start(ActivityQ30.class, handedOn(null, null));
        // The same prompt appears for no availability answer and for no ticked SKU; the stock
        // spinner has its own prompt between them.
        assertEquals("Please select at least one option", refused(q30));
        select(q30, R.id.spinnerAvailibility, 1);
        assertEquals("Please Check Stock Availablity", refused(q30));
        select(q30, R.id.spinnerStockAvailibility, 1);
        assertEquals("Please select at least one option", refused(q30));
        // Row 5 alone goes from ActivityQ30 straight to the price screen, with no source screen
        // between them.
        tick(q30, R.id.linearLayoutQ30, 5, R.id.checkbox2);
        ActivityWaterPrice price = start(ActivityWaterPrice.class, go(q30, ActivityWaterPrice.class));
        type(price, R.id.linearLayoutWaterPrice, 0, R.id.editTextWater, "1000");
        // The refusal on ActivityWaterPrice shows that "1000" is not accepted as a weekly
        // purchase; the message has a trailing space.
        assertEquals("Please enter correct weekly purchase ", refused(price));

        // The same ActivityQ30 instance is used again: adding row 3 makes Next open the source
        // screen, where row 0 is now the locked one.
        tick(q30, R.id.linearLayoutQ30, 3, R.id.checkbox1);
        ActivityWaterSourcePurchase source = start(ActivityWaterSourcePurchase.class, go(q30, ActivityWaterSourcePurchase.class));
        assertFalse(enabled(source, R.id.linearLayoutQ21Water, 0));
        assertEquals("Please select source of purchase Dasani", refused(source));
        tick(source, R.id.linearLayoutQ21Water, 1, R.id.checkbox3);
        // A checkbox3 source alone goes on to the price screen and skips the frequency screen;
        // adding checkbox1 (direct) then brings ActivityQ30a, which refuses until a frequency is
        // chosen.
        go(source, ActivityWaterPrice.class);
        tick(source, R.id.linearLayoutQ21Water, 1, R.id.checkbox1);
        assertEquals("please select all options", refused(start(ActivityQ30a.class, go(source, ActivityQ30a.class))));
    }

    @Test
    public void juiceAndEnergyScreensKeepTheUserUntilAnswered() {
        ActivityQ31Copy q31 = yesYes(ActivityQ31Copy.class, handedOn(null, null));
        tick(q31, R.id.linearLayoutQ31, 2, R.id.checkbox1);
        ActivityJuiceSourcePurchase source = start(ActivityJuiceSourcePurchase.class, go(q31, ActivityJuiceSourcePurchase.class));
        assertEquals("Please select source of purchase Cappy/Joosi", refused(source));
        tick(source, R.id.linearLayoutQ21Water, 1, R.id.checkbox2);
        ActivityJNSDPrice price = start(ActivityJNSDPrice.class, go(source, ActivityJNSDPrice.class));
        // The juice price screen refuses with its field left empty, showing the same
        // weekly-purchase message as the water one.
        assertEquals("Please enter correct weekly purchase ", refused(price));

        ActivityQ32 q32 = start(ActivityQ32.class, handedOn(null, null));
        select(q32, R.id.spinnerAvailibility, 1);
        assertEquals("Please select stock availability", refused(q32));
        select(q32, R.id.spinnerStockAvailibility, 1);
        tick(q32, R.id.linearLayoutQ32, 1, R.id.checkbox1);
        // Ticking only the Q32 list and no ED box goes straight on to ActivityQ33.
        go(q32, ActivityQ33.class);
        tick(q32, R.id.linearLayoutQ32ED, 2, R.id.checkbox2C);
        // A ticked ED box with no quantity is refused; typing into editText2 for the same row lets
        // Next through.
        assertEquals("Please fill weekly purchases", refused(q32));
        type(q32, R.id.linearLayoutQ32ED, 2, R.id.editText2, "6");
        ActivityEDSourceOfPurchase ed = start(ActivityEDSourceOfPurchase.class, go(q32, ActivityEDSourceOfPurchase.class));
        assertFalse(enabled(ed, R.id.linearLayoutQ21Energydrink, 0));
        assertEquals("Please select source of purchase Mutant", refused(ed));
        tick(ed, R.id.linearLayoutQ21Energydrink, 1, R.id.checkbox3);
        // As with water, checkbox3 skips the frequency screen and checkbox1 leads to ActivityQ32a,
        // which refuses until every row has a frequency.
        go(ed, ActivityQ33.class);
        tick(ed, R.id.linearLayoutQ21Energydrink, 1, R.id.checkbox1);
        assertEquals("please select all options", refused(start(ActivityQ32a.class, go(ed, ActivityQ32a.class))));
    }

    @Test
    public void snackScreensCheckSourcesAndSkipWhatDoesNotApply() {
        ActivityQ33 q33 = start(ActivityQ33.class, handedOn(Q27_RGB, null));
        select(q33, R.id.spinnerAvailibility, 1);
        assertEquals("please select stock availability", refused(q33));
        select(q33, R.id.spinnerStockAvailibility, 1);
        tick(q33, R.id.linearLayoutQ33, 6, R.id.checkboxHandling);
        // Handling with no source ticked names the row's company in the refusal; adding the WS
        // source lets Next through to ActivityQ34, since an RGB answer was carried.
        assertEquals("Please select source of purchase Knockout", refused(q33));
        tick(q33, R.id.linearLayoutQ33, 6, R.id.checkboxWS);
        go(q33, ActivityQ34.class);

        ActivityQ33 noRgb = yesYes(ActivityQ33.class, handedOn(null, null));
        tick(noRgb, R.id.linearLayoutQ33, 7, R.id.checkboxDC);
        // DC on row 7 alone goes straight to ActivityQ35, while adding DC on row 2 brings
        // ActivityQ33a with two rows.
        go(noRgb, ActivityQ35.class);
        tick(noRgb, R.id.linearLayoutQ33, 2, R.id.checkboxDC);
        ActivityQ33a q33a = start(ActivityQ33a.class, go(noRgb, ActivityQ33a.class));
        assertEquals("Snacks-Other", label(q33a, R.id.linearLayoutQ22, 1));
        frequency(q33a, 0, 7);
        // Setting only the first row's frequency is refused; the screen wants an answer on every
        // row.
        assertEquals("please select all options", refused(q33a));
        frequency(q33a, 1, 5);
        assertTrue(carried(go(q33a, ActivityQ35.class)).getQuestionQ33a().contains("Less than Once in a Month"));
    }

    @Test
    public void merchandisingNeedsAnAnswerAndNoKeepsTheInterviewOpen() throws Exception {
        ActivityQ35 q35 = start(ActivityQ35.class, handedOn(null, null));
        assertEquals("please select merchandising availability", refused(q35));
        select(q35, R.id.spinnerStockAvailibility, 1);
        // Yes with no tick is refused with its own prompt; the No path follows.
        assertEquals("please select at least one option", refused(q35));
        select(q35, R.id.spinnerStockAvailibility, 2);
        q35.findViewById(R.id.btnNext).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(next(q35));
        // With no stored row, getBeverages still returns an object, just one whose shop code is
        // null.
        assertNull(new BeverageDAO(q35).getBeverages(SHOP).getShopCode());

        q35.findViewById(R.id.btnNext).performClick();
        idle();
        answerYes();
        waitFor(() -> shadowOf(q35).peekNextStartedActivity() != null);
        assertEquals("No", stored().getQuestion35Available());
        // After confirming, No is stored as "No" and the merchandising list is left null.
        assertNull(stored().getQuestionQ35());
    }
}
