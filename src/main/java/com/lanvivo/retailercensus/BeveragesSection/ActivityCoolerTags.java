/*
 * Screen for one beverage survey step that holds a list of cooler rows, each with a cooler photo,
 * an optional tag photo, a scanned tag label and a typed tag text. Rows saved earlier are rebuilt
 * from the beverage's JSON on create, and the floating button adds empty rows. Tapping a picture
 * or scan button records that row's view in a shared field, then launches the camera or a barcode
 * scanner, and onActivityResult writes the outcome back into that recorded view. On Next every row
 * is checked, turned back into JSON on the beverage, and the beverage is passed on to
 * ActivityQ26b.
 */
package com.lanvivo.retailercensus.BeveragesSection;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.lanvivo.retailercensus.Helper.Utility;
import com.lanvivo.retailercensus.Model.Beverage;
import com.lanvivo.retailercensus.Model.CoolerTags;
import com.lanvivo.retailercensus.R;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ActivityCoolerTags  extends AppCompatActivity {

    static File file;

    Toolbar toolbar;
    FloatingActionButton floatingActionButton;
    LinearLayout linearLayoutCoolerTag;
    /**
     * Rebuilt from scratch by each add() call, so it only ever holds the rows on screen at that
     * moment.
     */
    List<CoolerTags> coolerTags;

    Button btnNext;
    Bitmap bitmap1, bitmap2;
    Beverage beverage;

    Typeface tf1, tf2;

    private final int SELECT_FILE = 2;
    /**
     * Request code for both camera launches; onActivityResult tells the two pictures apart by img,
     * not by this code.
     */
    private int CAMERA_PIC_REQUEST = 699;

    /**
     * MediaStore entry the camera writes its full-size photo into; the next camera result reads it
     * back, so only the most recent launch can be handled.
     */
    private Uri mImageCaptureUri;

    String path;

    public final int CUSTOMIZED_REQUEST_CODE = 0x0000ffff;
    /**
     * Set to 1 by a cooler picture tap and 2 by a tag picture tap; onActivityResult only fills a
     * picture for these two values.
     */
    int img = 0;
    // The picture and the tag label of the row whose picture or scan button was tapped last.
    ImageView tappedImage;
    TextView tappedTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cooler_tag_pic);


        // The beverage extra must be present, since setValues and add() use it without a null
        // check and it is forwarded to the next screen.
        beverage = (Beverage) getIntent().getSerializableExtra("beverage");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        linearLayoutCoolerTag = (LinearLayout) findViewById(R.id.linearLayoutCoolerTags);

        toolbar.setTitle("Cooler Images ");
        toolbar.setTitleTextColor(Color.WHITE);

        tf1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
        tf2 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Black.ttf");

        floatingActionButton = (FloatingActionButton) findViewById(R.id.button_addc);
        btnNext = (Button) findViewById(R.id.btnNext);

        floatingActionButton.setOnClickListener(btnFloating_OnClickListener);
        btnNext.setOnClickListener(btnNext_OnClickListener);

        setValues();
    }

    /**
     * Rebuilds one row per saved entry; only the scanned label and typed text come back, and each
     * picture starts empty with the row View in its tag, so a photo must be taken again before
     * Next passes validation.
     */
    private void setValues() {

        if (beverage.getQuestion26CoolerImages() != null) {
            Type token1 = new TypeToken<ArrayList<CoolerTags>>() {
            }.getType();

            // The stored value is a JSON array of CoolerTags, the same form add() writes.
            List<CoolerTags> coolerTagList = new Gson().fromJson(beverage.getQuestion26CoolerImages(), token1);

            for (int i = 0; i < coolerTagList.size(); i++) {

                View view = getLayoutInflater().inflate(R.layout.layout_cooler_picture_tag, null);

                ImageView imageView = (ImageView) view.findViewById(R.id.coolerImage);
                ImageView btnTag = (ImageView) view.findViewById(R.id.btnAddTag);
                TextView textViewTag = (TextView) view.findViewById(R.id.lblCoolerTag);
                ImageView btnDel = (ImageView) view.findViewById(R.id.btnDel);
                ImageView imageViewTag = (ImageView) view.findViewById(R.id.coolerImageTag);
                EditText editTextTag = (EditText) view.findViewById(R.id.editTextTag);

                // The delete and scan buttons carry the row View in their tag, so the shared
                // listeners can find the row they belong to; a picture is itself the tapped view.
                btnDel.setTag(view);
                btnTag.setTag(view);
                imageView.setTag(view);
                imageViewTag.setTag(view);
                btnTag.setOnClickListener(btnScanTag_OnClickListener);
                imageView.setOnClickListener(imageView_OnClickListener);
                btnDel.setOnClickListener(btnDel_OnClickListener);
                imageViewTag.setOnClickListener(imageViewCoolerTag_OnClickListener);


                textViewTag.setText(coolerTagList.get(i).getCoolerTag());
                // A missing typed tag is shown as an empty field, not the text "null".
                editTextTag.setText(coolerTagList.get(i).getCoolerTagOpenEnded() == null ? "" : coolerTagList.get(i).getCoolerTagOpenEnded());


                linearLayoutCoolerTag.addView(view);
            }
        }
    }

    /**
     * Walks the rows in screen order and writes one CoolerTags per row, then replaces the
     * beverage's stored JSON with the whole list, so deleted rows disappear from it.
     */
    private void add() {

        coolerTags = new ArrayList<>();
        for (int i = 0; i < linearLayoutCoolerTag.getChildCount(); i++) {

            View view = linearLayoutCoolerTag.getChildAt(i);

            ImageView imageView = (ImageView) view.findViewById(R.id.coolerImage);
            ImageView btnTag = (ImageView) view.findViewById(R.id.btnAddTag);
            TextView textViewTag = (TextView) view.findViewById(R.id.lblCoolerTag);
            ImageView imageViewTag = (ImageView) view.findViewById(R.id.coolerImageTag);
            EditText editTextTag = (EditText) view.findViewById(R.id.editTextTag);

            CoolerTags coolerTag = new CoolerTags();
            coolerTag.setCoolerTag(textViewTag.getText().toString());
            // The tag here is the file name setImage stored; validate runs first and requires
            // every row to have a cooler picture.
            coolerTag.setPath((String) imageView.getTag());
            coolerTag.setCoolerTagOpenEnded(editTextTag.getText().toString());
            if (hasImage(imageViewTag)) {
                // The tag photo path is only saved when that picture was filled; otherwise the
                // field is left unset.
                coolerTag.setCoolerTagImagePath((String) imageViewTag.getTag());
            }
            coolerTags.add(coolerTag);
        }
        String coolerImages = new Gson().toJson(coolerTags);
        beverage.setQuestion26CoolerImages(coolerImages);

    }

    /**
     * Stops at the first failing row with a message, so only one problem is reported per tap.
     */
    private boolean validate() {

        for (int i = 0; i < linearLayoutCoolerTag.getChildCount(); i++) {

            View view = linearLayoutCoolerTag.getChildAt(i);

            ImageView imageView = (ImageView) view.findViewById(R.id.coolerImage);
            TextView textViewTag = (TextView) view.findViewById(R.id.lblCoolerTag);
            ImageView imageViewTag = (ImageView) view.findViewById(R.id.coolerImageTag);
            EditText editTextTag = (EditText) view.findViewById(R.id.editTextTag);

            if (!hasImage(imageView)){
                Toast.makeText(this, "Image should not be empty", Toast.LENGTH_LONG).show();
                return false;
            }

            // A tag photo requires typed tag text, but text without a tag photo is accepted.
            if (hasImage(imageViewTag) && editTextTag.getText().toString().length() == 0) {
                Toast.makeText(this, "Please Enter Cooler Tag", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        // Checked after the loop, which does nothing when there are no rows, so an empty list
        // reaches this message.
        if (linearLayoutCoolerTag.getChildCount() == 0) {
            Toast.makeText(this, "Please add at least one picture", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Same row checks as validate without the empty-list check: the first row can always be added,
     * and each further row only once every current row has its cooler photo.
     */
    private boolean validateAdd() {

        for (int i = 0; i < linearLayoutCoolerTag.getChildCount(); i++) {

            View view = linearLayoutCoolerTag.getChildAt(i);

            ImageView imageView = (ImageView) view.findViewById(R.id.coolerImage);
            TextView textViewTag = (TextView) view.findViewById(R.id.lblCoolerTag);
            ImageView imageViewTag = (ImageView) view.findViewById(R.id.coolerImageTag);
            EditText editTextTag = (EditText) view.findViewById(R.id.editTextTag);

            if (!hasImage(imageView)){
                Toast.makeText(this, "Please take pictiure before next add", Toast.LENGTH_LONG).show();
                return false;
            }

            if (hasImage(imageViewTag) && editTextTag.getText().toString().length() == 0) {
                Toast.makeText(this, "Please Enter Cooler Tag", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }

    /**
     * Builds a blank row wired exactly like the restored rows in setValues, with the row View held
     * in each button and picture tag.
     */
    private void renderLayout() {

        View layout = getLayoutInflater().inflate(R.layout.layout_cooler_picture_tag, null);

        ImageView imageView = (ImageView) layout.findViewById(R.id.coolerImage);
        ImageView btnTag = (ImageView) layout.findViewById(R.id.btnAddTag);
        TextView textViewTag = (TextView) layout.findViewById(R.id.lblCoolerTag);
        ImageView btnDel = (ImageView) layout.findViewById(R.id.btnDel);
        ImageView imageViewTag = (ImageView) layout.findViewById(R.id.coolerImageTag);
        EditText editTextTag = (EditText) layout.findViewById(R.id.editTextTag);

        btnDel.setTag(layout);
        btnTag.setTag(layout);
        imageView.setTag(layout);
        imageViewTag.setTag(layout);
        btnTag.setOnClickListener(btnScanTag_OnClickListener);
        imageView.setOnClickListener(imageView_OnClickListener);
        btnDel.setOnClickListener(btnDel_OnClickListener);
        imageViewTag.setOnClickListener(imageViewCoolerTag_OnClickListener);

        linearLayoutCoolerTag.addView(layout);
    }

    private View.OnClickListener btnFloating_OnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (validateAdd()) {
                renderLayout();
            }
        }
    };

    private View.OnClickListener btnNext_OnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (validate()) {

                // Runs before the Intent is built so the beverage sent on already carries the
                // updated JSON.
                add();

                Intent intent = new Intent(ActivityCoolerTags.this, ActivityQ26b.class);
                intent.putExtra("beverage", beverage);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    };

    private View.OnClickListener btnScanTag_OnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The scan button's tag is its row View, set in setValues or renderLayout.
            View view = (View) v.getTag();
            TextView textTag = (TextView) view.findViewById(R.id.lblCoolerTag);
            // The label is cleared first, so a cancelled scan leaves it empty rather than keeping
            // the old value.
            textTag.setText("");
            tappedTag = textTag;
            IntentIntegrator integrator = new IntentIntegrator(ActivityCoolerTags.this);
            integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
            integrator.setPrompt("Scan");
            integrator.setCameraId(0);
            integrator.setBeepEnabled(false);
            integrator.setBarcodeImageEnabled(false);
            // The scanner's result comes back to onActivityResult under
            // IntentIntegrator.REQUEST_CODE.
            integrator.initiateScan();

        }
    };

    private View.OnClickListener imageViewCoolerTag_OnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Marks the tag photo so onActivityResult names its file with the coolerTagImage_
            // prefix.
            img = 2;
            tappedImage = (ImageView) view;
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "New Picture");
            values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
            // A new MediaStore row is created before each capture; passing its Uri as EXTRA_OUTPUT
            // makes the camera save the full image there instead of returning a thumbnail.
            mImageCaptureUri = getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            startActivityForResult(intent, CAMERA_PIC_REQUEST);
        }
    };

    private View.OnClickListener imageView_OnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Marks the cooler photo so onActivityResult names its file with the coolerImage_
            // prefix.
            img = 1;
            tappedImage = (ImageView) view;
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "New Picture");
            values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
            mImageCaptureUri = getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            startActivityForResult(intent, CAMERA_PIC_REQUEST);
        }
    };

    private View.OnClickListener btnDel_OnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // The delete button's tag is the whole row View, so removing it drops every picture
            // and text in that row.
            View deletedView = (View) view.getTag();
            linearLayoutCoolerTag.removeView(deletedView);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any cancelled camera or scan result is ignored, so a label cleared by the scan button
        // stays empty.
        if (resultCode == RESULT_OK) {

            // A screen recreated while the camera was open has lost the tapped row and the capture
            // Uri, so that photo is dropped.
            if (requestCode == CAMERA_PIC_REQUEST && tappedImage != null) {
                try {
                    path = Utility.getPath(ActivityCoolerTags.this,
                            mImageCaptureUri);

                } catch (Exception e) {


                    e.printStackTrace();

                }
                Utility u = new Utility();
                Utility.ImageCompression imageCompression = u.new ImageCompression(ActivityCoolerTags.this);
                // The photo's file path comes from the MediaStore DATA column of the capture Uri.
                String filePath = getRealPathFromURI(mImageCaptureUri);
                Bitmap photo = BitmapFactory.decodeFile(filePath);
                // The full photo is decoded and turned upright from its EXIF orientation before
                // scaling.
                Bitmap finalBitmap = rotateBitmapOrientation(filePath);
                int targetWidth = 512;
                // Height keeps the aspect ratio at 512 wide: a 3000x4000 upright photo gives 4000
                // * (512 / 3000.0) = 682.67, truncated to 682.
                int targetHeight = (int) (finalBitmap.getHeight()
                        * (targetWidth / (double) finalBitmap.getWidth()));
                photo = Bitmap.createScaledBitmap(finalBitmap, targetWidth,
                        targetHeight, true);

                if (img == 1) {
                    bitmap1 = photo;

                    String fileName = "coolerImage_"+ System.currentTimeMillis();
                    // The same file name is handed to the compression task and stored on the
                    // picture by setImage, which is how add() later records the saved file.
                    imageCompression.execute(filePath, "/.Infinity/CoolerImage/", fileName);
                    setImage(bitmap1,fileName);

                } else if (img == 2) {
                    bitmap2 = photo;
                    String fileName = "coolerTagImage_"+ System.currentTimeMillis();
                    imageCompression.execute(filePath, "/.Infinity/CoolerImage/",fileName);
                    setImage(bitmap2,fileName);

                }
            }

            // Both scan request codes are handled the same way; the custom one also shows its code
            // in a toast.
            if (requestCode == CUSTOMIZED_REQUEST_CODE || requestCode == IntentIntegrator.REQUEST_CODE) {
                if (requestCode == CUSTOMIZED_REQUEST_CODE) {
                    Toast.makeText(this, "REQUEST_CODE = " + requestCode, Toast.LENGTH_LONG).show();
                }
                IntentResult result = IntentIntegrator.parseActivityResult(
                        resultCode, data);
                // Null contents means the scanner returned without a code.
                if (result.getContents() == null) {
                    Log.d("MainActivity", "Cancelled scan");
                    Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
                } else {
                    setTag(result.getContents());
                    Log.d("MainActivity", "Scanned");
                    Toast.makeText(this, "Scanned: " + result.getContents(), Toast.LENGTH_LONG).show();
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void selectImage() {

        final CharSequence[] items = {"Take Photo", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
            }
        });
        builder.show();
    }

    private void message(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public String getRealPathFromURI(Uri contentUri) {

        String[] proj = {MediaStore.Images.Media.DATA};

        // Only the DATA column is requested; the first row's value is returned, so the Uri must
        // match one image.
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);

        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

        cursor.moveToFirst();

        return cursor.getString(column_index);
    }

    public Bitmap rotateBitmapOrientation(String photoFilePath) {
        // Create and configure BitmapFactory
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // This decode fills only outWidth and outHeight and returns no bitmap.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        Bitmap bm = BitmapFactory.decodeFile(photoFilePath, bounds);
        // The default options apply no sampling, so this bitmap has the same size the bounds
        // decode reported.
        final Bitmap bm1 = BitmapFactory.decodeFile(photoFilePath, opts);
        // Read EXIF Data
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(photoFilePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String orientString = exif
                .getAttribute(ExifInterface.TAG_ORIENTATION);
        // A photo without an orientation tag is treated as normal, giving a rotation of 0.
        int orientation = orientString != null ? Integer
                .parseInt(orientString) : ExifInterface.ORIENTATION_NORMAL;
        // Only the three plain rotations change the angle; mirrored orientations keep 0.
        int rotationAngle = 0;
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
            rotationAngle = 90;
        if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
            rotationAngle = 180;
        if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
            rotationAngle = 270;
        // Rotate Bitmap
        Matrix matrix = new Matrix();
        // Rotating about the centre and letting createBitmap size the result turns a 4000x3000
        // photo at 90 degrees into a 3000x4000 one.
        matrix.setRotate(rotationAngle, (float) bm1.getWidth() / 2,
                (float) bm1.getHeight() / 2);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bm1, 0, 0,
                bounds.outWidth, bounds.outHeight, matrix, true);

        // Return result
        return rotatedBitmap;
    }

    private void setImage(Bitmap bitmap,String pathName) {

        // Only the picture that was tapped gets this bitmap. The file name replaces the row View
        // that renderLayout stored in its tag; add() later reads the tag back as a String.
        tappedImage.setTag(pathName);
        tappedImage.setImageBitmap(bitmap);
    }

    private void setTag(String tag) {
        // The scan result goes to the label of the row whose scan button was tapped, unless the
        // screen was recreated since.
        if (tappedTag != null) tappedTag.setText(tag);
    }

    /**
     * Counts any drawable as an image, except a BitmapDrawable whose bitmap is null.
     */
    private boolean hasImage(@NonNull ImageView view) {
        Drawable drawable = view.getDrawable();
        boolean hasImage = (drawable != null);

        if (hasImage && (drawable instanceof BitmapDrawable)) {
            hasImage = ((BitmapDrawable) drawable).getBitmap() != null;
        }

        return hasImage;
    }
}
