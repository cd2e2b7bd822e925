/*
 * Asks how often deliveries come for each type-company pair that the earlier Q21 ED answers mark
 * as coming directly from the company. The answers are saved on the beverage as Q32a JSON. The
 * screen reads Q21 ED JSON from the beverage passed in the intent and builds one label-and-spinner
 * row per matching pair. It then restores any saved Q32a answers into those rows. When Next is
 * pressed, it checks that every row has a choice, writes the choices back to the beverage as JSON,
 * and passes the beverage on to ActivityQ33.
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvivo.retailercensus.Model.Beverage;
import com.lanvivo.retailercensus.Model.QuestionQ21;
import com.lanvivo.retailercensus.Model.QuestionQ22;
import com.lanvivo.retailercensus.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ActivityQ32a extends AppCompatActivity {

    Typeface tf1, tf2;
    Toolbar toolbar;
    Button btnNext;
    LinearLayout linearLayoutQ22;
    /**
     * Carried between screens as the intent extra "beverage"; add() stores this screen's answers
     * in it before it is forwarded.
     */
    Beverage beverage;
    /**
     * Set by add() to the rows saved on the last Next press; setValues declares its own local list
     * with the same name instead of using this field.
     */
    List<QuestionQ22> questionQ22s;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q22);

        beverage =(Beverage) getIntent().getSerializableExtra("beverage");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Delivery Frequency ED");
        toolbar.setTitleTextColor(Color.WHITE);

        tf1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
        tf2 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Black.ttf");

        btnNext = (Button) findViewById(R.id.btnNext);
        linearLayoutQ22 = (LinearLayout) findViewById(R.id.linearLayoutQ22);

        btnNext.setOnClickListener(btnNext_OnClickListner);

        // The rows must exist before setValues runs, because setValues finds each spinner by
        // walking the children of linearLayoutQ22.
        renderR3Layout();
        setValues();
    }

    private View.OnClickListener btnNext_OnClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (validate()) {
                // add() runs before putExtra, so the beverage given to ActivityQ33 already holds
                // this screen's answers.
                add();
                Intent intent = new Intent(ActivityQ32a.this, ActivityQ33.class);
                intent.putExtra("beverage", beverage);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }

        }
    };


    private void renderR3Layout() {

        Type listType = new TypeToken<List<QuestionQ21>>() {
        }.getType();

        // Only Q21 entries whose direct-from-company flag equals "1", ignoring case, become rows;
        // for example, type "A" and company "B" give the label "A-B". If none match, no rows are
        // built.
        final List<QuestionQ21> questionQ21s = new Gson().fromJson(beverage.getQuestionQ21ED(), listType);
        List<String> stringList = new ArrayList<>();

        for (int i = 0; i < questionQ21s.size(); i++) {
            if (questionQ21s.get(i).getDirectFromCompany().equalsIgnoreCase("1")) {
                stringList.add(questionQ21s.get(i).getType() + "-" + questionQ21s.get(i).getCompany());
            }
        }

        final String[] CategoryArray = getResources().getStringArray(R.array.arrayQ22);
        for (int i = 0; i < stringList.size(); i++) {
            View inflatedLayout = null;

            inflatedLayout = getLayoutInflater().inflate(R.layout.layout_q22, null);

            TextView textViewCategory = (TextView) inflatedLayout.findViewById(R.id.lbl);
            Spinner spinner = (Spinner) inflatedLayout.findViewById(R.id.spinner);
            // Each row's spinner gets its own adapter over arrayQ222; validate and add treat
            // position 0 as no answer.
            ArrayAdapter<String> adapter = new ArrayAdapter(ActivityQ32a.this, R.layout.spinner_item, getResources().getStringArray(R.array.arrayQ222));

            spinner.setAdapter(adapter);


            textViewCategory.setText(stringList.get(i));
            // The tag is a 1-based row number, read back in add(). The third row
            // gives label code "3", so it must stay an Integer.
            textViewCategory.setTag(i + 1);
            textViewCategory.setTextColor(Color.parseColor("#000000"));
            textViewCategory.setTypeface(tf1);
            // Rows at even index (the first, third, fifth shown) get a shaded background, which
            // gives alternating stripes.
            if (i % 2 == 0) {
                inflatedLayout.setBackgroundColor(Color.parseColor("#BCAAA4"));
            }
            linearLayoutQ22.addView(inflatedLayout);

        }
    }

    /**
     * Shows a modal alert whose single Ok button only closes it.
     */
    private void showDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityQ32a.this);
        builder.setTitle("Alert!");
        builder.setMessage(msg);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        AlertDialog alertDialog = builder.show();
    }

    private void setValues() {

        // Null means nothing was saved for Q32a, so every spinner keeps its initial position.
        if (beverage.getQuestionQ32a() == null) {

        } else {
            Type listType = new TypeToken<List<QuestionQ22>>() {
            }.getType();

            List<QuestionQ22> questionQ22s = new Gson().fromJson(beverage.getQuestionQ32a(), listType);

            for (int i = 0; i < linearLayoutQ22.getChildCount(); i++) {

                View childView = linearLayoutQ22.getChildAt(i);
                TextView textViewLabel = (TextView) childView.findViewById(R.id.lbl);
                Spinner spinner = (Spinner) childView.findViewById(R.id.spinner);

                for (int j = 0; j < questionQ22s.size(); j++) {
                    // Saved answers are matched to rows by label text, ignoring case, and not by
                    // tag; if two saved entries share a label, the later one sets the spinner
                    // last.
                    if (textViewLabel.getText().toString().equalsIgnoreCase(questionQ22s.get(j).getLabel())) {

                        // The positions 1 to 7 are fixed per item text, so they must match the
                        // order of entries in arrayQ222; any other item text leaves the spinner
                        // unchanged.
                        if (questionQ22s.get(j).getItem().equalsIgnoreCase("Daily")) {
                            spinner.setSelection(1, true);
                        } else if (questionQ22s.get(j).getItem().equalsIgnoreCase("Alternate Days")) {
                            spinner.setSelection(2, true);
                        } else if (questionQ22s.get(j).getItem().equalsIgnoreCase("Twice a Week")) {
                            spinner.setSelection(3, true);
                        } else if (questionQ22s.get(j).getItem().equalsIgnoreCase("Once a Week")) {
                            spinner.setSelection(4, true);
                        } else if (questionQ22s.get(j).getItem().equalsIgnoreCase("Fortnightly")) {
                            spinner.setSelection(5, true);
                        } else if (questionQ22s.get(j).getItem().equalsIgnoreCase("Monthly")) {
                            spinner.setSelection(6, true);
                        } else if (questionQ22s.get(j).getItem().equalsIgnoreCase("Less than Once in a Month")) {
                            spinner.setSelection(7, true);
                        }

                    }
                }


            }
        }
    }

    private void add() {
        // The list is rebuilt from scratch on each call, so rows from an earlier press do not
        // carry over, and its JSON replaces Q32a on the beverage.
        questionQ22s = new ArrayList<>();
        for (int i = 0; i < linearLayoutQ22.getChildCount(); i++) {
            View childView = linearLayoutQ22.getChildAt(i);

            TextView textViewLabel = (TextView) childView.findViewById(R.id.lbl);
            Spinner spinner = (Spinner) childView.findViewById(R.id.spinner);



                // Rows still at position 0 are skipped; on the Next path validate() has already
                // rejected that case, so every row gets saved.
                if (spinner.getSelectedItemPosition() == 0) {

                } else {
                    QuestionQ22 questionQ22 = new QuestionQ22();
                    questionQ22.setLabel(textViewLabel.getText().toString());
                    // For example, the second row set to position 4 gives code 4, the text of that
                    // entry as item, and labelCode "2".
                    questionQ22.setCode(spinner.getSelectedItemPosition());
                    questionQ22.setItem((String) spinner.getSelectedItem());
                    questionQ22.setLabelCode(String.valueOf(textViewLabel.getTag()));
                    questionQ22s.add(questionQ22);
                }


        }
        // With no rows, an empty list is stored as an empty JSON array.
        String sQuestionQ22s = new Gson().toJson(questionQ22s);
        beverage.setQuestionQ32a(sQuestionQ22s);
    }


    /**
     * Returns false and shows a single dialog at the first row still at position 0; the break
     * stops further dialogs for the remaining empty rows. With no rows it returns true.
     */
    private boolean validate() {

        boolean result = true;
        for (int i = 0; i < linearLayoutQ22.getChildCount(); i++) {
            View childView = linearLayoutQ22.getChildAt(i);

            TextView textViewLabel = (TextView) childView.findViewById(R.id.lbl);
            Spinner spinner = (Spinner) childView.findViewById(R.id.spinner);

            if (spinner.getSelectedItemPosition() == 0) {
                result = false;
                showDialog("please select all options");
                break;
            }
        }

        return result;
    }

}
