/*
 * Shows one row per water brand from a string array, each with three source-of-purchase
 * checkboxes, and passes a Beverage record between survey screens through the Intent. onCreate
 * builds the rows and then fills them from the Beverage's saved Q21 water JSON. The Aquafina or
 * Dasani row is enabled only when the earlier Q30 JSON lists one of that brand's pack sizes. On
 * Next, validate requires a tick on each enabled Aquafina or Dasani row, addWATER writes the
 * ticked rows back to the Beverage as JSON, and checkCSDWater picks the next screen. Every step
 * after rendering reads the same inflated rows, finding each brand by its label text.
 */
package com.lanvivo.retailercensus.BeveragesSection;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvivo.retailercensus.Model.Beverage;
import com.lanvivo.retailercensus.Model.QuestionQ21;
import com.lanvivo.retailercensus.Model.QuestionQ30;
import com.lanvivo.retailercensus.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ActivityWaterSourcePurchase extends AppCompatActivity {

    /**
     * Survey record passed in and out through the "beverage" Intent extra; it holds the Q21 water
     * and Q30 answers as JSON strings.
     */
    Beverage beverage;
    TextView lbl;
    Typeface tf1,tf2;
    Toolbar toolbar;
    /**
     * Rebuilt from scratch by addWATER on each successful Next click.
     */
    List<QuestionQ21> questionQ21Water;
    LinearLayout linearLayoutQ21Water,linearLayoutAvailibility,linearLayoutStockAvailability,linearLayoutQ30;
    Button btnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_sourceofpurchase);
        // Must be read before renderLayoutCSDWater runs, because that method parses this record's
        // Q30 JSON to decide which rows to enable.
        beverage = (Beverage) getIntent().getSerializableExtra("beverage");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Water Section Source Purchase");
        toolbar.setTitleTextColor(Color.WHITE);


        tf1 = Typeface.createFromAsset(this.getApplicationContext().getAssets(),"fonts/Roboto-Bold.ttf");
        tf2 = Typeface.createFromAsset(this.getApplicationContext().getAssets(),"fonts/Roboto-Black.ttf");

        linearLayoutQ21Water = (LinearLayout) findViewById(R.id.linearLayoutQ21Water);
        lbl = (TextView) findViewById(R.id.lblQSourcePurchase);
        btnNext = (Button) findViewById(R.id.btnNext);

        lbl.setTypeface(tf2);
        // Rendering has to come before setValues, since setValues ticks boxes in the rows this
        // call adds to linearLayoutQ21Water.
        renderLayoutCSDWater();


        btnNext.setOnClickListener(btnNext_OnClickListner);
        setValues();
    }

    /**
     * Inflates one layout_q21 row per entry of arrayQ21Water, sets its label text, tags it with
     * its 1-based position and appends it to linearLayoutQ21Water.
     */
    private void renderLayoutCSDWater() {
        String questionQ21Lines[] = getResources().getStringArray(R.array.arrayQ21Water);

        int ctr = 0;
        while(ctr < questionQ21Lines.length){
            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.layout_q21, null);
            TextView lbl = (TextView) view.findViewById(R.id.lbl);
            CheckBox checkbox1 = (CheckBox) view.findViewById(R.id.checkbox1);
            CheckBox checkbox2 = (CheckBox) view.findViewById(R.id.checkbox2);
            CheckBox checkbox3 = (CheckBox) view.findViewById(R.id.checkbox3);

            // Every row starts disabled; only a row labelled Aquafina or Dasani is re-enabled
            // below, and then only when Q30 recorded that brand.
            checkbox1.setEnabled(false);
            checkbox2.setEnabled(false);
            checkbox3.setEnabled(false);
            lbl.setText(questionQ21Lines[ctr]);
            lbl.setTag(ctr+1);
            lbl.setTextColor(Color.parseColor("#000000"));
            lbl.setTypeface(tf1);

            // checkAquafinaWater parses the Q30 JSON again for every row, and the label match
            // ignores case.
            if(checkAquafinaWater() && lbl.getText().toString().equalsIgnoreCase("Aquafina")){
                checkbox1.setEnabled(true);
                checkbox2.setEnabled(true);
                checkbox3.setEnabled(true);
            }

            if(checkDassaniWater() && lbl.getText().toString().equalsIgnoreCase("Dasani")){
                checkbox1.setEnabled(true);
                checkbox2.setEnabled(true);
                checkbox3.setEnabled(true);
            }

            // Shades rows at even indexes, so rows 0, 2 and 4 get the background colour while 1
            // and 3 keep the layout default.
            if(ctr % 2 == 0)
                view.setBackgroundColor(Color.parseColor("#BCAAA4"));


            linearLayoutQ21Water.addView(view);
            ctr++;
        }
    }

    /**
     * Matches each saved QuestionQ21 to a row by company name, ignoring case, and ticks each box
     * whose saved flag is "1". It only ticks boxes and never clears them. When no Q21 water JSON
     * is stored, the rows stay as rendered.
     */
    private void setValues(){
        if(beverage.getQuestionQ21WATER() != null){
            Type type = new TypeToken<ArrayList<QuestionQ21>>(){}.getType();
            List<QuestionQ21> questionQ21List = new Gson().fromJson(beverage.getQuestionQ21WATER(), type);

            // A saved entry whose company matches no label is skipped. If two entries match the
            // same label, the row ends up with the union of their ticks.
            for (int ctr = 0; ctr <  linearLayoutQ21Water.getChildCount();ctr++){
                View view1 =  linearLayoutQ21Water.getChildAt(ctr);

                TextView lbl = (TextView) view1.findViewById(R.id.lbl);
                CheckBox chk1 = (CheckBox) view1.findViewById(R.id.checkbox1);
                CheckBox chk2 = (CheckBox) view1.findViewById(R.id.checkbox2);
                CheckBox chk3 = (CheckBox) view1.findViewById(R.id.checkbox3);

                for(int i=0;i<questionQ21List.size();i++){
                    if(lbl.getText().toString().equalsIgnoreCase(questionQ21List.get(i).getCompany())){

                            if(questionQ21List.get(i).getDirectFromCompany().equalsIgnoreCase("1"))
                                chk1.setChecked(true);
                            if(questionQ21List.get(i).getWholesaler().equalsIgnoreCase("1"))
                                chk2.setChecked(true);
                            if(questionQ21List.get(i).getMobiler().equalsIgnoreCase("1"))
                                chk3.setChecked(true);

                    }
                }

            }

        }
    }


    /**
     * Runs validate, then addWATER, then checkCSDWater. addWATER must finish before the Intent is
     * built so the Beverage passed on carries this screen's answers.
     */
    private View.OnClickListener btnNext_OnClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (validate()) {

                addWATER();

                // Goes to ActivityQ30a if an Aquafina or Dasani row has its first box ticked;
                // otherwise it goes to ActivityWaterPrice.
                if(checkCSDWater()){

                    Intent i = new Intent(ActivityWaterSourcePurchase.this, ActivityQ30a.class);
                    i.putExtra("beverage", beverage);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }else{
                    Intent i = new Intent(ActivityWaterSourcePurchase.this, ActivityWaterPrice.class);
                i.putExtra("beverage", beverage);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
            }


        }
    };
    // validate question 21 water
    private boolean validate(){

        // The check flags record that an enabled Aquafina or Dasani row exists, and the is flags
        // record that it has at least one tick. Example: an enabled Aquafina row with nothing
        // ticked gives check=true and is=false, so the Aquafina toast shows and false is returned.
        // Disabled rows and other brands are not checked.
        boolean isQ21aFinaValid = false, isQ21dasaniValid = false;
        boolean checkQ21aFinaValid = false, checkQ21dAsaniValid = false;

        for (int ctr = 0; ctr <  linearLayoutQ21Water.getChildCount();ctr++){
            View view1 =  linearLayoutQ21Water.getChildAt(ctr);

            TextView lbl = (TextView) view1.findViewById(R.id.lbl);
            CheckBox chk1 = (CheckBox) view1.findViewById(R.id.checkbox1);
            CheckBox chk2 = (CheckBox) view1.findViewById(R.id.checkbox2);
            CheckBox chk3 = (CheckBox) view1.findViewById(R.id.checkbox3);

            // chk1.isEnabled is used as the state of the whole row because renderLayoutCSDWater
            // enables all three boxes together.
            if(lbl.getText().toString().equalsIgnoreCase("Aquafina") && chk1.isEnabled()) {

                if (!chk1.isChecked() && !chk2.isChecked() && !chk3.isChecked()) {
                    checkQ21aFinaValid = true;
                } else {
                    checkQ21aFinaValid = true;
                    isQ21aFinaValid = true;
                }
            }
            if(lbl.getText().toString().equalsIgnoreCase("Dasani") && chk1.isEnabled()) {

                if (!chk1.isChecked() && !chk2.isChecked() && !chk3.isChecked()) {
                    checkQ21dAsaniValid = true;
                } else {
                    checkQ21dAsaniValid = true;
                    isQ21dasaniValid = true;
                }
            }
        }
        // Aquafina is checked first, so the Dasani message can only appear once Aquafina passes.
        if (checkQ21aFinaValid && !isQ21aFinaValid) {
            Toast.makeText(this, "Please select source of purchase Aquafina", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (checkQ21dAsaniValid && !isQ21dasaniValid) {
            Toast.makeText(this, "Please select source of purchase Dasani", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    // save answer
    private void addWATER() {

        // A new list on each call, so a row unticked since the last save drops out of the stored
        // JSON.
        questionQ21Water = new ArrayList<>();

        for (int ctr = 0; ctr <  linearLayoutQ21Water.getChildCount();ctr++){
            View view1 =  linearLayoutQ21Water.getChildAt(ctr);

            TextView lbl = (TextView) view1.findViewById(R.id.lbl);
            CheckBox chk1 = (CheckBox) view1.findViewById(R.id.checkbox1);
            CheckBox chk2 = (CheckBox) view1.findViewById(R.id.checkbox2);
            CheckBox chk3 = (CheckBox) view1.findViewById(R.id.checkbox3);


            // A row with no tick gets no entry, which setValues then reads as nothing selected for
            // that brand.
            if (chk1.isChecked() || chk2.isChecked() || chk3.isChecked()) {

                QuestionQ21 questionQ21 = new QuestionQ21();
                questionQ21.setType("WATER");
                questionQ21.setCompany(lbl.getText().toString());
                // Each box becomes the string "1" or "0", the same encoding that setValues
                // compares against.
                questionQ21.setDirectFromCompany(chk1.isChecked() ? "1" : "0");
                questionQ21.setWholesaler(chk2.isChecked() ? "1" : "0");
                questionQ21.setMobiler(chk3.isChecked() ? "1" : "0");
                questionQ21Water.add(questionQ21);

            }

        }
        // An empty list is still serialised, as "[]", which leaves setValues nothing to match.
        beverage.setQuestionQ21WATER(new Gson().toJson(questionQ21Water));
    }

    // check if Aquafina or Dasani is bought directly from the company
    private boolean checkCSDWater(){
        boolean hasCSD = false;
        for (int ctr = 0; ctr <  linearLayoutQ21Water.getChildCount();ctr++){
            View view1 =  linearLayoutQ21Water.getChildAt(ctr);

            TextView lbl = (TextView) view1.findViewById(R.id.lbl);
            CheckBox chk1 = (CheckBox) view1.findViewById(R.id.checkbox1);
            CheckBox chk2 = (CheckBox) view1.findViewById(R.id.checkbox2);
            CheckBox chk3 = (CheckBox) view1.findViewById(R.id.checkbox3);


            // Only the first checkbox counts here, and only on the Aquafina and Dasani rows; ticks
            // from other brands never change the result.
            if(lbl.getText().toString().equalsIgnoreCase("Aquafina") ||
                    lbl.getText().toString().equalsIgnoreCase("Dasani")){
                if(chk1.isChecked()){
                    hasCSD = true;
                }
            }

        }
        return hasCSD;
    }

    /**
     * Parses the Q30 JSON and returns true when any entry's company equals one of the two Aquafina
     * pack names, ignoring case.
     */
    private boolean checkAquafinaWater(){
        boolean isAquafina = false;

        Type type = new TypeToken<ArrayList<QuestionQ30>>(){}.getType();
        List<QuestionQ30> questionQ30List = new Gson().fromJson(beverage.getQuestionQ30(), type);

        for(int i=0;i<questionQ30List.size();i++) {
            QuestionQ30 questionQ30 = questionQ30List.get(i);
            if (questionQ30.getCompany().equalsIgnoreCase("Aquafina 500ml") ||
                    questionQ30.getCompany().equalsIgnoreCase("Aquafina 1.5Ltr")) {
                isAquafina = true;
            }
        }
        return isAquafina;
    }

    /**
     * Performs the same check as checkAquafinaWater for the two Dasani pack names; the row label
     * that renderLayoutCSDWater matches against it is "Dasani".
     */
    private boolean checkDassaniWater(){
        boolean isDasani = false;
        Type type = new TypeToken<ArrayList<QuestionQ30>>(){}.getType();
        List<QuestionQ30> questionQ30List = new Gson().fromJson(beverage.getQuestionQ30(), type);

        for(int i=0;i<questionQ30List.size();i++) {
            QuestionQ30 questionQ30 = questionQ30List.get(i);
            if (questionQ30.getCompany().equalsIgnoreCase("Dasani 500ml") ||
                    questionQ30.getCompany().equalsIgnoreCase("Dasani 1.5Ltr")) {
                isDasani = true;
            }
        }
        return isDasani;
    }

}
