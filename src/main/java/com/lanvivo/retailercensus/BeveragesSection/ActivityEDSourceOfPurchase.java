/*
 * Shows an Android survey screen that asks, for each energy drink brand listed in a string-array
 * resource, which of three purchase sources the retailer uses, and stores the answers as JSON
 * inside a Beverage record passed between screens. onCreate reads the Beverage from the intent and
 * builds one row per brand. In each row the checkboxes stay disabled unless the row is Sting,
 * Mutant or RedBull and earlier Q32ED or Q32 answers show that brand. It then restores any saved
 * Q21ED answers. On Next, validate, addED and checkED run in that order. Every method finds rows
 * by walking the container's children and matching label text.
 */
package com.lanvivo.retailercensus.BeveragesSection;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvivo.retailercensus.Model.Beverage;
import com.lanvivo.retailercensus.Model.Question32ED;
import com.lanvivo.retailercensus.Model.QuestionQ21;
import com.lanvivo.retailercensus.Model.QuestionQ32;
import com.lanvivo.retailercensus.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ActivityEDSourceOfPurchase extends AppCompatActivity {

    /**
     * Survey record shared across screens: this screen reads its Q32ED, Q32 and Q21ED JSON, writes
     * Q21ED back, and forwards the same object to the next activity.
     */
    Beverage beverage;
    Typeface tf1, tf2;
    Toolbar toolbar;
    TextView lblED;
    Button btnNext;
    LinearLayout linearLayoutQ21Energydrink;
    /**
     * Rebuilt from scratch on every addED call, so it only ever holds the current state of the
     * checkboxes.
     */
    List<QuestionQ21> questionQ21ED;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ed_sourceofpurchase);
        // Every other method dereferences this object, so the launching screen must supply the
        // "beverage" extra.
        beverage = (Beverage) getIntent().getSerializableExtra("beverage");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Energy Drink Section ");

        toolbar.setTitleTextColor(Color.WHITE);

        tf1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
        tf2 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Black.ttf");

        lblED = (TextView)findViewById(R.id.lblEnergydrink) ;
        linearLayoutQ21Energydrink = (LinearLayout)findViewById(R.id.linearLayoutQ21Energydrink) ;
        btnNext = (Button)findViewById(R.id.btnNext);
        lblED.setTypeface(tf2);

        // Rows must exist before setValues runs and before Next is clicked, because both locate
        // answers only through the container's children.
        renderLayoutEnerguDrink();
        btnNext.setOnClickListener(btnNext_OnClickListner);
        setValues();
    }
    private void renderLayoutEnerguDrink(){

        // Each array element becomes one row, and its text is the key that every later method
        // matches against.
        String[] energyDrinks = getResources().getStringArray(R.array.arrayQ21EnergyDrink) ;

        for(int i=0; i<energyDrinks.length; i++) {


            View childView = getLayoutInflater().inflate(R.layout.layout_q21, null);
            TextView lbl = (TextView) childView.findViewById(R.id.lbl);
            CheckBox checkbox1 = (CheckBox) childView.findViewById(R.id.checkbox1);
            CheckBox checkbox2 = (CheckBox) childView.findViewById(R.id.checkbox2);
            CheckBox checkbox3 = (CheckBox) childView.findViewById(R.id.checkbox3);

            lbl.setText(energyDrinks[i]);
            // Stores the one-based position, so the third brand in the array is tagged 3.
            lbl.setTag(i + 1);
            lbl.setTextColor(Color.parseColor("#000000"));
            lbl.setTypeface(tf1);
            // Rows start locked. Only the three brand checks below can unlock a row, so every
            // other brand's row stays read-only.
            checkbox1.setEnabled(false);
            checkbox2.setEnabled(false);
            checkbox3.setEnabled(false);


            // checkSting is evaluated before the label comparison, so the Q32ED JSON is parsed
            // again for every row. The name match ignores case.
            if (checkSting() && lbl.getText().toString().equalsIgnoreCase("Sting")) {
                checkbox1.setEnabled(true);
                checkbox2.setEnabled(true);
                checkbox3.setEnabled(true);
            }
            if (checkMutant() && lbl.getText().toString().equalsIgnoreCase("Mutant")) {
                checkbox1.setEnabled(true);
                checkbox2.setEnabled(true);
                checkbox3.setEnabled(true);
            }
            // Unlike Sting and Mutant, RedBull availability comes from the Q32 company list rather
            // than Q32ED.
            if (checkRedbull() && lbl.getText().toString().equalsIgnoreCase("RedBull")) {
                checkbox1.setEnabled(true);
                checkbox2.setEnabled(true);
                checkbox3.setEnabled(true);
            }
            // Shades the rows at indices 0, 2, 4 and so on, so the first row is always tinted.
            if ((i) % 2 == 0) {
                childView.setBackgroundColor(Color.parseColor("#BCAAA4"));

            }
            linearLayoutQ21Energydrink.addView(childView);

        }


    }
    private void setValues(){
        // Runs only when Q21ED answers were saved earlier, for example when the same Beverage
        // comes back to this screen.
        if(beverage.getQuestionQ21ED()!=null){
            Type type = new TypeToken<ArrayList<QuestionQ21>>(){}.getType() ;
            List<QuestionQ21> list = new Gson().fromJson(beverage.getQuestionQ21ED(), type) ;
            for(int i=0; i<linearLayoutQ21Energydrink.getChildCount(); i++){
                View childView = linearLayoutQ21Energydrink.getChildAt(i);
                TextView lbl = (TextView)childView.findViewById(R.id.lbl);
                CheckBox checkbox1 = (CheckBox)childView.findViewById(R.id.checkbox1);
                CheckBox checkbox2 = (CheckBox)childView.findViewById(R.id.checkbox2);
                CheckBox checkbox3 = (CheckBox)childView.findViewById(R.id.checkbox3);

                // Saved entries are matched to rows by company name. An entry whose company
                // matches no label is ignored, and boxes are only ever checked, never cleared
                // here.
                for(int j=0; j<list.size(); j++){
                    if(lbl.getText().toString().equalsIgnoreCase(list.get(j).getCompany())){
                        // "1" is the checked marker that addED writes.
                        if(list.get(j).getDirectFromCompany().equalsIgnoreCase("1"))
                            checkbox1.setChecked(true);
                        if(list.get(j).getWholesaler().equalsIgnoreCase("1"))
                            checkbox2.setChecked(true);
                        if(list.get(j).getMobiler().equalsIgnoreCase("1"))
                            checkbox3.setChecked(true);
                    }
                }
            }
        }
    }
    /**
     * Serialises the current rows into Q21ED and overwrites any earlier value. With nothing
     * checked, the list is empty and is written as an empty JSON array.
     */
    private void addED(){
        questionQ21ED = new ArrayList<>() ;
        for(int i=0; i<linearLayoutQ21Energydrink.getChildCount(); i++){
            View childView = linearLayoutQ21Energydrink.getChildAt(i);
            TextView lbl = (TextView)childView.findViewById(R.id.lbl);
            CheckBox checkbox1 = (CheckBox)childView.findViewById(R.id.checkbox1);
            CheckBox checkbox2 = (CheckBox)childView.findViewById(R.id.checkbox2);
            CheckBox checkbox3 = (CheckBox)childView.findViewById(R.id.checkbox3);

            // Rows with no box checked are left out. Sting with only the second box ticked yields
            // company "Sting" with direct "0", wholesaler "1", mobiler "0".
            if(checkbox1.isChecked() || checkbox2.isChecked() || checkbox3.isChecked()){
                QuestionQ21 q = new QuestionQ21() ;
                q.setType("ED");
                q.setCompany(lbl.getText().toString());
                q.setDirectFromCompany(checkbox1.isChecked()?"1":"0");
                q.setWholesaler(checkbox2.isChecked()?"1":"0");
                q.setMobiler(checkbox3.isChecked()?"1":"0");
                questionQ21ED.add(q) ;
            }
        }
        beverage.setQuestionQ21ED(new Gson().toJson(questionQ21ED));
    }
    /**
     * Returns true when any of the three tracked brands has its first box (direct from company)
     * checked. The other two boxes do not affect the result.
     */
    private boolean checkED(){
        boolean flag = false;
        for (int i = 0; i < linearLayoutQ21Energydrink.getChildCount(); i++) {

            View childView = linearLayoutQ21Energydrink.getChildAt(i);
            TextView lbl = (TextView) childView.findViewById(R.id.lbl);
            CheckBox checkbox1 = (CheckBox) childView.findViewById(R.id.checkbox1);
            CheckBox checkbox2 = (CheckBox) childView.findViewById(R.id.checkbox2);
            CheckBox checkbox3 = (CheckBox) childView.findViewById(R.id.checkbox3);

            // The comparison ignores case, so "Redbull" matches the label "RedBull".
            if ((lbl.getText().toString().equalsIgnoreCase("Sting"))||lbl.getText().toString().equalsIgnoreCase("Mutant")||lbl.getText().toString().equalsIgnoreCase("Redbull")) {
                if (checkbox1.isChecked())
                    flag=true;

            }
        }
        return flag;

    }
    /**
     * Returns true if any Q32ED entry marks Mutant as available cold or warm with "1". Both
     * branches set the flag, so the else-if behaves like a plain OR.
     */
    private boolean checkMutant() {

        boolean flag = false;
        Type type = new TypeToken<ArrayList<Question32ED>>() {
        }.getType();
        List<Question32ED> list = new Gson().fromJson(beverage.getQuestionQ32ED(), type);

        for (int i = 0; i < list.size(); i++) {
            Question32ED q = list.get(i);
            if (q.getMutantAvailableCOLD().equalsIgnoreCase("1")) {
               flag=true;
            }
            else if (q.getMutantAvailableWARM().equalsIgnoreCase("1")) {
                flag=true;
            }
        }
        return flag;
    }
    /**
     * Same scan as checkMutant, reading the Sting cold and warm flags through the getters as they
     * are named.
     */
    private boolean checkSting(){

        boolean flag = false ;
        Type type = new TypeToken<ArrayList<Question32ED>>(){}.getType() ;
        List<Question32ED> list= new Gson().fromJson(beverage.getQuestionQ32ED(), type) ;

        for(int i=0; i<list.size(); i++){
            Question32ED q =  list.get(i);
            if(q.getStringAvailableCOLD().equalsIgnoreCase("1")){
               flag=true;
            }
            else if(q.getStringAvailableWARM().equalsIgnoreCase("1")){
                flag=true;
            }
        }
        return flag;
    }
    /**
     * Scans the Q32 list rather than Q32ED and returns true if any entry's company is "Redbull",
     * ignoring case. A null list leaves the result false.
     */
    private boolean checkRedbull(){

        boolean flag = false ;
        Type type = new TypeToken<ArrayList<QuestionQ32>>(){}.getType() ;
        List<QuestionQ32> list= new Gson().fromJson(beverage.getQuestionQ32(), type) ;

        if(list!=null) {
            for (int i = 0; i < list.size(); i++) {
                QuestionQ32 q =  list.get(i);
                if(q.getCompany().equalsIgnoreCase("Redbull")){
                    flag=true;
                }
            }
        }
        return flag;
    }

    /**
     * Created when the activity is constructed and attached to btnNext in onCreate.
     */
    private View.OnClickListener btnNext_OnClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The answers are saved into beverage before routing, so whichever screen opens next
            // receives the updated Q21ED.
            if(validate()) {
                addED();

                // Direct-from-company purchase of any tracked brand leads to ActivityQ32a.
                // Otherwise the flow skips to ActivityQ33.
                if (checkED()) {
                    Intent intent = new Intent(ActivityEDSourceOfPurchase.this,ActivityQ32a.class);
                    intent.putExtra("beverage",beverage);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                }else {
                    Intent intent = new Intent(ActivityEDSourceOfPurchase.this,ActivityQ33.class);
                    intent.putExtra("beverage",beverage);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        }
    };


    /**
     * Requires at least one ticked box in each unlocked Sting, Mutant or RedBull row. Locked rows
     * and other brands never block. If Sting is unlocked with nothing ticked, the Sting message
     * appears and false is returned.
     */
    private boolean validate(){
        boolean isTextSting = false, isMutant=false, isRedBull=false;
        boolean isCheckSting = false, isCheckMutant=false, isCheckRedBull=false;


        for(int i=0; i<linearLayoutQ21Energydrink.getChildCount(); i++){
            View childView = linearLayoutQ21Energydrink.getChildAt(i);
            TextView lbl = (TextView)childView.findViewById(R.id.lbl);
            CheckBox checkbox1 = (CheckBox)childView.findViewById(R.id.checkbox1);
            CheckBox checkbox2 = (CheckBox)childView.findViewById(R.id.checkbox2);
            CheckBox checkbox3 = (CheckBox)childView.findViewById(R.id.checkbox3);

            if(lbl.getText().toString().equalsIgnoreCase("Sting")){
                // Because render enables all three boxes together, the first box's enabled state
                // shows whether the row was unlocked.
                if(checkbox1.isEnabled() == true){

                    isTextSting = true;

                    if(checkbox1.isChecked() || checkbox2. isChecked() || checkbox3.isChecked()){

                        isCheckSting = true;


                    }
                }
            }

            if(lbl.getText().toString().equalsIgnoreCase("Mutant")){
                if(checkbox1.isEnabled() == true) {
                    isMutant = true;

                    if(checkbox1.isChecked() || checkbox2.isChecked() || checkbox3.isChecked()){

                        isCheckMutant = true;
                    }
                }
            }

            if(lbl.getText().toString().equalsIgnoreCase("RedBull")){
                if(checkbox1.isEnabled() == true) {
                    isRedBull = true;
                    if(checkbox1.isChecked() || checkbox2.isChecked() || checkbox3.isChecked()){
                        isCheckRedBull = true;
                    }
                }
            }
        }//for

        // Failures are reported in the fixed order Sting, Mutant, RedBull, and only the first one
        // is shown.
        if(isTextSting == true && isCheckSting == false){
            Toast.makeText(this, "Please select source of purchase Sting", Toast.LENGTH_SHORT).show();
            return false;
        }

        if(isMutant == true && isCheckMutant == false){
            Toast.makeText(this, "Please select source of purchase Mutant", Toast.LENGTH_SHORT).show();
            return false;
        }

        if(isRedBull == true && isCheckRedBull == false){
            Toast.makeText(this, "Please select source of purchase RedBull", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Reached only when every unlocked brand row has at least one source selected.
        return true;
    }
}
