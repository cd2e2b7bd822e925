package com.lanvivo.retailercensus.BeveragesSection;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvivo.retailercensus.Helper.Utility;
import com.lanvivo.retailercensus.Helper.ViewController;
import com.lanvivo.retailercensus.Model.Beverage;
import com.lanvivo.retailercensus.Model.QuestionQ21;
import com.lanvivo.retailercensus.Model.QuestionQ31;
import com.lanvivo.retailercensus.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Juice availability screen. It stores the yes/no answers and per-item checkboxes (checkbox1 is
 * warm, checkbox2 is cold) into the Beverage, then forwards the Beverage to the next screen.
 */
public class ActivityQ31Copy extends AppCompatActivity {

    Toolbar toolbar;
    Typeface tf1, tf2;

    TextView lbl, lblQ31;
    LinearLayout linearLayoutAvailibility, linearLayoutStockAvailability, linearLayoutQ31;
    Button btnNext;
    Spinner spinnerStockAvailability, spinnerAvailibility;
    //Beverage Object
    Beverage beverage;
    List<QuestionQ31> questionQ31s;
    List<QuestionQ21> questionQ21JNSD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q31);
        //beverage object
        beverage = (Beverage) getIntent().getSerializableExtra("beverage");

//set Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Juice Section ");
        toolbar.setTitleTextColor(Color.WHITE);

//set typeface
        tf1 = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "fonts/Roboto-Bold.ttf");
        tf2 = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "fonts/Roboto-Black.ttf");
//reference
        spinnerStockAvailability = (Spinner) findViewById(R.id.spinnerStockAvailibility);
        linearLayoutStockAvailability = (LinearLayout) findViewById(R.id.juiceStockLayout);
        lbl = (TextView) findViewById(R.id.lbl);
        spinnerAvailibility = (Spinner) findViewById(R.id.spinnerAvailibility);
        linearLayoutAvailibility = (LinearLayout) findViewById(R.id.linearLayout);
        lblQ31 = (TextView) findViewById(R.id.lblQ31);
        linearLayoutQ31 = (LinearLayout) findViewById(R.id.linearLayoutQ31);
        btnNext = (Button) findViewById(R.id.btnNext);

        lblQ31.setTypeface(tf2);
        lbl.setTypeface(tf2);
        // Rows must be inflated before setValues runs, because setValues restores the checkboxes
        // by walking these children.
        renderlayoutQ31();


        btnNext.setOnClickListener(btnNext_OnClickListner);

        ArrayAdapter<String> statusAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item,
                getResources().getStringArray(R.array.arrayBoard));
        spinnerAvailibility.setAdapter(statusAdapter);
        spinnerStockAvailability.setAdapter(statusAdapter);
        spinnerAvailibility.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Position 1 is "yes". Any other position hides the block, so validate skips the
                // checks inside it.
                if (position == 1) {
                    linearLayoutAvailibility.setVisibility(View.VISIBLE);
                } else {
                    linearLayoutAvailibility.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        spinnerStockAvailability.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if (position == 1) {
                    linearLayoutStockAvailability.setVisibility(View.VISIBLE);
                } else {
                    linearLayoutStockAvailability.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        // This runs after the listeners are attached, so restoring a saved spinner position also
        // re-applies the matching layout visibility.
        setValues();
        StartRecording();
    }

    private View.OnClickListener btnNext_OnClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (validate()) {
                if (spinnerAvailibility.getSelectedItemPosition() == 1) { // 1 yes

                    add();

                    if (spinnerStockAvailability.getSelectedItemPosition() == 1) {//1 yes
                        // If any of the three items listed in checkCSDJNSD is ticked, this goes to
                        // source purchase; otherwise it goes to price.
                        if (checkCSDJNSD() == true) {
                            Intent newActivity = new Intent(ActivityQ31Copy.this, ActivityJuiceSourcePurchase.class);
                            newActivity.putExtra("beverage", beverage);
                            startActivity(newActivity);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                        } else {
                            Intent newActivity = new Intent(ActivityQ31Copy.this, ActivityJNSDPrice.class);
                            newActivity.putExtra("beverage", beverage);
                            startActivity(newActivity);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                        }


                    } else if (spinnerStockAvailability.getSelectedItemPosition() == 2) {
                        Intent newActivity = new Intent(ActivityQ31Copy.this, ActivityQ32.class);
                        newActivity.putExtra("beverage", beverage);
                        startActivity(newActivity);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                } else { // no
                    // The no answer replaces any earlier yes and its follow-up answers.
                    beverage.setIsJuiceAvailable(spinnerAvailibility.getSelectedItemPosition() + "");
                    beverage.setIsJuiceStockAvailable(null);
                    beverage.setQuestionQ31(null);
                    Intent newActivity = new Intent(ActivityQ31Copy.this, ActivityQ32.class);
                    newActivity.putExtra("beverage", beverage);
                    startActivity(newActivity);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        }

    };

    /**
     * A new recording starts only when no recorder is active. The file name, for example "audio3_"
     * plus the current millis, is set on the Beverage before recording starts.
     */
    private void StartRecording() {
        if (ViewController.mAudioRecorder == null) {
            String name = "audio3_" + System.currentTimeMillis();
            beverage.setAudioPath3(name);
            Utility.recordAudio(name, ActivityQ31Copy.this);

        }
    }


    /**
     * Builds one row per arrayQ31 entry. Each label carries its 1-based index as a tag, which add
     * saves as the item code. For example, the third entry has tag 3.
     */
    private void renderlayoutQ31() {

        String[] string = getResources().getStringArray(R.array.arrayQ31);

        for (int q = 0; q < string.length; q++) {

            final View view1 = getLayoutInflater().inflate(R.layout.layout_q30, null);
            TextView lbl = (TextView) view1.findViewById(R.id.lbl);
            CheckBox cb1 = (CheckBox) view1.findViewById(R.id.checkbox1);
            CheckBox cb2 = (CheckBox) view1.findViewById(R.id.checkbox2);

            lbl.setText(string[q]);
            lbl.setTag(q + 1);
            lbl.setTextColor(Color.parseColor("#000000"));
            lbl.setTypeface(tf1);
            // Even indexes (0, 2, 4...) are shaded to stripe alternate rows.
            if (q % 2 == 0) {
                view1.setBackgroundColor(Color.parseColor("#BCAAA4"));
            }
            linearLayoutQ31.addView(view1);
        }
    }

    /**
     * Spinner answers are kept as decimal position strings ("1", "2"), so parseInt turns them back
     * into positions. Saved items are matched to rows by label text, ignoring case. If an arrayQ31
     * string is renamed, its saved ticks will not restore.
     */
    private void setValues() {
        if (beverage.getIsJuiceAvailable() != null) {
            spinnerAvailibility.setSelection(Integer.parseInt(beverage.getIsJuiceAvailable()));
        }
        if (beverage.getIsJuiceStockAvailable() != null) {
            spinnerStockAvailability.setSelection(Integer.parseInt(beverage.getIsJuiceStockAvailable()));
        }

        // "[]" is what add writes when nothing was ticked, so there is nothing to restore.
        if (beverage.getQuestionQ31() != null && !beverage.getQuestionQ31().equalsIgnoreCase("[]")) {
            Type listType = new TypeToken<ArrayList<QuestionQ31>>() {
            }.getType();
            List<QuestionQ31> questionQ31s = new Gson().fromJson(beverage.getQuestionQ31(), listType);
            for (int i = 0; i < linearLayoutQ31.getChildCount(); i++) {
                View childView = linearLayoutQ31.getChildAt(i);
                TextView lbl = (TextView) childView.findViewById(R.id.lbl);
                CheckBox cb1 = (CheckBox) childView.findViewById(R.id.checkbox1);
                CheckBox cb2 = (CheckBox) childView.findViewById(R.id.checkbox2);
                for (int j = 0; j < questionQ31s.size(); j++) {
                    if (lbl.getText().toString().equalsIgnoreCase(questionQ31s.get(j).getCompany())) {
                        if (questionQ31s.get(j).getWARM().equalsIgnoreCase("1")) {
                            // Boxes are only ever set to checked here, never cleared.
                            cb1.setChecked(true);
                        }
                        if (questionQ31s.get(j).getCOLD().equalsIgnoreCase("1")) {
                            cb2.setChecked(true);
                        }
                    }
                }
            }

        }
    }

    /**
     * Only rows with at least one box ticked are saved. WARM and COLD are "1" or "0". For example,
     * row 4 with only cold ticked gives code 4, WARM "0", COLD "1". The whole list replaces the
     * previous JSON.
     */
    private void add() {
        beverage.setIsJuiceAvailable(spinnerAvailibility.getSelectedItemPosition() + "");
        beverage.setIsJuiceStockAvailable(spinnerStockAvailability.getSelectedItemPosition() + "");
        questionQ31s = new ArrayList<QuestionQ31>();
        for (int i = 0; i < linearLayoutQ31.getChildCount(); i++) {
            View childView = linearLayoutQ31.getChildAt(i);
            TextView lbl = (TextView) childView.findViewById(R.id.lbl);
            CheckBox cb1 = (CheckBox) childView.findViewById(R.id.checkbox1);
            CheckBox cb2 = (CheckBox) childView.findViewById(R.id.checkbox2);
            if (cb1.isChecked() || cb2.isChecked()) {
                QuestionQ31 question = new QuestionQ31();
                question.setCompany(lbl.getText().toString());
                question.setCode((Integer) lbl.getTag());
                question.setWARM(cb1.isChecked() ? "1" : "0");
                question.setCOLD(cb2.isChecked() ? "1" : "0");
                questionQ31s.add(question);
            }
        }
        beverage.setQuestionQ31(new Gson().toJson(questionQ31s));

    }

    /**
     * True when any of these three labels has either box ticked. The labels are compared as exact
     * text, ignoring case, so they must match the arrayQ31 strings.
     */
    private boolean checkCSDJNSD() {
        boolean flag = false;
        for (int i = 0; i < linearLayoutQ31.getChildCount(); i++) {
            View childView = linearLayoutQ31.getChildAt(i);
            TextView lbl = (TextView) childView.findViewById(R.id.lbl);
            CheckBox cb1 = (CheckBox) childView.findViewById(R.id.checkbox1);
            CheckBox cb2 = (CheckBox) childView.findViewById(R.id.checkbox2);
            if (lbl.getText().toString().equalsIgnoreCase("Slice 200ml")
                    || lbl.getText().toString().equalsIgnoreCase("Cappy Joosi 200ml")
                    || lbl.getText().toString().equalsIgnoreCase("Rani 500ml")) {
                if (cb1.isChecked() || cb2.isChecked()) {
                    flag = true;
                }
            }
        }

        return flag;

    }

    /**
     * Stops at the first failure and shows one toast. The later checks depend on the visibility
     * set by the spinner listeners. The stock question is required only when availability is
     * "yes". A ticked item is required only when stock is "yes".
     */
    private boolean validate() {
        boolean flag = true;
        if (spinnerAvailibility.getSelectedItemPosition() == 0) {
            Toast.makeText(this, "Please select at least one option", Toast.LENGTH_SHORT).show();
            flag = false;
            return flag;
        }
        if (linearLayoutAvailibility.getVisibility() == View.VISIBLE) {
            if (spinnerStockAvailability.getSelectedItemPosition() == 0) {
                Toast.makeText(this, "Please Check Stock Availablity", Toast.LENGTH_SHORT).show();
                flag = false;
                return flag;
            }
        }

        // The item list counts only while the stock question around it is shown too.
        if (linearLayoutAvailibility.getVisibility() == View.VISIBLE && linearLayoutStockAvailability.getVisibility() == View.VISIBLE) {
            boolean flag1 = false;

            for (int i = 0; i < linearLayoutQ31.getChildCount(); i++) {
                View childView = linearLayoutQ31.getChildAt(i);
                TextView lbl = (TextView) childView.findViewById(R.id.lbl);
                CheckBox cb1 = (CheckBox) childView.findViewById(R.id.checkbox1);
                CheckBox cb2 = (CheckBox) childView.findViewById(R.id.checkbox2);
                if (cb1.isChecked() || cb2.isChecked()) {
                    flag1 = true;
                }
            }

            if (flag1 == false) {
                Toast.makeText(this, "Please select at least one option", Toast.LENGTH_SHORT).show();
                flag = false;
                return flag;
            }
        }
        return flag;


    }


}
