/*
 * Collects whether the retailer agrees to SMS promotion and, if so, a mobile number, then passes
 * the survey model on to the next screen. onCreate reads the Beverage extra, wires the views,
 * fills the spinner and restores earlier answers through setValues. Choosing spinner position 1
 * shows the number section; any other position hides it. On Next, validate must pass before add
 * copies the answers into the model, and the Q20b answer picks ActivityCCI or ActivityGourmet as
 * the next screen.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvivo.retailercensus.Model.Beverage;
import com.lanvivo.retailercensus.R;

public class ActivityQ27e extends AppCompatActivity {

    /**
     * Survey answers received from the previous screen under the "beverage" extra; add writes into
     * it and the Next handler forwards it.
     */
    Beverage beverage;
    TextView lblQ27e;
    Button btnNext;
    LinearLayout linearLayoutQ27e;
    Spinner spinnerQ27e;
    EditText editTextMobileNumber;
    Toolbar toolbar;
    Typeface tf1,tf2;

private View.OnClickListener btnNext_OnClickListner = new View.OnClickListener() {
@Override
public void onClick(final View v) {
        // Nothing is stored and no screen opens unless validate accepts the input; validate shows
        // its own dialog when it fails.
        if(validate())
        {
        add();
        // The comparisons ignore case, so "coke co." or "mix" also lead to ActivityCCI; any other
        // text goes to ActivityGourmet.
        if(beverage.getQuestionQ20b().equalsIgnoreCase("Coke Co."))
        {
        Intent i=new Intent(ActivityQ27e.this,ActivityCCI.class);
        i.putExtra("beverage",beverage);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
        }
        else if(beverage.getQuestionQ20b().equalsIgnoreCase("MIX"))
        {
        Intent i=new Intent(ActivityQ27e.this,ActivityCCI.class);
        i.putExtra("beverage",beverage);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
        }
        else
        {
        Intent i=new Intent(ActivityQ27e.this,ActivityGourmet.class);
        i.putExtra("beverage",beverage);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
        }
        }
        }
        };

@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_q27e);

        beverage=(Beverage)getIntent().getSerializableExtra("beverage");
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("SMS Promotion");
        toolbar.setTitleTextColor(Color.WHITE);

        linearLayoutQ27e=(LinearLayout)findViewById(R.id.linearLayoutQ27e);
        spinnerQ27e=(Spinner)findViewById(R.id.spinnerQ27e);
        btnNext=(Button)findViewById(R.id.btnNext);
        editTextMobileNumber=(EditText)findViewById(R.id.editTextMobileNumber);


        btnNext=(Button)findViewById(R.id.btnNext);
        btnNext.setOnClickListener(btnNext_OnClickListner);

        lblQ27e=(TextView)findViewById(R.id.lblbQ27e);
        lblQ27e.setTypeface(tf2);

        editTextMobileNumber.setTypeface(tf1);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.spinner_item, getResources().getStringArray(R.array.array));
        spinnerQ27e.setAdapter(adapter);
        spinnerQ27e.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
@Override
public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
        {
        // Position 1 is the only choice that shows the mobile number section; positions 0 and 2
        // hide it with GONE, so it takes no space in the layout.
        if(i==1)
            linearLayoutQ27e.setVisibility(View.VISIBLE);
        else
            linearLayoutQ27e.setVisibility(View.GONE);
        }

@Override
public void onNothingSelected(AdapterView<?> adapterView) {

        }
        });

        setValues();
    }

    private void setValues() {
    // Stored text "Yes" maps to position 1 and "No" to position 2, ignoring case; null or any
    // other text leaves the spinner where it was.
    if(beverage.getQuestion27SMS()!=null)
    {
        if(beverage.getQuestion27SMS().equalsIgnoreCase("Yes"))
        spinnerQ27e.setSelection(1,true);
        else if(beverage.getQuestion27SMS().equalsIgnoreCase("No"))
            spinnerQ27e.setSelection(2,true);
    }
        if(beverage.getQuestion27MobileNumber()!=null)
        {
            editTextMobileNumber.setText(beverage.getQuestion27MobileNumber());
        }


    }

    private void add() {
        // Stores the selected entry's text rather than its position, which is the form setValues
        // compares against. The number is saved whatever was chosen, so a "No" answer can still
        // carry text.
        beverage.setQuestion27SMS(spinnerQ27e.getSelectedItem()+"");
        beverage.setQuestion27MobileNumber((editTextMobileNumber.getText().toString()));
    }

    private void showDialog(String msg)
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Alert!");
        alertDialog.setMessage(msg);
        // The Ok button only closes the dialog; the user stays on this screen to correct the
        // input.
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();
    }

    /**
     * Position 0 always fails. Position 1 needs a number of exactly 11 characters: an empty field
     * fails the first check and a 10-character entry fails the length check. Any other position
     * passes without reading the number field.
     */
    private boolean validate() {
        if(spinnerQ27e.getSelectedItemPosition()==0)
        {
            showDialog("Please select sms option");
            return false;
        }
        else if(spinnerQ27e.getSelectedItemPosition()==1)
        {
            if(editTextMobileNumber.getText().toString().isEmpty())
            {
                showDialog("Please select sms option");
                return false;
            }
            else if(editTextMobileNumber.getText().toString().length()!=11)
            {
                showDialog("Please enter valid sms number");
                return false;
            }
        }
        return true;
    }
}
