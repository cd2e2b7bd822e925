/*
 * Drives the cooler part of the beverage survey. ActivityQ26 counts coolers, ActivityQ26a asks
 * about each counted type, ActivityCoolerTags collects a photo and a scanned tag per row, and
 * ActivityQ26b closes the section. A Beverage travels between screens as the beverage intent
 * extra, and the tests decode its JSON fields to check what each screen saved. Camera and scanner
 * results are fed back through Robolectric's ShadowActivity after the test has written the photo
 * file itself. Other tests check that results reach only the tapped row, that they are dropped
 * after a recreate, and that rows without photos are refused.
 */
package com.lanvivo.retailercensus.BeveragesSection;

import static com.lanvivo.retailercensus.CensusTestSupport.dialogMessage;
import static com.lanvivo.retailercensus.CensusTestSupport.next;
import static com.lanvivo.retailercensus.CensusTestSupport.select;
import static com.lanvivo.retailercensus.CensusTestSupport.start;
import static com.lanvivo.retailercensus.CensusTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.lanvivo.retailercensus.CensusTestSupport;
import com.lanvivo.retailercensus.CensusTestSupport.CameraMedia;
import com.lanvivo.retailercensus.Model.Beverage;
import com.lanvivo.retailercensus.Model.CoolerTags;
import com.lanvivo.retailercensus.Model.QuestionQ26a;
import com.lanvivo.retailercensus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CoolerTagsTest {

    @Before
    public void cameraAvailable() {
        // CameraMedia is registered under the MediaStore authority before each test, so a capture
        // Uri the screen builds resolves through the test's provider.
        CensusTestSupport.grantPermissions();
        Robolectric.setupContentProvider(CameraMedia.class, MediaStore.AUTHORITY);
    }

    /**
     * Fails with the source screen's name when nothing was launched, checks the target class, and
     * then starts that screen with the same intent so extras pass along as they would in the app.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = next(from);
        assertNotNull(from.getClass().getSimpleName() + " opened nothing", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    /**
     * Rows are children of a screen's container layout, looked up by position.
     */
    private static View row(Activity screen, int layoutId, int index) {
        return ((ViewGroup) screen.findViewById(layoutId)).getChildAt(index);
    }

    /**
     * Q16 Yes, Q20b Pepsi Co. and Q23 No are the earlier answers these screens start from. The
     * Pepsi company reappears later in the one-door Q26a entry.
     */
    private static Beverage pepsiOutlet() {
        Beverage beverage = new Beverage();
        beverage.setShopCode("SH-2001");
        beverage.setQuestionQ16("Yes");
        beverage.setQuestionQ20b("Pepsi Co.");
        beverage.setQuestionQ23("No");
        return beverage;
    }

    /** J9: Q26 counts coolers, Q26a checks their purity, a photo and a tag scan fill a row, then Q26b and ActivityPCI. */
    @Test
    public void countedCoolersArePhotographedTaggedAndSaved() throws Exception {
        ActivityQ26 q26 = start(ActivityQ26.class, new Intent().putExtra("beverage", pepsiOutlet()));
        // Position 1 of the cooler spinner opens the count rows. One count in row 0 and two in row
        // 1 leave exactly two rows for Q26a.
        select(q26, R.id.spinnerCooler, 1);
        row(q26, R.id.linearLayoutQ26, 0).<EditText>findViewById(R.id.editText1).setText("1");
        row(q26, R.id.linearLayoutQ26, 1).<EditText>findViewById(R.id.editText3).setText("2");
        q26.findViewById(R.id.btnNext).performClick();

        ActivityQ26a q26a = follow(q26, ActivityQ26a.class);
        assertEquals(2, ((ViewGroup) q26a.findViewById(R.id.linearLayoutQ26a)).getChildCount());
        // Only the first row is ticked, so Next must refuse with the per-cooler message and launch
        // nothing.
        row(q26a, R.id.linearLayoutQ26a, 0).findViewById(R.id.checkbox1).performClick();
        q26a.findViewById(R.id.btnNext).performClick();
        assertEquals("Please Select Atleast One Option For Each Cooler", dialogMessage());
        assertNull(next(q26a));
        // Ticking row 1 as well lets Next go on; checkbox1 and checkbox8 come back below as PCI
        // and NoInfiltration.
        row(q26a, R.id.linearLayoutQ26a, 1).findViewById(R.id.checkbox8).performClick();
        q26a.findViewById(R.id.btnNext).performClick();

        ActivityCoolerTags tags = follow(q26a, ActivityCoolerTags.class);
        ShadowActivity shadow = shadowOf(tags);
        // button_addc adds the first tag row. Its picture starts the camera for a result, with
        // request code 699 and an output Uri.
        tags.findViewById(R.id.button_addc).performClick();
        row(tags, R.id.linearLayoutCoolerTags, 0).findViewById(R.id.coolerImage).performClick();
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(699, camera.requestCode);
        assertNotNull(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The test writes an 800x600 blue JPEG to the file behind that Uri before the result is
        // delivered.
        File shot = CameraMedia.photo();
        shot.getParentFile().mkdirs();
        Bitmap picture = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK arrives with null data, so the screen must read the output Uri it set rather
        // than anything in the result.
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);

        // The image view's tag holds the name under which the compressed copy is written to
        // .Infinity/CoolerImage; the wait is for that copy to appear with content.
        String name = (String) row(tags, R.id.linearLayoutCoolerTags, 0).findViewById(R.id.coolerImage).getTag();
        File compressed = new File(Environment.getExternalStorageDirectory(), "/.Infinity/CoolerImage/" + name + ".jpg");
        waitFor(() -> compressed.length() > 0);
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(compressed)) {
            assertEquals(2, in.read(head));
        }
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the compressed copy must still be a
        // JPEG.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, head);

        row(tags, R.id.linearLayoutCoolerTags, 0).findViewById(R.id.btnAddTag).performClick();
        ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
        assertEquals(IntentIntegrator.REQUEST_CODE, scan.requestCode);
        // The scanner result arrives under IntentIntegrator's request code, with the text in
        // SCAN_RESULT, which the row's label must show.
        shadow.receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "CT-5521"));
        assertEquals("CT-5521", row(tags, R.id.linearLayoutCoolerTags, 0).<TextView>findViewById(R.id.lblCoolerTag).getText().toString());
        // Clears the intents queued by the camera and scanner launches, so follow sees only what
        // Next opens.
        shadow.clearNextStartedActivities();
        tags.findViewById(R.id.btnNext).performClick();

        ActivityQ26b q26b = follow(tags, ActivityQ26b.class);
        Beverage beverage = (Beverage) q26b.getIntent().getSerializableExtra("beverage");
        // Question26CoolerImages holds the rows as a JSON array of CoolerTags, each pairing the
        // photo name with its scanned tag.
        CoolerTags[] saved = new Gson().fromJson(beverage.getQuestion26CoolerImages(), CoolerTags[].class);
        assertEquals(1, saved.length);
        assertEquals(name, saved[0].getPath());
        assertEquals("CT-5521", saved[0].getCoolerTag());
        QuestionQ26a[] oneDoor = new Gson().fromJson(beverage.getQuestionQ26a1DoorVisiCooler(), QuestionQ26a[].class);
        assertEquals("Pepsi Co.", oneDoor[0].getCompany());
        assertEquals("1", oneDoor[0].getPCI());
        // Row 1 becomes the chest cooler entry for Coca Cola Co. The two-door list stays an empty
        // JSON array because nothing was counted there.
        QuestionQ26a[] chest = new Gson().fromJson(beverage.getQuestionQ26aChestCooler(), QuestionQ26a[].class);
        assertEquals("Coca Cola Co.", chest[0].getCompany());
        assertEquals("1", chest[0].getNoInfiltration());
        assertEquals("[]", beverage.getQuestionQ26a2DoorVisiCooler());

        // Clears earlier dialogs so that dialogMessage reports Q26b's own refusal.
        ShadowDialog.reset();
        q26b.findViewById(R.id.btnNext).performClick();
        assertEquals("Please Select Atleast One Option", dialogMessage());
        assertNull(next(q26b));
        select(q26b, R.id.spinnerQ26b, 1);
        q26b.findViewById(R.id.btnNext).performClick();
        // Position 1 of spinnerQ26b is saved as Yes and leads to ActivityPCI.
        assertEquals("Yes", ((Beverage) follow(q26b, ActivityPCI.class).getIntent().getSerializableExtra("beverage")).getQuestionQ26b());
    }

    /** J9: a photo or a scan goes to the row whose picture or scan button was tapped, and to no other. */
    @Test
    public void photoAndScanGoToTheTappedRowOnly() throws Exception {
        ActivityCoolerTags tags = start(ActivityCoolerTags.class, new Intent().putExtra("beverage", pepsiOutlet()));
        ShadowActivity shadow = shadowOf(tags);
        // One photo file is written up front and serves both camera results.
        CameraMedia.photo().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(CameraMedia.photo())) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        tags.findViewById(R.id.button_addc).performClick();
        View first = row(tags, R.id.linearLayoutCoolerTags, 0);
        first.findViewById(R.id.coolerImage).performClick();
        // The first row must have its photo before button_addc accepts a second row.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        tags.findViewById(R.id.button_addc).performClick();
        View second = row(tags, R.id.linearLayoutCoolerTags, 1);
        // The second row's coolerImageTag also starts the camera. Its picture and scan must appear
        // there and nowhere in the first row.
        second.findViewById(R.id.coolerImageTag).performClick();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        second.findViewById(R.id.btnAddTag).performClick();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "CT-1002"));

        // The first row was photographed through coolerImage, so its coolerImageTag stays empty
        // and its tag label blank.
        assertNull(first.<ImageView>findViewById(R.id.coolerImageTag).getDrawable());
        assertEquals("", first.<TextView>findViewById(R.id.lblCoolerTag).getText().toString());
        assertNotNull(second.<ImageView>findViewById(R.id.coolerImageTag).getDrawable());
        assertEquals("CT-1002", second.<TextView>findViewById(R.id.lblCoolerTag).getText().toString());
    }

    /** J9: a photo or scan that returns to a recreated screen, which has lost the tapped row, is dropped. */
    @Test
    public void resultsAfterARecreateAreDropped() {
        ActivityController<ActivityCoolerTags> screen = Robolectric.buildActivity(ActivityCoolerTags.class,
                new Intent().putExtra("beverage", pepsiOutlet())).setup();
        screen.get().findViewById(R.id.button_addc).performClick();
        row(screen.get(), R.id.linearLayoutCoolerTags, 0).findViewById(R.id.coolerImage).performClick();
        // recreate builds a new activity, so the row added before it is gone by the time the
        // results come back.
        ActivityCoolerTags again = screen.recreate().get();
        // Results are delivered straight to the new activity under the camera and scanner request
        // codes; they must neither create nor fill any row.
        again.onActivityResult(699, Activity.RESULT_OK, null);
        again.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "CT-7"));
        assertEquals(0, ((ViewGroup) again.findViewById(R.id.linearLayoutCoolerTags)).getChildCount());
    }

    /** J9: Next needs a row, and every row needs its photo before another is added or Next is taken. */
    @Test
    public void coolerTagsRefuseMissingPhotos() {
        ActivityCoolerTags tags = start(ActivityCoolerTags.class, new Intent().putExtra("beverage", pepsiOutlet()));
        tags.findViewById(R.id.btnNext).performClick();
        // Next with no rows is refused by a toast.
        assertEquals("Please add at least one picture", ShadowToast.getTextOfLatestToast());

        tags.findViewById(R.id.button_addc).performClick();
        // A second add while the first row still lacks a photo is refused, leaving one row.
        tags.findViewById(R.id.button_addc).performClick();
        assertEquals("Please take pictiure before next add", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((ViewGroup) tags.findViewById(R.id.linearLayoutCoolerTags)).getChildCount());

        tags.findViewById(R.id.btnNext).performClick();
        // Next with a photoless row is refused, and no screen opens.
        assertEquals("Image should not be empty", ShadowToast.getTextOfLatestToast());
        assertNull(next(tags));
    }
}
