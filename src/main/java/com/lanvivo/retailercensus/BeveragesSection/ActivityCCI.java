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
import com.lanvivo.retailercensus.Model.QuestionQ28;
import com.lanvivo.retailercensus.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Question 28 grid, the Coke twin of ActivityPCI. There is one row per entry of arrayQ28, and each
 * row has six checkboxes: a warm and a cold one for each of Coke, Sprite and Fanta. The ticked rows
 * are saved as JSON into the beverage, which is then passed on to ActivityCCIPrice.
 */
public class ActivityCCI extends AppCompatActivity {
    Toolbar toolbar;
    TextView lblQ28;
    Button btnNext;
    LinearLayout linearLayoutCCI;
    Beverage beverage;
    List<QuestionQ28> questionQ28s;
    Typeface tf1, tf2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cci);
        // This must be read before setValues(), which dereferences it.
        beverage = (Beverage) getIntent().getSerializableExtra("beverage");
        //Set Title Of Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Question 28 ");
        toolbar.setTitleTextColor(Color.WHITE);
        tf1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
        tf2 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Black.ttf");
        lblQ28 = (TextView) findViewById(R.id.lblQ28);
        btnNext = (Button) findViewById(R.id.btnNext);
        linearLayoutCCI = (LinearLayout) findViewById(R.id.linearLayoutCCI);
        lblQ28.setTypeface(tf2);
        //Render layout
        renderlayoutCCI();
        //Set onClick Listener on Next Button
        btnNext.setOnClickListener(btnNext_OnClickListner);
        //Set Values
        setValues();
    }

    /**
     * Builds one row per arrayQ28 entry. It must run before setValues(), which walks these rows.
     */
    private void renderlayoutCCI() {
        String[] CCIArray = getResources().getStringArray(R.array.arrayQ28);
        for (int i = 0; i < CCIArray.length; i++) {
            //Inflate layout
            View itemView = getLayoutInflater().inflate(R.layout.layout_cci, null);
            //find elements
            TextView lbl = (TextView) itemView.findViewById(R.id.lbl);

            //set value
            lbl.setText(CCIArray[i]);
            // The tag is the 1-based code saved by addQuestionQ28(), which ActivityCCIPrice
            // passes on.
            lbl.setTag(i + 1);
            //set property
            lbl.setTextColor(Color.parseColor("#000000"));
            lbl.setTypeface(tf1);
            linearLayoutCCI.addView(itemView);
            //give alternate even odd color
            if (i % 2 == 0) {
                itemView.setBackgroundColor(Color.parseColor("#BCAAA4"));
            }
        }
    }

    //Set values from object to view
    private void setValues() {
        if (beverage.getQuestionQ28() != null) {
            // The stored JSON is a list of QuestionQ28 whose rows carry all six flags, as
            // addQuestionQ28() writes them.
            Type listType = new TypeToken<ArrayList<QuestionQ28>>() {
            }.getType();
            List<QuestionQ28> questionQ28s = new Gson().fromJson(beverage.getQuestionQ28(), listType);
            for (int i = 0; i < linearLayoutCCI.getChildCount(); i++) {
                View v = linearLayoutCCI.getChildAt(i);
                TextView lbl = (TextView) v.findViewById(R.id.lbl);
                CheckBox checkBoxCokeW = (CheckBox) v.findViewById(R.id.checkboxCokeW);
                CheckBox checkBoxCokeC = (CheckBox) v.findViewById(R.id.checkboxCokeC);
                CheckBox checkBoxSpriteW = (CheckBox) v.findViewById(R.id.checkboxSpriteW);
                CheckBox checkBoxSpriteC = (CheckBox) v.findViewById(R.id.checkboxSpriteC);
                CheckBox checkBoxFantaW = (CheckBox) v.findViewById(R.id.checkboxFantaW);
                CheckBox checkBoxFantaC = (CheckBox) v.findViewById(R.id.checkboxFantaC);

                for (int k = 0; k < questionQ28s.size(); k++) {
                    // Rows are matched by SKU label text, ignoring case.
                    if (lbl.getText().toString().equalsIgnoreCase(questionQ28s.get(k).getSKUName())) {
                        // Only "1" ticks a box. This method never unticks one.
                        if (questionQ28s.get(k).getCokeAvailableWARM().equalsIgnoreCase("1")) {
                            checkBoxCokeW.setChecked(true);
                        }
                        if (questionQ28s.get(k).getCokeAvailableCOLD().equalsIgnoreCase("1")) {
                            checkBoxCokeC.setChecked(true);
                        }
                        if (questionQ28s.get(k).getSpriteAvailableWARM().equalsIgnoreCase("1")) {
                            checkBoxSpriteW.setChecked(true);
                        }
                        if (questionQ28s.get(k).getSpriteAvailableCOLD().equalsIgnoreCase("1")) {
                            checkBoxSpriteC.setChecked(true);
                        }
                        if (questionQ28s.get(k).getFantaAvailableWARM().equalsIgnoreCase("1")) {
                            checkBoxFantaW.setChecked(true);
                        }
                        if (questionQ28s.get(k).getFantaAvailableCOLD().equalsIgnoreCase("1")) {
                            checkBoxFantaC.setChecked(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Collects only the rows with at least one tick and saves them as JSON. Each stored row
     * carries every flag as "1" or "0" (Mutant, which this grid does not ask, as "0"), which is
     * the form setValues() and ActivityCCIPrice expect.
     */
    private void addQuestionQ28() {
        questionQ28s = new ArrayList<>();
        for (int i = 0; i < linearLayoutCCI.getChildCount(); i++) {
            View v = linearLayoutCCI.getChildAt(i);
            TextView lbl = (TextView) v.findViewById(R.id.lbl);
            CheckBox checkBoxCokeW = (CheckBox) v.findViewById(R.id.checkboxCokeW);
            CheckBox checkBoxCokeC = (CheckBox) v.findViewById(R.id.checkboxCokeC);
            CheckBox checkBoxSpriteW = (CheckBox) v.findViewById(R.id.checkboxSpriteW);
            CheckBox checkBoxSpriteC = (CheckBox) v.findViewById(R.id.checkboxSpriteC);
            CheckBox checkBoxFantaW = (CheckBox) v.findViewById(R.id.checkboxFantaW);
            CheckBox checkBoxFantaC = (CheckBox) v.findViewById(R.id.checkboxFantaC);

            // Rows with no tick are left out rather than saved with zeros.
            if (checkBoxCokeW.isChecked() || checkBoxCokeC.isChecked() || checkBoxSpriteW.isChecked() ||
                    checkBoxSpriteC.isChecked() || checkBoxFantaW.isChecked() || checkBoxFantaC.isChecked()) {
                QuestionQ28 questionQ28 = new QuestionQ28();
                questionQ28.setSKUName(lbl.getText().toString());
                // The cast depends on the Integer tag set in renderlayoutCCI().
                questionQ28.setCode((int) lbl.getTag());
                questionQ28.setCokeAvailableWARM(checkBoxCokeW.isChecked() ? "1" : "0");
                questionQ28.setCokeAvailableCOLD(checkBoxCokeC.isChecked() ? "1" : "0");
                questionQ28.setSpriteAvailableWARM(checkBoxSpriteW.isChecked() ? "1" : "0");
                questionQ28.setSpriteAvailableCOLD(checkBoxSpriteC.isChecked() ? "1" : "0");
                questionQ28.setFantaAvailableWARM(checkBoxFantaW.isChecked() ? "1" : "0");
                questionQ28.setFantaAvailableCOLD(checkBoxFantaC.isChecked() ? "1" : "0");
                questionQ28.setMutantAvailableWARM("0");
                questionQ28.setMutantAvailableCOLD("0");

                questionQ28s.add(questionQ28);
            }
        }
        String json = new Gson().toJson(questionQ28s);
        beverage.setQuestionQ28(json);
    }

    /**
     * Passes when any single checkbox in any row is ticked.
     */
    private boolean validate() {
        for (int i = 0; i < linearLayoutCCI.getChildCount(); i++) {
            View v = linearLayoutCCI.getChildAt(i);
            CheckBox checkBoxCokeW = (CheckBox) v.findViewById(R.id.checkboxCokeW);
            CheckBox checkBoxCokeC = (CheckBox) v.findViewById(R.id.checkboxCokeC);
            CheckBox checkBoxSpriteW = (CheckBox) v.findViewById(R.id.checkboxSpriteW);
            CheckBox checkBoxSpriteC = (CheckBox) v.findViewById(R.id.checkboxSpriteC);
            CheckBox checkBoxFantaW = (CheckBox) v.findViewById(R.id.checkboxFantaW);
            CheckBox checkBoxFantaC = (CheckBox) v.findViewById(R.id.checkboxFantaC);

            if (checkBoxCokeW.isChecked() || checkBoxCokeC.isChecked() || checkBoxSpriteW.isChecked() ||
                    checkBoxSpriteC.isChecked() || checkBoxFantaW.isChecked() || checkBoxFantaC.isChecked()) {
                return true;
            }
        }
        showDialog("please select at least one option");
        return false;
    }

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
            // If validation fails, the beverage keeps its previous Question 28 value and the
            // screen stays open.
            if (validate()) {
                addQuestionQ28();
                Intent intent = new Intent(ActivityCCI.this, ActivityCCIPrice.class);
                intent.putExtra("beverage", beverage);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    };

}
