/*
 * Collects the water-availability answers for one census visit. It reads them into the Beverage
 * object that arrives in the launching Intent under "beverage", then forwards that same object to
 * the next screen. onCreate builds one row per entry of the arrayQ30 string resource, each with a
 * warm and a cold checkbox, and attaches listeners that show or hide the nested sections. It then
 * restores earlier answers through setValues and may start an audio recording. On Next, validate
 * gates the flow, add writes spinner positions and ticked rows as JSON into the Beverage, and the
 * click handler picks the next activity from the two spinner positions and isPCICCIAvailable.
 */
package com.lanvivo.retailercensus.BeveragesSection;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvivo.retailercensus.Helper.Utility;
import com.lanvivo.retailercensus.Helper.ViewController;
import com.lanvivo.retailercensus.Model.Beverage;
import com.lanvivo.retailercensus.Model.QuestionQ30;
import com.lanvivo.retailercensus.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ActivityQ30 extends AppCompatActivity {

    TextView lblWater, lbl, lblQ30;
    Button btnNext;
    Spinner spinnerAvailibility, spinnerStockAvailability;
    /**
     * Rebuilt by each add call and holds only rows with at least one box ticked.
     */
    List<QuestionQ30> questionQ30s;
    LinearLayout linearLayoutAvailibility, linearLayoutStockAvailability, linearLayoutQ30;
    Toolbar toolbar;
    Typeface tf1, tf2;
    /**
     * Deserialized from the Intent extra. Every answer on this screen is written into it, and it
     * is passed on whole to whichever activity comes next.
     */
    Beverage beverage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q30);

        beverage = (Beverage) getIntent().getSerializableExtra("beverage");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Water Section");
        toolbar.setTitleTextColor(Color.WHITE);

        tf1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
        tf2 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Black.ttf");

        spinnerStockAvailability = (Spinner) findViewById(R.id.spinnerStockAvailibility);
        linearLayoutStockAvailability = (LinearLayout) findViewById(R.id.waterStockLayout);
        lbl = (TextView) findViewById(R.id.lbl);
        spinnerAvailibility = (Spinner) findViewById(R.id.spinnerAvailibility);

        linearLayoutAvailibility = (LinearLayout) findViewById(R.id.linearLayout);
        lblQ30 = (TextView) findViewById(R.id.lblQ30);
        lblWater = (TextView) findViewById(R.id.lblWater);
        btnNext = (Button) findViewById(R.id.btnNext);
        linearLayoutQ30 = (LinearLayout) findViewById(R.id.linearLayoutQ30);

        lblQ30.setTypeface(tf2);
        lbl.setTypeface(tf2);
        lblWater.setTypeface(tf2);

        // Rows must exist before setValues runs, because setValues matches saved answers against
        // the row labels.
        renderlayoutQ30();

        btnNext.setOnClickListener(btnNext_OnClickListner);
        // Both spinners share one adapter over arrayBoard, so a position means the same thing on
        // each. Position 0 is treated as no answer by validate, and position 1 opens the matching
        // nested section.
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(this, R.layout.spinner_item, getResources().getStringArray(R.array.arrayBoard));
        spinnerAvailibility.setAdapter(adapter);
        spinnerStockAvailability.setAdapter(adapter);

        spinnerAvailibility.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only position 1 shows the nested section. validate reads this visibility, so a
                // hidden section skips its checks.
                if (position == 1) {
                    linearLayoutAvailibility.setVisibility(View.VISIBLE);
                } else {
                    linearLayoutAvailibility.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerStockAvailability.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 1) {
                    linearLayoutStockAvailability.setVisibility(View.VISIBLE);
                } else {
                    linearLayoutStockAvailability.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Runs after the listeners are attached, so restored selections also drive the section
        // visibility.
        setValues();
        StartRecording();
    }
   /**
    * Starts a new recording only when ViewController.mAudioRecorder is null. The generated name is
    * stored on the Beverage as audio path 3 before it is handed to Utility.recordAudio, so the
    * name travels on with the answers.
    */
   private void StartRecording() {

       if (ViewController.mAudioRecorder == null) {
           String recording = "audio3_" + System.currentTimeMillis();
           beverage.setAudioPath3(recording);
           Utility.recordAudio(recording, this);
       }
    }

    /**
     * Row order follows the resource array. Each label tag holds its 1-based position, which add
     * later saves as the item code.
     */
    private void renderlayoutQ30() {
        String[] arrayQ30 = getResources().getStringArray(R.array.arrayQ30);
        for (int i = 0; i < arrayQ30.length; i++) {
            View view = getLayoutInflater().inflate(R.layout.layout_q30, null);
            TextView lblQ30 = (TextView) view.findViewById(R.id.lbl);
            CheckBox warm = (CheckBox) view.findViewById(R.id.checkbox1);
            CheckBox cold = (CheckBox) view.findViewById(R.id.checkbox2);
           lblQ30.setText(arrayQ30[i]);
            // For example, the third string gets tag 3; add casts this tag back to Integer, so it
            // must stay an Integer.
            lblQ30.setTag(i + 1);
            lblQ30.setTextColor(Color.parseColor("#000000"));
            lblQ30.setTypeface(tf1);
            // Shades rows at even indexes, so the first, third and fifth rows get the background.
            if (i % 2 == 0)
                view.setBackgroundColor(Color.parseColor("#BCAAA4"));
            linearLayoutQ30.addView(view);
        }
    }

    /**
     * Restores answers from the Beverage. Stored spinner values are position numbers kept as
     * strings, so "2" selects the third entry; a non-numeric value makes Integer.parseInt throw.
     */
    private void setValues() {
        if (beverage.getIsWaterAvailable() != null) {
            spinnerAvailibility.setSelection(Integer.parseInt(beverage.getIsWaterAvailable()));

        }
        if (beverage.getQuestion30WaterStockAvailable() != null) {
            spinnerStockAvailability.setSelection(Integer.parseInt(beverage.getQuestion30WaterStockAvailable()));
        }
        // Null and an empty JSON array both mean no ticked items; otherwise the JSON list written
        // by add is read back.
        if (beverage.getQuestionQ30() != null && !beverage.getQuestionQ30().equalsIgnoreCase("[]")) {
            Type listType = new TypeToken<ArrayList<QuestionQ30>>() {
            }.getType();
            List<QuestionQ30> questionQ30List = new Gson().fromJson(beverage.getQuestionQ30(), listType);
            for (int i = 0; i < linearLayoutQ30.getChildCount(); i++) {
                View view = linearLayoutQ30.getChildAt(i);
                TextView lbl = (TextView) view.findViewById(R.id.lbl);
                CheckBox warm = (CheckBox) view.findViewById(R.id.checkbox1);
                CheckBox cold =
                        (CheckBox) view.findViewById(R.id.checkbox2);
                // Rows match saved entries by label text, ignoring case, so renaming a string in
                // arrayQ30 drops its saved ticks. Boxes are only ever set here, never cleared.
                for (int j = 0; j < questionQ30List.size(); j++)
                    if(lbl.getText().toString().equalsIgnoreCase(questionQ30List.get(j).getCompany())){
                    if(questionQ30List.get(j).getWARM().equalsIgnoreCase("1"))
                        warm.setChecked(true);
                    if(questionQ30List.get(j).getCOLD().equalsIgnoreCase("1"))
                        cold.setChecked(true);
                    }
            }
        }
    }

    /**
     * Routing: available with stock position 1 goes to ActivityWaterSourcePurchase if an Aquafina
     * or Dasani item is ticked, otherwise to ActivityWaterPrice. Stock position 2 goes to
     * ActivityQ31Copy. Any other availability answer is stored alone and goes to ActivityQ31Copy.
     */
    private View.OnClickListener btnNext_OnClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (validate()) {
                // With availability at position 1, the full answer set is saved first, and only
                // then does the stock position decide the target screen.
                if (spinnerAvailibility.getSelectedItemPosition() == 1) {
                    add();
                    // Stock position 1 means items were asked about, and isPCICCIAvailable then
                    // chooses between the purchase-source screen and the price screen.
                    if (spinnerStockAvailability.getSelectedItemPosition() == 1) {
                        if (isPCICCIAvailable()) {
                            Intent intent = new Intent(ActivityQ30.this, ActivityWaterSourcePurchase.class);
                            intent.putExtra("beverage", beverage);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else {
                            Intent intent = new Intent(ActivityQ30.this, ActivityWaterPrice.class);
                            intent.putExtra("beverage", beverage);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    } else if (spinnerStockAvailability.getSelectedItemPosition() == 2) {
                        Intent intent = new Intent(ActivityQ30.this, ActivityQ31Copy.class);
                        intent.putExtra("beverage", beverage);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                }else
                {
                    // The no answer replaces any earlier yes and its follow-up answers.
                    beverage.setIsWaterAvailable(spinnerAvailibility.getSelectedItemPosition() + "");
                    beverage.setQuestion30WaterStockAvailable(null);
                    beverage.setQuestionQ30(null);
                    Intent intent = new Intent(ActivityQ30.this, ActivityQ31Copy.class);
                    intent.putExtra("beverage", beverage);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        }
    };

    /**
     * Writes both spinner positions as strings, so positions 1 and 2 become "1" and "2", then
     * replaces the saved item list.
     */
    private void add() {
        beverage.setIsWaterAvailable(spinnerAvailibility.getSelectedItemPosition() + "");
        beverage.setQuestion30WaterStockAvailable(spinnerStockAvailability.getSelectedItemPosition() + "");
        questionQ30s = new ArrayList<>();
        for (int i = 0; i < linearLayoutQ30.getChildCount(); i++) {
            View v = linearLayoutQ30.getChildAt(i);
            TextView lbl = (TextView) v.findViewById(R.id.lbl);
            CheckBox warm = (CheckBox) v.findViewById(R.id.checkbox1);
            CheckBox cold = (CheckBox) v.findViewById(R.id.checkbox2);
            // Rows with neither box ticked are left out, so the JSON lists only ticked items. For
            // example, warm ticked alone on the second row gives code 2, WARM "1", COLD "0".
            if (warm.isChecked() || cold.isChecked()) {
                QuestionQ30 questionQ30 = new QuestionQ30();
                questionQ30.setCompany(lbl.getText().toString());
                questionQ30.setCode((Integer) lbl.getTag());
                questionQ30.setWARM(warm.isChecked() ? "1" : "0");
                questionQ30.setCOLD(cold.isChecked() ? "1" : "0");
                questionQ30s.add(questionQ30);
            }
        }
        // With nothing ticked this writes "[]", which setValues treats the same as null.
        beverage.setQuestionQ30(new Gson().toJson(questionQ30s));
    }

    // True when any Aquafina or Dasani item is checked as warm or cold
    private boolean isPCICCIAvailable() {
        // Label text is the only link to the item, so a label changed in arrayQ30 no longer counts
        // here and routing falls back to the price screen.
        boolean isPCICCIAvailable = false;
        for (int i = 0; i < linearLayoutQ30.getChildCount(); i++) {
            View v = linearLayoutQ30.getChildAt(i);
            TextView lbl = (TextView) v.findViewById(R.id.lbl);
            CheckBox warm = (CheckBox) v.findViewById(R.id.checkbox1);
            CheckBox cold = (CheckBox) v.findViewById(R.id.checkbox2);
            if (lbl.getText().toString().equalsIgnoreCase("Aquafina 500ml") ||
                    lbl.getText().toString().equalsIgnoreCase("Aquafina 1.5Ltr")
                    || lbl.getText().toString().equalsIgnoreCase("Dasani 500ml") ||
                    lbl.getText().toString().equalsIgnoreCase("Dasani 1.5Ltr")) {
                if (warm.isChecked() || cold.isChecked()) {
                    isPCICCIAvailable = true;
                }
            }
        }
        return isPCICCIAvailable;
    }

    /**
     * Checks run in order and stop at the first failure with a short toast. First the availability
     * must be answered, then the stock question when its section shows, then at least one box
     * ticked when both sections show.
     */
    private boolean validate() {
        if (spinnerAvailibility.getSelectedItemPosition() == 0) {
            Toast.makeText(this, "Please select at least one option", Toast.LENGTH_SHORT).show();
            return false;
        } else if (linearLayoutAvailibility.getVisibility() == View.VISIBLE) {
            if (spinnerStockAvailability.getSelectedItemPosition() == 0) {
                Toast.makeText(this, "Please Check Stock Availablity", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        // The item list counts only while the stock question around it is shown too.
        if (linearLayoutAvailibility.getVisibility() == View.VISIBLE && linearLayoutStockAvailability.getVisibility() == View.VISIBLE) {
            boolean isSelected = false;
            for (int i = 0; i < linearLayoutQ30.getChildCount(); i++) {
                View v = linearLayoutQ30.getChildAt(i);
                TextView lbl = (TextView) v.findViewById(R.id.lbl);
                CheckBox warm = (CheckBox) v.findViewById(R.id.checkbox1);
                CheckBox cold = (CheckBox) v.findViewById(R.id.checkbox2);
                if (warm.isChecked() || cold.isChecked()) {
                    isSelected = true;
                }
            }
            if (!isSelected) {
                Toast.makeText(this, "Please select at least one option", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        // Reaching here with availability other than 1 leaves the stock and item answers
        // unchecked; the click handler then clears them on the Beverage.
        return true;
    }
}
