/*
 * Runs the CSD selling-option screen: Q17 asks whether the outlet sells to consumers, retailers or
 * both, and Q18 splits a score of 10 between consumers and retailers. The Beverage answer object
 * comes in through the launching Intent. setValues restores any earlier answers into the spinners.
 * A Q17 selection listener shows the Q18 block only for the third option. On Next, add copies the
 * selections into the Beverage, validate checks them, and the Q17 choice decides whether
 * ActivityQ19 or ActivityQ20aQ20b opens next.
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvivo.retailercensus.Model.Beverage;
import com.lanvivo.retailercensus.R;

public class ActivityQ18 extends AppCompatActivity {
    Spinner spinnerConsumers, spinnerReatailers, spinnerQ17;
    TextView lblQ18, lblQ17, lblQ18Consumers, lblQ18Retailers;
    Button btnNext;
    Toolbar toolbar;
    Beverage beverage;
    LinearLayout linearLayoutQ18;
    Typeface tf1, tf2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q18);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("CSD Section");
        toolbar.setTitleTextColor(Color.WHITE);

        // The Beverage travels under the "beverage" extra key; every screen here reads it, fills
        // its own answers and forwards it under the same key.
        beverage = (Beverage) getIntent().getSerializableExtra("beverage");

        lblQ18 = (TextView) findViewById(R.id.lblQ18);
        lblQ17 = (TextView) findViewById(R.id.lblQ17);
        lblQ18Consumers = (TextView) findViewById(R.id.lblQ18Consumers);
        lblQ18Retailers = (TextView) findViewById(R.id.lblQ18Retailers);

        spinnerConsumers = (Spinner) findViewById(R.id.spinnerConsumer);
        spinnerReatailers = (Spinner) findViewById(R.id.spinnerReatilers);
        spinnerQ17 = (Spinner) findViewById(R.id.spinnerQ17);

        linearLayoutQ18 = (LinearLayout) findViewById(R.id.linearLayoutQ18);

        btnNext = (Button) findViewById(R.id.btnNext);

        tf1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Thin.ttf");
        tf2 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Black.ttf");

        lblQ18.setTypeface(tf2);
        lblQ17.setTypeface(tf2);
        lblQ18Retailers.setTypeface(tf1);
        lblQ18Consumers.setTypeface(tf1);
        btnNext.setTypeface(tf2);

        btnNext.setOnClickListener(btnNextOnClickListner);

        // The two Q18 spinners show the same arrayQ18 items, but each gets its own adapter
        // instance.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item, getResources().getStringArray(R.array.arrayQ18));
        spinnerConsumers.setAdapter(adapter);

        adapter = new ArrayAdapter<>(this, R.layout.spinner_item, getResources().getStringArray(R.array.arrayQ18));
        spinnerReatailers.setAdapter(adapter);

        adapter = new ArrayAdapter<>(this, R.layout.spinner_item, getResources().getStringArray(R.array.arrayQ17));
        spinnerQ17.setAdapter(adapter);

        spinnerQ17.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // setValues maps position 3 to "Both". Hiding the block also makes add clear the
                // Q18 answers and makes validate skip them.
                if (position == 3) {
                    linearLayoutQ18.setVisibility(View.VISIBLE);
                } else
                    linearLayoutQ18.setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Restoring runs only for a Beverage that already holds a Q17 answer. The selection
        // listener is registered first, so restoring "Both" also brings back the Q18 block.
        if (beverage.getQuestionQ17() != null)
            setValues();
    }

    // saves the answers, validates them and moves to the next question
    private View.OnClickListener btnNextOnClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // add runs before validate, so the Beverage holds the current selections even when
            // validation fails and no screen opens.
            add();
            if (validate()) {

                // Position 1 ("Consumer Only" in setValues) skips Q19 and opens ActivityQ20aQ20b
                // directly. Positions 2 and 3 both open ActivityQ19.
                if (spinnerQ17.getSelectedItemPosition() == 1) {
                    Intent intent = new Intent(ActivityQ18.this, ActivityQ20aQ20b.class);
                    intent.putExtra("beverage", beverage);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else if (spinnerQ17.getSelectedItemPosition() == 2) {
                    Intent intent = new Intent(ActivityQ18.this, ActivityQ19.class);
                    intent.putExtra("beverage", beverage);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    Intent intent = new Intent(ActivityQ18.this, ActivityQ19.class);
                    intent.putExtra("beverage", beverage);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        }
    };

    // restores saved answers into the spinners
    private void setValues() {
        // The stored Q17 text is matched case-insensitively. Any other value, such as the
        // placeholder text, leaves the spinner at position 0.
        if (beverage.getQuestionQ17().equalsIgnoreCase("Consumer Only")) {
            spinnerQ17.setSelection(1);
        } else if (beverage.getQuestionQ17().equalsIgnoreCase("Retailers Only")) {
            spinnerQ17.setSelection(2);
        } else if (beverage.getQuestionQ17().equalsIgnoreCase("Both")) {
            spinnerQ17.setSelection(3);
        }
        if (beverage.getQuestionQ18Consumer() != null) {
            // A stored "Select" is skipped. Any other value is parsed and used directly as a
            // spinner position, so stored text "4" selects position 4. Non-numeric text makes
            // parseInt throw NumberFormatException.
            if (!beverage.getQuestionQ18Consumer().equalsIgnoreCase("Select"))

                spinnerConsumers.setSelection(Integer.parseInt(beverage.getQuestionQ18Consumer()));
        }
        if (beverage.getQuestionQ18Retailer() != null) {
            if (!beverage.getQuestionQ18Retailer().equalsIgnoreCase("Select"))

                spinnerReatailers.setSelection(Integer.parseInt(beverage.getQuestionQ18Retailer()));
        }
    }

    private void add() {
        // The block's visibility decides what is stored. When it is hidden, both Q18 answers are
        // set to null so an earlier split is not kept.
        if (linearLayoutQ18.getVisibility() == View.VISIBLE) {
            beverage.setQuestionQ18Consumer(spinnerConsumers.getSelectedItem() + "");
            beverage.setQuestionQ18Retailer(spinnerReatailers.getSelectedItem() + "");
        } else {
            beverage.setQuestionQ18Consumer(null);
            beverage.setQuestionQ18Retailer(null);
        }
        // The item text is stored, which is what setValues matches against when restoring.
        beverage.setQuestionQ17(spinnerQ17.getSelectedItem() + "");

    }

    private void showDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Alert!");
        builder.setMessage(msg);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    private boolean validate() {
        // Position 0 is the placeholder entry in each spinner, so it counts as no answer.
        if (spinnerQ17.getSelectedItemPosition() == 0) {
            showDialog("Please Select CSD Selling Option");
            return false;
        }

        if (linearLayoutQ18.getVisibility() == View.VISIBLE) {
            if (spinnerConsumers.getSelectedItemPosition() == 0) {
                showDialog("Please Select between 1 to 10 in consumer");
                return false;
            }

            if (spinnerReatailers.getSelectedItemPosition() == 0) {
                showDialog("Please Select between 1 to 10 in Retailer");
                return false;
            }

            // The selected item texts are parsed as integers and must add up to exactly 10. For
            // example, 6 and 4 pass, while 7 and 4 make 11 and fail.
            if ((Integer.parseInt((String) spinnerConsumers.getSelectedItem()) + Integer.parseInt((String) spinnerReatailers.getSelectedItem())) != 10) {
                showDialog("Sum should be 10");
                return false;
            }
        }
        return true;
    }
}
