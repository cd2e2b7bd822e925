/*
 * Collects a weekly purchase figure for each water product chosen earlier in the same beverage
 * survey record. Rows are built from the record's Q30 JSON list and prefilled from any saved water
 * JSON matched by label. Each field must hold one to three characters. The answers are then
 * written back as a JSON list before the record is passed to the next screen.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvivo.retailercensus.Model.Beverage;
import com.lanvivo.retailercensus.Model.QuestionQ30;
import com.lanvivo.retailercensus.Model.QuestionWater;
import com.lanvivo.retailercensus.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ActivityWaterPrice extends AppCompatActivity {

    Button btnNext;
    Beverage beverage;
    List<QuestionWater> questionWaters;
    LinearLayout linearLayoutWaterPrice;

    Toolbar toolbar;
    Typeface tf1;
    Typeface tf2;
    TextView lblWaterP7D;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_price);

        // The same record is forwarded to the next activity after this screen's answers are added
        // to it.
        beverage = (Beverage) getIntent().getSerializableExtra("beverage");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Water Section");
        toolbar.setTitleTextColor(Color.WHITE);

        tf1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
        tf2 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Black.ttf");

        lblWaterP7D = (TextView) findViewById(R.id.lblWaterP7D);
        btnNext = (Button) findViewById(R.id.btnNext);

        linearLayoutWaterPrice = (LinearLayout) findViewById(R.id.linearLayoutWaterPrice);
        lblWaterP7D.setTypeface(tf2);

        renderlayoutWaterPRICE();

        btnNext.setOnClickListener(btnNext_OnClickListner);
        setValues();
    }

    private void renderlayoutWaterPRICE() {

        // Expects getQuestionQ30 to hold a JSON array; each entry yields one row labelled with its
        // company and tagged with its code.
        Type type = new TypeToken<ArrayList<QuestionQ30>>() {}.getType();
        List<QuestionQ30> questionQ30s = new Gson().fromJson(beverage.getQuestionQ30(), type);

        for (int i = 0; i < questionQ30s.size(); i++) {

            View v = getLayoutInflater().inflate(R.layout.layout_water_price, null);

            TextView lbl = (TextView) v.findViewById(R.id.lbl);
            EditText editText = (EditText) v.findViewById(R.id.editTextWater);

            lbl.setText(questionQ30s.get(i).getCompany());
            // addQuestionWaterPrice later casts this tag to int, so the code stored here must be
            // an Integer.
            lbl.setTag(questionQ30s.get(i).getCode());
            lbl.setTextColor(Color.parseColor("#000000"));
            lbl.setTypeface(tf1);

            linearLayoutWaterPrice.addView(v);

            // Even indexes (first, third, and so on) get the tinted background.
            if (i % 2 == 0) {
                v.setBackgroundColor(Color.parseColor("#BCAAA4"));
            }
        }
    }

    private void setValues() {

        // With no saved value every field stays empty; a saved list fills only the rows whose
        // label matches an entry's SKU name, ignoring case.
        if (beverage.getWaterP7D() != null) {
            Type type = new TypeToken<ArrayList<QuestionWater>>() {
            }.getType();

            List<QuestionWater> questionWaters1 = new Gson().fromJson(beverage.getWaterP7D(), type);
            for (int i = 0; i < linearLayoutWaterPrice.getChildCount(); i++) {
                View v = linearLayoutWaterPrice.getChildAt(i);
                TextView lbl = (TextView) v.findViewById(R.id.lbl);
                EditText editText = (EditText) v.findViewById(R.id.editTextWater);

                for (int j = 0; j < questionWaters1.size(); j++) {
                    if (lbl.getText().toString().equalsIgnoreCase(questionWaters1.get(j).getSKUName())) {
                        editText.setText(questionWaters1.get(j).getWaterPurchase());
                    }
                }
            }
        }
    }

    private void addQuestionWaterPrice() {

        // Every row is saved with its text as typed, because validate has already required each
        // field to be non-empty.
        questionWaters = new ArrayList<>();

        for (int i = 0; i < linearLayoutWaterPrice.getChildCount(); i++) {
            View v = linearLayoutWaterPrice.getChildAt(i);
            TextView lbl = (TextView) v.findViewById(R.id.lbl);
            EditText editText = (EditText) v.findViewById(R.id.editTextWater);

            QuestionWater water = new QuestionWater();
            water.setSKUName(lbl.getText().toString());
            water.setCode((int) lbl.getTag());
            water.setWaterPurchase(editText.getText().toString());

            questionWaters.add(water);
        }
        // Replaces any earlier water JSON, so coming back and pressing Next again overwrites the
        // previous answers.
        beverage.setWaterP7D(new Gson().toJson(questionWaters));
    }

    private boolean validate() {

        for (int i = 0; i < linearLayoutWaterPrice.getChildCount(); i++) {

            View v = linearLayoutWaterPrice.getChildAt(i);
            TextView lbl = (TextView) v.findViewById(R.id.lbl);
            EditText editText = (EditText) v.findViewById(R.id.editTextWater);

            // Accepts one to three characters, so "7" and "250" pass while "" and "1000" fail; the
            // first failing row stops the check with a toast.
            if (editText.getText().toString().length() == 0 || editText.getText().toString().length() > 3) {
                Toast.makeText(ActivityWaterPrice.this, "Please enter correct weekly purchase ", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    private View.OnClickListener btnNext_OnClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Answers are stored only after every row passes, and the record is then carried
            // forward under the same "beverage" key this screen reads.
            if (validate()) {
                addQuestionWaterPrice();

                // This screen is not finished, so Back from the next screen returns here with the
                // fields as they were.
                Intent i = new Intent(ActivityWaterPrice.this, ActivityQ31Copy.class);
                i.putExtra("beverage", beverage);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    };

    private void showDialog(String msgDialog) {

        AlertDialog.Builder md = new AlertDialog.Builder(this);
        md.setTitle("Alert!");
        md.setMessage(msgDialog);
        // The empty handler still closes the dialog, as any AlertDialog button does.
        md.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        md.show();
    }
}
