/*
 * Collects the agreement type and a follow-up answer for the CSD section, writing both option
 * texts to the Beverage before moving on. The first spinner's selection listener swaps the second
 * spinner's option array, so the follow-up choices depend on the agreement type. setValues maps
 * saved texts back to fixed positions. On Next, both spinners must be past their placeholder;
 * add() then stores them, and the screen opens ActivityQ25 or ActivityQ26 depending on the earlier
 * Q23 answer.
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
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvivo.retailercensus.Model.Beverage;
import com.lanvivo.retailercensus.R;

public class ActivityQ24 extends AppCompatActivity {
    Typeface tf1, tf2;
    Toolbar toolbar;
    TextView lblQ24;
    Spinner spinnerQ24a;
    Spinner spinnerQ24b;
    Button btnNext;

    Beverage beverage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q24);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("CSD Section");
        toolbar.setTitleTextColor(Color.WHITE);

        beverage = (Beverage) getIntent().getSerializableExtra("beverage");

        lblQ24 = (TextView) findViewById(R.id.lblQ24);
        spinnerQ24a = (Spinner) findViewById(R.id.spinnerQ24a);
        spinnerQ24b = (Spinner) findViewById(R.id.spinnerQ24b);
        btnNext = (Button) findViewById(R.id.btnNext);

        tf1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Thin.ttf");
        tf2 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Black.ttf");

        lblQ24.setTypeface(tf2);
        btnNext.setTypeface(tf2);

        // Only the first spinner gets its options here; the second is filled by the selection
        // listener below.
        ArrayAdapter<String> spinnerQ24aAdapter = new ArrayAdapter<> (this,R.layout.spinner_item,getResources().getStringArray(R.array.arrayQ24a));
        spinnerQ24a.setAdapter(spinnerQ24aAdapter);

        btnNext.setOnClickListener(btnNextOnClickListner);

        // The agreement type decides which options the second spinner offers
        spinnerQ24a.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 1, which setValues maps from "Period Based Agreement", gets arrayQ24b;
                // the placeholder and every other position get arrayQ24c. Each call installs a new
                // adapter, so an earlier choice in the second spinner is not carried over.
                if(position == 1){
                    ArrayAdapter<String> spinnerQ24bAdapter = new ArrayAdapter<>(ActivityQ24.this, R.layout.spinner_item, ActivityQ24.this.getResources().getStringArray(R.array.arrayQ24b));
                    spinnerQ24b.setAdapter(spinnerQ24bAdapter);
                }
                else {
                    ArrayAdapter<String> spinnerQ24bAdapter = new ArrayAdapter<>(ActivityQ24.this, R.layout.spinner_item, ActivityQ24.this.getResources().getStringArray(R.array.arrayQ24c));
                    spinnerQ24b.setAdapter(spinnerQ24bAdapter);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Runs after the adapters and the listener are in place.
        setValues();

    }

    private void setValues(){

        if(!(beverage.getQuestionQ24a() == null)){

            // Saved text maps to fixed positions, matched ignoring case: "Period Based Agreement"
            // to 1 and "Volume based" to 2. Any other text leaves the spinner untouched.
            if(beverage.getQuestionQ24a().equalsIgnoreCase("Period Based Agreement")){
                spinnerQ24a.setSelection(1, true);
            }
            else if(beverage.getQuestionQ24a().equalsIgnoreCase("Volume based")){
                spinnerQ24a.setSelection(2, true);
            }
        }
        if(!(beverage.getQuestionQ24b() == null)){

            // In the same way, "Yearly" maps to 1 and "Multi Year" to 2 in whichever array the
            // second spinner holds.
            if(beverage.getQuestionQ24b().equalsIgnoreCase("Yearly")){
                spinnerQ24b.setSelection(1, true);
            }
            else if(beverage.getQuestionQ24b().equalsIgnoreCase("Multi Year")){
                spinnerQ24b.setSelection(2, true);
            }

        }


    }

    private void add(){
        // Both answers are stored as their visible texts, which the routing in later screens
        // compares.
        beverage.setQuestionQ24a(spinnerQ24a.getSelectedItem() + "");
        beverage.setQuestionQ24b(spinnerQ24b.getSelectedItem() + "");
    }

    private boolean validate(){
        // Each spinner must be past its placeholder at position 0; both checks show the same
        // message.
        if(spinnerQ24a.getSelectedItemPosition() == 0){
            showDialog("Please Select Type of Agreement");
            return false;
        }

        if(spinnerQ24b.getSelectedItemPosition() == 0){
            showDialog("Please Select Type of Agreement");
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
                // ActivityQ23 opens this screen for the first company answer or for "Both". The
                // first company answer ends here and goes to ActivityQ26; otherwise the flow
                // continues to ActivityQ25 for the second company.
                if(beverage.getQuestionQ23().equalsIgnoreCase("Pepsi Co.")){
                    Intent intent = new Intent(ActivityQ24.this, ActivityQ26.class);

                    intent.putExtra("beverage", beverage);

                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                }
                else{
                    Intent intent = new Intent(ActivityQ24.this, ActivityQ25.class);

                    intent.putExtra("beverage", beverage);

                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                }
            }

        }
    };
}
