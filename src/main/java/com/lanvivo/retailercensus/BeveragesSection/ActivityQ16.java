/*
 * Opening screen of the CSD section: it creates a Beverage stamped with the current shop code and
 * start time, and swaps it for the shop's saved beverage from the key-value store when one exists.
 * A saved Q16 answer is restored into the spinner, and an audio recording starts if none is
 * running. On Next, a choice is required; the selected text is stored as Q16, and the beverage
 * goes to ActivityQ18 for spinner position 1 or to ActivityQ30 for position 2. Spinner index 0 is
 * treated as "nothing chosen", while 1 and 2 are mapped to "Yes" and "No" by setValues.
 */
package com.lanvivo.retailercensus.BeveragesSection;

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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvivo.retailercensus.Helper.KeyValueDB;
import com.lanvivo.retailercensus.Helper.Utility;
import com.lanvivo.retailercensus.Helper.ViewController;
import com.lanvivo.retailercensus.Model.Beverage;
import com.lanvivo.retailercensus.Model.QuestionQ36;
import com.lanvivo.retailercensus.Model.ShopObservation;
import com.lanvivo.retailercensus.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ActivityQ16 extends AppCompatActivity {

    Toolbar toolbar;
    Typeface tf1;
    Typeface tf2;
    TextView lblQ16;
    Spinner spinnerQ16;
    Button btnNext;
    Beverage beverage;
    ShopObservation shopObservation;
    List<QuestionQ36> questionQ36s;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q16);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("CSD Section");
        toolbar.setTitleTextColor(Color.WHITE);


        // Fallback beverage, kept when the store holds no list.
        beverage = new Beverage();
        beverage.setShopCode(ViewController.shopCode);
        beverage.setStartTime(getDateTime());


        lblQ16 = (TextView)findViewById(R.id.lblQ16);
        spinnerQ16 = (Spinner)findViewById(R.id.spinnerQ16);
        btnNext = (Button)findViewById(R.id.btnNext);

        tf1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Thin.ttf");
        tf2 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Black.ttf");

        KeyValueDB keyValueDB = new KeyValueDB(this.getSharedPreferences(getResources().getString(R.string.keyValueDb), Context.MODE_PRIVATE));
        // Saved beverages are stored as one JSON array under the "ShopBeverage" key.
        String json = keyValueDB.getValue("ShopBeverage", "");
        List<Beverage> listOfBeverages = getList(json);
        if (listOfBeverages != null) {
            // If no saved entry matches the shop, getBeverageSection returns an empty Beverage,
            // which drops the shop code and start time set above; the null shop code check below
            // restores them.
            beverage = getBeverageSection(listOfBeverages);
        }
        lblQ16.setTypeface(tf2);

        ArrayAdapter arrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, getResources().getStringArray(R.array.arrayQ16));
        spinnerQ16.setAdapter(arrayAdapter);


        // Restores the spinner only when this shop already has a Q16 answer.
        if (beverage.getQuestionQ16() != null)
            setValues();

        // A null shop code means no saved beverage matched, so the code and a fresh start time are
        // set again.
        if(beverage.getShopCode() == null){
            Toast.makeText(this, "Shop Code: "+ViewController.shopCode, Toast.LENGTH_SHORT).show();
            beverage.setShopCode(ViewController.shopCode);
            beverage.setStartTime(getDateTime());
        }
        btnNext.setOnClickListener(btnNextOnClickListner);

        // Runs on every onCreate, but StartRecording does nothing while the shared recorder is
        // already active.
        StartRecording();

    }
    private void setValues() {
        if (beverage.getQuestionQ16().equalsIgnoreCase("Yes")) {
            spinnerQ16.setSelection(1);
        } else if (beverage.getQuestionQ16().equalsIgnoreCase("No")) {
            spinnerQ16.setSelection(2);
        }
    }
    private void StartRecording() {
        if (ViewController.mAudioRecorder == null) {
            String audioFileName = "audio_" + System.currentTimeMillis();
            // The generated file name is stored on the beverage before recording begins, so it
            // travels with the beverage to later screens.
            beverage.setAudioPath1(audioFileName);
            Utility.recordAudio(audioFileName, this);
        }
    }
    public List<Beverage> getList(String json){
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<Beverage>>() {
        }.getType();
        List<Beverage> beverageList = gson.fromJson(json, type);
        return beverageList;
    }
    /**
     * Returns the first stored beverage whose shop code equals the current one, ignoring case.
     * Every stored entry checked must have a non-null shop code.
     */
    private Beverage getBeverageSection(List<Beverage> listOfBeverages) {
        Beverage tempbeverage = new Beverage();
        for (int i = 0; i < listOfBeverages.size(); i++) {
            if (listOfBeverages.get(i).getShopCode().equalsIgnoreCase(ViewController.shopCode)) {
                tempbeverage = listOfBeverages.get(i);
                break;
            }
        }
        return tempbeverage;
    }
    private View.OnClickListener btnNextOnClickListner = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            if(validate()){
                add();
                // validate has already rejected position 0, so only positions 1 and 2 reach this
                // point.
                if(spinnerQ16.getSelectedItemPosition() == 1){
                    Intent intent = new Intent(ActivityQ16.this,ActivityQ18.class);
                    intent.putExtra("beverage", beverage);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
                else if(spinnerQ16.getSelectedItemPosition() == 2) {
                    Intent intent = new Intent(ActivityQ16.this,ActivityQ30.class);
                    intent.putExtra("beverage", beverage);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }

        }
    };
    private void add() {
        // Stores the spinner's display text, e.g. "Yes", which setValues later matches ignoring
        // case.
        beverage.setQuestionQ16(""+spinnerQ16.getSelectedItem());
    }
    /**
     * Formats the current time as day-month-year with a short month name and 24-hour time; the
     * month name follows the default locale.
     */
    private String getDateTime() {
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
        String formattedDate = df.format(c.getTime());
        return  formattedDate;
    }

    private boolean validate()
    {
        // Position 0 counts as no answer and is rejected with a dialog rather than a toast.
        if(spinnerQ16.getSelectedItemPosition() == 0)
        {
            showDialog("Please Select Atleast One Option");
            return false;
        }
        return true;
    }
    private void showDialog(String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Alert!");
        builder.setMessage(message);
        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.show();
    }
}
