/*
 * Runs the Q20a and Q20b screen, covering the delivery method and shop exclusivity. The Beverage
 * comes from the launching Intent. Its Q19 answer decides whether the Q20a row is shown, and
 * setValues restores earlier Q20 answers. On Next, add copies both spinner texts into the
 * Beverage, and validate requires Q20a only while its row is visible and always requires Q20b.
 * ActivityQ21 then opens with the Beverage.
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvivo.retailercensus.Model.Beverage;
import com.lanvivo.retailercensus.R;

public class ActivityQ20aQ20b extends AppCompatActivity {
    Spinner spinnerQ20a, spinnerQ20b;
    TextView lblQ20a, lblQ20b;
    Button btnNext;
    Toolbar toolbar;
    Beverage beverage;
    Typeface tf1, tf2;
    RelativeLayout relativeLayout20a;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q20a_q20b);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("CSD Section");
        toolbar.setTitleTextColor(Color.WHITE);

        beverage = (Beverage) getIntent().getSerializableExtra("beverage");

        lblQ20a = (TextView) findViewById(R.id.lblQ20a);
        lblQ20b = (TextView) findViewById(R.id.lblQ20b);

        spinnerQ20a = (Spinner) findViewById(R.id.spinnerQ20a);
        spinnerQ20b = (Spinner) findViewById(R.id.spinnerQ20b);
        btnNext = (Button) findViewById(R.id.btnNext);
        // The view with id unitLayout6 holds the Q20a spinner, and validate uses its visibility to
        // decide whether Q20a is required.
        relativeLayout20a = (RelativeLayout) findViewById(R.id.unitLayout6);

        tf1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Thin.ttf");
        tf2 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Black.ttf");

        lblQ20a.setTypeface(tf2);
        lblQ20b.setTypeface(tf2);
        btnNext.setTypeface(tf2);


        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item, getResources().getStringArray(R.array.arrayQ20a));
        spinnerQ20a.setAdapter(adapter);
        adapter = new ArrayAdapter<>(this, R.layout.spinner_item, getResources().getStringArray(R.array.arrayQ20b));
        spinnerQ20b.setAdapter(adapter);
        btnNext.setOnClickListener(btnNextOnClickListner);

        // Q20a is hidden when Q19 was never answered or is take-away only. Q19 is never answered
        // when ActivityQ18 routes a "Consumer Only" answer straight here. The label is hidden
        // together with the row.
        if (beverage.getQuestionQ19() == null || beverage.getQuestionQ19().equalsIgnoreCase("I only provide take-away service")) {
            relativeLayout20a.setVisibility(View.GONE);
            lblQ20a.setVisibility(View.GONE);
        }
        // This is called unconditionally because each branch inside setValues does its own null
        // check.
        setValues();
    }

    // set values
    private void setValues() {
        // Each saved answer is matched case-insensitively to a fixed option text. Any value that
        // matches none, including the placeholder, leaves the spinner at position 0.
        if (beverage.getQuestionQ20a() != null && beverage.getQuestionQ20a().equalsIgnoreCase("I drop at one point")) {
            spinnerQ20a.setSelection(1, true);
        } else if (beverage.getQuestionQ20a() != null && beverage.getQuestionQ20a().equalsIgnoreCase("I deliver shop to shop")) {
            spinnerQ20a.setSelection(2, true);
        } else if (beverage.getQuestionQ20a() != null && beverage.getQuestionQ20a().equalsIgnoreCase("I provide both type of service")) {
            spinnerQ20a.setSelection(3, true);
        }

        // Q20b is restored the same way, independently of Q20a.
        if (beverage.getQuestionQ20b() != null && beverage.getQuestionQ20b().equalsIgnoreCase("Pepsi Co.")) {
            spinnerQ20b.setSelection(1, true);
        } else if (beverage.getQuestionQ20b() != null && beverage.getQuestionQ20b().equalsIgnoreCase("Coke Co.")) {
            spinnerQ20b.setSelection(2, true);
        } else if (beverage.getQuestionQ20b() != null && beverage.getQuestionQ20b().equalsIgnoreCase("Mix")) {
            spinnerQ20b.setSelection(3, true);
        }
    }

    // listener that moves to activity Q21
    private View.OnClickListener btnNextOnClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            add();
            if (validate()) {
                // Validation passes, so the Beverage is forwarded to ActivityQ21 under the usual
                // "beverage" key.
                Intent intent = new Intent(ActivityQ20aQ20b.this, ActivityQ21.class);
                intent.putExtra("beverage", beverage);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    };

    // adding values to beverage object
    private void add() {
        // Both answers are stored even when the Q20a row is hidden. In that case Q20a gets
        // whatever item the hidden spinner currently shows.
        beverage.setQuestionQ20a(spinnerQ20a.getSelectedItem() + "");
        beverage.setQuestionQ20b(spinnerQ20b.getSelectedItem() + "");
    }

    // method to validate views
    private boolean validate() {
        // Q20a is checked only while its row is visible, so a hidden row never blocks navigation.
        if (relativeLayout20a.getVisibility() == View.VISIBLE) {
            if (spinnerQ20a.getSelectedItemPosition() == 0) {
                showDialog("Please Select Delivery Service");
                return false;
            }
        }

        // Q20b is always required, and position 0 is its placeholder entry.
        if (spinnerQ20b.getSelectedItemPosition() == 0) {
            showDialog("Please Select Shop Exclusivity");
            return false;
        }
        return true;
    }

    // method to show dialog
    private void showDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Alert!");
        builder.setMessage(msg);
        // The Ok listener does nothing beyond the default dismissal, and the user stays on this
        // screen to correct the answer.
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

}
