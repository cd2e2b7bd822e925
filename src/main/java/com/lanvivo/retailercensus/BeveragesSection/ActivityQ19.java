/*
 * Runs the Q19 distribution-service screen. It takes the Beverage from the launching Intent and
 * restores a saved answer through setValues. On Next it stores the selected text with add, checks
 * with validate that a real option was chosen, and then opens ActivityQ20aQ20b with the updated
 * Beverage. That next screen reads the Q19 answer to decide whether to show Q20a.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvivo.retailercensus.Model.Beverage;
import com.lanvivo.retailercensus.R;

public class ActivityQ19 extends AppCompatActivity {
    Spinner spinnerQ19;
    TextView lblQ19;
    Button btnNext;
    Toolbar toolbar;
    Beverage beverage;
    Typeface tf1, tf2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q19);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("CSD Section");
        toolbar.setTitleTextColor(Color.WHITE);

        beverage = (Beverage) getIntent().getSerializableExtra("beverage");
        lblQ19 = (TextView) findViewById(R.id.lblQ19);
        spinnerQ19 = (Spinner) findViewById(R.id.spinnerQ19);
        btnNext = (Button) findViewById(R.id.btnNext);

        tf1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Thin.ttf");
        tf2 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Black.ttf");

        lblQ19.setTypeface(tf2);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item, getResources().getStringArray(R.array.arrayQ19));
        spinnerQ19.setAdapter(adapter);

        btnNext.setOnClickListener(btnNextOnClickListner);
        // Restoring is skipped when Q19 has never been answered, leaving the spinner on its
        // placeholder.
        if (beverage.getQuestionQ19() != null)
            setValues();
    }

    // restores the saved answer into the spinner
    private void setValues() {
        // The stored text is compared case-insensitively to fixed option texts. An unmatched value
        // keeps position 0. The extra true argument asks the spinner to animate the change.
        if (beverage.getQuestionQ19().equalsIgnoreCase("I only provide take-away service")) {
            spinnerQ19.setSelection(1, true);
        } else if (beverage.getQuestionQ19().equalsIgnoreCase("I only provide delivery service")) {
            spinnerQ19.setSelection(2, true);
        } else if (beverage.getQuestionQ19().equalsIgnoreCase("I provide both type of services")) {
            spinnerQ19.setSelection(3, true);
        }
    }

    // listener that moves to activity Q20a and Q20b
    private View.OnClickListener btnNextOnClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The answer is written before validation, so a rejected placeholder selection is
            // still stored in the Beverage.
            add();
            if (validate()) {
                // Both branches open ActivityQ20aQ20b with the same extra, so the chosen position
                // does not change the destination.
                if (spinnerQ19.getSelectedItemPosition() == 1) {
                    Intent intent = new Intent(ActivityQ19.this, ActivityQ20aQ20b.class);
                    intent.putExtra("beverage", beverage);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    Intent intent = new Intent(ActivityQ19.this, ActivityQ20aQ20b.class);
                    intent.putExtra("beverage", beverage);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        }
    };

    // method to add values to beverage object
    private void add() {
        beverage.setQuestionQ19(spinnerQ19.getSelectedItem() + "");

    }

    // method to validate
    private boolean validate() {
        // Position 0 is the placeholder, and choosing it blocks navigation with an alert.
        if (spinnerQ19.getSelectedItemPosition() == 0) {
            showDialog("Please Select Distribution Service");
            return false;
        }
        return true;
    }

    // method to show dialog
    private void showDialog(String msg) {
        // The Ok button's listener is empty, so pressing it only dismisses the dialog.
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
}
