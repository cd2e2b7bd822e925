/*
 * Shows the shelving-structure question as one row per entry of the arrayQ13 string array, each
 * row with a label and a checkbox, and lets the user tick only one box at a time by disabling the
 * others. The ShopObservation arrives as a serializable intent extra. onCreate builds the rows and
 * then, if an earlier answer is stored, ticks the matching rows. When Next is pressed, add turns
 * the ticked rows into a Gson JSON list stored back on the observation. validate then requires
 * that list to be non-empty, and the updated observation is passed on to ActivityQ14.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvivo.retailercensus.Model.QuestionQ13;
import com.lanvivo.retailercensus.Model.ShopObservation;
import com.lanvivo.retailercensus.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ActivityQ13 extends AppCompatActivity {

    Typeface tf1,tf2;
    LinearLayout linearLayoutQ13;
    Button btnNext;
    TextView lblQ13;
    ShopObservation shopObservation;
    Toolbar toolbar;
    /**
     * Rebuilt from the ticked rows on each add call and read by validate, so it stays null until
     * Next is first pressed.
     */
    List<QuestionQ13> questionQ13s;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q13);

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("Note Shelving Structure");
        toolbar.setTitleTextColor(Color.WHITE);

        lblQ13 = (TextView)findViewById(R.id.lblQ13);
        linearLayoutQ13 = (LinearLayout)findViewById(R.id.linearLayoutQ13);

        lblQ13.setTextColor(Color.parseColor("#000000"));

        shopObservation = (ShopObservation)getIntent().getSerializableExtra("shopObservation");

        tf1= Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
        tf2= Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Black.ttf");

        btnNext = (Button)findViewById(R.id.btnNext);

        // The rows must exist before setValues walks them, so rendering comes before restoring.
        renderR3Layout();

        lblQ13.setTypeface(tf2);
        btnNext.setTypeface(tf2);

        btnNext.setOnClickListener(btnNext_OnClickListener);
        // Restores only when a JSON answer was saved on an earlier pass; with nothing stored there
        // is no list for setValues to walk.
        if (shopObservation.getQuestionQ13()!=null){
            setValues();
        }
    }

    /**
     * Shows the message in a modal alert whose Ok button only dismisses it.
     */
    private void showDialog(String title) {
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

    private boolean validate(){
        // Counts only the boxes that were ticked when add last ran, so add must run first; a
        // stored empty JSON list fails here.
        if (questionQ13s.size()==0){
            showDialog("Please Select  One Option Shelving Structure ");
            return false;
        }
        return true;
    }

    private void setValues(){
        Type listType = new TypeToken<ArrayList<QuestionQ13>>(){}.getType();
        List<QuestionQ13> questionQ13Lst = new Gson().fromJson(shopObservation.getQuestionQ13(),listType);
        // Matches rows to saved entries by label text, ignoring case, not by the saved code.
        // Ticking a box here fires the checked-change listener, which disables the other rows just
        // as a user tap would.
        for(int i=0;i<linearLayoutQ13.getChildCount();i++){
            View view = linearLayoutQ13.getChildAt(i);
            TextView label = (TextView)view.findViewById(R.id.lbl);
            CheckBox checkBox = (CheckBox)view.findViewById(R.id.checkbox);
            for (int j=0;j<questionQ13Lst.size();j++){
                if (label.getText().toString().equalsIgnoreCase(questionQ13Lst.get(j).getLabel())){
                    checkBox.setChecked(true);
                }
            }
        }
    }

    private void renderR3Layout(){
        String[] questionNames = getResources().getStringArray(R.array.arrayQ13);
        for (int i=0;i<questionNames.length;i++){
            View view = getLayoutInflater().inflate(R.layout.layout_q13,null);
            TextView label =(TextView)view.findViewById(R.id.lbl);
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            checkBox.setTypeface(tf1);
            checkBox.setOnCheckedChangeListener(checkBox_CheckedChangeListener);
            label.setText(questionNames[i]);
            // The 1-based position becomes the answer code: the third string of arrayQ13 gets tag
            // 3, which add reads back with an int cast.
            label.setTag(i+1);
            label.setTextColor(Color.parseColor("#000000"));
            label.setTypeface(tf1);
            // The checkbox carries its own row view so the shared listener can reach the sibling
            // label.
            checkBox.setTag(view);
            // Shades rows 0, 2, 4 and so on to stripe the list.
            if (i%2==0)
                view.setBackgroundColor(Color.parseColor("#BCAAA4"));
            linearLayoutQ13.addView(view);

        }

    }

    private View.OnClickListener btnNext_OnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // add has to run before validate because validate checks the list that add builds.
            add();
            if (validate()) {
                Intent intent = new Intent(ActivityQ13.this, ActivityQ14.class);
                intent.putExtra("shopObservation", shopObservation);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener checkBox_CheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // the row view holding this checkbox
            View view = (View) buttonView.getTag();
            TextView label = (TextView) view.findViewById(R.id.lbl);
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            // Ticking a box disables every other row whose label differs, ignoring case, so only
            // this box stays usable; unticking re-enables them all. Rows with identical labels
            // would stay enabled together.
            if (checkBox.isChecked()) {
                for (int i = 0; i < linearLayoutQ13.getChildCount(); i++) {
                    View view1 = linearLayoutQ13.getChildAt(i);
                    CheckBox chk = (CheckBox) view1.findViewById(R.id.checkbox);
                    TextView label2 = (TextView) view1.findViewById(R.id.lbl);
                    if (!(label2.getText().toString()).equalsIgnoreCase(label.getText().toString())) {
                        chk.setEnabled(false);
                    }

                }
            } else {
                for (int i = 0; i < linearLayoutQ13.getChildCount(); i++) {
                    View view1 = linearLayoutQ13.getChildAt(i);
                    CheckBox chk = (CheckBox) view1.findViewById(R.id.checkbox);
                    TextView label2 = (TextView) view1.findViewById(R.id.lbl);
                    if (!(label2.getText().toString()).equalsIgnoreCase(label.getText().toString())) {
                        chk.setEnabled(true);
                    }

                }
            }

        }
    };

    private void add(){
        questionQ13s = new ArrayList<>();
        for (int i=0;i<linearLayoutQ13.getChildCount();i++){
            View view = linearLayoutQ13.getChildAt(i);
            TextView label = (TextView)view.findViewById(R.id.lbl);
            CheckBox checkBox = (CheckBox)view.findViewById(R.id.checkbox);
            if (checkBox.isChecked()){
                QuestionQ13 q13 = new QuestionQ13();
                q13.setLabel(label.getText().toString());
                // Reads back the position tag set in renderR3Layout, so the code comes from the
                // row order, not from the label text.
                q13.setCode((int)label.getTag());
                questionQ13s.add(q13);
            }
        }
        String val = new Gson().toJson(questionQ13s);
        shopObservation.setQuestionQ13(val);
    }
}
