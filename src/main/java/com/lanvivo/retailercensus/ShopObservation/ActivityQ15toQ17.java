/*
 * Collects the electricity-availability answer (Q15), the mobile-banking-availability answer, and
 * a checklist of mobile-banking options for the ShopObservation passed in from the previous
 * screen. The checklist rows are built in onCreate before setValues restores earlier answers, so
 * saved options can be ticked. The checklist is shown only while the mobile-banking spinner is at
 * position 1, and that visibility decides both what validate checks and what add stores. Selected
 * options are kept on the observation as a JSON string of MobileBanking objects through Gson and
 * parsed back in setValues. Next runs validate, then add, then forwards the updated object to
 * ActivityQ36.
 */
package com.lanvivo.retailercensus.ShopObservation;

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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvivo.retailercensus.Model.MobileBanking;
import com.lanvivo.retailercensus.Model.ShopObservation;
import com.lanvivo.retailercensus.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ActivityQ15toQ17 extends AppCompatActivity {

    Spinner spinnerQ15;

    Button btnNext;
    TextView lblQ15;
    ShopObservation shopObservation;
    Spinner spinnerMobileBankingAvailable;
    LinearLayout linearLayoutMobileBanking;
    TextView lblMobileBankingOptions;
    Typeface tf1,tf2;
    /**
     * Rebuilt from scratch on each add call, so tapping Next again never accumulates duplicate
     * options; setValues uses its own local list instead.
     */
    List<MobileBanking> mobileBankings;
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q15_q17);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Electricity Availability");
        toolbar.setTitleTextColor(Color.WHITE);
        spinnerMobileBankingAvailable = (Spinner) findViewById(R.id.spinnerMobileBanking);
        linearLayoutMobileBanking=(LinearLayout)findViewById(R.id.linearLayoutMobileBanking);

        // The previous screen must put a ShopObservation under this key, because setValues reads
        // from it without a null check.
        shopObservation=(ShopObservation)getIntent().getSerializableExtra("shopObservation");
        lblMobileBankingOptions = (TextView) findViewById(R.id.lblMobileBankingOptions);
        lblQ15 = (TextView) findViewById(R.id.lblQ15);
        spinnerQ15 = (Spinner) findViewById(R.id.spinnerQ15);
        btnNext = (Button) findViewById(R.id.btnNext);


        tf1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
        tf2 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Black.ttf");

        lblQ15.setTypeface(tf2);

        // Must run after tf1 is loaded, since each row's label uses it, and before setValues,
        // which ticks checkboxes by walking the rows created here.
        renderMobileBankingLayout();

        // Both spinners share this adapter, so both offer the arrayQ15 entries; setValues
        // therefore looks up both saved answers in arrayQ15, and validate treats position 0 of
        // either as "not answered".
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.spinner_item,getResources().getStringArray(R.array.arrayQ15));
        spinnerQ15.setAdapter(adapter);
        spinnerMobileBankingAvailable.setAdapter(adapter);

        btnNext.setOnClickListener(btnNextOnClickListner);

        spinnerMobileBankingAvailable.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 reveals the checklist; any other position, including placeholder 0,
                // hides it. Spinner also reports selections made through setSelection, so a
                // restored answer at position 1 brings the list back.
                if (position==1){
                    linearLayoutMobileBanking.setVisibility(View.VISIBLE);
                    lblMobileBankingOptions.setVisibility(View.VISIBLE);
                }
                else {
                    linearLayoutMobileBanking.setVisibility(View.GONE);
                    lblMobileBankingOptions.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        setValues();
    }

    private View.OnClickListener btnNextOnClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Validation comes first, so nothing is written into shopObservation unless every
            // check passes.
            if(validate())
            {
                add();
                Intent intent = new Intent(ActivityQ15toQ17.this, ActivityQ36.class);
                intent.putExtra("shopObservation",shopObservation);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }

        }
    };

    /**
     * Copies the answers into shopObservation. Options are serialized only while the list is
     * visible; otherwise the stored options are cleared.
     */
    private void add()
    {

        shopObservation.setQuestionQ15((String) spinnerQ15.getSelectedItem());
        shopObservation.setIsMobileBankingAvailable((String) spinnerMobileBankingAvailable.getSelectedItem());


        if (linearLayoutMobileBanking.getVisibility()==View.VISIBLE){


            // Child i of the layout is the row built for arrayMobileBanking[i], so the rows are
            // read in array order.
            mobileBankings = new ArrayList<MobileBanking>();
            for (int i=0;i<linearLayoutMobileBanking.getChildCount();i++){

                View view = linearLayoutMobileBanking.getChildAt(i);
                TextView lbl =(TextView)view.findViewById(R.id.lbl);
                CheckBox checkBox =(CheckBox) view.findViewById(R.id.checkbox);

                if (checkBox.isChecked()){

                    MobileBanking mobileBanking = new MobileBanking();
                    // The tag holds the 1-based position set in renderMobileBankingLayout; for
                    // example, the third row gives code 3.
                    mobileBanking.setCode((int)lbl.getTag());
                    mobileBanking.setLabel(lbl.getText().toString());
                    mobileBankings.add(mobileBanking);
                }
            }
            Gson gson = new Gson();
            // Stored as one JSON array string of the checked options; an empty list cannot reach
            // here, because validate requires at least one tick while the list is visible.
            String arraylist = gson.toJson(mobileBankings);
            shopObservation.setMobileBankingOptions(arraylist);
        } else {
            shopObservation.setMobileBankingOptions(null);
        }

    }
    /**
     * Checks run in order and stop at the first failure, showing a single dialog. The checklist
     * check applies only while the list is visible and passes if any one box is ticked.
     */
    private boolean validate()
    {

        if (spinnerQ15.getSelectedItemPosition() == 0) {
            showDialog("Please Select Electricity Availability");
            return false;
        }

        else if (spinnerMobileBankingAvailable.getSelectedItemPosition() == 0) {
            showDialog("Please Select Mobile Banking Availability");
            return false;
        }


        else if (linearLayoutMobileBanking.getVisibility()==View.VISIBLE){

            boolean isSelected=false;

            for (int i=0;i<linearLayoutMobileBanking.getChildCount();i++){

                View view = linearLayoutMobileBanking.getChildAt(i);
                TextView lbl =(TextView)view.findViewById(R.id.lbl);
                CheckBox checkBox =(CheckBox) view.findViewById(R.id.checkbox);

                if (checkBox.isChecked()){
                   isSelected=true;
                }
            }
            if (!isSelected){
                showDialog("Please select Mobile Banking options");
                return false;
            }
        }

        return true;
    }

    /**
     * The Ok handler is empty; the button only closes the dialog.
     */
    private void showDialog(String msg) {
        AlertDialog.Builder bldr = new AlertDialog.Builder(ActivityQ15toQ17.this);
        bldr.setTitle("Alert!");
        bldr.setMessage(msg);
        bldr.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        bldr.show();
    }

    /**
     * Inflates one checkbox row for each arrayMobileBanking entry and appends it in array order.
     * Each label is tagged with its index plus one as the option code. Rows at even indices
     * (first, third, …) get a shaded background to stripe the list.
     */
    private void renderMobileBankingLayout(){

        String[] array = getResources().getStringArray(R.array.arrayMobileBanking);


        for (int i=0;i<array.length;i++){

            View  view = getLayoutInflater().inflate(R.layout.mobilebanking_layout,null);
            TextView lbl =(TextView)view.findViewById(R.id.lbl);
            CheckBox checkBox =(CheckBox) view.findViewById(R.id.checkbox);
            lbl.setText(array[i]);
            lbl.setTag(i+1);
            lbl.setTextColor(Color.parseColor("#000000"));
            lbl.setTypeface(tf1);
            if (i % 2 == 0) {
                view.setBackgroundColor(Color.parseColor("#BCAAA4"));
            }
            linearLayoutMobileBanking.addView(view);
        }

    }

    /**
     * Case-sensitive exact match; returns the first matching index, or -1 when nothing matches,
     * including when t is null.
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
     * Runs only when Q15 is already set, that is, when this screen is reopened with earlier
     * answers. Both spinners are restored by looking up the stored text. Checkboxes are ticked by
     * comparing each row's label, ignoring case, with the stored option labels rather than the
     * codes. A null options string makes Gson return null, which leaves every box unchecked.
     */
    private void setValues(){
        if (shopObservation.getQuestionQ15()!=null){


            int selectionPosQ15 = foundIndex(getResources().getStringArray(R.array.arrayQ15), shopObservation.getQuestionQ15());
            spinnerQ15.setSelection(selectionPosQ15);

            int selectionPosMobileBanking = foundIndex(getResources().getStringArray(R.array.arrayQ15), shopObservation.getIsMobileBankingAvailable());
            spinnerMobileBankingAvailable.setSelection(selectionPosMobileBanking);


            Type type = new TypeToken<ArrayList<MobileBanking>>() {}.getType();
            Gson gson = new Gson();
            List<MobileBanking> mobileBankings=gson.fromJson(shopObservation.getMobileBankingOptions(),type);

            if (mobileBankings!=null) {
                for (int i = 0; i < linearLayoutMobileBanking.getChildCount(); i++) {

                    View view = linearLayoutMobileBanking.getChildAt(i);
                    TextView lbl = (TextView) view.findViewById(R.id.lbl);
                    CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);

                    for (int j=0;j<mobileBankings.size();j++){

                        if(lbl.getText().toString().equalsIgnoreCase(mobileBankings.get(j).getLabel())){
                            checkBox.setChecked(true);
                        }
                    }
                }
            }
        }
    }

}
