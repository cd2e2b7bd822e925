/*
 * Asks whether the shop has a sign board through a spinner fed by arrayBoard, and when the second
 * entry is chosen it shows a grid built from arrayQ14 with four checkboxes per row. The
 * ShopObservation comes in as a serializable extra. onCreate builds the grid, wires the spinner,
 * then restores any saved answer. On Next, add writes the ticked rows as a Gson JSON list, or null
 * when the grid is hidden. validate then checks both the spinner and the grid, and the observation
 * moves on to ActivityQ15toQ17.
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
import com.lanvivo.retailercensus.Model.QuestionQ14;
import com.lanvivo.retailercensus.Model.ShopObservation;
import com.lanvivo.retailercensus.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ActivityQ14 extends AppCompatActivity {

    TextView lblQ14;
    Typeface tf1,tf2;
    ShopObservation shopObservation;
    Spinner spinnerAvailibility;
    LinearLayout linearLayoutAvailibility;
    Button btnNext;
    LinearLayout linearLayoutQ14;
    Toolbar toolbar;
    /**
     * Built by add from the rows that have at least one box ticked.
     */
    List<QuestionQ14> questionQ14s;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q14);

        shopObservation = (ShopObservation)getIntent().getSerializableExtra("shopObservation");

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("Shop Facia");
        toolbar.setTitleTextColor(Color.WHITE);

        tf1= Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
        tf2= Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Black.ttf");

        lblQ14 = (TextView)findViewById(R.id.lblsignBoard);

        spinnerAvailibility = (Spinner)findViewById(R.id.spinnerAvailibility);
        // The container that the spinner shows or hides. Both add and validate branch on its
        // visibility, so it decides whether the grid answer applies.
        linearLayoutAvailibility = (LinearLayout)findViewById(R.id.linearLayout);

        btnNext = (Button)findViewById(R.id.btnNext);
        linearLayoutQ14 = (LinearLayout)findViewById(R.id.linearLayoutQ14);

        lblQ14.setTypeface(tf2);

        renderR3Layout();

        btnNext.setOnClickListener(btnNext_OnClickListner);
        btnNext.setTypeface(tf2);

        // Position 0 of arrayBoard is the unanswered state that validate rejects. Only position 1
        // reveals the grid; every other position hides it.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,R.layout.spinner_item,getResources().getStringArray(R.array.arrayBoard));
        spinnerAvailibility.setAdapter(adapter);
        spinnerAvailibility.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position==1){
                    linearLayoutAvailibility.setVisibility(View.VISIBLE);
                }else {
                    linearLayoutAvailibility.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Runs after renderR3Layout because it walks the rows that method creates.
        setValues();

    }

    private void setValues(){
        if (shopObservation.getQuestionQ14()!=null){
            // A stored grid answer implies the board choice at position 1, so the spinner is put
            // back there, and its selection listener then shows the grid.
            spinnerAvailibility.setSelection(1);
            Type listType = new TypeToken<ArrayList<QuestionQ14>>(){}.getType();
            List<QuestionQ14> questionQ14Lst = new Gson().fromJson(shopObservation.getQuestionQ14(),listType);

            for (int i=0;i<linearLayoutQ14.getChildCount();i++){
                View view = linearLayoutQ14.getChildAt(i);
                TextView label = (TextView)view.findViewById(R.id.lbl);
                CheckBox chk1 = (CheckBox)view.findViewById(R.id.checkbox1);
                CheckBox chk2 = (CheckBox)view.findViewById(R.id.checkbox2);
                CheckBox chk3 = (CheckBox)view.findViewById(R.id.checkbox3);
                CheckBox chk4 = (CheckBox)view.findViewById(R.id.checkbox4);
                for (int j=0;j<questionQ14Lst.size();j++){
                    // Rows are matched to saved entries by board label, ignoring case. Each of the
                    // four flags is the string "1" or "0", and only "1" ticks its box; a row with
                    // no saved entry is left unticked.
                    if (label.getText().toString().equalsIgnoreCase(questionQ14Lst.get(j).getBoard())){
                        String pciBranded = questionQ14Lst.get(j).getPCIBranded();
                        String ccilBranded = questionQ14Lst.get(j).getCCIBranded();
                        String otherBranded = questionQ14Lst.get(j).getOtherBranded();
                        String nonBranded = questionQ14Lst.get(j).getNonBranded();
                        if (pciBranded.equalsIgnoreCase("1")){
                            chk1.setChecked(true);
                        }
                        if (ccilBranded.equalsIgnoreCase("1")){
                            chk2.setChecked(true);
                        }
                        if (otherBranded.equalsIgnoreCase("1")){
                            chk3.setChecked(true);
                        }
                        if (nonBranded.equalsIgnoreCase("1")){
                            chk4.setChecked(true);
                        }

                    }
                }
            }

        }
    }

    private void renderR3Layout(){
        String[] questionNames = getResources().getStringArray(R.array.arrayQ14);
        for (int i=0;i<questionNames.length;i++){
            View view1 = getLayoutInflater().inflate(R.layout.layout_q14,null);
            TextView label = (TextView)view1.findViewById(R.id.lbl);
            CheckBox chk1 = (CheckBox)view1.findViewById(R.id.checkbox1);
            CheckBox chk2 = (CheckBox)view1.findViewById(R.id.checkbox2);
            CheckBox chk3 = (CheckBox)view1.findViewById(R.id.checkbox3);
            CheckBox chk4 = (CheckBox)view1.findViewById(R.id.checkbox4);
            label.setText(questionNames[i]);
            // Numbers each row from 1 and keeps that value on the label tag.
            label.setTag(i+1);
            label.setTextColor(Color.parseColor("#000000"));
            label.setTypeface(tf1);
            // Shades rows 0, 2, 4 and so on to stripe the grid.
            if (i%2==0)
                view1.setBackgroundColor(Color.parseColor("#BCAAA4"));
            linearLayoutQ14.addView(view1);
        }

    }

    private View.OnClickListener btnNext_OnClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // add runs before validate, so the answer is written into shopObservation even when
            // validation then keeps the user on this screen.
            add();
            if (validate()){
                Intent intent = new Intent(ActivityQ14.this,ActivityQ15toQ17.class);
                intent.putExtra("shopObservation",shopObservation);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }

        }
    };

    private void add(){
        // With the grid hidden any earlier grid answer is cleared.
        if (linearLayoutAvailibility.getVisibility()== View.VISIBLE){
            questionQ14s = new ArrayList<>();
            for (int i=0;i<linearLayoutQ14.getChildCount();i++){
                View view = linearLayoutQ14.getChildAt(i);
                TextView label = (TextView)view.findViewById(R.id.lbl);
                CheckBox chk1 = (CheckBox)view.findViewById(R.id.checkbox1);
                CheckBox chk2 = (CheckBox)view.findViewById(R.id.checkbox2);
                CheckBox chk3 = (CheckBox)view.findViewById(R.id.checkbox3);
                CheckBox chk4 = (CheckBox)view.findViewById(R.id.checkbox4);

                // Rows with no box ticked are left out, so the list holds only answered rows. For
                // example, ticking only the second box of one row gives a single entry with flags
                // "0", "1", "0", "0" in checkbox order.
                if (chk1.isChecked() || chk2.isChecked() || chk3.isChecked() || chk4.isChecked()){
                    QuestionQ14 questionQ14 = new QuestionQ14();
                    questionQ14.setBoard(label.getText().toString());
                    questionQ14.setPCIBranded(chk1.isChecked()?"1":"0");
                    questionQ14.setCCIBranded(chk2.isChecked()?"1":"0");
                    questionQ14.setOtherBranded(chk3.isChecked()?"1":"0");
                    questionQ14.setNonBranded(chk4.isChecked()?"1":"0");
                    questionQ14s.add(questionQ14);
                }

            }
            String val = new Gson().toJson(questionQ14s);
            shopObservation.setQuestionQ14(val);
        } else {
            shopObservation.setQuestionQ14(null);
        }
    }

    private boolean validate(){
        // Position 0 counts as no choice. When the grid is showing, at least one box in any row
        // must be ticked; with every box clear, flag stays 0 and the dialog appears.
        if (spinnerAvailibility.getSelectedItemPosition()==0){
            showDialog("Please Select Sign Board Availability");
            return false;
        }else if (linearLayoutAvailibility.getVisibility()==View.VISIBLE){
            int flag = 0;
            for (int i=0;i<linearLayoutQ14.getChildCount();i++){
                View view = linearLayoutQ14.getChildAt(i);
                CheckBox chk1 = (CheckBox)view.findViewById(R.id.checkbox1);
                CheckBox chk2 = (CheckBox)view.findViewById(R.id.checkbox2);
                CheckBox chk3 = (CheckBox)view.findViewById(R.id.checkbox3);
                CheckBox chk4 = (CheckBox)view.findViewById(R.id.checkbox4);
                if (chk1.isChecked() || chk2.isChecked() || chk3.isChecked() || chk4.isChecked()){
                    flag = 1;
                }
            }
            if (flag==0){
                showDialog("Please Select Atleast One Option Q14");
                return false;
            }
        }
        return true;
    }

    /**
     * Shows the message in a modal alert whose Ok button only dismisses it.
     */
    private void showDialog(String title){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Alert!");
        builder.setMessage(title);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }
}
