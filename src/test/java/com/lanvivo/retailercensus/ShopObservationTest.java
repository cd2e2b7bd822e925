/*
 * Walks the shop observation screens Q1–Q8, Q9–Q12, Q13, Q14, Q15–Q17 and Q36 under Robolectric,
 * starting each with start() from the Intent the previous screen's Next produced, so answers
 * travel as the "shop" and "shopObservation" extras. The helpers q9toQ12, q13, q14, q15 and q36
 * pick spinner positions and tick list rows by index, and the refusal tests show that position 0
 * is the blank placeholder. The tests check the row ShopObservationDAO holds after the closing
 * dialog, the messages for missing or inconsistent answers, and that saving a shop again updates
 * its row instead of adding one.
 */
package com.lanvivo.retailercensus;

import static com.lanvivo.retailercensus.CensusTestSupport.dialogMessage;
import static com.lanvivo.retailercensus.CensusTestSupport.next;
import static com.lanvivo.retailercensus.CensusTestSupport.prefs;
import static com.lanvivo.retailercensus.CensusTestSupport.select;
import static com.lanvivo.retailercensus.CensusTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.lanvivo.retailercensus.BeveragesSection.ActivityQ16;
import com.lanvivo.retailercensus.DataAccess.DAO.ShopObservationDAO;
import com.lanvivo.retailercensus.DataAccess.DAO.ShopProfileDAO;
import com.lanvivo.retailercensus.Helper.ViewController;
import com.lanvivo.retailercensus.Model.ShopObservation;
import com.lanvivo.retailercensus.Model.ShopProfile;
import com.lanvivo.retailercensus.ShopObservation.ActivityQ13;
import com.lanvivo.retailercensus.ShopObservation.ActivityQ14;
import com.lanvivo.retailercensus.ShopObservation.ActivityQ15toQ17;
import com.lanvivo.retailercensus.ShopObservation.ActivityQ1toQ8;
import com.lanvivo.retailercensus.ShopObservation.ActivityQ36;
import com.lanvivo.retailercensus.ShopObservation.ActivityQ9toQ12;
import com.lanvivo.retailercensus.ShopProfile.ActivityInformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** J7: the shop observation interview, Q1–Q8 to Q36, from the shop profile screen onwards. */
@RunWith(RobolectricTestRunner.class)
public class ShopObservationTest {

    /**
     * Observations cached in prefs, by shop code. LHR-101 has only a shop type and a start time.
     * LHR-103 has Q3a to Q8 and both times, which the first test expects to reappear on screen and
     * in the saved row.
     */
    private static final String CACHE = "[{\"shopCode\":\"LHR-101\",\"hrId\":\"HR1001\",\"questionQ3a\":\"General Store\","
            + "\"startTime\":\"04-Mar-2024 10:16:00\"},{\"shopCode\":\"LHR-103\",\"hrId\":\"HR1001\","
            + "\"questionQ3a\":\"Beverage Street Vendor\",\"questionQ3b\":\"Main Road\",\"questionQ4\":\"Sunday\","
            + "\"questionQ5\":\"No\",\"questionQ6\":\"1\",\"questionQ7\":\"No\",\"questionQ8Front\":\"8\","
            + "\"questionQ8Depth\":\"6\",\"startTime\":\"04-Mar-2024 10:16:00\",\"endTime\":\"04-Mar-2024 10:25:00\"}]";

    /**
     * Reads the observation table of the Robolectric application database.
     */
    private final ShopObservationDAO observations = new ShopObservationDAO(RuntimeEnvironment.getApplication());

    @Test
    public void listedShopKeepsItsCachedAnswersAndYesOpensQ16() {
        // The test expects the LHR-103 entry under this prefs key to prefill Q1–Q8 for the shop
        // with that code.
        prefs().save("ShopObservation", CACHE);
        ShopProfile shop = new ShopProfile();
        shop.setID(103);
        shop.setShopCode("LHR-103");
        shop.setShopName("Cold Corner");

        ActivityQ1toQ8 q1 = start(ActivityQ1toQ8.class, throughInformation(shop, null));
        // The cached "Beverage Street Vendor" shows as the spinner item "Beverage Street
        // Vendor/Cold Spots", and that longer label is what gets saved.
        assertEquals("Beverage Street Vendor/Cold Spots", ((Spinner) q1.findViewById(R.id.spinnerQ3a)).getSelectedItem());
        select(q1, R.id.spinnerQ1, 1);
        assertEquals("6", ((EditText) q1.findViewById(R.id.editTextDepth)).getText().toString());
        // Position 6 of Q4 is Friday (position 2 is Monday in the next test), so the saved day
        // replaces the cached Sunday.
        select(q1, R.id.spinnerQ4, 6);
        // q9toQ12 enters the fixed answers that assertQ9toQ13 checks, and Q13 row 1 is Steel/Metal
        // Racks, code 2.
        Intent toQ13 = q9toQ12(nextScreen(q1, ActivityQ9toQ12.class));
        // Q14 availability position 2 with no grid leaves Q14 null. Q15 electricity and banking at
        // position 1 are Yes, and option rows 1 and 3 save codes 2 and 4.
        Intent toQ15 = q14(q13(toQ13, 1), 2);
        // Q36 rows 3 and 4 save Water (code 4) and Biscuits (code 5).
        ActivityQ36 q36 = q36(q15(toQ15, 1, 1, 1, 3), 3, 4);
        assertEquals("Do you want to continue the interview?", dialogMessage());
        // The positive button opens Q16 and sets ViewController.shopCode to the shop's code.
        Intent yes = answer(q36, DialogInterface.BUTTON_POSITIVE);

        assertEquals(ActivityQ16.class.getName(), yes.getComponent().getClassName());
        assertEquals("LHR-103", ViewController.shopCode);
        ShopObservation row = observations.getShopObservation("LHR-103");
        assertEquals("LHR-103", row.getShopCode());
        assertEquals("HR1001", row.getHrId());
        assertEquals(Arrays.asList("Beverage Street Vendor/Cold Spots", "Main Road", "Friday", "No", "1", "No", "8", "6"),
                Arrays.asList(row.getQuestionQ3a(), row.getQuestionQ3b(), row.getQuestionQ4(), row.getQuestionQ5(),
                        row.getQuestionQ6(), row.getQuestionQ7(), row.getQuestionQ8Front(), row.getQuestionQ8Depth()));
        assertQ9toQ13(row, "[{\"label\":\"Steel/Metal Racks\",\"code\":2}]");
        assertNull(row.getQuestionQ14());
        assertEquals("Yes", row.getQuestionQ15());
        assertEquals("Yes", row.getIsMobileBankingAvailable());
        assertEquals("[{\"label\":\"Money Transfer\",\"code\":2},{\"label\":\"Mobile Top-up\",\"code\":4}]",
                row.getMobileBankingOptions());
        assertEquals("[{\"label\":\"Water\",\"code\":4},{\"label\":\"Biscuits\",\"code\":5}]", row.getQuestionQ36());
        // Both times are kept from the cache, not restamped.
        assertEquals("04-Mar-2024 10:16:00", row.getStartTime());
        assertEquals("04-Mar-2024 10:25:00", row.getEndTime());
    }

    @Test
    public void newShopIsSavedUnderItsRowIdAndNoReturnsHome() {
        // A blank profile with a typed name makes the information screen insert a profile row;
        // that row's id comes back in the "shop" extra.
        Intent toQ1 = throughInformation(new ShopProfile(), "Al Noor Store");
        int id = ((ShopProfile) toQ1.getSerializableExtra("shop")).getID();
        assertEquals(id, new ShopProfileDAO(RuntimeEnvironment.getApplication()).getAll().get(0).getID());

        ActivityQ1toQ8 q1 = start(ActivityQ1toQ8.class, toQ1);
        int[] spinners = {R.id.spinnerQ1, R.id.spinnerQ3a, R.id.spinnerQ3b, R.id.spinnerQ4, R.id.spinnerQ5, R.id.spinnerQ6, R.id.spinnerQ7};
        // Every spinner is set to position 2; the saved list below shows what each position means,
        // such as Manager for Q1 and 2 for Q6.
        for (int i = 0; i < spinners.length; i++) select(q1, spinners[i], 2);
        ((EditText) q1.findViewById(R.id.editTextFront)).setText("12");
        ((EditText) q1.findViewById(R.id.editTextDepth)).setText("100");
        Intent toQ14 = q13(q9toQ12(nextScreen(q1, ActivityQ9toQ12.class)), 1);
        // Q14 Yes with boxes 0 and 2 of row 0 gives PCIBranded 1 and OtherBranded 1. Q15 No and
        // banking No save No, No and no options. Q36 rows 5, 6 and 9 save codes 6, 7 and 10.
        ActivityQ36 q36 = q36(q15(q14(toQ14, 1, 0, 0, 2), 2, 2), 5, 6, 9);
        Intent no = answer(q36, DialogInterface.BUTTON_NEGATIVE);

        assertEquals(ActivityHome.class.getName(), no.getComponent().getClassName());
        // No returns home in a new task that clears the interview screens from the back stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, no.getFlags());
        // A new shop's observation is keyed by its profile row id as text.
        ShopObservation row = observations.getShopObservation("" + id);
        assertEquals(Arrays.asList("Manager", "Beverage Street Vendor/Cold Spots", "Market/Bazaar", "Monday", "No", "2", "No", "12", "100"),
                Arrays.asList(row.getQuestionQ1(), row.getQuestionQ3a(), row.getQuestionQ3b(), row.getQuestionQ4(), row.getQuestionQ5(),
                        row.getQuestionQ6(), row.getQuestionQ7(), row.getQuestionQ8Front(), row.getQuestionQ8Depth()));
        assertQ9toQ13(row, "[{\"label\":\"Steel/Metal Racks\",\"code\":2}]");
        assertEquals("[{\"Board\":\"Main Sign Board\",\"PCIBranded\":\"1\",\"CCIBranded\":\"0\",\"OtherBranded\":\"1\","
                + "\"NonBranded\":\"0\"}]", row.getQuestionQ14());
        assertEquals(Arrays.asList("No", "No", null), Arrays.asList(row.getQuestionQ15(),
                row.getIsMobileBankingAvailable(), row.getMobileBankingOptions()));
        assertEquals("[{\"label\":\"Chips/Snacks\",\"code\":6},{\"label\":\"Confectionery\",\"code\":7},"
                + "{\"label\":\"Cooking Oil\",\"code\":10}]", row.getQuestionQ36());
        // Same dd-MMM-yyyy HH:mm:ss form as the cached times.
        assertTrue(row.getStartTime().matches("\\d\\d-\\w{3}-\\d{4} \\d\\d:\\d\\d:\\d\\d"));
        String endTime = row.getEndTime();
        assertNotNull(endTime);

        // Reopens every screen from the first Intent, which carries only the "shop" extra, and
        // presses Next with no new input; each screen must still pass.
        Intent in = toQ1;
        for (Class<? extends Activity> screen : Arrays.asList(ActivityQ1toQ8.class, ActivityQ9toQ12.class,
                ActivityQ13.class, ActivityQ14.class, ActivityQ15toQ17.class)) {
            Activity again = start(screen, in);
            again.findViewById(R.id.btnNext).performClick();
            in = next(again);
            // If a screen refuses, the failure message is the text of the dialog it showed.
            assertNotNull(screen.getSimpleName() + ": " + dialogMessage(), in);
        }
        ActivityQ36 again = start(ActivityQ36.class, in);
        again.findViewById(R.id.btnNext).performClick();
        answer(again, DialogInterface.BUTTON_NEGATIVE);
        // Counts the rows with this code: the second save must update the row, not add another
        // one.
        int rows = 0;
        for (ShopObservation o : observations.getAll()) if (o.getShopCode().equals("" + id)) rows++;
        assertEquals(1, rows);
        ShopObservation kept = observations.getShopObservation("" + id);
        assertEquals(row.getQuestionQ14(), kept.getQuestionQ14());
        assertEquals(row.getQuestionQ36(), kept.getQuestionQ36());
        // The second save must not restamp the end time.
        assertEquals(endTime, kept.getEndTime());
    }

    @Test
    public void eachScreenLeftAtItsPlaceholderShowsItsMessageAndStays() {
        // Each screen is opened with blankShop and left untouched, so Next must show that screen's
        // message and start nothing; the double spaces in the Q13 message are matched exactly as
        // they are.
        Object[][] screens = {
                {ActivityQ1toQ8.class, "Please Select Respondent"},
                {ActivityQ9toQ12.class, "Please Select Branded Food"},
                {ActivityQ13.class, "Please Select  One Option Shelving Structure "},
                {ActivityQ14.class, "Please Select Sign Board Availability"},
                {ActivityQ15toQ17.class, "Please Select Electricity Availability"},
                {ActivityQ36.class, "This Shop Doesn't Fulfill Our Census Criteria"}};
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Activity a = start((Class<? extends Activity>) screen[0], blankShop());
            a.findViewById(R.id.btnNext).performClick();
            assertEquals(screen[1], dialogMessage());
            assertNull(next(a));
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    @Test
    public void answersThatBreakAScreensRulesAreRefused() {
        ActivityQ1toQ8 q1 = start(ActivityQ1toQ8.class, blankShop());
        // Every spinner is at position 1, so only the two text fields are left unanswered.
        for (int id : new int[]{R.id.spinnerQ1, R.id.spinnerQ3a, R.id.spinnerQ3b, R.id.spinnerQ4, R.id.spinnerQ5, R.id.spinnerQ6, R.id.spinnerQ7})
            select(q1, id, 1);
        EditText front = q1.findViewById(R.id.editTextFront);
        EditText depth = q1.findViewById(R.id.editTextDepth);
        q1.findViewById(R.id.btnNext).performClick();
        // The empty store front is refused with an error on the field itself, not with a dialog.
        assertEquals("Please Enter Store Front", String.valueOf(front.getError()));
        front.setText("12");
        // A depth of 1234 is refused, while 100 passes in the save test.
        depth.setText("1234");
        q1.findViewById(R.id.btnNext).performClick();
        assertEquals("Please Enter valid depth", String.valueOf(depth.getError()));
        assertNull(next(q1));

        ActivityQ9toQ12 q9 = start(ActivityQ9toQ12.class, blankShop());
        // Q9a and Q9b match q9toQ12, but Q9c is at position 4 instead of 3, so the shares no
        // longer total 100; q9toQ12's positions 6, 4 and 3 save 50, 30 and 20.
        int[] answers = {R.id.spinnerQ9a, 6, R.id.spinnerQ9b, 4, R.id.spinnerQ9c, 4, R.id.spinnerQ10, 2, R.id.spinnerQ11, 1, R.id.spinnerQ12, 1};
        for (int i = 0; i < answers.length; i += 2) select(q9, answers[i], answers[i + 1]);
        q9.findViewById(R.id.btnNext).performClick();
        assertEquals("Shop occupancy should be 100%", dialogMessage());
        select(q9, R.id.spinnerQ9c, 3);
        // With Q10 at position 2, service positions 1 and 3 are both refused, and position 2 then
        // opens Q13.
        for (int service : new int[]{1, 3}) {
            select(q9, R.id.spinnerQ11, service);
            q9.findViewById(R.id.btnNext).performClick();
            assertEquals("please select correct option in Store Layout and service type", dialogMessage());
        }
        assertNull(next(q9));
        select(q9, R.id.spinnerQ11, 2);
        nextScreen(q9, ActivityQ13.class);

        ActivityQ13 q13 = start(ActivityQ13.class, blankShop());
        // Ticking row 0 disables row 1, so Q13 takes a single shelving structure.
        rowBox(q13, R.id.linearLayoutQ13, 0, R.id.checkbox).performClick();
        assertFalse(rowBox(q13, R.id.linearLayoutQ13, 1, R.id.checkbox).isEnabled());

        ActivityQ14 q14 = start(ActivityQ14.class, blankShop());
        // Sign board Yes with no box ticked is refused.
        select(q14, R.id.spinnerAvailibility, 1);
        q14.findViewById(R.id.btnNext).performClick();
        assertEquals("Please Select Atleast One Option Q14", dialogMessage());
        assertNull(next(q14));

        ActivityQ15toQ17 q15 = start(ActivityQ15toQ17.class, blankShop());
        // Electricity Yes is refused while banking is unanswered, and banking Yes is refused while
        // no option is ticked.
        select(q15, R.id.spinnerQ15, 1);
        q15.findViewById(R.id.btnNext).performClick();
        assertEquals("Please Select Mobile Banking Availability", dialogMessage());
        select(q15, R.id.spinnerMobileBanking, 1);
        q15.findViewById(R.id.btnNext).performClick();
        assertEquals("Please select Mobile Banking options", dialogMessage());
        assertNull(next(q15));

        ActivityQ36 q36 = start(ActivityQ36.class, blankShop());
        // Q36 rows 4 and 12 still fail the census criteria, and nothing is written to the
        // observation table.
        for (int row : new int[]{4, 12}) rowBox(q36, R.id.linearLayoutQ36, row, R.id.checkbox1).performClick();
        q36.findViewById(R.id.btnNext).performClick();
        assertEquals("This Shop Doesn't Fulfill Our Census Criteria", dialogMessage());
        assertTrue(observations.getAll().isEmpty());
    }

    /** A listed shop with nothing cached opens blank; a Q14 grid answer goes when the sign board answer changes. */
    @Test
    public void nothingCachedOpensBlankAndAChangedQ14DropsItsGrid() {
        ShopProfile shop = new ShopProfile();
        shop.setShopCode("LHR-102");
        // A shop code that is absent from the prefs cache opens with Q3a at the placeholder.
        ActivityQ1toQ8 q1 = start(ActivityQ1toQ8.class, new Intent().putExtra("shop", shop));
        assertEquals(0, ((Spinner) q1.findViewById(R.id.spinnerQ3a)).getSelectedItemPosition());

        // Yes with box 0 of row 0 stores a sign board grid in the passed observation.
        ShopObservation grid = (ShopObservation) q14(blankShop(), 1, 0, 0).getSerializableExtra("shopObservation");
        assertNotNull(grid.getQuestionQ14());
        // Reopening Q14 with that observation and choosing No must clear the grid.
        Intent changed = q14(new Intent().putExtra("shopObservation", grid), 2);
        assertNull(((ShopObservation) changed.getSerializableExtra("shopObservation")).getQuestionQ14());
    }

    /**
     * Passes the profile as "shopProfile", optionally types a shop name, and returns the Intent
     * that Next builds for Q1–Q8.
     */
    private Intent throughInformation(ShopProfile shop, String typedName) {
        ActivityInformation information = start(ActivityInformation.class, new Intent().putExtra("shopProfile", shop));
        if (typedName != null) ((EditText) information.findViewById(R.id.editTextShopName)).setText(typedName);
        return nextScreen(information, ActivityQ1toQ8.class);
    }

    /**
     * Shop id 7 and observation code "7" follow the way a new shop is keyed, so any screen can be
     * opened on its own.
     */
    private static Intent blankShop() {
        ShopProfile shop = new ShopProfile();
        shop.setID(7);
        ShopObservation observation = new ShopObservation();
        observation.setShopCode("7");
        return new Intent().putExtra("shop", shop).putExtra("shopObservation", observation);
    }

    /**
     * Clicks Next and requires an Intent for the expected screen; when none was started, the
     * assertion message is the dialog the screen showed.
     */
    private static Intent nextScreen(Activity screen, Class<?> expected) {
        screen.findViewById(R.id.btnNext).performClick();
        Intent intent = next(screen);
        assertNotNull(dialogMessage(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Q1–Q8 is handed the shop profile, and every later screen is handed the observation.
        assertNotNull(intent.getSerializableExtra(expected == ActivityQ1toQ8.class ? "shop" : "shopObservation"));
        return intent;
    }

    private static Intent q9toQ12(Intent in) {
        ActivityQ9toQ12 q9 = start(ActivityQ9toQ12.class, in);
        // Pairs of spinner id and position, which save the values that assertQ9toQ13 expects.
        int[] answers = {R.id.spinnerQ9a, 6, R.id.spinnerQ9b, 4, R.id.spinnerQ9c, 3, R.id.spinnerQ10, 1, R.id.spinnerQ11, 3, R.id.spinnerQ12, 2};
        for (int i = 0; i < answers.length; i += 2) select(q9, answers[i], answers[i + 1]);
        return nextScreen(q9, ActivityQ13.class);
    }

    private static Intent q13(Intent in, int row) {
        ActivityQ13 q13 = start(ActivityQ13.class, in);
        rowBox(q13, R.id.linearLayoutQ13, row, R.id.checkbox).performClick();
        return nextScreen(q13, ActivityQ14.class);
    }

    /** Availability, then for a Yes the row and the boxes (0 to 3) to tick in it. */
    private static Intent q14(Intent in, int availability, int... rowAndBoxes) {
        ActivityQ14 q14 = start(ActivityQ14.class, in);
        select(q14, R.id.spinnerAvailibility, availability);
        int[] boxes = {R.id.checkbox1, R.id.checkbox2, R.id.checkbox3, R.id.checkbox4};
        // Index 0 is the row and each later value indexes boxes, so q14(in, 1, 0, 0, 2) ticks
        // checkbox1 and checkbox3 of row 0.
        for (int i = 1; i < rowAndBoxes.length; i++)
            rowBox(q14, R.id.linearLayoutQ14, rowAndBoxes[0], boxes[rowAndBoxes[i]]).performClick();
        return nextScreen(q14, ActivityQ15toQ17.class);
    }

    private static Intent q15(Intent in, int electricity, int banking, int... options) {
        ActivityQ15toQ17 q15 = start(ActivityQ15toQ17.class, in);
        select(q15, R.id.spinnerQ15, electricity);
        select(q15, R.id.spinnerMobileBanking, banking);
        for (int option : options) rowBox(q15, R.id.linearLayoutMobileBanking, option, R.id.checkbox).performClick();
        return nextScreen(q15, ActivityQ36.class);
    }

    /**
     * Returns the screen rather than an Intent, because Next here opens a dialog that answer()
     * must close.
     */
    private static ActivityQ36 q36(Intent in, int... rows) {
        ActivityQ36 q36 = start(ActivityQ36.class, in);
        for (int row : rows) rowBox(q36, R.id.linearLayoutQ36, row, R.id.checkbox1).performClick();
        q36.findViewById(R.id.btnNext).performClick();
        return q36;
    }

    private static Intent answer(Activity screen, int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return next(screen);
    }

    private static void assertQ9toQ13(ShopObservation row, String q13) {
        List<String> expected = Arrays.asList("50", "30", "20", "Walk-in (customers can enter)",
                "Both Self and Counter Service", "No", q13);
        assertEquals(expected, Arrays.asList(row.getQuestionQ9a(), row.getQuestionQ9b(), row.getQuestionQ9c(),
                row.getQuestionQ10(), row.getQuestionQ11(), row.getQuestionQ12(), row.getQuestionQ13()));
    }

    private static CheckBox rowBox(Activity screen, int list, int row, int box) {
        // The row index counts the list's child views, so the wanted row must be attached as a
        // child.
        View rowView = ((ViewGroup) screen.findViewById(list)).getChildAt(row);
        return rowView.findViewById(box);
    }
}
