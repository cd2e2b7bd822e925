/*
 * Runs the first survey screen, covering respondent, store type and location, off day, machine
 * availability, employee count, and store front and depth (Q1–Q8). onCreate chooses the
 * ShopObservation to edit. If the ShopProfile from the intent has no shop code, the observation is
 * loaded through ShopObservationDAO by profile ID and given a fresh start time. Otherwise it is
 * picked by shop code from a JSON list kept in KeyValueDB under "ShopObservation". Both paths set
 * ViewController.shopCode. Spinner adapters are attached before setValues restores saved answers.
 * Next runs add, then validate, and passes the object on to ActivityQ9toQ12.
 */
package com.lanvivo.retailercensus.ShopObservation;

import android.content.Context;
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
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvivo.retailercensus.DataAccess.DAO.ShopObservationDAO;
import com.lanvivo.retailercensus.Helper.KeyValueDB;
import com.lanvivo.retailercensus.Helper.ViewController;
import com.lanvivo.retailercensus.Model.ShopObservation;
import com.lanvivo.retailercensus.Model.ShopProfile;
import com.lanvivo.retailercensus.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ActivityQ1toQ8 extends AppCompatActivity {


    Spinner spinnerQ1;
    Spinner spinnerQ3a;
    Spinner spinnerQ3b;
    Spinner spinnerQ4;
    Spinner spinnerQ5;
    Spinner spinnerQ6;
    Spinner spinnerQ7;
    Button btnNext;
    EditText editTextFront;
    EditText editTextDepth;
    TextView lblQ1,lblQ3a,lblQ3b,lblQ4,lblQ5,lblQ6,lblQ7,lblQ8;

    ShopObservation shopObservation;
    ShopProfile shopProfile;
    Typeface tf1,tf2;
    Toolbar toolbar;
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q1_q8);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Shop Profile");
        toolbar.setTitleTextColor(Color.WHITE);

        // Default instance; both branches below replace it.
        shopObservation=new ShopObservation();
        shopProfile=(ShopProfile)getIntent().getSerializableExtra("shop");
        ShopObservationDAO shopObservationDAO=new ShopObservationDAO(this);

        // With no shop code, the numeric profile ID becomes the shop code as a string; for
        // example, ID 42 gives "42". Only this branch stamps a new start time.
        if (shopProfile.getShopCode()==null){
            shopObservation= shopObservationDAO.getShopObservation(shopProfile.getID()+"");
            shopObservation.setShopCode(shopProfile.getID()+"");
            shopObservation.setStartTime(getDateTime());
            ViewController.shopCode=shopProfile.getID()+"";
        }
        else {
            // An absent value defaults to "", which Gson parses to null; getShopObservation
            // handles a null list by returning an empty observation.
            KeyValueDB keyValueDB = new KeyValueDB(getSharedPreferences(getResources().getString(R.string.keyValueDb), Context.MODE_PRIVATE));
            String shopObservationJson = keyValueDB.getValue("ShopObservation", "");
            List<ShopObservation> shopObservations = getList(shopObservationJson);
            shopObservation=getShopObservation(shopObservations);
            shopObservation.setStartTime(shopObservation.getStartTime());
            ViewController.shopCode=shopObservation.getShopCode();
        }
        lblQ1 = (TextView) findViewById(R.id.lblQ1);
        lblQ3a = (TextView) findViewById(R.id.lblQ3a);
        lblQ3b = (TextView) findViewById(R.id.lblQ3b);
        lblQ4 = (TextView) findViewById(R.id.lblQ4);
        lblQ5 = (TextView) findViewById(R.id.lblQ5);
        lblQ6 = (TextView) findViewById(R.id.lblQ6);
        lblQ7 = (TextView) findViewById(R.id.lblQ7);
        editTextFront=(EditText)findViewById(R.id.editTextFront);
        editTextDepth=(EditText)findViewById(R.id.editTextDepth);
        spinnerQ1 = (Spinner) findViewById(R.id.spinnerQ1);
        spinnerQ3a = (Spinner) findViewById(R.id.spinnerQ3a);
        spinnerQ3b = (Spinner) findViewById(R.id.spinnerQ3b);
        spinnerQ4 = (Spinner) findViewById(R.id.spinnerQ4);
        spinnerQ5 = (Spinner) findViewById(R.id.spinnerQ5);
        spinnerQ6 = (Spinner) findViewById(R.id.spinnerQ6);
        spinnerQ7 = (Spinner) findViewById(R.id.spinnerQ7);
        btnNext = (Button) findViewById(R.id.btnNext);


        tf1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Thin.ttf");
        tf2 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Black.ttf");

        editTextDepth.setTypeface(tf1);
        editTextFront.setTypeface(tf1);

        lblQ1.setTypeface(tf2);
        lblQ3a.setTypeface(tf2);
        lblQ3b.setTypeface(tf2);
        lblQ4.setTypeface(tf2);
        lblQ5.setTypeface(tf2);
        lblQ6.setTypeface(tf2);
        lblQ7.setTypeface(tf2);
        btnNext.setTypeface(tf2);



        btnNext.setOnClickListener(btnNextOnClickListner);

        // Each question has its own string array, and validate treats position 0 of each as the
        // unanswered placeholder.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.spinner_item,getResources().getStringArray(R.array.arrayQ1));
        spinnerQ1.setAdapter(adapter);

        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,R.layout.spinner_item,getResources().getStringArray(R.array.arrayQ3a));
        spinnerQ3a.setAdapter(adapter1);

        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,R.layout.spinner_item,getResources().getStringArray(R.array.arrayQ3b));
        spinnerQ3b.setAdapter(adapter2);

        ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this,R.layout.spinner_item,getResources().getStringArray(R.array.arrayQ4));
        spinnerQ4.setAdapter(adapter3);

        ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(this,R.layout.spinner_item,getResources().getStringArray(R.array.arrayQ5));
        spinnerQ5.setAdapter(adapter4);

        ArrayAdapter<String> adapter5 = new ArrayAdapter<String>(this,R.layout.spinner_item,getResources().getStringArray(R.array.arrayQ6));
        spinnerQ6.setAdapter(adapter5);

        ArrayAdapter<String> adapter6 = new ArrayAdapter<String>(this,R.layout.spinner_item,getResources().getStringArray(R.array.arrayQ7));
        spinnerQ7.setAdapter(adapter6);

        // Only an observation that already has Q3a is restored; a fresh one keeps every spinner at
        // its placeholder. This must follow the adapter setup, because setSelection indexes into
        // their entries.
        if (shopObservation.getQuestionQ3a()!=null)
        setValues();

    }
    /**
     * Formats the current time with the pattern day-abbreviated month-four-digit year, then
     * 24-hour hours:minutes:seconds. The month name follows the device's default locale.
     */
    private String getDateTime() {
        String DATE_FORMAT_NOW = "dd-MMM-yyyy HH:mm:ss";
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());
        SimpleDateFormat df = new SimpleDateFormat(DATE_FORMAT_NOW);
        String formattedDate = df.format(c.getTime());
        return formattedDate;
    }

    /**
     * Parses a JSON array of ShopObservation objects; returns null for an empty string.
     */
    public List<ShopObservation> getList(String jsonString) {
        List<ShopObservation> data;

        Type type = new TypeToken<ArrayList<ShopObservation>>() {
        }.getType();
        data = new Gson().fromJson(jsonString, type);

        return data;
    }

    /**
     * Returns the first entry whose shop code matches, ignoring case. If none matches, or the list
     * is null because nothing is stored, it returns a new empty ShopObservation.
     */
    private ShopObservation getShopObservation(List<ShopObservation> shopObservations){
        ShopObservation observation=new ShopObservation();
        for (int i=0;shopObservations!=null && i<shopObservations.size();i++){
            if (shopObservations.get(i).getShopCode().equalsIgnoreCase(shopProfile.getShopCode())){
                observation=shopObservations.get(i);
                break;}
        }
        return observation;

    }
    /**
     * Restores every answer by finding its stored text in the matching string array. The caller
     * guarantees Q3a is non-null before this runs.
     */
    private void setValues()
    {
        String Q3a,Q3b,Q4,Q5,Q6,Q7;
        // A stored "Beverage Street Vendor" is rewritten to "Beverage Street Vendor/Cold Spots"
        // before the lookup, so the longer label is the one searched for and saved back.
        if (shopObservation.getQuestionQ3a().equalsIgnoreCase("Beverage Street Vendor"))
        {
            shopObservation.setQuestionQ3a(("Beverage Street Vendor/Cold Spots"));
        }

        Q3a=shopObservation.getQuestionQ3a();
        Q3b=shopObservation.getQuestionQ3b();
        Q4=shopObservation.getQuestionQ4();
        Q5=shopObservation.getQuestionQ5();
        Q6=shopObservation.getQuestionQ6();
        Q7=shopObservation.getQuestionQ7();
        editTextFront.setText(shopObservation.getQuestionQ8Front());
        editTextDepth.setText(shopObservation.getQuestionQ8Depth());
        // Each lookup is an exact, case-sensitive match and yields -1 when the stored text is not
        // in the array.
        int selectionPosQ3a=foundIndex(getResources().getStringArray(R.array.arrayQ3a),Q3a);
        int selectionPosQ3b=foundIndex(getResources().getStringArray(R.array.arrayQ3b),Q3b);
        int selectionPosQ4=foundIndex(getResources().getStringArray(R.array.arrayQ4),Q4);
        int selectionPosQ5=foundIndex(getResources().getStringArray(R.array.arrayQ5),Q5);
        int selectionPosQ6=foundIndex(getResources().getStringArray(R.array.arrayQ6),Q6);
        int selectionPosQ7=foundIndex(getResources().getStringArray(R.array.arrayQ7),Q7);


        // A missing or unknown Q1 answer shows the placeholder, so validate() asks for it.
        spinnerQ1.setSelection(Math.max(0, foundIndex(getResources().getStringArray(R.array.arrayQ1),shopObservation.getQuestionQ1())));
        spinnerQ3a.setSelection(selectionPosQ3a);
        spinnerQ3b.setSelection(selectionPosQ3b);
        spinnerQ4.setSelection(selectionPosQ4);
        spinnerQ5.setSelection(selectionPosQ5);
        spinnerQ6.setSelection(selectionPosQ6);
        spinnerQ7.setSelection(selectionPosQ7);
    }

    /**
     * add runs before validate, so the current selections, placeholders included, are written into
     * shopObservation even when validation then fails; the next tap overwrites them.
     */
    private View.OnClickListener btnNextOnClickListner = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        add();

        if(validate())
        {
            Intent intent=new Intent(ActivityQ1toQ8.this,ActivityQ9toQ12.class);
            intent.putExtra("shopObservation",shopObservation);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
};
    /**
     * Returns the index of the first case-sensitive exact match, or -1 when t is absent or null.
     */
    private int foundIndex(String array[], String t) {

        int index = -1;
        for (int i = 0; i < array.length; i++) {

            if (array[i].equals(t)) {
                return i;
            }
        }
        return index;
    }

    /**
     * Stores the displayed text of each spinner rather than its position, which is why setValues
     * has to search the arrays to restore selections.
     */
    private void add() {
        shopObservation.setQuestionQ1(spinnerQ1.getSelectedItem()+"");
        shopObservation.setQuestionQ3a(spinnerQ3a.getSelectedItem()+"");
        shopObservation.setQuestionQ3b(spinnerQ3b.getSelectedItem()+"");
        shopObservation.setQuestionQ4(spinnerQ4.getSelectedItem()+"");
        shopObservation.setQuestionQ5(spinnerQ5.getSelectedItem()+"");
        shopObservation.setQuestionQ6(spinnerQ6.getSelectedItem()+"");
        shopObservation.setQuestionQ7(spinnerQ7.getSelectedItem()+"");
        shopObservation.setQuestionQ8Depth(editTextDepth.getText().toString());
        shopObservation.setQuestionQ8Front(editTextFront.getText().toString());
    }

    /**
     * Checks run in order and stop at the first failure. Spinner problems show a dialog, while
     * text-field problems show an inline error on the field. Front and depth must each be
     * non-empty and at most three characters: "120" passes and "1200" fails. Depth's length is
     * checked before front's.
     */
    private boolean validate()
    {

        if (spinnerQ1.getSelectedItemPosition() == 0)
        {
            showDialog("Please Select Respondent");
            return false;
        }

        else if (spinnerQ3a.getSelectedItemPosition() == 0)
        {
            showDialog("Please Select Store Type");
            return false;
        }

        else if (spinnerQ3b.getSelectedItemPosition() == 0)
        {
            showDialog("Please Select Store Location");
            return false;
        }

        else if (spinnerQ4.getSelectedItemPosition() == 0)
        {
            showDialog("Please Select Off Day");
            return false;
        }

        else if (spinnerQ5.getSelectedItemPosition() == 0)
        {
            showDialog("Please Select Electronic Machine Availability");
            return false;
        }

        else if (spinnerQ6.getSelectedItemPosition() == 0)
        {
            showDialog("Please Select No Of Employees");
            return false;
        }

        else if (spinnerQ7.getSelectedItemPosition() == 0)
        {
            showDialog("Please Select Debit/Credit Machine Availability");
            return false;
        }

        else if(editTextFront.getText().toString().isEmpty())
        {
            editTextFront.setError("Please Enter Store Front");
            return false;
        }

        else if(editTextDepth.getText().toString().isEmpty())
        {
            editTextDepth.setError("Please Enter Store Depth");
            return false;
        }

        else if(editTextDepth.getText().toString().length()>3)
        {
            editTextDepth.setError("Please Enter valid depth");
            return false;
        }

        else if(editTextFront.getText().toString().length()>3)
        {
            editTextFront.setError("Please Enter valid Front");
            return false;
        }

        return true;
    }

    /**
     * Shows a modal alert with the given message; its Ok handler is empty, so the button only
     * closes the dialog.
     */
    private void showDialog(String msg)
    {
        AlertDialog.Builder bldr = new AlertDialog.Builder(ActivityQ1toQ8.this);
        bldr.setTitle("Alert!");
        bldr.setMessage(msg);
        bldr.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        bldr.show();
    }


}
