/*
 * Shows one delivery-frequency spinner for each Q33 entry marked as bought directly from the
 * company, restores earlier answers, and on Next saves them into the Beverage as Q33a JSON. The
 * Beverage arrives and leaves in the "beverage" intent extra, so answers reach later screens only
 * by being written into it before startActivity. onCreate builds the rows first and setValues then
 * fills them, because restoring walks the children of linearLayoutQ22. Next runs validate, then
 * add, then routes to ActivityQ34 when any 250ML or 240 ML RGB stock was recorded in Q27, Q28 or
 * Q32ED, and to ActivityQ35 otherwise.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvivo.retailercensus.Model.Beverage;
import com.lanvivo.retailercensus.Model.Question32ED;
import com.lanvivo.retailercensus.Model.QuestionQ22;
import com.lanvivo.retailercensus.Model.QuestionQ27;
import com.lanvivo.retailercensus.Model.QuestionQ28;
import com.lanvivo.retailercensus.Model.QuestionQ33;
import com.lanvivo.retailercensus.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ActivityQ33a extends AppCompatActivity {

    Toolbar toolbar;
    Typeface tf1, tf2;
    Button btnNext;
    TextView lblQ22;
    LinearLayout linearLayoutQ22;
    /**
     * Rebuilt from scratch by each add call; only the Q33a JSON written from it travels on with
     * the beverage.
     */
    List<QuestionQ22> questionQ22s;
    Beverage beverage;

    private View.OnClickListener btnNext_OnClickListner = new View.OnClickListener() {
        @Override
        public void onClick (View view){

            // A row left at spinner position 0 stops here with an alert, so saving and navigation
            // happen only when every row has a real choice.
            if (validate()) {
                // add must run before the intent is built so that the Q33a answers are inside the
                // beverage that is passed on.
                add();
                // RGB stock of any brand leads to the empty-count question
                if(checkRGBPepsi() || checkRGBCoke() || checkSting()){

                    Intent intent = new Intent(ActivityQ33a.this, ActivityQ34.class);
                    intent.putExtra("beverage", beverage);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
                else {
                    // Both branches pass the same updated beverage; only the target screen
                    // differs.
                    Intent intent = new Intent(ActivityQ33a.this, ActivityQ35.class);
                    intent.putExtra("beverage", beverage);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }



            }

        }
    };


    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q22);
        Intent i = getIntent();
        // Every getter used by the methods below reads this object, so the extra must be present
        // when the screen opens.
        beverage = (Beverage) i.getSerializableExtra("beverage");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Delivery Frequency Snacks");
        toolbar.setTitleTextColor(Color.WHITE);
        tf1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
        tf2 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Black.ttf");
        btnNext = (Button) findViewById(R.id.btnNext);
        btnNext.setOnClickListener(btnNext_OnClickListner);

        linearLayoutQ22 = (LinearLayout) findViewById(R.id.linearLayoutQ22);
        // Rows must exist before setValues runs, since it matches saved answers against the row
        // labels.
        renderR3Layout();
        setValues();


    }

    /**
     * Builds one label-plus-spinner row per Q33 entry whose DirectFromCompany flag is "1",
     * labelled type-company, so an entry with type A and company B gets the label "A-B"; entries
     * with any other flag get no row. Gson turns the stored JSON string into a list of
     * QuestionQ33.
     */
    private void renderR3Layout() {
        Type type = new TypeToken<ArrayList<QuestionQ33>>() {
        }.getType();
        Gson gson = new Gson();
        List<QuestionQ33> questionQ33s = gson.fromJson(beverage.getQuestionQ33(), type);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < questionQ33s.size(); i++) {
            // The comparison is against the string "1" ignoring case; any other value, such as
            // "0", skips the entry.
            if (questionQ33s.get(i).getDirectFromCompany().equalsIgnoreCase("1")) {
                items.add(questionQ33s.get(i).getType() + "-" + questionQ33s.get(i).getCompany());
            }
        }
        String[] arrayQ22 = getResources().getStringArray(R.array.arrayQ22);

        for (int i = 0; i < items.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.layout_q22, null);
            TextView textView = (TextView) view.findViewById(R.id.lbl);
            Spinner spinner = (Spinner) view.findViewById(R.id.spinner);
            // Every spinner uses the same arrayQ222 entries; position 0 counts as unanswered in
            // validate, and setValues relies on positions 1 to 7 holding the frequency texts it
            // matches.
            ArrayAdapter arrayAdapter = new ArrayAdapter(ActivityQ33a.this, R.layout.spinner_item, getResources().getStringArray(R.array.arrayQ222));
            spinner.setAdapter(arrayAdapter);
            textView.setText(items.get(i));
            // The 1-based row index is kept as the tag and later saved as labelCode, so the third
            // row gets tag 3 and labelCode "3".
            textView.setTag((i + 1));
            textView.setTextColor(Color.parseColor("#000000"));
            textView.setTypeface(tf1);
            // Even indices are shaded, so rows 0, 2 and 4 get the tinted background and the rows
            // alternate.
            if (i % 2 == 0) {
                view.setBackgroundColor(Color.parseColor("#BCAAA4"));
            }
            linearLayoutQ22.addView(view);
        }
    }


    private void showDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityQ33a.this);
        builder.setTitle("Alert!");

        builder.setMessage(message);
        // The OK button only dismisses the alert, leaving the user on this screen to fix the rows.
        builder.setPositiveButton("Ok",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(
                            android.content.DialogInterface dialog, int which) {

                    }

                });
        builder.show();
    }



    /**
     * Restores answers only when Q33a JSON already exists, which happens once add has run, for
     * example when this screen is shown again with the same beverage.
     */
    private void setValues() {
        if(beverage.getQuestionQ33a()!=null) {
            Type type = new TypeToken<ArrayList<QuestionQ22>>() {
            }.getType();
            Gson gson = new Gson();
            List<QuestionQ22> questionQ22s = gson.fromJson(beverage.getQuestionQ33a(), type);


            for (int i = 0; i < linearLayoutQ22.getChildCount(); i++) {
                View view = linearLayoutQ22.getChildAt(i);
                TextView textView = (TextView) view.findViewById(R.id.lbl);
                Spinner spinner = (Spinner) view.findViewById(R.id.spinner);

                for (int j = 0; j < questionQ22s.size(); j++) {
                    String rowLabel = textView.getText().toString();
                    String dbLabel = questionQ22s.get(j).getLabel();
                    // Rows and saved entries are matched by label text ignoring case, not by
                    // position, so a saved answer whose label no longer has a row is ignored and a
                    // new row stays at position 0.
                    if (rowLabel.equalsIgnoreCase(dbLabel)) {

                        // Each known frequency text maps to a fixed spinner position, e.g. "Twice
                        // a Week" to 3; an unrecognised text leaves the spinner where it was.
                        if (questionQ22s.get(j).getItem().equalsIgnoreCase("Daily")) {
                            spinner.setSelection(1,true);
                        }
                        else if (questionQ22s.get(j).getItem().equalsIgnoreCase("Alternate Days")) {
                            spinner.setSelection(2,true);
                        }
                        else if (questionQ22s.get(j).getItem().equalsIgnoreCase("Twice a Week")) {
                            spinner.setSelection(3,true);
                        }
                        else if (questionQ22s.get(j).getItem().equalsIgnoreCase("Once a Week")) {
                            spinner.setSelection(4,true);
                        }
                        else if (questionQ22s.get(j).getItem().equalsIgnoreCase("Fortnightly")) {
                            spinner.setSelection(5,true);
                        }
                        else if (questionQ22s.get(j).getItem().equalsIgnoreCase("Monthly")) {
                            spinner.setSelection(6,true);
                        }
                        else if (questionQ22s.get(j).getItem().equalsIgnoreCase("Less than Once in a Month")) {
                            spinner.setSelection(7,true);
                        }
                    }
                }
            }
        }

    }


    /**
     * Captures every row as label, position, selected text and tag, then overwrites Q33a on the
     * beverage with the JSON of that list.
     */
    private void add() {
        questionQ22s = new ArrayList<>();
        for (int i = 0; i < linearLayoutQ22.getChildCount(); i++) {
            View view = linearLayoutQ22.getChildAt(i);
            TextView textView = (TextView) view.findViewById(R.id.lbl);
            Spinner spinner = (Spinner) view.findViewById(R.id.spinner);

            QuestionQ22 questionQ22 = new QuestionQ22();
            questionQ22.setLabel(textView.getText().toString());
            questionQ22.setCode(spinner.getSelectedItemPosition());
            questionQ22.setItem((String) spinner.getSelectedItem());
            // The tag set in renderR3Layout is an Integer, so this cast holds for rows built
            // there; appending "" turns it into a string.
            questionQ22.setLabelCode((Integer)textView.getTag()+"");
            questionQ22s.add(questionQ22);
        }

        beverage.setQuestionQ33a(new Gson().toJson(questionQ22s));

    }




    /**
     * Stops at the first unanswered row so only one alert is shown; with no rows the loop does not
     * run and the result is true.
     */
    private boolean validate() {
        boolean valid = true;
        for (int i = 0; i < linearLayoutQ22.getChildCount(); i++) {
            View view = linearLayoutQ22.getChildAt(i);
            TextView textView = (TextView) view.findViewById(R.id.lbl);
            Spinner spinner = (Spinner) view.findViewById(R.id.spinner);
            if (spinner.getSelectedItemPosition() == 0) {
                showDialog("please select all options");
                valid = false;
                break;
            }
        }

        return valid;
    }
    /**
     * Returns true when any Q27 row with SKU name "250ML RGB", ignoring case, has a warm or cold
     * flag of "1" for any of its four brands. valid is never reset, so one matching row is enough.
     * A null Q27 string makes Gson return null and the result false.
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
     * Same test as checkRGBPepsi applied to Q28 rows and their three brands, warm or cold.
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
     * Checks Q32ED rows whose SKU is "240 ML RGB", written with a space unlike the 250ML checks,
     * for a warm or cold flag of "1"; the SKU text must match the stored value apart from case.
     */
    private boolean checkSting(){

        boolean valid=false;
        Type type = new TypeToken<List<Question32ED>>() {
        }.getType();
        Gson gson = new Gson();
        List<Question32ED> Q32ED = gson.fromJson(beverage.getQuestionQ32ED(), type);
        if(Q32ED!=null){
            for(int i = 0; i<Q32ED.size(); i++){
                Question32ED question32ED = Q32ED.get(i);

                if(question32ED.getSKU().equalsIgnoreCase("240 ML RGB")){

                    if(question32ED.getStringAvailableCOLD().equalsIgnoreCase("1") ||
                            question32ED.getStringAvailableWARM().equalsIgnoreCase("1") ){

                        valid = true;

                    }

                }
            }
        }

        return valid;
    }




}
