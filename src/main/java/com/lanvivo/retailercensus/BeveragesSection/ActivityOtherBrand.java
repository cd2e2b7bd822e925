/*
 * Records whether other brands are available and which brands from a fixed list the outlet
 * carries, storing both on the Beverage passed in by the previous screen. onCreate builds one
 * label-and-checkbox row per brand string, then restores earlier answers from that Beverage, so
 * the rows must exist before restoring. The spinner shows the brand panel only at position 1. On
 * Next, the answers are written back into the Beverage as a position string and a JSON list,
 * checked, and the Beverage is sent on to ActivityQ30.
 */
package com.lanvivo.retailercensus.BeveragesSection;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvivo.retailercensus.Model.Beverage;
import com.lanvivo.retailercensus.Model.QuestionQ13;
import com.lanvivo.retailercensus.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ActivityOtherBrand extends AppCompatActivity {
    Toolbar toolbar;
    Spinner spinnerAvailable;
    TextView lblQ13;
    LinearLayout linearLayoutOtherBrand;
    LinearLayout linearLayout;
    Button btnNext;
    /**
     * Record received under the "beverage" extra; add() writes this screen's answers into it
     * before it is handed to the next screen.
     */
    Beverage beverage;
    /**
     * Rebuilt from scratch on every add() call from the rows that are checked at that moment.
     */
    List<QuestionQ13> questionQ13s;
    Typeface tf1, tf2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_brand);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Other Brand");
        toolbar.setTitleTextColor(Color.WHITE);
        lblQ13 = (TextView) findViewById(R.id.lblWater);
        linearLayoutOtherBrand = (LinearLayout) findViewById(R.id.linearLayoutOtherBrand);
        linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        spinnerAvailable = (Spinner) findViewById(R.id.spinnerAvailibility);
        lblQ13.setTextColor(Color.parseColor("#000000"));
        beverage = (Beverage) getIntent().getSerializableExtra("beverage");
        // Both typefaces are loaded before renderOtherBrandLayout, which applies tf1 to each row
        // it builds.
        tf1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
        tf2 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Black.ttf");
        ArrayAdapter spinnerArrayAdapter1 = new ArrayAdapter(this, R.layout.spinner_item, getResources().getStringArray(R.array.arrayQ16));
        spinnerAvailable.setAdapter(spinnerArrayAdapter1);
        btnNext = (Button) findViewById(R.id.btnNext);
        // Rows are built here, before setValues runs, because setValues restores checks by walking
        // these rows.
        renderOtherBrandLayout();
        lblQ13.setTypeface(tf2);
        btnNext.setTypeface(tf2);
        btnNext.setOnClickListener(btnNext_OnClickListener);
        // Only position 1 reveals the brand panel; every other position, including the first,
        // hides it. validate uses this visibility to decide whether a brand must be chosen.
        spinnerAvailable.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 1) {
                    linearLayout.setVisibility(View.VISIBLE);
                } else {
                    linearLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Runs after the listener is attached, so restoring spinner position 1 also goes through
        // onItemSelected and shows the panel.
        setValues();
    }

    private View.OnClickListener btnNext_OnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // add() runs before validate, so the Beverage already holds the current answers even
            // when validation rejects them and the screen stays open.
            add();
            if (validate()) {
                Intent intent = new Intent(ActivityOtherBrand.this, ActivityQ30.class);
                intent.putExtra("beverage", beverage);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    };

    /**
     * One-button alert; the button's handler is empty, so the tap only dismisses the dialog.
     */
    private void showDialog(String message) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle("Alert!");
        builder.setMessage(message);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Returns false and shows one alert for the first rule broken: the spinner still at position
     * 0, or the brand panel visible with no box checked. A hidden panel skips the checkbox rule,
     * so any position other than 0 or 1 passes with nothing checked.
     */
    private boolean validate() {
        if (spinnerAvailable.getSelectedItemPosition() == 0) {
            showDialog("Please select yes or no option");
            return false;
        }
        if (linearLayout.getVisibility() == View.VISIBLE) {
            boolean isSelected = false;
            // Any single checked row is enough; the loop keeps scanning but nothing in it clears
            // the flag.
            for (int i = 0; i < linearLayoutOtherBrand.getChildCount(); i++) {
                View v = linearLayoutOtherBrand.getChildAt(i);
                TextView lbl = (TextView) v.findViewById(R.id.lbl);
                CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkbox);
                if (checkBox.isChecked()) {
                    isSelected = true;
                }
            }
            if (!isSelected) {
                showDialog("Please Select  One Option of Brands ");
                return false;
            }
        }

        return true;
    }

    /**
     * Each brand string becomes one inflated row whose label carries its 1-based index as the tag,
     * so the third brand gets code 3, which add() later stores.
     */
    private void renderOtherBrandLayout() {
        String[] brands = getResources().getStringArray(R.array.arrayOtherBrand);
        for (int i = 0; i < brands.length; i++) {
            View itemView = getLayoutInflater().inflate(R.layout.layout_other_brand, null);
            TextView lbl = (TextView) itemView.findViewById(R.id.lbl);
            CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            checkBox.setTypeface(tf1);
            lbl.setText(brands[i]);
            lbl.setTag(i + 1);
            lbl.setTextColor(Color.parseColor("#000000"));
            lbl.setTypeface(tf1);
            checkBox.setTag(itemView);
            // Rows at even indexes (the first, third, fifth and so on) get a shaded background to
            // alternate colors.
            if (i % 2 == 0) {
                itemView.setBackgroundColor(Color.parseColor("#BCAAA4"));
            }
            linearLayoutOtherBrand.addView(itemView);
        }
    }

    /**
     * Restores earlier answers: the stored position string goes straight back into the spinner,
     * e.g. "1" selects position 1, and each row whose label matches a saved label, ignoring case,
     * gets its box checked. The literal "[]" that Gson writes for an empty selection is skipped.
     * Boxes are only ever checked here, never cleared.
     */
    private void setValues() {
        if (beverage.getIsOtherBrandAvailable() != null) {
            spinnerAvailable.setSelection(Integer.parseInt(beverage.getIsOtherBrandAvailable()), true);
        }

        if (beverage.getOtherBrand() != null) {
            if (!beverage.getOtherBrand().equalsIgnoreCase("[]")) {
                Type listType = new TypeToken<ArrayList<QuestionQ13>>() {
                }.getType();

                List<QuestionQ13> questionQ13s = new Gson().fromJson(beverage.getOtherBrand(), listType);
                for (int i = 0; i < linearLayoutOtherBrand.getChildCount(); i++) {
                    View v = linearLayoutOtherBrand.getChildAt(i);
                    TextView lbl = (TextView) v.findViewById(R.id.lbl);
                    CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkbox);
                    for (int k = 0; k < questionQ13s.size(); k++) {
                        if (lbl.getText().toString().equalsIgnoreCase(questionQ13s.get(k).getLabel())) {
                            checkBox.setChecked(true);
                        }
                    }
                }
            }
        }
    }


    /**
     * Saves the spinner position as a string and every checked row as a label/code pair serialized
     * to JSON. Checked boxes are saved even while the panel is hidden, and no checked boxes yields
     * "[]".
     */
    private void add() {
        beverage.setIsOtherBrandAvailable("" + spinnerAvailable.getSelectedItemPosition());
        questionQ13s = new ArrayList<>();
        for (int i = 0; i < linearLayoutOtherBrand.getChildCount(); i++) {
            View v = linearLayoutOtherBrand.getChildAt(i);
            TextView lbl = (TextView) v.findViewById(R.id.lbl);
            CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkbox);
            if (checkBox.isChecked()) {
                QuestionQ13 question = new QuestionQ13();
                question.setLabel(lbl.getText().toString());
                question.setCode((int) lbl.getTag());
                questionQ13s.add(question);
            }
        }
        Gson gson = new Gson();
        String json = gson.toJson(questionQ13s);
        beverage.setOtherBrand(json);
    }
}
