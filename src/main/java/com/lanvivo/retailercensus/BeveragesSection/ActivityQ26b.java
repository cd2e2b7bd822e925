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

/**
 * Screen for Q26b, reached from ActivityQ26 and ActivityCoolerTags. The answer picks the next
 * section by the Q20b shop exclusivity: Pepsi Co. and Mix shops go on to ActivityPCI, Coke Co.
 * shops to ActivityQ27e.
 */
public class ActivityQ26b extends AppCompatActivity {
    Spinner spinnerQ26b;
    TextView lblQ26b;
    Button btnNext;
    Toolbar toolbar;
    Beverage beverage;
    Typeface tf1, tf2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q26b);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Cooler Section");
        toolbar.setTitleTextColor(Color.WHITE);

        beverage = (Beverage) getIntent().getSerializableExtra("beverage");
        lblQ26b = (TextView) findViewById(R.id.lblQ26b);
        spinnerQ26b = (Spinner) findViewById(R.id.spinnerQ26b);
        btnNext = (Button) findViewById(R.id.btnNext);

        tf1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Thin.ttf");
        tf2 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Black.ttf");

        lblQ26b.setTypeface(tf2);
        btnNext.setTypeface(tf2);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item, getResources().getStringArray(R.array.arrayQ26b));
        spinnerQ26b.setAdapter(adapter);

        btnNext.setOnClickListener(btnNextOnClickListner);
        if (beverage.getQuestionQ26b() != null)
            setValues();
    }

    // restores the saved answer into the spinner
    private void setValues() {
        // Position 1 is Yes and 2 is No, in the order of arrayQ26b.
        if (beverage.getQuestionQ26b().equalsIgnoreCase("Yes")) {
            spinnerQ26b.setSelection(1, true);
        } else if (beverage.getQuestionQ26b().equalsIgnoreCase("No")) {
            spinnerQ26b.setSelection(2, true);
        }
    }

    // listener that moves to the Pepsi or the Coke products screen
    private View.OnClickListener btnNextOnClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            add();
            if (validate()) {
                if (beverage.getQuestionQ20b().equalsIgnoreCase("Pepsi Co.") || beverage.getQuestionQ20b().equalsIgnoreCase("Mix")) {
                    Intent intent = new Intent(ActivityQ26b.this, ActivityPCI.class);
                    intent.putExtra("beverage", beverage);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else if (beverage.getQuestionQ20b().equalsIgnoreCase("Coke Co.")) {
                    Intent intent = new Intent(ActivityQ26b.this, ActivityQ27e.class);
                    intent.putExtra("beverage", beverage);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        }
    };

    // method to add values to beverage object
    private void add() {
        beverage.setQuestionQ26b(spinnerQ26b.getSelectedItem() + "");
    }

    // method to validate
    private boolean validate() {
        // Position 0 counts as no answer.
        if (spinnerQ26b.getSelectedItemPosition() == 0) {
            showDialog("Please Select Atleast One Option");
            return false;
        }
        return true;
    }

    // method to show dialog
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
}
