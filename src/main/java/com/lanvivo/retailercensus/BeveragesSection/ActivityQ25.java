/*
 * Shows the agreement-type question as two linked spinners for a Beverage record that arrives in
 * the launching Intent under the key "beverage". The choice in spinnerQ25a decides which string
 * array fills spinnerQ25b, and saved answers are restored once the views are set up. Pressing Next
 * writes both selections back into the record, checks them, and passes the record on to
 * ActivityQ26 only when both spinners are past position 0.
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

public class ActivityQ25 extends AppCompatActivity{

    Typeface tf1, tf2;
    TextView lblQ25;
    Button btnNext;
    Spinner spinnerQ25a,spinnerQ25b;
    Toolbar toolbar;
    Beverage beverage;

    /**
     * Saves the selections before validating, so the record held by this screen keeps them even
     * when a dialog blocks moving on; the record is handed forward only when validate() returns
     * true.
     */
    private View.OnClickListener btnNextOnClickListner= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            add();
            if(validate()){
                Intent intent = new Intent(ActivityQ25.this,ActivityQ26.class);
                intent.putExtra("beverage", beverage);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q25);

        toolbar =(Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Coke Co Agreement");
        toolbar.setTitleTextColor(Color.WHITE);
        // Every other method reads or writes this object, so the screen expects its caller to have
        // put a Beverage under "beverage"; without one, setValues() at the end of onCreate would
        // hit a null reference.
        beverage = (Beverage) getIntent().getSerializableExtra("beverage");
        lblQ25=(TextView) findViewById(R.id.lblQ25);
        spinnerQ25a=(Spinner)findViewById(R.id.spinnerQ25a);
        spinnerQ25b=(Spinner)findViewById(R.id.spinnerQ25b);
        btnNext=(Button)findViewById(R.id.btnNext);
        tf1= Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Thin.ttf");
        tf2= Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Roboto-Black.ttf");

        lblQ25.setTypeface(tf2);
        btnNext.setTypeface(tf2);

        //List Adapter
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.spinner_item, getResources().getStringArray(R.array.arrayQ24a));
        spinnerQ25a.setAdapter(adapter);

        btnNext.setOnClickListener(btnNextOnClickListner);

        // Each new choice replaces spinnerQ25b's adapter, which also resets its selection to the
        // first item of the new list. Position 1 loads arrayQ25b, while 0, 2 or any other position
        // loads arrayQ25c.
        spinnerQ25a.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(i==1){
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(ActivityQ25.this,R.layout.spinner_item, getResources().getStringArray(R.array.arrayQ25b));
                    spinnerQ25b.setAdapter(adapter);
                }
                else{
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(ActivityQ25.this,R.layout.spinner_item, getResources().getStringArray(R.array.arrayQ25c));
                    spinnerQ25b.setAdapter(adapter);

                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Runs after the adapter and listener are in place, because restoring a Q25a position
        // through setSelection needs the first spinner to already hold its list.
        setValues();

    }

    private void setValues() {
        // Saved answers map to fixed positions, matched ignoring case: "Period Based Agreement" is
        // 1 and "Volume based" is 2; "All Pack" is 1 and "RGB Only" is 2. These positions must
        // match the order of the string arrays. Null or any other text leaves the spinner as it is.
        if (beverage.getQuestionQ25a() != null) {
            if (beverage.getQuestionQ25a().equalsIgnoreCase("Period Based Agreement")) {
                spinnerQ25a.setSelection(1, true);
            } else if (beverage.getQuestionQ25a().equalsIgnoreCase("Volume based")) {
                spinnerQ25a.setSelection(2, true);
            }
        }
        if(beverage.getQuestionQ25b() != null){
            if (beverage.getQuestionQ25b().equalsIgnoreCase("All Pack")) {
                spinnerQ25b.setSelection(1, true);

            } else if (beverage.getQuestionQ25b().equalsIgnoreCase("RGB Only")) {
                spinnerQ25b.setSelection(2, true);

            }
        }
    }

    /**
     * Stores the displayed text of each selection, not its position; the string concatenation
     * turns a null selection into the text "null".
     */
    private void add(){
        beverage.setQuestionQ25a("" + spinnerQ25a.getSelectedItem());
        beverage.setQuestionQ25b("" + spinnerQ25b.getSelectedItem());
    }

    /**
     * Position 0 of either spinner counts as no answer. The first spinner is checked first, so
     * each press shows at most one dialog.
     */
    private boolean  validate(){
        if(spinnerQ25a.getSelectedItemPosition()==0){
            showDialog("Please Select Type of Agreement");
            return false;
        }
        else if(spinnerQ25b.getSelectedItemPosition()==0){
            showDialog("Please Select Type of Agreement");
            return false;
        }
        else
            return true;
    }

    /**
     * The Ok button has an empty handler, so it only dismisses the dialog and the user stays on
     * this screen.
     */
    private void showDialog(String msg){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ActivityQ25.this);
        alertDialogBuilder.setTitle("Alert!");
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialogBuilder.show();


    }



}
