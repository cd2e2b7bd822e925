/*
 * Builds a two-grid checkbox form for question 21 and saves the answers into the survey record
 * passed between screens. One grid is for RGB and one for PET, with one row per company from a
 * string array and three supply-channel boxes per row. The Beverage object arrives in the
 * "beverage" extra. Its Q20b answer decides which competitor row is disabled and which screen
 * comes next, and any Q21 JSON already stored in it is used to re-check boxes. Rows must be
 * rendered before setValues runs, because every later method finds rows by walking the two
 * layouts' children. On Next, validate gates the step, addCSDPET and addCSDRGB write the JSON
 * back, and the check methods pick the next activity.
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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvivo.retailercensus.Model.Beverage;
import com.lanvivo.retailercensus.Model.QuestionQ21;
import com.lanvivo.retailercensus.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ActivityQ21 extends AppCompatActivity {

    TextView lblQ21;
    /**
     * Containers that receive one inflated layout_q21 row per company, so child index equals array
     * index; every method that reads answers iterates their children rather than keeping separate
     * references.
     */
    LinearLayout linearLayoutQ21CSDRGB,linearLayoutQ21CSDPET;

    /**
     * tf1 is applied to every row label during rendering.
     */
    Typeface tf1, tf2;

    Toolbar toolbar;
    Button btnNext;

    /**
     * Survey record received from the previous screen. This activity reads Q20b and any stored Q21
     * JSON from it, writes both Q21 answers back on Next, and forwards the same object to the next
     * activity.
     */
    Beverage beverage;

    /**
     * Rebuilt from scratch by addCSDRGB and addCSDPET on each Next press, holding only rows with
     * at least one box checked.
     */
    List<QuestionQ21> questionQ21CSDRGB;
    List<QuestionQ21> questionQ21CSDPET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q21);

        // The rendering methods call getQuestionQ20b().equalsIgnoreCase on this object, so it and
        // its Q20b answer must be non-null before they run.
        beverage = (Beverage)getIntent().getSerializableExtra("beverage");

        toolbar=findViewById(R.id.toolbar);
        toolbar.setTitle("CSD Section");
        toolbar.setTitleTextColor(Color.WHITE);


        tf1 = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "fonts/Roboto-Bold.ttf");
        tf2 = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "fonts/Roboto-Black.ttf");

        btnNext = findViewById(R.id.btnNext);

        linearLayoutQ21CSDRGB=findViewById(R.id.linearLayoutQ21CSDRGB);
        linearLayoutQ21CSDPET=findViewById(R.id.linearLayoutQ21CSDPET);


        // Rendering comes before setValues because setValues restores answers by walking the
        // layouts' children; with no rows yet it would restore nothing.
        renderLayoutCSDPET();
        renderLayoutCSDRGB();

        btnNext.setOnClickListener(btnNext_OnClickListner);

        setValues();

    }

    /**
     * Re-checks boxes from JSON saved on an earlier visit. Each list is parsed, and for every row
     * the whole list is scanned for an entry whose company equals the row label ignoring case.
     * Each box whose stored flag is "1" is then checked. Boxes are only ever set to checked, never
     * cleared, and entries whose company matches no label are ignored. Example: stored [{company
     * "Coke Co.", wholesaler "1", others "0"}] checks only the Wholesaler box of the Coke Co. row.
     */
    private void setValues() {
        if (beverage.getQuestionQ21CSDRGB() != null) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass captures the generic type ArrayList<QuestionQ21>,
            // so Gson builds QuestionQ21 objects instead of generic maps.
            Type listType = new TypeToken<ArrayList<QuestionQ21>>() {
            }.getType();

            List<QuestionQ21> q = gson.fromJson(beverage.getQuestionQ21CSDRGB(), listType);

            for(int i=0;i<linearLayoutQ21CSDRGB.getChildCount();i=i+1){
                View view = linearLayoutQ21CSDRGB.getChildAt(i);
                CheckBox DirectFromCompany = (CheckBox) view.findViewById(R.id.checkbox1);
                CheckBox Wholesaler = (CheckBox) view.findViewById(R.id.checkbox2);
                CheckBox Mobiler = (CheckBox) view.findViewById(R.id.checkbox3);

                TextView lbl = (TextView) view.findViewById(R.id.lbl);

                // Every stored entry is compared with every row, so if two entries share a
                // company, the boxes flagged in either end up checked.
                for(int j=0;j<q.size();j++){
                    if(lbl.getText().toString().equalsIgnoreCase(q.get(j).getCompany())){
                        if (q.get(j).getDirectFromCompany().equalsIgnoreCase("1")) {
                            DirectFromCompany.setChecked(true);
                        }
                        if (q.get(j).getWholesaler().equalsIgnoreCase("1")) {
                            Wholesaler.setChecked(true);
                        }
                        if (q.get(j).getMobiler().equalsIgnoreCase("1")) {
                            Mobiler.setChecked(true);
                        }
                    }
                }
            }

        }

        // Same restore for the PET grid, reading the separately stored PET JSON.
        if (beverage.getQuestionQ21CSDPET() != null) {
            Gson gson = new Gson();
            Type listType = new TypeToken<ArrayList<QuestionQ21>>() {
            }.getType();

            List<QuestionQ21> q = gson.fromJson(beverage.getQuestionQ21CSDPET(), listType);

            for(int i=0;i<linearLayoutQ21CSDPET.getChildCount();i=i+1){
                View view = linearLayoutQ21CSDPET.getChildAt(i);
                CheckBox DirectFromCompany = (CheckBox) view.findViewById(R.id.checkbox1);
                CheckBox Wholesaler = (CheckBox) view.findViewById(R.id.checkbox2);
                CheckBox Mobiler = (CheckBox) view.findViewById(R.id.checkbox3);

                TextView lbl = (TextView) view.findViewById(R.id.lbl);

                for(int j=0;j<q.size();j++){
                    if(lbl.getText().toString().equalsIgnoreCase(q.get(j).getCompany())){
                        if (q.get(j).getDirectFromCompany().equalsIgnoreCase("1")) {
                            DirectFromCompany.setChecked(true);
                        }
                        if (q.get(j).getWholesaler().equalsIgnoreCase("1")) {
                            Wholesaler.setChecked(true);
                        }
                        if (q.get(j).getMobiler().equalsIgnoreCase("1")) {
                            Mobiler.setChecked(true);
                        }
                    }
                }
            }

        }
    }

    /**
     * Inflates one row per entry of arrayQ21CSDRGB. The label text is the key that the disabling,
     * restoring, validation and routing logic all compare against "Pepsi Co." and "Coke Co."
     * ignoring case, so those array strings must match for that logic to apply.
     */
    private void renderLayoutCSDRGB() {

        String[] data=getResources().getStringArray(R.array.arrayQ21CSDRGB);
        for (int i=0;i<data.length;i=i+1){
            View childLayout = getLayoutInflater().inflate(R.layout.layout_q21, null);
            TextView lbl=childLayout.findViewById(R.id.lbl);
            CheckBox DirectFromCompany=childLayout.findViewById(R.id.checkbox1);
            CheckBox Wholesaler=childLayout.findViewById(R.id.checkbox2);
            CheckBox Mobiler=childLayout.findViewById(R.id.checkbox3);


            lbl.setText(data[i]);
            // The tag holds the 1-based position, so the third array entry gets 3.
            lbl.setTag(i+1);
            lbl.setTextColor(Color.parseColor("#000000"));
            lbl.setTypeface(tf1);


            // Disable the competitor's row for single-company outlets
            if (beverage.getQuestionQ20b().equalsIgnoreCase("Pepsi Co.")) {
                // For a Pepsi Co. outlet only the Coke Co. row is disabled, and the Coke Co.
                // branch disables only the Pepsi Co. row. MIX or any other Q20b answer leaves
                // every row enabled.
                if (lbl.getText().toString().equalsIgnoreCase("Coke Co.")) {
                    DirectFromCompany.setEnabled(false);
                    Wholesaler.setEnabled(false);
                    Mobiler.setEnabled(false);
                }
            }else if (beverage.getQuestionQ20b().equalsIgnoreCase("Coke Co.")) {
                if (lbl.getText().toString().equalsIgnoreCase("Pepsi Co.")) {
                    DirectFromCompany.setEnabled(false);
                    Wholesaler.setEnabled(false);
                    Mobiler.setEnabled(false);
                }
            }

            // Stripes the table by shading even indices: i=0 and i=2 get the colour, i=1 keeps the
            // default background.
            if (i % 2 == 0) {
                childLayout.setBackgroundColor(Color.parseColor("#BCAAA4"));
            }

            // Rows are appended in array order, which is the order later loops visit them.
            linearLayoutQ21CSDRGB.addView(childLayout);
        }
    }

    /**
     * Mirrors renderLayoutCSDRGB for the PET grid, reading arrayQ21CSDPET, with the same label,
     * tag, disabling and striping rules.
     */
    private void renderLayoutCSDPET() {

        String[] data=getResources().getStringArray(R.array.arrayQ21CSDPET);
        for (int i=0;i<data.length;i=i+1){
            View childLayout = getLayoutInflater().inflate(R.layout.layout_q21, null);
            TextView lbl=childLayout.findViewById(R.id.lbl);
            CheckBox DirectFromCompany=childLayout.findViewById(R.id.checkbox1);
            CheckBox Wholesaler=childLayout.findViewById(R.id.checkbox2);
            CheckBox Mobiler=childLayout.findViewById(R.id.checkbox3);


            lbl.setText(data[i]);
            lbl.setTag(i+1);
            lbl.setTextColor(Color.parseColor("#000000"));
            lbl.setTypeface(tf1);

            if (beverage.getQuestionQ20b().equalsIgnoreCase("Pepsi Co.")) {
                if (lbl.getText().toString().equalsIgnoreCase("Coke Co.")) {
                    DirectFromCompany.setEnabled(false);
                    Wholesaler.setEnabled(false);
                    Mobiler.setEnabled(false);
                }
            }else if (beverage.getQuestionQ20b().equalsIgnoreCase("Coke Co.")) {
                if (lbl.getText().toString().equalsIgnoreCase("Pepsi Co.")) {
                    DirectFromCompany.setEnabled(false);
                    Wholesaler.setEnabled(false);
                    Mobiler.setEnabled(false);
                }
            }
            if (i % 2 == 0) {
                childLayout.setBackgroundColor(Color.parseColor("#BCAAA4"));
            }

            linearLayoutQ21CSDPET.addView(childLayout);
        }
    }

    /**
     * Saves both grids into beverage before choosing the next screen, so whichever activity starts
     * receives this question's answers in its extra. Routing depends on Q20b: Pepsi Co. and MIX go
     * to the methods or reasons screen, Coke Co. goes to Q22 or Q23, and any other answer goes
     * straight to Q22.
     */
    private View.OnClickListener btnNext_OnClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // When validate fails it has already shown a dialog, and nothing is saved and the
            // activity stays open.
            if(validate()) {
                addCSDPET();
                addCSDRGB();

                if (beverage.getQuestionQ20b().equalsIgnoreCase("Pepsi Co.")) {

                    // Opens the methods screen when the Pepsi Co. row has Direct From Company
                    // checked in RGB or PET, otherwise the reasons screen. Example: a Pepsi Co.
                    // RGB row with only Wholesaler checked makes both checks false, so
                    // ActivityQ21Reasons opens.
                    if (checkCSDRGB() || checkCSDPET()) {
                        Intent intent = new Intent(ActivityQ21.this, ActivityQ21Methods.class);
                        intent.putExtra("beverage", beverage);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } else {
                        Intent intent = new Intent(ActivityQ21.this, ActivityQ21Reasons.class);
                        intent.putExtra("beverage", beverage);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                } else if (beverage.getQuestionQ20b().equalsIgnoreCase("Coke Co.")) {

                    // For a Coke Co. outlet, a checked Direct From Company box on the Coke Co. row
                    // in either grid leads to Q22, otherwise to Q23.
                    if (checkCSDRGBCoke() || checkCSDPETCoke()) {
                        Intent intent = new Intent(ActivityQ21.this, ActivityQ22.class);
                        intent.putExtra("beverage", beverage);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } else {
                        Intent intent = new Intent(ActivityQ21.this, ActivityQ23.class);
                        intent.putExtra("beverage", beverage);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                } else if (beverage.getQuestionQ20b().equalsIgnoreCase("MIX")) {

                    // MIX uses the same Pepsi-direct checks as a Pepsi Co. outlet; the Coke checks
                    // are not consulted here.
                    if (checkCSDRGB() || checkCSDPET()) {
                        Intent intent = new Intent(ActivityQ21.this, ActivityQ21Methods.class);
                        intent.putExtra("beverage", beverage);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } else {
                        Intent intent = new Intent(ActivityQ21.this, ActivityQ21Reasons.class);
                        intent.putExtra("beverage", beverage);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                } else {
                    // Any other Q20b answer skips the channel checks entirely.
                    Intent intent = new Intent(ActivityQ21.this, ActivityQ22.class);
                    intent.putExtra("beverage", beverage);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        }
    };

    /**
     * Writes the RGB grid into beverage as a JSON array of QuestionQ21 entries, each tagged "CSD
     * RGB", with channel flags as "1" or "0" in the format setValues reads back. With nothing
     * checked the list is empty and Gson writes "[]", which is non-null, so setValues will parse
     * it and check nothing.
     */
    private void addCSDRGB() {

        questionQ21CSDRGB = new ArrayList<>();

        for (int i = 0; i <linearLayoutQ21CSDRGB.getChildCount() ; i=i+1) {
            View view = linearLayoutQ21CSDRGB.getChildAt(i);

            TextView lbl = (TextView) view.findViewById(R.id.lbl);

            CheckBox DirectFromCompany = (CheckBox) view.findViewById(R.id.checkbox1);
            CheckBox Wholesaler = (CheckBox) view.findViewById(R.id.checkbox2);
            CheckBox Mobiler = (CheckBox) view.findViewById(R.id.checkbox3);

            // Rows with no box checked are left out, so an entry exists only when at least one
            // flag is "1". Example: only Wholesaler on Pepsi Co. gives company "Pepsi Co.", flags
            // "0","1","0".
            if (DirectFromCompany.isChecked() || Wholesaler.isChecked() || Mobiler.isChecked()) {
                QuestionQ21 questionQ21a = new QuestionQ21();

                questionQ21a.setType("CSD RGB");

                questionQ21a.setCompany(lbl.getText().toString());
                questionQ21a.setDirectFromCompany(DirectFromCompany.isChecked()?"1":"0");
                questionQ21a.setWholesaler(Wholesaler.isChecked()?"1":"0");
                questionQ21a.setMobiler(Mobiler.isChecked()?"1":"0");


                questionQ21CSDRGB.add(questionQ21a);

            }
        }

            Gson gson = new Gson();
            String json = gson.toJson(questionQ21CSDRGB);

            beverage.setQuestionQ21CSDRGB(json);

    }


    /**
     * Same serialization for the PET grid, tagging entries "CSD PET" and storing them in the
     * separate PET field.
     */
    private void addCSDPET() {

        questionQ21CSDPET = new ArrayList<>();

        for (int i = 0; i <linearLayoutQ21CSDPET.getChildCount() ; i=i+1) {
            View view = linearLayoutQ21CSDPET.getChildAt(i);

            TextView lbl = (TextView) view.findViewById(R.id.lbl);

            CheckBox DirectFromCompany = (CheckBox) view.findViewById(R.id.checkbox1);
            CheckBox Wholesaler = (CheckBox) view.findViewById(R.id.checkbox2);
            CheckBox Mobiler = (CheckBox) view.findViewById(R.id.checkbox3);

            if (DirectFromCompany.isChecked() || Wholesaler.isChecked() || Mobiler.isChecked()) {
                QuestionQ21 questionQ21a = new QuestionQ21();

                questionQ21a.setType("CSD PET");

                questionQ21a.setCompany(lbl.getText().toString());
                questionQ21a.setDirectFromCompany(DirectFromCompany.isChecked()?"1":"0");
                questionQ21a.setWholesaler(Wholesaler.isChecked()?"1":"0");
                questionQ21a.setMobiler(Mobiler.isChecked()?"1":"0");


                questionQ21CSDPET.add(questionQ21a);

            }
        }

        Gson gson = new Gson();
        String json = gson.toJson(questionQ21CSDPET);

        beverage.setQuestionQ21CSDPET(json);

    }

    /**
     * Returns true when any RGB row labelled Pepsi Co. has its first box checked, and only when
     * Q20b is Pepsi Co. or MIX; for any other answer the result is false. The loop does not stop
     * at a match, so row order does not affect the result.
     */
    private boolean checkCSDRGB(){

        boolean showit = false;


        for (int i = 0; i <linearLayoutQ21CSDRGB.getChildCount() ; i=i+1){

            View view = linearLayoutQ21CSDRGB.getChildAt(i);

            TextView lbl=view.findViewById(R.id.lbl);

            CheckBox DirectFromCompany=view.findViewById(R.id.checkbox1);
            CheckBox Wholesaler=view.findViewById(R.id.checkbox2);
            CheckBox Mobiler=view.findViewById(R.id.checkbox3);

            if(beverage.getQuestionQ20b().equalsIgnoreCase("Pepsi Co.")||beverage.getQuestionQ20b().equalsIgnoreCase("MIX")) {
                if (lbl.getText().toString().equalsIgnoreCase("Pepsi Co.")) {
                    if (DirectFromCompany.isChecked() ) {
                        showit = true;
                    }
                }
            }

        }

        return showit;

    }


    /**
     * Coke counterpart for the RGB grid: true only for a Coke Co. outlet whose Coke Co. row has
     * Direct From Company checked.
     */
    private boolean checkCSDRGBCoke(){

        boolean showit = false;


        for (int i = 0; i <linearLayoutQ21CSDRGB.getChildCount() ; i=i+1){

            View view = linearLayoutQ21CSDRGB.getChildAt(i);

            TextView lbl=view.findViewById(R.id.lbl);

            CheckBox DirectFromCompany=view.findViewById(R.id.checkbox1);
            CheckBox Wholesaler=view.findViewById(R.id.checkbox2);
            CheckBox Mobiler=view.findViewById(R.id.checkbox3);

            if(beverage.getQuestionQ20b().equalsIgnoreCase("Coke Co.")) {
                if (lbl.getText().toString().equalsIgnoreCase("Coke Co.")) {
                    if (DirectFromCompany.isChecked() ) {
                        showit = true;
                    }
                }
            }
        }

        return showit;

    }

    /**
     * Coke counterpart for the PET grid, with the same Q20b and label conditions as
     * checkCSDRGBCoke.
     */
    private boolean checkCSDPETCoke(){

        boolean showit = false;


        for (int i = 0; i <linearLayoutQ21CSDPET.getChildCount() ; i=i+1){

            View view = linearLayoutQ21CSDPET.getChildAt(i);

            TextView lbl=view.findViewById(R.id.lbl);

            CheckBox DirectFromCompany=view.findViewById(R.id.checkbox1);
            CheckBox Wholesaler=view.findViewById(R.id.checkbox2);
            CheckBox Mobiler=view.findViewById(R.id.checkbox3);

            if(beverage.getQuestionQ20b().equalsIgnoreCase("Coke Co.")) {
                if (lbl.getText().toString().equalsIgnoreCase("Coke Co.")) {
                    if (DirectFromCompany.isChecked() ) {
                        showit = true;
                    }
                }
            }

        }

        return showit;

    }

    /**
     * PET counterpart of checkCSDRGB: true when a PET row labelled Pepsi Co. has its first box
     * checked and Q20b is Pepsi Co. or MIX.
     */
    private boolean checkCSDPET(){

        boolean showit = false;


        for (int i = 0; i <linearLayoutQ21CSDPET.getChildCount() ; i=i+1){

            View view = linearLayoutQ21CSDPET.getChildAt(i);

            TextView lbl=view.findViewById(R.id.lbl);

            CheckBox DirectFromCompany=view.findViewById(R.id.checkbox1);
            CheckBox Wholesaler=view.findViewById(R.id.checkbox2);
            CheckBox Mobiler=view.findViewById(R.id.checkbox3);

            if(beverage.getQuestionQ20b().equalsIgnoreCase("Pepsi Co.")||beverage.getQuestionQ20b().equalsIgnoreCase("MIX")) {
                if (lbl.getText().toString().equalsIgnoreCase("Pepsi Co.")) {
                    if (DirectFromCompany.isChecked() ) {
                        showit = true;
                    }
                }
            }

        }

        return showit;

    }

    /**
     * Like checkCSDRGB, but true when the Pepsi Co. row's Wholesaler or Mobiler box is checked
     * rather than its direct box.
     */
    private boolean checkCSDRGBMIX(){

        boolean showit = false;


        for (int i = 0; i <linearLayoutQ21CSDRGB.getChildCount() ; i=i+1){

            View view = linearLayoutQ21CSDRGB.getChildAt(i);

            TextView lbl=view.findViewById(R.id.lbl);

            CheckBox DirectFromCompany=view.findViewById(R.id.checkbox1);
            CheckBox Wholesaler=view.findViewById(R.id.checkbox2);
            CheckBox Mobiler=view.findViewById(R.id.checkbox3);

            if(beverage.getQuestionQ20b().equalsIgnoreCase("Pepsi Co.")||beverage.getQuestionQ20b().equalsIgnoreCase("MIX")) {
                if (lbl.getText().toString().equalsIgnoreCase("Pepsi Co.")) {
                    if (Wholesaler.isChecked() || Mobiler.isChecked() ) {
                        showit = true;
                    }
                }
            }

        }

        return showit;

    }

    /**
     * Tests the Wholesaler and Mobiler boxes of rows labelled Pepsi Co. under the same Q20b
     * condition as checkCSDRGBMIX.
     */
    private boolean checkCSDPETMIX(){

        boolean showit = false;


        for (int i = 0; i <linearLayoutQ21CSDRGB.getChildCount() ; i=i+1){

            View view = linearLayoutQ21CSDRGB.getChildAt(i);

            TextView lbl=view.findViewById(R.id.lbl);

            CheckBox DirectFromCompany=view.findViewById(R.id.checkbox1);
            CheckBox Wholesaler=view.findViewById(R.id.checkbox2);
            CheckBox Mobiler=view.findViewById(R.id.checkbox3);

            if(beverage.getQuestionQ20b().equalsIgnoreCase("Pepsi Co.")||beverage.getQuestionQ20b().equalsIgnoreCase("MIX")) {
                if (lbl.getText().toString().equalsIgnoreCase("Pepsi Co.")) {
                    if (Wholesaler.isChecked() || Mobiler.isChecked() ) {
                        showit = true;
                    }
                }
            }

        }

        return showit;

    }

    /**
     * Applies two rules. First, at least one box must be checked anywhere in either grid. Second,
     * for a MIX outlet, each company must have a selection somewhere. Rendering disables rows only
     * for Pepsi Co. and Coke Co. answers, so under MIX every box can be reached.
     */
    private boolean validate() {

        boolean csdPetflag=false;


            // The flag is only ever set to true, and the loop runs to the end without an early
            // exit.
            for (int i = 0; i < linearLayoutQ21CSDPET.getChildCount(); i = i + 1) {

                View view = linearLayoutQ21CSDPET.getChildAt(i);


                CheckBox DirectFromCompany = view.findViewById(R.id.checkbox1);
                CheckBox Wholesaler = view.findViewById(R.id.checkbox2);
                CheckBox Mobiler = view.findViewById(R.id.checkbox3);

                if ((DirectFromCompany.isChecked() || Wholesaler.isChecked() || Mobiler.isChecked()) )
                    csdPetflag=true;


            }

        boolean csdRGBflag=false;


        for (int i = 0; i < linearLayoutQ21CSDRGB.getChildCount(); i = i + 1) {

                View view = linearLayoutQ21CSDRGB.getChildAt(i);


                CheckBox DirectFromCompany = view.findViewById(R.id.checkbox1);
                CheckBox Wholesaler = view.findViewById(R.id.checkbox2);
                CheckBox Mobiler = view.findViewById(R.id.checkbox3);

                if ((DirectFromCompany.isChecked() || Wholesaler.isChecked() || Mobiler.isChecked()))
                    csdRGBflag=true;


           }


           // Reached when neither grid has a checked box, for example when Next is pressed on a
           // fresh screen. The dialog explains why and navigation is blocked.
           if(!csdRGBflag && !csdPetflag){
        showDialog("Please Select Atleast One Option");
        return false;
        }

        // A MIX outlet must have both companies selected across RGB and PET
        if (beverage.getQuestionQ20b().equalsIgnoreCase("MIX")) {
            boolean pepsiRGB = false;
            boolean cokeRGB = false;
            boolean pepsiPET = false;
            boolean cokePET = false;

            // Walks RGB rows by index and takes the PET row at the same index, reading the company
            // name only from the RGB label. The two arrays are therefore paired by position, and
            // the PET array must have at least as many entries as the RGB array for getChildAt to
            // return a row.
            for (int i = 0; i < linearLayoutQ21CSDRGB.getChildCount(); i = i + 1) {

                View view = linearLayoutQ21CSDRGB.getChildAt(i);
                View view1 = linearLayoutQ21CSDPET.getChildAt(i);

                TextView lbl = view.findViewById(R.id.lbl);

                CheckBox DirectFromCompany = view.findViewById(R.id.checkbox1);
                CheckBox Wholesaler = view.findViewById(R.id.checkbox2);
                CheckBox Mobiler = view.findViewById(R.id.checkbox3);

                CheckBox DirectFromCompany1 = view1.findViewById(R.id.checkbox1);
                CheckBox Wholesaler1 = view1.findViewById(R.id.checkbox2);
                CheckBox Mobiler1 = view1.findViewById(R.id.checkbox3);

                if (lbl.getText().toString().equalsIgnoreCase("Pepsi Co.")) {
                    if (DirectFromCompany.isChecked() || Wholesaler.isChecked() || Mobiler.isChecked())
                        pepsiRGB = true;
                }

                if (lbl.getText().toString().equalsIgnoreCase("Coke Co.")) {
                    if (DirectFromCompany.isChecked() || Wholesaler.isChecked() || Mobiler.isChecked())
                        cokeRGB = true;
                }

                if (lbl.getText().toString().equalsIgnoreCase("Coke Co.")) {
                    if (DirectFromCompany1.isChecked() || Wholesaler1.isChecked() || Mobiler1.isChecked())
                        cokePET = true;
                }

                if (lbl.getText().toString().equalsIgnoreCase("Pepsi Co.")) {
                    if (DirectFromCompany1.isChecked() || Wholesaler1.isChecked() || Mobiler1.isChecked())
                        pepsiPET = true;
                }
            }

            // The chain returns true exactly when Pepsi Co. has a selection in RGB or PET and Coke
            // Co. has one in RGB or PET. Example: with pepsiPET and cokeRGB set, the first branch
            // fails because pepsiRGB is false, the second sees cokeRGB with pepsiPET, and it
            // returns true. With only cokeRGB set, the second branch finds no Pepsi selection and
            // shows the dialog.
            if (pepsiRGB == true && (cokeRGB == true || cokePET == true)) {
                return true;
            } else if (cokeRGB == true) {
                if (pepsiRGB || pepsiPET == true) {
                    return true;
                } else {
                    showDialog("Please select both company");
                    return false;
                }
            } else if (pepsiPET == true && (cokeRGB == true || cokePET == true)) {
                return true;
            } else if (cokePET == true) {
                if (pepsiRGB || pepsiPET == true) {
                    return true;
                } else {
                    showDialog("Please select both company");
                    return false;
                }
            } else {
                showDialog("Please select both company");
                return false;
            }
        }
      // Outlets other than MIX pass once the at-least-one check above has succeeded.
      return true;
    }


    /**
     * Shows a modal alert with the given message and a single Ok button. validate uses it to
     * explain why Next was rejected, and returns false so the user stays on this screen to correct
     * the answers.
     */
    private void showDialog(String message){
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle("Alert!");
        builder.setMessage(message);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Do nothing but close the dialog
            }

        });

        android.support.v7.app.AlertDialog alert = builder.create();
        alert.show();
    }
}
