/*
 * Records, for each item in a fixed list, which of four brand columns are available warm and which
 * cold, storing the result on the Beverage passed in by the previous screen. onCreate builds one
 * row of eight checkboxes per list entry, then restores earlier answers from the Beverage by
 * matching row labels, so the rows must be built first. On Next, at least one box anywhere must be
 * checked. Only then are the rows that have any check serialized to JSON on the Beverage, which is
 * sent on to ActivityPCIPrice.
 */
package com.lanvivo.retailercensus.BeveragesSection;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvivo.retailercensus.Model.Beverage;
import com.lanvivo.retailercensus.Model.QuestionQ27;
import com.lanvivo.retailercensus.R;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ActivityPCI extends AppCompatActivity {
    static File file;
    Toolbar toolbar;
    TextView lblQ27;
    Button btnNext;
    LinearLayout linearLayoutPCI;
    /**
     * Record shared across screens, read from the "beverage" extra and sent on under the same key.
     */
    Beverage beverage;
    Bitmap bitmap1;
    Bitmap bitmap2;
    Bitmap bitmap3;
    EditText editText1;
    EditText editText2;
    EditText editText3;
    public String image1;
    public String image2;
    public String image3;
    int img;
    ImageView invoice1;
    ImageView invoice2;
    ImageView invoice3;
    private Uri mImageCaptureUri;
    String path;
    String path1;
    String path2;
    String path3;
    Spinner spinnerInvoice1;
    Spinner spinnerInvoice2;
    Spinner spinnerInvoice3;
    /**
     * Rebuilt on each successful Next from the rows that have at least one box checked;
     * addQuestionQ27a serializes it into the Beverage.
     */
    List<QuestionQ27> questionQ27as;
    List<QuestionQ27> questionQ27bs;
    List<QuestionQ27> questionQ27cs;
    List<QuestionQ27> questionQ27ds;
    Typeface tf1, tf2;
    private final int SELECT_FILE = 2;
    private int CAMERA_PIC_REQUEST = 699;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pci);
        // Read first so that setValues, called last in onCreate, has the record to restore from.
        beverage = (Beverage) getIntent().getSerializableExtra("beverage");
        //Set Title Of Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Question 27 ");
        toolbar.setTitleTextColor(Color.WHITE);
        // Loaded before renderlayoutPCI, which applies tf1 to each row label.
        tf1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
        tf2 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Black.ttf");
        lblQ27 = (TextView) findViewById(R.id.lblQ27);
        btnNext = (Button) findViewById(R.id.btnNext);
        // Row container; setValues, addQuestionQ27a and validate all walk its children by
        // position.
        linearLayoutPCI = (LinearLayout) findViewById(R.id.linearLayoutCCI);
        lblQ27.setTypeface(tf2);
//Render layout
        renderlayoutPCI();
//Set onClick Listener on NExt Button
        btnNext.setOnClickListener(btnNext_OnClickListner);
        //Set Values
        setValues();
    }

    /**
     * Builds one row per string in the array, each holding a label and eight checkboxes: a warm
     * and a cold box for each of four brand columns. The label tag is the 1-based index, so the
     * fifth entry gets code 5.
     */
    private void renderlayoutPCI() {
        String[] PCIArray = getResources().getStringArray(R.array.arrayQ27);
        for (int i = 0; i < PCIArray.length; i++) {
            //Inflate layout
            View itemView = getLayoutInflater().inflate(R.layout.layout_pci, null);
            //find elements
            TextView lbl = (TextView) itemView.findViewById(R.id.lbl);
            CheckBox checkBoxPepsiW = (CheckBox) itemView.findViewById(R.id.checkboxPepsiW);
            CheckBox checkBoxPepsiC = (CheckBox) itemView.findViewById(R.id.checkboxPepsiC);
            CheckBox checkBox7upW = (CheckBox) itemView.findViewById(R.id.checkbox7upW);
            CheckBox checkBox7upC = (CheckBox) itemView.findViewById(R.id.checkbox7upC);
            CheckBox checkBoxMirindaW = (CheckBox) itemView.findViewById(R.id.checkboxMirindaW);
            CheckBox checkBoxMirindaC = (CheckBox) itemView.findViewById(R.id.checkboxMirindaC);
            CheckBox checkBoxDewW = (CheckBox) itemView.findViewById(R.id.checkboxDewW);
            CheckBox checkBoxDewC = (CheckBox) itemView.findViewById(R.id.checkboxDewC);

            //set value
            lbl.setText(PCIArray[i]);
            lbl.setTag(i + 1);
            //set property
            lbl.setTextColor(Color.parseColor("#000000"));
            lbl.setTypeface(tf1);
            linearLayoutPCI.addView(itemView);
            //give alternate even odd color
            if (i % 2 == 0) {
                itemView.setBackgroundColor(Color.parseColor("#BCAAA4"));
            }
        }
    }

    //Set values from object to view
    private void setValues() {
        //Set values
        if (beverage.getQuestionQ27() != null) {
            // Any stored value is parsed, including an empty list, which simply matches no row.
            Type listType = new TypeToken<ArrayList<QuestionQ27>>() {
            }.getType();
            // Rows and stored entries are matched by label text ignoring case, not by code, so
            // renaming an array entry means its saved answers no longer match any row.
            List<QuestionQ27> questionQ27s = new Gson().fromJson(beverage.getQuestionQ27(), listType);
            for (int i = 0; i < linearLayoutPCI.getChildCount(); i++) {
                View v = linearLayoutPCI.getChildAt(i);
                TextView lbl = (TextView) v.findViewById(R.id.lbl);
                CheckBox checkBoxPepsiW = (CheckBox) v.findViewById(R.id.checkboxPepsiW);
                CheckBox checkBoxPepsiC = (CheckBox) v.findViewById(R.id.checkboxPepsiC);
                CheckBox checkBox7upW = (CheckBox) v.findViewById(R.id.checkbox7upW);
                CheckBox checkBox7upC = (CheckBox) v.findViewById(R.id.checkbox7upC);
                CheckBox checkBoxMirindaW = (CheckBox) v.findViewById(R.id.checkboxMirindaW);
                CheckBox checkBoxMirindaC = (CheckBox) v.findViewById(R.id.checkboxMirindaC);
                CheckBox checkBoxDewW = (CheckBox) v.findViewById(R.id.checkboxDewW);
                CheckBox checkBoxDewC = (CheckBox) v.findViewById(R.id.checkboxDewC);

                for (int k = 0; k < questionQ27s.size(); k++) {
                    if (lbl.getText().toString().equalsIgnoreCase(questionQ27s.get(k).getSKUName())) {
                        // Only a stored "1" checks a box; any other value, such as "0", leaves the
                        // box as inflated, so restoring only ever adds checks.
                        if (questionQ27s.get(k).getPepsiAvailableWARM().equalsIgnoreCase("1")) {
                            checkBoxPepsiW.setChecked(true);
                        }
                        if (questionQ27s.get(k).getPepsiAvailableCOLD().equalsIgnoreCase("1")) {
                            checkBoxPepsiC.setChecked(true);
                        }
                        if (questionQ27s.get(k).getSevenUpAvailableWARM().equalsIgnoreCase("1")) {
                            checkBox7upW.setChecked(true);
                        }
                        if (questionQ27s.get(k).getSevenUpAvailableCOLD().equalsIgnoreCase("1")) {
                            checkBox7upC.setChecked(true);
                        }
                        if (questionQ27s.get(k).getMirindaAvailableWARM().equalsIgnoreCase("1")) {
                            checkBoxMirindaW.setChecked(true);
                        }
                        if (questionQ27s.get(k).getMirindaAvailableCOLD().equalsIgnoreCase("1")) {
                            checkBoxMirindaC.setChecked(true);
                        }
                        if (questionQ27s.get(k).getDewAvailableWARM().equalsIgnoreCase("1")) {
                            checkBoxDewW.setChecked(true);
                        }
                        if (questionQ27s.get(k).getDewAvailableCOLD().equalsIgnoreCase("1")) {
                            checkBoxDewC.setChecked(true);
                        }
                    }
                }
            }
        }
    }
    /**
     * Saves only rows with at least one box checked; each entry holds the label, the code from the
     * label tag and eight flags of "1" or "0". For example, if only the cold box of the first
     * brand column is checked on the fourth row, one entry is stored with code 4, that cold flag
     * set to "1" and the other seven set to "0".
     */
    private void addQuestionQ27a() {
        questionQ27as = new ArrayList<>();
        for (int i = 0; i < linearLayoutPCI.getChildCount(); i++) {
            View v = linearLayoutPCI.getChildAt(i);
            TextView lbl = (TextView) v.findViewById(R.id.lbl);
            CheckBox checkBoxPepsiW = (CheckBox) v.findViewById(R.id.checkboxPepsiW);
            CheckBox checkBoxPepsiC = (CheckBox) v.findViewById(R.id.checkboxPepsiC);
            CheckBox checkBox7upW = (CheckBox) v.findViewById(R.id.checkbox7upW);
            CheckBox checkBox7upC = (CheckBox) v.findViewById(R.id.checkbox7upC);
            CheckBox checkBoxMirindaW = (CheckBox) v.findViewById(R.id.checkboxMirindaW);
            CheckBox checkBoxMirindaC = (CheckBox) v.findViewById(R.id.checkboxMirindaC);
            CheckBox checkBoxDewW = (CheckBox) v.findViewById(R.id.checkboxDewW);
            CheckBox checkBoxDewC = (CheckBox) v.findViewById(R.id.checkboxDewC);

            if (checkBoxPepsiW.isChecked() || checkBoxPepsiC.isChecked() || checkBox7upW.isChecked() || checkBox7upC.isChecked() ||
                    checkBoxMirindaW.isChecked() || checkBoxMirindaC.isChecked() || checkBoxDewW.isChecked() || checkBoxDewC.isChecked()) {
                QuestionQ27 questionQ27 = new QuestionQ27();
                questionQ27.setSKUName(lbl.getText().toString());
                questionQ27.setCode((int) lbl.getTag());
                questionQ27.setPepsiAvailableWARM(checkBoxPepsiW.isChecked() ? "1" : "0");
                questionQ27.setPepsiAvailableCOLD(checkBoxPepsiC.isChecked() ? "1" : "0");
                questionQ27.setSevenUpAvailableWARM(checkBox7upW.isChecked() ? "1" : "0");
                questionQ27.setSevenUpAvailableCOLD(checkBox7upC.isChecked() ? "1" : "0");
                questionQ27.setMirindaAvailableWARM(checkBoxMirindaW.isChecked() ? "1" : "0");
                questionQ27.setMirindaAvailableCOLD(checkBoxMirindaC.isChecked() ? "1" : "0");
                questionQ27.setDewAvailableWARM(checkBoxDewW.isChecked() ? "1" : "0");
                questionQ27.setDewAvailableCOLD(checkBoxDewC.isChecked() ? "1" : "0");

                questionQ27as.add(questionQ27);
            }
        }
        Gson gson = new Gson();
        // The whole list replaces any earlier JSON on the Beverage, so rows unchecked since the
        // last save drop out.
        String json = gson.toJson(questionQ27as);
        beverage.setQuestionQ27(json);

    }



    /**
     * Passes when any single box in any row is checked; the loop scans every row without stopping
     * early.
     */
    private boolean validate() {
        boolean isValidated = false;
        for (int i = 0; i < linearLayoutPCI.getChildCount(); i++) {
            View v = linearLayoutPCI.getChildAt(i);
            TextView lbl = (TextView) v.findViewById(R.id.lbl);
            CheckBox checkBoxPepsiW = (CheckBox) v.findViewById(R.id.checkboxPepsiW);
            CheckBox checkBoxPepsiC = (CheckBox) v.findViewById(R.id.checkboxPepsiC);
            CheckBox checkBox7upW = (CheckBox) v.findViewById(R.id.checkbox7upW);
            CheckBox checkBox7upC = (CheckBox) v.findViewById(R.id.checkbox7upC);
            CheckBox checkBoxMirindaW = (CheckBox) v.findViewById(R.id.checkboxMirindaW);
            CheckBox checkBoxMirindaC = (CheckBox) v.findViewById(R.id.checkboxMirindaC);
            CheckBox checkBoxDewW = (CheckBox) v.findViewById(R.id.checkboxDewW);
            CheckBox checkBoxDewC = (CheckBox) v.findViewById(R.id.checkboxDewC);

            if (checkBoxPepsiW.isChecked() || checkBoxPepsiC.isChecked() || checkBox7upW.isChecked() || checkBox7upC.isChecked() ||
                    checkBoxMirindaW.isChecked() || checkBoxMirindaC.isChecked() || checkBoxDewW.isChecked() || checkBoxDewC.isChecked()) {
                isValidated = true;
            }
        }

        if (!isValidated) {
            showDialog("please select at least one option");
            return false;
        }
        return true;
    }

    /**
     * One-button alert whose handler is empty, so tapping Ok only dismisses it.
     */
    private void showDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Alert!");
        builder.setMessage(message);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    //---------------Button Click Listener ------------------------------//
    private View.OnClickListener btnNext_OnClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Validation runs before saving, so a rejected tap leaves the Beverage untouched and
            // only the alert appears.
            if (validate()) {
                addQuestionQ27a();
                // The updated Beverage goes out as the "beverage" extra, the same key this screen
                // reads in onCreate.
                Intent intent = new Intent(ActivityPCI.this, ActivityPCIPrice.class);
                intent.putExtra("beverage", beverage);
                startActivity(intent);
                // A slide animation replaces the default transition; finish() is not called, so
                // this screen stays on the back stack.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    };

}
