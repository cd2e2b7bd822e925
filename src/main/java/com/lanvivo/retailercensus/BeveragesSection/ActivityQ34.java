/*
 * Collects a count of RGB empties for each brand recorded as stocked in 250ML RGB in Q27 or Q28,
 * or in 240 ML RGB in Q32ED, with one text field per brand row. onCreate reads the Beverage from
 * the "beverage" extra, builds the rows, then setValues refills them from saved Q34 JSON by brand
 * name. On Next, add writes the non-empty fields into the beverage as Q34 JSON, and validate
 * requires at least one filled field before moving to ActivityQ35 with the updated beverage.
 */
package com.lanvivo.retailercensus.BeveragesSection;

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
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvivo.retailercensus.Model.Beverage;
import com.lanvivo.retailercensus.Model.Question32ED;
import com.lanvivo.retailercensus.Model.QuestionQ27;
import com.lanvivo.retailercensus.Model.QuestionQ28;
import com.lanvivo.retailercensus.Model.QuestionQ34;
import com.lanvivo.retailercensus.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ActivityQ34 extends AppCompatActivity {

    Toolbar toolbar;
    Typeface tf1, tf2;
    LinearLayout linearLayoutQ34;
    Button btnNext;
    /**
     * Filled by add from the current field texts; renderlayoutQ34 builds its rows from a separate
     * local list.
     */
    List<QuestionQ34> questionQ34s;
    Spinner spinnerAvailibility;
    TextView lblQ34;
    LinearLayout linearLayoutAvailibility;
    Beverage beverage;

    private View.OnClickListener btnNext_OnClickListner = new View.OnClickListener() {
        @Override
        public void onClick (View view){
            // add runs before validate, so the beverage's Q34 JSON is rewritten on every tap,
            // including taps that end in the alert.
            add();
            if (validate()) {
                // Reached only when at least one field has text; the beverage passed on already
                // holds the Q34 answers from add.
                Intent i = new Intent(ActivityQ34.this, ActivityQ35.class);
                i.putExtra("beverage",beverage);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    };

    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q34);
        Intent i =getIntent();
        // All row building and restoring reads this object, so the extra must be present when the
        // screen opens.
        beverage=(Beverage)i.getSerializableExtra("beverage");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("RGB Empty Counts");
        toolbar.setTitleTextColor(Color.WHITE);
        tf1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
        tf2 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Black.ttf");
        lblQ34 = (TextView) findViewById(R.id.lblQ34);
        btnNext = (Button) findViewById(R.id.btnNext);
        linearLayoutQ34 = (LinearLayout) findViewById(R.id.linearLayoutQ34);
        lblQ34.setTypeface(tf2);
        // Rows must be added before setValues, which fills them by matching brand labels.
        renderlayoutQ34();
        btnNext.setOnClickListener(btnNext_OnClickListner);
        setValues();



    }

    // One row per brand stocked in 250ML RGB (Q27, Q28) or 240 ML RGB (Q32ED)
    private void renderlayoutQ34() {

        checkRGBPepsi();
        checkRGBCoke();
        // This local list only decides which brand rows are drawn; it holds no counts.
        List<QuestionQ34> questionQ34s = new ArrayList<>();
        if(beverage.getQuestionQ27()!=null){
            Type type = new TypeToken<List<QuestionQ27>>() {
            }.getType();

            Gson gson = new Gson();

            List<QuestionQ27> Q27 = gson.fromJson(beverage.getQuestionQ27(), type);

            // A brand gets a row when either its cold or its warm flag is "1" ignoring case. Each
            // matching 250ML RGB entry adds its brands again, so two such entries that both stock
            // a brand give that brand two rows.
            for(int i = 0; i<Q27.size(); i++){

                QuestionQ27 question27 = Q27.get(i);

                // The SKU text must equal "250ML RGB" apart from case; entries for other sizes add
                // nothing.
                if(question27.getSKUName().equalsIgnoreCase("250ML RGB")) {

                    if (question27.getPepsiAvailableCOLD().equalsIgnoreCase("1") || question27.getPepsiAvailableWARM().equalsIgnoreCase("1")) {

                        QuestionQ34 questionQ34 = new QuestionQ34();
                        questionQ34.setBrand("Pepsi");
                        questionQ34s.add(questionQ34);
                    }
                    if (question27.getSevenUpAvailableCOLD().equalsIgnoreCase("1") || question27.getSevenUpAvailableWARM().equalsIgnoreCase("1")) {

                        QuestionQ34 questionQ34 = new QuestionQ34();
                        questionQ34.setBrand("SevenUp");
                        questionQ34s.add(questionQ34);

                    }

                    if (question27.getMirindaAvailableCOLD().equalsIgnoreCase("1") || question27.getMirindaAvailableWARM().equalsIgnoreCase("1")) {

                        QuestionQ34 questionQ34 = new QuestionQ34();
                        questionQ34.setBrand("Mirinda");
                        questionQ34s.add(questionQ34);

                    }

                    if (question27.getDewAvailableCOLD().equalsIgnoreCase("1") || question27.getDewAvailableWARM().equalsIgnoreCase("1")) {

                        QuestionQ34 questionQ34 = new QuestionQ34();
                        questionQ34.setBrand("Dew");
                        questionQ34s.add(questionQ34);

                    }
                }
            }
        }


        // Same scan over Q28, appending its three brands after the Q27 ones, so rows appear in the
        // order Q27 brands, then Q28, then Q32ED.
        if(beverage.getQuestionQ28()!=null){
            Type type = new TypeToken<List<QuestionQ28>>() {
            }.getType();
            Gson gson = new Gson();
            List<QuestionQ28> Q28 = gson.fromJson(beverage.getQuestionQ28(), type);
            for(int i = 0; i<Q28.size(); i++){
                QuestionQ28 question28 = Q28.get(i);
                if(question28.getSKUName().equalsIgnoreCase("250ML RGB")) {


                    if (question28.getCokeAvailableCOLD().equalsIgnoreCase("1") ||question28.getCokeAvailableWARM().equalsIgnoreCase("1") ) {

                        QuestionQ34 questionQ34 = new QuestionQ34();
                        questionQ34.setBrand("Coke");
                        questionQ34s.add(questionQ34);
                    }


                    if (question28.getSpriteAvailableCOLD().equalsIgnoreCase("1") || question28.getSpriteAvailableWARM().equalsIgnoreCase("1")) {

                        QuestionQ34 questionQ34 = new QuestionQ34();
                        questionQ34.setBrand("Sprite");
                        questionQ34s.add(questionQ34);

                    }

                    if (question28.getFantaAvailableCOLD().equalsIgnoreCase("1") || question28.getFantaAvailableWARM().equalsIgnoreCase("1")) {

                        QuestionQ34 questionQ34 = new QuestionQ34();
                        questionQ34.setBrand("Fanta");
                        questionQ34s.add(questionQ34);

                    }

                }

            }
        }

        // The 240 ML RGB check uses a spaced SKU text, unlike the two 250ML scans, and adds one
        // labelled row per matching entry.
        if(beverage.getQuestionQ32ED()!=null) {
            Type type = new TypeToken<List<Question32ED>>() {
            }.getType();
            Gson gson = new Gson();
            List<Question32ED> questionQ32EDS = gson.fromJson(beverage.getQuestionQ32ED(), type);
            for (int i = 0; i < questionQ32EDS.size(); i++) {

                if (questionQ32EDS.get(i).getSKU().equalsIgnoreCase("240 ML RGB")) {

                    if (questionQ32EDS.get(i).getStringAvailableWARM().equalsIgnoreCase("1") ||
                            questionQ32EDS.get(i).getStringAvailableCOLD().equalsIgnoreCase("1")) {

                        QuestionQ34 questionQ34 = new QuestionQ34();
                        questionQ34.setBrand("Sting");
                        questionQ34s.add(questionQ34);

                    }
                }
            }
        }




        // Each row shows the brand as its label, which add and setValues later use as the key;
        // even indices are shaded, so the first row is tinted.
        for(int i =0; i<questionQ34s.size(); i++){
            View view = getLayoutInflater().inflate(R.layout.layout_q34,null);
            TextView textView = (TextView)view.findViewById(R.id.lbl);
            EditText editText= (EditText) view.findViewById(R.id.editText);
            textView.setTextColor(Color.parseColor("#000000"));
            textView.setTypeface(tf1);
            textView.setText(questionQ34s.get(i).getBrand());
            if(i%2==0){
                view.setBackgroundColor(Color.parseColor("#BCAAA4"));
            }
            linearLayoutQ34.addView(view);

        }

    }

    /**
     * Fills each row's field from saved Q34 entries with the same brand, ignoring case. The inner
     * loop does not stop on a match, so when two saved entries share a brand the later one wins,
     * and duplicated rows all get that value.
     */
    private void setValues() {
        if(beverage.getQuestionQ34()!=null) {
            Type type = new TypeToken<ArrayList<QuestionQ34>>() {
            }.getType();
            Gson gson = new Gson();
            List<QuestionQ34> savedQuestionQ34s = gson.fromJson(beverage.getQuestionQ34(), type);
            for (int i = 0; i < linearLayoutQ34.getChildCount(); i++) {

                View view = linearLayoutQ34.getChildAt(i);
                TextView textView = (TextView) view.findViewById(R.id.lbl);
                EditText editText = (EditText) view.findViewById(R.id.editText);
                for (int j = 0; j < savedQuestionQ34s.size(); j++) {
                    String rowLabel = textView.getText().toString();
                    String dbLabel = savedQuestionQ34s.get(j).getBrand();
                    if (rowLabel.equalsIgnoreCase(dbLabel)) {
                        editText.setText(savedQuestionQ34s.get(j).getEmptyOrFilled());
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the list from the screen and saves it as JSON even when nothing is filled, which
     * gives "[]". Rows with blank fields are dropped, so a brand left empty has no saved entry and
     * setValues leaves its field blank next time.
     */
    private void add() {
        questionQ34s = new ArrayList<>();
        for (int i = 0; i < linearLayoutQ34.getChildCount(); i++) {
            View view = linearLayoutQ34.getChildAt(i);
            TextView textView = (TextView) view.findViewById(R.id.lbl);
            EditText editText = (EditText) view.findViewById(R.id.editText);
            if (editText.getText().toString().length() > 0) {
                QuestionQ34 questionQ34 = new QuestionQ34();
                questionQ34.setBrand(textView.getText().toString());
                // The count is stored as the raw field text.
                questionQ34.setEmptyOrFilled(editText.getText().toString());
                questionQ34s.add(questionQ34);
            }
        }
        beverage.setQuestionQ34(new Gson().toJson(questionQ34s));

    }


    /**
     * The same 250ML RGB test ActivityQ33a uses for routing: true when any matching Q27 row has a
     * warm or cold flag of "1" for any brand; a null Q27 string yields false.
     */
    private boolean checkRGBPepsi(){

        boolean valid=false;
        Type type = new TypeToken<List<QuestionQ27>>() {
        }.getType();
        Gson gson = new Gson();
        List<QuestionQ27> Q27 = gson.fromJson(beverage.getQuestionQ27(), type);
        List<QuestionQ27> questionQ21CSDPETS = gson.fromJson(beverage.getQuestionQ21CSDPET(), type);

        if(Q27!=null){
            for(int i = 0; i<Q27.size(); i++){
                QuestionQ27 question27 = Q27.get(i);

                if(question27.getSKUName().equalsIgnoreCase("250ML RGB")){
                    if(question27.getPepsiAvailableWARM().equalsIgnoreCase("1") ||
                            question27.getPepsiAvailableCOLD().equalsIgnoreCase("1") ||
                            question27.getSevenUpAvailableWARM().equalsIgnoreCase("1") ||
                            question27.getSevenUpAvailableCOLD().equalsIgnoreCase("1") ||
                            question27.getDewAvailableWARM().equalsIgnoreCase("1") ||
                            question27.getDewAvailableCOLD().equalsIgnoreCase("1") ||
                            question27.getMirindaAvailableWARM().equalsIgnoreCase("1") ||
                            question27.getMirindaAvailableCOLD().equalsIgnoreCase("1"))
                        valid = true;

                }
            }
        }


        return valid;
    }

    /**
     * Same test over Q28 rows; once valid is true it stays true for the remaining rows.
     */
    private boolean checkRGBCoke(){

        boolean valid=false;
        Type type = new TypeToken<List<QuestionQ28>>() {
        }.getType();
        Gson gson = new Gson();
        List<QuestionQ28> Q28 = gson.fromJson(beverage.getQuestionQ28(), type);
        List<QuestionQ28> questionQ21CSDPETS = gson.fromJson(beverage.getQuestionQ21CSDPET(), type);

        if(Q28!=null) {
            for (int i = 0; i < Q28.size(); i++) {
                QuestionQ28 question28 = Q28.get(i);

                if (question28.getSKUName().equalsIgnoreCase("250ML RGB")) {
                    if (question28.getSpriteAvailableWARM().equalsIgnoreCase("1") ||
                            question28.getSpriteAvailableCOLD().equalsIgnoreCase("1") ||
                            question28.getFantaAvailableWARM().equalsIgnoreCase("1") ||
                            question28.getFantaAvailableCOLD().equalsIgnoreCase("1") ||
                            question28.getCokeAvailableCOLD().equalsIgnoreCase("1") ||
                            question28.getCokeAvailableWARM().equalsIgnoreCase("1")) {

                        valid = true;


                    }

                }
            }

        }


        return valid;
    }


    /**
     * Starts false and turns true on the first field with any text, so one filled row out of many
     * is enough; with no rows it returns false and shows the alert.
     */
    private boolean validate() {
        boolean valid = false;

        for (int i = 0; i < linearLayoutQ34.getChildCount(); i++) {
            View view = linearLayoutQ34.getChildAt(i);

            EditText editText = (EditText) view.findViewById(R.id.editText);
            if (editText.getText().toString().length() > 0) {
                valid = true;
            }
        }
        if (!valid) {
            showDialog("Please Enter Any Number");
        }

        return valid;
    }


    /**
     * Builds a titled alert whose OK button only closes it, leaving the user on this screen to
     * enter a count.
     */
    private void showDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityQ34.this);
        builder.setTitle("Alert!");

        builder.setMessage(message);
        builder.setPositiveButton("Ok",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(
                            android.content.DialogInterface dialog, int which) {

                    }

                });
        builder.show();
    }

}
