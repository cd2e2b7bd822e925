/*
 * Asks a single CSD question whose options depend on the company answer stored earlier in Q20b.
 * The chosen option text is saved on the Beverage and also decides which screen comes next.
 * onCreate reads the Beverage, picks one of three option arrays for the spinner, then restores a
 * saved answer by mapping it to a fixed position. On Next, a non-placeholder choice is required,
 * and the choice text decides whether ActivityQ24, ActivityQ25 or ActivityQ26 follows. Each next
 * screen receives the Beverage in the "beverage" extra.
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

public class ActivityQ23 extends AppCompatActivity {
    Typeface tf1, tf2;
    Toolbar toolbar;
    TextView lblQ23;
    Spinner spinnerQ23;
    Button btnNext;

    Beverage beverage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q23);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("CSD Section");
        toolbar.setTitleTextColor(Color.WHITE);

        lblQ23 = (TextView) findViewById(R.id.lblQ23);
        spinnerQ23 = (Spinner) findViewById(R.id.spinnerQ23);
        btnNext = (Button) findViewById(R.id.btnNext);

        // The Beverage has to be read here, before the Q20b checks below dereference it.
        beverage = (Beverage) getIntent().getSerializableExtra("beverage");
        tf1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Thin.ttf");
        tf2 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Black.ttf");

        lblQ23.setTypeface(tf2);
        btnNext.setTypeface(tf2);

        // Q20b is compared, ignoring case, with two company strings and "MIX", and each match
        // picks its own option array. If it matches none, no adapter is set and the spinner stays
        // empty.
        if (beverage.getQuestionQ20b().equalsIgnoreCase("Pepsi Co.")){
            ArrayAdapter<String> spinnerQ23Adapter = new ArrayAdapter<> (this,R.layout.spinner_item,getResources().getStringArray(R.array.arrayQ23ForPepsi));
            spinnerQ23.setAdapter(spinnerQ23Adapter);
        }
        else if (beverage.getQuestionQ20b().equalsIgnoreCase("Coke Co.")){
            ArrayAdapter<String> spinnerQ23Adapter = new ArrayAdapter<> (this,R.layout.spinner_item,getResources().getStringArray(R.array.arrayQ23ForCoke));
            spinnerQ23.setAdapter(spinnerQ23Adapter);
        }
        else if (beverage.getQuestionQ20b().equalsIgnoreCase("MIX")){
            ArrayAdapter<String> spinnerQ23Adapter = new ArrayAdapter<> (this,R.layout.spinner_item,getResources().getStringArray(R.array.arrayQ23));
            spinnerQ23.setAdapter(spinnerQ23Adapter);
        }

        btnNext.setOnClickListener(btnNextOnClickListner);

        // Called after the adapter is set, so the restored position refers to the chosen option
        // array.
        setValues();
    }

    private void setValues(){

        if(!(beverage.getQuestionQ23() == null)){

            // The hardcoded positions assume each array's order. A single-company array holds the
            // placeholder, that company, then "No" at 2. The MIX array holds the placeholder, the
            // first company, the second company, "Both" and "No", at positions 0 to 4. Example:
            // Q20b "MIX" with a saved Q23 of "Both" selects position 3.
            if (beverage.getQuestionQ20b().equalsIgnoreCase("Pepsi Co.")){
                if(beverage.getQuestionQ23().equalsIgnoreCase("Pepsi Co.")){
                    spinnerQ23.setSelection(1, true);
                }
                else if (beverage.getQuestionQ23().equalsIgnoreCase("No")){
                    spinnerQ23.setSelection(2, true);
                }
            }
            else if (beverage.getQuestionQ20b().equalsIgnoreCase("Coke Co.")){
                if(beverage.getQuestionQ23().equalsIgnoreCase("Coke Co.")){
                    spinnerQ23.setSelection(1, true);
                }
                else if (beverage.getQuestionQ23().equalsIgnoreCase("No")){
                    spinnerQ23.setSelection(2, true);
                }
            }
            else if (beverage.getQuestionQ20b().equalsIgnoreCase("MIX")){
                if(beverage.getQuestionQ23().equalsIgnoreCase("Pepsi Co.")){
                    spinnerQ23.setSelection(1, true);
                }
                else if (beverage.getQuestionQ23().equalsIgnoreCase("Coke Co.")){
                    spinnerQ23.setSelection(2, true);
                }
                else if (beverage.getQuestionQ23().equalsIgnoreCase("Both")){
                    spinnerQ23.setSelection(3, true);
                }
                else if (beverage.getQuestionQ23().equalsIgnoreCase("No")){
                    spinnerQ23.setSelection(4, true);
                }
            }
        }

    }

    /**
     * Stores the visible option text rather than the position, so later screens and the routing
     * below compare strings.
     */
    private void add(){
        beverage.setQuestionQ23(spinnerQ23.getSelectedItem() + "");
    }

    private boolean validate(){
        // Position 0 is the placeholder entry, so a real choice is required before moving on.
        if(spinnerQ23.getSelectedItemPosition() == 0){
            showDialog("Please Select one option");
            return false;
        }
        return true;
    }

    private void showDialog(String message) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Alert!");
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialogBuilder.show();
    }

    private View.OnClickListener btnNextOnClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(validate()){
                add();
                // The route is read from the spinner text again and matched ignoring case; a
                // branch is reached only if these strings agree with the option array entries.
                String answerQ23 = (String)spinnerQ23.getSelectedItem();
                // The first company string and "Both" both go to ActivityQ24, the second company
                // string goes straight to ActivityQ25, and any other text, such as "No", goes to
                // ActivityQ26.
                if(answerQ23.equalsIgnoreCase("Pepsi Co.")){
                    Intent intent = new Intent(ActivityQ23.this,ActivityQ24.class);

                    intent.putExtra("beverage",beverage);

                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                }
                else if(answerQ23.equalsIgnoreCase("Coke Co.")){
                    Intent intent = new Intent(ActivityQ23.this,ActivityQ25.class);

                    intent.putExtra("beverage",beverage);

                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                }
                else if(answerQ23.equalsIgnoreCase("Both")){
                    Intent intent = new Intent(ActivityQ23.this,ActivityQ24.class);

                    intent.putExtra("beverage",beverage);

                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                }
                else{
                    Intent intent = new Intent(ActivityQ23.this,ActivityQ26.class);

                    intent.putExtra("beverage",beverage);

                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                }
            }
        }
    };
}
