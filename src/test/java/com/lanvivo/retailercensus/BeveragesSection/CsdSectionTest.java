/*
 * Walks the CSD part of the beverage survey, ActivityQ16 through ActivityQ26b, for a Pepsi outlet
 * and a Coke outlet, then checks the Beverage the last screen passes on. Each screen is driven by
 * spinner positions and row checkboxes before Next is pressed. follow asserts which screen was
 * launched before starting it with the same intent, so every branch is checked screen by screen.
 * Further tests cover the No branch at Q16, resuming a cached beverage from preferences, and the
 * dialog each screen shows when left unanswered. The static ViewController fields give the current
 * shop code and hold the audio recorder that Q16 starts.
 */
package com.lanvivo.retailercensus.BeveragesSection;

import static com.lanvivo.retailercensus.CensusTestSupport.dialogMessage;
import static com.lanvivo.retailercensus.CensusTestSupport.next;
import static com.lanvivo.retailercensus.CensusTestSupport.select;
import static com.lanvivo.retailercensus.CensusTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.lanvivo.retailercensus.CensusTestSupport;
import com.lanvivo.retailercensus.Helper.ViewController;
import com.lanvivo.retailercensus.Model.Beverage;
import com.lanvivo.retailercensus.Model.Question21Methods;
import com.lanvivo.retailercensus.Model.Question21Reason;
import com.lanvivo.retailercensus.Model.QuestionQ21;
import com.lanvivo.retailercensus.Model.QuestionQ22;
import com.lanvivo.retailercensus.Model.QuestionQ26;
import com.lanvivo.retailercensus.Model.ShopObservation;
import com.lanvivo.retailercensus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CsdSectionTest {

    @Before
    public void outletChosen() {
        CensusTestSupport.grantPermissions();
        ViewController.shopCode = "SH-2001";
        ViewController.mAudioRecorder = null;
    }

    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = next(from);
        assertNotNull(from.getClass().getSimpleName() + " opened nothing", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    private static View row(Activity screen, int layoutId, int index) {
        return ((ViewGroup) screen.findViewById(layoutId)).getChildAt(index);
    }

    /**
     * Clicks one checkbox in the given row of a container layout.
     */
    private static void tick(Activity screen, int layoutId, int index, int boxId) {
        row(screen, layoutId, index).findViewById(boxId).performClick();
    }

    private static void nextClicked(Activity screen) {
        screen.findViewById(R.id.btnNext).performClick();
    }

    /**
     * Q16 starts from an empty ShopObservation extra and builds the Beverage itself, taking the
     * shop code from ViewController.
     */
    private static ActivityQ16 q16() {
        return start(ActivityQ16.class, new Intent().putExtra("shopObservation", new ShopObservation()));
    }

    /**
     * A screen's own intent holds the Beverage the previous screen passed on, so reading it from
     * the next screen shows what the earlier screen saved.
     */
    private static Beverage answers(Activity screen) {
        return (Beverage) screen.getIntent().getSerializableExtra("beverage");
    }

    /** The only entry of a saved JSON list. */
    private static <T> T parse(String json, Class<T[]> type) {
        T[] list = new Gson().fromJson(json, type);
        // Fails with the JSON text when the list does not hold exactly one entry.
        assertEquals(json, 1, list.length);
        return list[0];
    }

    /** J8: a Pepsi outlet through Q21Methods, Q21Reasons, Q22 and Q24, no coolers, on to ActivityPCI. */
    @Test
    public void pepsiOutletAnswersQ16ToQ26AndReachesPci() {
        ActivityQ16 q16 = q16();
        // Opening Q16 starts the audio recorder; its file name later shows up as AudioPath1
        // starting with audio_.
        assertNotNull(ViewController.mAudioRecorder);
        // Position 1 is Yes. Consumer Only at Q17 then skips Q19 and goes straight to Q20.
        select(q16, R.id.spinnerQ16, 1);
        nextClicked(q16);

        ActivityQ18 q18 = follow(q16, ActivityQ18.class);
        select(q18, R.id.spinnerQ17, 1);
        nextClicked(q18);

        ActivityQ20aQ20b q20 = follow(q18, ActivityQ20aQ20b.class);
        // unitLayout6 must be hidden on this path, where only Q20b is answered.
        assertEquals(View.GONE, q20.findViewById(R.id.unitLayout6).getVisibility());
        select(q20, R.id.spinnerQ20b, 1);
        nextClicked(q20);

        ActivityQ21 q21 = follow(q20, ActivityQ21.class);
        // One box in each Q21 list sends the Pepsi outlet through Q21Methods and Q21Reasons,
        // whereas the Coke outlet below goes straight to Q23.
        tick(q21, R.id.linearLayoutQ21CSDRGB, 0, R.id.checkbox1);
        tick(q21, R.id.linearLayoutQ21CSDPET, 0, R.id.checkbox2);
        nextClicked(q21);

        ActivityQ21Methods methods = follow(q21, ActivityQ21Methods.class);
        // The method row's first box must be enabled, to take the glass bottle answer carried over
        // from Q21.
        assertTrue(row(methods, R.id.linearLayoutQ21Methods, 0).findViewById(R.id.checkbox1).isEnabled());
        tick(methods, R.id.linearLayoutQ21Methods, 0, R.id.checkbox1);
        nextClicked(methods);

        ActivityQ21Reasons reasons = follow(methods, ActivityQ21Reasons.class);
        // Row 2, checkbox2 saves the reason Better rates from the wholesaler with type CSD PET.
        tick(reasons, R.id.linearLayoutQ21Reasons, 2, R.id.checkbox2);
        nextClicked(reasons);

        ActivityQ22 q22 = follow(reasons, ActivityQ22.class);
        ViewGroup rows = q22.findViewById(R.id.linearLayoutQ22);
        // Q22 shows one row, for the single CSD RGB Pepsi answer; spinner position 1 saves code 1
        // with the label CSD RGB-Pepsi Co.
        assertEquals(1, rows.getChildCount());
        row(q22, R.id.linearLayoutQ22, 0).<Spinner>findViewById(R.id.spinner).setSelection(1);
        nextClicked(q22);

        ActivityQ23 q23 = follow(q22, ActivityQ23.class);
        // Position 1 saves Pepsi Co. here and Coke Co. for the Coke outlet, so the Q23 list
        // depends on the outlet. Pepsi then leads to Q24 and Coke to Q25.
        select(q23, R.id.spinnerQ23, 1);
        nextClicked(q23);

        ActivityQ24 q24 = follow(q23, ActivityQ24.class);
        select(q24, R.id.spinnerQ24a, 1);
        // Q24a position 1 saves Period Based Agreement, and Q24b position 2 saves Multi Year.
        select(q24, R.id.spinnerQ24b, 2);
        nextClicked(q24);

        ActivityQ26 q26 = follow(q24, ActivityQ26.class);
        // Position 2 is No. Q26a and the tag screen are skipped for Q26b, and mAudioRecorder is
        // null afterwards.
        select(q26, R.id.spinnerCooler, 2);
        nextClicked(q26);
        assertNull(ViewController.mAudioRecorder);

        ActivityQ26b q26b = follow(q26, ActivityQ26b.class);
        select(q26b, R.id.spinnerQ26b, 1);
        nextClicked(q26b);

        // Q26b Yes on this outlet leads to ActivityPCI, whereas the Coke outlet's No leads to
        // ActivityQ27e.
        Beverage beverage = answers(follow(q26b, ActivityPCI.class));
        assertEquals("SH-2001", beverage.getShopCode());
        assertTrue(beverage.getAudioPath1().startsWith("audio_"));
        assertEquals("Yes", beverage.getQuestionQ16());
        assertEquals("Consumer Only", beverage.getQuestionQ17());
        assertEquals("Pepsi Co.", beverage.getQuestionQ20b());
        Question21Methods method = parse(beverage.getQuestionQ21Methods(), Question21Methods[].class);
        assertEquals("Order booker visits the shop", method.getLabel());
        assertEquals("1", method.getCsd250MLGlassBottle());
        Question21Reason reason = parse(beverage.getQuestionQ21Reasons(), Question21Reason[].class);
        assertEquals("Better rates from the wholesaler", reason.getReason());
        assertEquals("CSD PET", reason.getType());
        QuestionQ22 frequency = parse(beverage.getQuestionQ22(), QuestionQ22[].class);
        assertEquals("CSD RGB-Pepsi Co.", frequency.getLabel());
        assertEquals(1, frequency.getCode());
        assertEquals("Pepsi Co.", beverage.getQuestionQ23());
        assertEquals("Period Based Agreement", beverage.getQuestionQ24a());
        assertEquals("Multi Year", beverage.getQuestionQ24b());
        assertEquals("No", beverage.getQuestionQ26Cooler());
        assertEquals("Yes", beverage.getQuestionQ26b());
    }

    /** J8: a Coke outlet with the Q18 split, Q19, Q20a, Q25 and an ice box only, on to ActivityQ27e. */
    @Test
    public void cokeOutletAnswersQ16ToQ26AndReachesQ27e() {
        ActivityQ16 q16 = q16();
        select(q16, R.id.spinnerQ16, 1);
        nextClicked(q16);

        ActivityQ18 q18 = follow(q16, ActivityQ18.class);
        // Position 3 is Both, which reveals the Q18 split; 6 for consumers and 4 for retailers
        // make the required sum of 10.
        select(q18, R.id.spinnerQ17, 3);
        assertEquals(View.VISIBLE, q18.findViewById(R.id.linearLayoutQ18).getVisibility());
        select(q18, R.id.spinnerConsumer, 6);
        select(q18, R.id.spinnerReatilers, 4);
        nextClicked(q18);

        ActivityQ19 q19 = follow(q18, ActivityQ19.class);
        select(q19, R.id.spinnerQ19, 2);
        nextClicked(q19);

        ActivityQ20aQ20b q20 = follow(q19, ActivityQ20aQ20b.class);
        select(q20, R.id.spinnerQ20a, 1);
        select(q20, R.id.spinnerQ20b, 2);
        nextClicked(q20);

        ActivityQ21 q21 = follow(q20, ActivityQ21.class);
        // For a Coke outlet the RGB row's first box is disabled. Row 1 of the PET list is ticked
        // instead and saved as Coke Co. with wholesaler 1, leaving CSD RGB as an empty JSON array.
        assertFalse(row(q21, R.id.linearLayoutQ21CSDRGB, 0).findViewById(R.id.checkbox1).isEnabled());
        tick(q21, R.id.linearLayoutQ21CSDPET, 1, R.id.checkbox2);
        nextClicked(q21);

        ActivityQ23 q23 = follow(q21, ActivityQ23.class);
        select(q23, R.id.spinnerQ23, 1);
        nextClicked(q23);

        ActivityQ25 q25 = follow(q23, ActivityQ25.class);
        select(q25, R.id.spinnerQ25a, 2);
        select(q25, R.id.spinnerQ25b, 1);
        nextClicked(q25);

        ActivityQ26 q26 = follow(q25, ActivityQ26.class);
        select(q26, R.id.spinnerCooler, 1);
        // Row 2, editText4 is the ice box count of the Others row. With coolers answered Yes, the
        // recorder is still set after Next.
        row(q26, R.id.linearLayoutQ26, 2).<EditText>findViewById(R.id.editText4).setText("1");
        nextClicked(q26);
        assertNotNull(ViewController.mAudioRecorder);

        ActivityQ26b q26b = follow(q26, ActivityQ26b.class);
        // Position 2 saves No and leads to ActivityQ27e instead of ActivityPCI.
        select(q26b, R.id.spinnerQ26b, 2);
        nextClicked(q26b);

        Beverage beverage = answers(follow(q26b, ActivityQ27e.class));
        assertEquals("Both", beverage.getQuestionQ17());
        assertEquals("6", beverage.getQuestionQ18Consumer());
        assertEquals("4", beverage.getQuestionQ18Retailer());
        assertEquals("I only provide delivery service", beverage.getQuestionQ19());
        assertEquals("I drop at one point", beverage.getQuestionQ20a());
        assertEquals("Coke Co.", beverage.getQuestionQ20b());
        QuestionQ21 pet = parse(beverage.getQuestionQ21CSDPET(), QuestionQ21[].class);
        assertEquals("Coke Co.", pet.getCompany());
        assertEquals("1", pet.getWholesaler());
        assertEquals("[]", beverage.getQuestionQ21CSDRGB());
        assertEquals("Coke Co.", beverage.getQuestionQ23());
        assertEquals("Volume based", beverage.getQuestionQ25a());
        assertEquals("All Pack", beverage.getQuestionQ25b());
        QuestionQ26 iceBox = parse(beverage.getQuestionQ26(), QuestionQ26[].class);
        assertEquals("Others", iceBox.getLabel());
        assertEquals("1", iceBox.getIceBox());
        assertEquals("No", beverage.getQuestionQ26b());
    }

    /** J8: "No" on Q16 saves the answer and skips the section to ActivityQ30. */
    @Test
    public void noOnQ16OpensQ30() {
        ActivityQ16 q16 = q16();
        // Position 2 is No; the answer is still passed on to ActivityQ30.
        select(q16, R.id.spinnerQ16, 2);
        nextClicked(q16);
        assertEquals("No", answers(follow(q16, ActivityQ30.class)).getQuestionQ16());
    }

    /** J8: Q16 resumes a listed outlet's cached beverage, and starts a fresh one for any other outlet. */
    @Test
    public void q16ResumesTheCachedBeverageOfAListedOutlet() {
        // A cached beverage for LHR-101 is saved under ShopBeverage as a JSON list, with Q16
        // answered Yes and a StartTime.
        CensusTestSupport.prefs().save("ShopBeverage", "[{\"shopCode\":\"LHR-101\",\"HRID\":\"HR1001\","
                + "\"questionQ16\":\"Yes\",\"StartTime\":\"04-Mar-2024 10:25:30\"}]");
        // The shop code is given in lower case yet still matches LHR-101, so the lookup ignores
        // case. Q16 comes up preselected at position 1, and Next keeps the cached HRID and
        // StartTime.
        ViewController.shopCode = "lhr-101";
        ActivityQ16 listed = q16();
        assertEquals(1, ((Spinner) listed.findViewById(R.id.spinnerQ16)).getSelectedItemPosition());
        nextClicked(listed);
        Beverage resumed = answers(follow(listed, ActivityQ18.class));
        assertEquals("HR1001", resumed.getHRID());
        assertEquals("04-Mar-2024 10:25:30", resumed.getStartTime());

        // No cached entry exists for LHR-999, so a new beverage takes that shop code and a fresh
        // StartTime in dd-MMM-yyyy HH:mm:ss form.
        ViewController.shopCode = "LHR-999";
        ActivityQ16 fresh = q16();
        select(fresh, R.id.spinnerQ16, 1);
        nextClicked(fresh);
        Beverage started = answers(follow(fresh, ActivityQ18.class));
        assertEquals("LHR-999", started.getShopCode());
        assertTrue(started.getStartTime().matches("\\d\\d-\\w{3}-\\d{4} \\d\\d:\\d\\d:\\d\\d"));
    }

    /** J8: every screen left at its placeholder, Q18 shares not adding to 10 and a one-company Mix Q21 are refused. */
    @Test
    public void unansweredScreensShowTheirMessageAndStay() {
        // delivery has Q19 answered with delivery service, which Q20aQ20b and Q21 need. beverage
        // carries one direct Pepsi CSD RGB answer for Q21Methods, Q21Reasons and Q22 to work from.
        Beverage delivery = new Beverage();
        delivery.setQuestionQ19("I only provide delivery service");
        delivery.setQuestionQ20b("Pepsi Co.");
        Beverage beverage = new Beverage();
        beverage.setQuestionQ20b("Pepsi Co.");
        QuestionQ21 direct = new QuestionQ21();
        direct.setType("CSD RGB");
        direct.setCompany("Pepsi Co.");
        direct.setDirectFromCompany("1");
        direct.setWholesaler("0");
        direct.setMobiler("0");
        beverage.setQuestionQ21CSDRGB(new Gson().toJson(Collections.singletonList(direct)));
        beverage.setQuestionQ21CSDPET("[]");
        Intent intent = new Intent().putExtra("beverage", beverage);

        // Each entry is a screen, the beverage it starts with, and the dialog message it must show
        // when Next is pressed unanswered.
        Object[][] screens = {
                {ActivityQ16.class, beverage, "Please Select Atleast One Option"},
                {ActivityQ18.class, beverage, "Please Select CSD Selling Option"},
                {ActivityQ19.class, beverage, "Please Select Distribution Service"},
                {ActivityQ20aQ20b.class, delivery, "Please Select Delivery Service"},
                {ActivityQ21.class, delivery, "Please Select Atleast One Option"},
                {ActivityQ21Methods.class, beverage, "Please Select Atleast One Method"},
                {ActivityQ21Reasons.class, beverage, "Please Select at least one reason"},
                {ActivityQ22.class, beverage, "Please Select All Options"},
                {ActivityQ23.class, beverage, "Please Select one option"},
                {ActivityQ24.class, beverage, "Please Select Type of Agreement"},
                {ActivityQ25.class, beverage, "Please Select Type of Agreement"},
                {ActivityQ26.class, beverage, "Please Select Yes or No"},
        };
        for (Object[] screen : screens) {
            // Dialogs are reset each round so dialogMessage reads this screen's message and not
            // the previous one's.
            ShadowDialog.reset();
            Activity activity = start((Class<? extends Activity>) screen[0],
                    new Intent().putExtra("beverage", (Beverage) screen[1]));
            nextClicked(activity);
            assertEquals(activity.getClass().getSimpleName(), screen[2], dialogMessage());
            // A refused Next must open no screen.
            assertNull(next(activity));
        }

        // new Intent(intent) copies the extras, so each screen gets its own intent holding the
        // same beverage.
        ActivityQ18 q18 = start(ActivityQ18.class, new Intent(intent));
        select(q18, R.id.spinnerQ17, 3);
        select(q18, R.id.spinnerConsumer, 6);
        // 6 and 5 make 11, so the split is refused.
        select(q18, R.id.spinnerReatilers, 5);
        nextClicked(q18);
        assertEquals("Sum should be 10", dialogMessage());
        assertNull(next(q18));

        ActivityQ26 q26 = start(ActivityQ26.class, new Intent(intent));
        // Yes with no count typed in is refused.
        select(q26, R.id.spinnerCooler, 1);
        nextClicked(q26);
        assertEquals("Please Enter Cooler / Ice Box Quantity", dialogMessage());
        assertNull(next(q26));

        // With Q20b set to Mix, ticking a box for only one company is refused.
        delivery.setQuestionQ20b("Mix");
        ActivityQ21 mix = start(ActivityQ21.class, new Intent().putExtra("beverage", delivery));
        tick(mix, R.id.linearLayoutQ21CSDRGB, 0, R.id.checkbox1);
        nextClicked(mix);
        assertEquals("Please select both company", dialogMessage());
        assertNull(next(mix));
    }
}
