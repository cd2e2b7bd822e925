/*
 * Asks how often each water item bought directly from the company is delivered, stores the answers
 * on the Beverage passed under "beverage", and then opens ActivityWaterPrice. Rows come from the
 * Q21 water JSON already on the Beverage, with one spinner per row over the arrayQ222 strings.
 * setValues restores earlier choices by label, validate requires a choice on every row, and add
 * writes all rows as JSON into the Q30a answer.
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

public class ActivityQ30a extends AppCompatActivity {
    TextView lblQ22;
    Button btnNext;
    /**
     * Rebuilt on each add call and then serialized into the Beverage.
     */
    List<QuestionQ22> questionQ22s;
    LinearLayout linearLayoutQ22;
    Toolbar toolbar;
    Typeface tf1, tf2;
    Beverage beverage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q22);

        // The Beverage must already carry the Q21 water JSON, because renderR3Layout reads it
        // during onCreate.
        beverage = (Beverage) getIntent().getSerializableExtra("beverage");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Delivery Frequency Water");
        toolbar.setTitleTextColor(Color.WHITE);
        tf1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
        tf2 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Black.ttf");
        btnNext = (Button) findViewById(R.id.btnNext);
        linearLayoutQ22 = (LinearLayout) findViewById(R.id.linearLayoutQ22);
        btnNext.setOnClickListener(btnNext_OnClickListner);
        // Rows are built before setValues, which matches saved answers against their labels.
        renderR3Layout();
        setValues();
    }

    // One row per water item bought directly from the company
    private void renderR3Layout() {
        Type listType = new TypeToken<ArrayList<QuestionQ21>>() {
        }.getType();
        List<QuestionQ21> questionQ21s = new Gson().fromJson(beverage.getQuestionQ21WATER(), listType);
        List<String> unitList = new ArrayList<>();
        for (int i = 0; i < questionQ21s.size(); i++) {
            // Only entries whose DirectFromCompany is "1" get a row. Each label joins type and
            // company with a hyphen, in the form "type-company", and that text is the key
            // setValues matches on.
            if (questionQ21s.get(i).getDirectFromCompany().equalsIgnoreCase("1")) {
                unitList.add(questionQ21s.get(i).getType() + "-" + questionQ21s.get(i).getCompany());

            }
        }
        getResources().getStringArray(R.array.arrayQ22);
        for (int i = 0; i < unitList.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.layout_q22, null);
            TextView lblQ22 = (TextView) view.findViewById(R.id.lbl);
            Spinner spinner = (Spinner) view.findViewById(R.id.spinner);
            ArrayAdapter<String> adapter =
                    new ArrayAdapter<>(ActivityQ30a.this, R.layout.spinner_item, getResources().getStringArray(R.array.arrayQ222));
            spinner.setAdapter(adapter);
            lblQ22.setText(unitList.get(i));
            // The tag is the row's 1-based position, and add saves it as a string label code, so
            // the first row gets "1".
            lblQ22.setTag(i + 1);
            lblQ22.setTextColor(Color.parseColor("#000000"));
            lblQ22.setTypeface(tf1);
            if (i % 2 == 0)
                view.setBackgroundColor(Color.parseColor("#BCAAA4"));
            linearLayoutQ22.addView(view);
        }
    }

    /**
     * Saved entries are matched to rows by label, ignoring case, and the saved item text is mapped
     * back to a spinner position from 1 to 7. Text outside that list leaves the spinner at
     * position 0, which validate rejects.
     */
    private void setValues() {
        if (beverage.getQuestionQ30a() != null) {
            Type listType = new TypeToken<ArrayList<QuestionQ22>>() {
            }.getType();
            List<QuestionQ22> questionQ22List = new Gson().fromJson(beverage.getQuestionQ30a(), listType);
            for (int i = 0; i < linearLayoutQ22.getChildCount(); i++) {
                View v = linearLayoutQ22.getChildAt(i);
                TextView lbl = (TextView) v.findViewById(R.id.lbl);
                Spinner spinner = (Spinner) v.findViewById(R.id.spinner);
                for (int j = 0; j < questionQ22List.size(); j++) {
                    if (lbl.getText().toString().equalsIgnoreCase(questionQ22List.get(j).getLabel())) {
                        // These positions assume arrayQ222 lists the seven frequencies in this
                        // order after its entry at position 0. A reorder of the array must be
                        // mirrored here, or restored choices land on the wrong entry.
                        if (questionQ22List.get(j).getItem().equalsIgnoreCase("Daily"))
                            spinner.setSelection(1, true);
                        else if (questionQ22List.get(j).getItem().equalsIgnoreCase("Alternate Days"))
                            spinner.setSelection(2, true);
                        else if (questionQ22List.get(j).getItem().equalsIgnoreCase("Twice a Week"))
                            spinner.setSelection(3, true);
                        else if (questionQ22List.get(j).getItem().equalsIgnoreCase("Once a Week"))
                            spinner.setSelection(4, true);
                        else if (questionQ22List.get(j).getItem().equalsIgnoreCase("Fortnightly"))
                            spinner.setSelection(5, true);
                        else if (questionQ22List.get(j).getItem().equalsIgnoreCase("Monthly"))
                            spinner.setSelection(6, true);
                        else if (questionQ22List.get(j).getItem().equalsIgnoreCase("Less than Once in a Month"))
                            spinner.setSelection(7, true);
                    }
                }
            }
        }
    }

    private View.OnClickListener btnNext_OnClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Answers are saved and the next screen opens only after every row passes validate.
            if (validate()) {
                add();
                Intent intent = new Intent(ActivityQ30a.this, ActivityWaterPrice.class);
                intent.putExtra("beverage", beverage);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    };

    /**
     * Every row is saved with its label, its spinner position as code, the selected text as item
     * and its tag as label code. For example, a row at position 1 stores code 1 plus that entry's
     * text; setValues later relies on the text, not the code.
     */
    private void add() {
        questionQ22s = new ArrayList<>();
        for (int i = 0; i < linearLayoutQ22.getChildCount(); i++) {
            View v = linearLayoutQ22.getChildAt(i);
            TextView lbl = (TextView) v.findViewById(R.id.lbl);
            Spinner spinner = (Spinner) v.findViewById(R.id.spinner);
            QuestionQ22 question = new QuestionQ22();
            question.setLabel(lbl.getText().toString());
            question.setCode(spinner.getSelectedItemPosition());
            question.setItem((String) spinner.getSelectedItem());
            question.setLabelCode((Integer) lbl.getTag() + "");
            questionQ22s.add(question);
        }
        beverage.setQuestionQ30a(new Gson().toJson(questionQ22s));
    }

    private void showDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Alert!");
        builder.setMessage(message);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.show();
    }

    /**
     * The first row left at position 0 stops the check with an alert dialog. With no rows at all
     * the check passes and Next goes straight to the price screen.
     */
    private boolean validate() {
        for (int i = 0; i < linearLayoutQ22.getChildCount(); i++) {
            View v = linearLayoutQ22.getChildAt(i);
            TextView lbl = (TextView) v.findViewById(R.id.lbl);
            Spinner spinner = (Spinner) v.findViewById(R.id.spinner);
            if (spinner.getSelectedItemPosition() == 0) {
                showDialog("please select all options");
                return false;
            }
        }
        return true;
    }
}
