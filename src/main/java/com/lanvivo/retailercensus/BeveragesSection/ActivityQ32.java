/*
 * Runs one survey screen about energy drinks. It shows an availability question, a stock question
 * and two lists of checkbox rows, and builds those rows at runtime from string arrays. On entry it
 * fills the screen from the Beverage object passed in the intent. On Next it checks the answers
 * and writes them back into that object, as spinner positions and Gson JSON lists. It then starts
 * either the purchase-source screen or Q33 and passes the updated object along. The rows must be
 * built before saved answers are restored or read, because every step after that finds its views
 * by walking the children of the list layouts.
 */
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvivo.retailercensus.Model.Beverage;
import com.lanvivo.retailercensus.Model.Question32ED;
import com.lanvivo.retailercensus.Model.QuestionQ32;
import com.lanvivo.retailercensus.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ActivityQ32 extends AppCompatActivity {
    Toolbar toolbar;
    /**
     * Comes from the "beverage" intent extra. Every save writes into this object, and the same
     * object is sent on to the next screen, so it carries the answers forward.
     */
    Beverage beverage;
    Button btnNext;
    TextView lbl, lblQ32;
    LinearLayout linearLayoutAvailibility, linearLayoutED, linearLayoutQ32, linearEnergyDrinkStockLayout;
    /**
     * Both spinners use the same entries. Position 0 counts as no answer, position 1 opens a
     * follow-up section, and validate rejects 0.
     */
    Spinner spinnerAvailibility, spinnerStockAvailability;
    Typeface tf1, tf2;


    /**
     * Both lists are rebuilt from scratch on each save, so they only ever hold the rows that were
     * checked at that moment.
     */
    List<Question32ED> questionQ32EDs;
    List<QuestionQ32> questionQ32s;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q32);
        // setValues dereferences this object without a null check, so the launching screen must
        // always supply this extra.
        beverage = (Beverage) getIntent().getSerializableExtra("beverage");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Energy Drink Section");
        toolbar.setTitleTextColor(Color.WHITE);

        // The fonts have to exist before the render methods run, because each row label is given
        // tf1.
        tf1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
        tf2 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Black.ttf");

        lblQ32 = (TextView) findViewById(R.id.lblQ32);
        lbl = (TextView) findViewById(R.id.lbl);
        spinnerAvailibility = findViewById(R.id.spinnerAvailibility);
        spinnerStockAvailability = findViewById(R.id.spinnerStockAvailibility);
        linearLayoutAvailibility = (LinearLayout) findViewById(R.id.linearLayout);
        linearLayoutED = (LinearLayout) findViewById(R.id.linearLayoutQ32ED);
        linearEnergyDrinkStockLayout = findViewById(R.id.EnergyDrinkStockLayout);
        btnNext = (Button) findViewById(R.id.btnNext);
        linearLayoutQ32 = (LinearLayout) findViewById(R.id.linearLayoutQ32);

        lblQ32.setTypeface(tf2);
        lbl.setTypeface(tf2);
        // The rows are built first because setValues, add and validate all find their data by
        // iterating over these layouts' children.
        renderlayout32();
        renderlayoutQ32ED();

        btnNext.setOnClickListener(btnNext_OnClickListner);

        // One adapter is shared by both spinners, so a stored position means the same entry in
        // either spinner.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, getResources().getStringArray(R.array.arrayBoard));
        spinnerAvailibility.setAdapter(adapter);
        spinnerStockAvailability.setAdapter(adapter);


        spinnerAvailibility.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only position 1 shows the follow-up section. Position 0 and every later position
                // hide it, and validate skips hidden sections.
                if (position == 1) {
                    linearLayoutAvailibility.setVisibility(View.VISIBLE);
                } else {
                    linearLayoutAvailibility.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerStockAvailability.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The same rule applies to the drink lists: they show only when stock is at
                // position 1. Validate then requires them only while both sections are visible.
                if (position == 1) {
                    linearEnergyDrinkStockLayout.setVisibility(View.VISIBLE);
                } else {
                    linearEnergyDrinkStockLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // This runs after the listeners are attached, so restoring a saved position also shows or
        // hides the matching section.
        setValues();

    }

    /**
     * Inflates one row per entry of array32ED into linearLayoutED. Each row has two pairs of warm
     * and cold checkboxes and a purchase field per pair.
     */
    private void renderlayoutQ32ED() {
        String array32ED[] = getResources().getStringArray(R.array.array32ED);

        for (int i = 0; i < array32ED.length; i++) {
            View vi = getLayoutInflater().inflate(R.layout.layout_q32ed, null);

            TextView lbl = (TextView) vi.findViewById(R.id.lbl);
            CheckBox box1W = (CheckBox) vi.findViewById(R.id.checkbox1W);
            CheckBox box1C = (CheckBox) vi.findViewById(R.id.checkbox1C);
            CheckBox box2W = (CheckBox) vi.findViewById(R.id.checkbox2W);
            CheckBox box2C = (CheckBox) vi.findViewById(R.id.checkbox2C);
            EditText editText1 = (EditText) vi.findViewById(R.id.editText1);
            EditText editText2 = (EditText) vi.findViewById(R.id.editText2);

            lbl.setText(array32ED[i]);
            // The tag holds a 1-based code. For example, the fourth entry gets tag 4, and the add
            // methods cast it back to int when saving.
            lbl.setTag(i + 1);
            lbl.setTextColor(Color.parseColor("#000000"));


            lbl.setTypeface(tf1);

            linearLayoutED.addView(vi);
            // Rows at even indexes get a tint, which is the 1st, 3rd and 5th row as displayed, so
            // the rows alternate in colour.
            if (i % 2 == 0) {
                vi.setBackgroundColor(Color.parseColor("#BCAAA4"));
            }

        }
    }

    /**
     * Inflates one row per entry of arrayQ32 into linearLayoutQ32. Each row has a label and two
     * checkboxes, which add saves as WARM and COLD.
     */
    private void renderlayout32() {
        String arrayQ32[] = getResources().getStringArray(R.array.arrayQ32);

        for (int i = 0; i < arrayQ32.length; i++) {
            View vi = getLayoutInflater().inflate(R.layout.layout_q32, null);
            TextView lbl = (TextView) vi.findViewById(R.id.lbl);
            CheckBox box1 = (CheckBox) vi.findViewById(R.id.checkbox1);
            CheckBox box2 = (CheckBox) vi.findViewById(R.id.checkbox2);
            lbl.setTag(i + 1);
            lbl.setText(arrayQ32[i]);

            lbl.setTextColor(Color.parseColor("#000000"));


            lbl.setTypeface(tf1);
            if (i % 2 == 0) {
                vi.setBackgroundColor(Color.parseColor("#BCAAA4"));
            }
            linearLayoutQ32.addView(vi);
        }
    }

    /**
     * Restores earlier answers: the spinner positions add() saved, then the rows from the JSON
     * strings on beverage. Rows are matched by label text, ignoring case, not by code, so renaming
     * an array entry leaves its saved answer unrestored.
     */
    private void setValues() {
        if (beverage.getIsEnergyDrinkAvailable() != null) {
            // add stores the position as a decimal string, such as "1", and parsing it gives back
            // the index to select.
            spinnerAvailibility.setSelection(Integer.parseInt(beverage.getIsEnergyDrinkAvailable()), true);
        }
        if (beverage.getIsEnergyDrinkStockAvailable() != null) {
            spinnerStockAvailability.setSelection(Integer.parseInt(beverage.getIsEnergyDrinkStockAvailable()), true);
        }
        if (beverage.getQuestionQ32() != null) {
            // add writes "[]" when no row was checked, and that case is skipped here because there
            // is nothing to restore.
            if (!beverage.getQuestionQ32().equalsIgnoreCase("[]")) {
                Gson gson = new Gson();
                Type listType = new TypeToken<ArrayList<QuestionQ32>>() {
                }.getType();
                List<QuestionQ32> questionQ32List = gson.fromJson(beverage.getQuestionQ32(), listType);

                for (int i = 0; i < linearLayoutQ32.getChildCount(); i++) {
                    View view = linearLayoutQ32.getChildAt(i);
                    TextView lbl = (TextView) view.findViewById(R.id.lbl);
                    CheckBox box1 = (CheckBox) view.findViewById(R.id.checkbox1);
                    CheckBox box2 = (CheckBox) view.findViewById(R.id.checkbox2);
                    for (int j = 0; j < questionQ32List.size(); j++) {
                        // Each row is compared against every saved item. Matches only ever check
                        // boxes and never uncheck them, so unmatched rows keep their layout
                        // defaults.
                        if (lbl.getText().toString().equalsIgnoreCase(questionQ32List.get(j).getCompany())) {
                            if (questionQ32List.get(j).getWARM().equalsIgnoreCase("1")) {
                                box1.setChecked(true);
                            }
                            if (questionQ32List.get(j).getCOLD().equalsIgnoreCase("1")) {
                                box2.setChecked(true);
                            }
                        }
                    }
                }

            }
        }
        // There is no "[]" test in this branch. An empty list parses to no items, so the inner
        // loop simply never matches anything.
        if (beverage.getQuestionQ32ED() != null) {
            Gson gson = new Gson();
            Type listType = new TypeToken<ArrayList<Question32ED>>() {
            }.getType();
            List<Question32ED> questionQ32EDList = gson.fromJson(beverage.getQuestionQ32ED(), listType);

            for (int i = 0; i < linearLayoutED.getChildCount(); i++) {
                View view = linearLayoutED.getChildAt(i);
                TextView lbl = (TextView) view.findViewById(R.id.lbl);
                // Field mapping: checkbox1W to StringAvailableWARM, checkbox1C to
                // StringAvailableCOLD, checkbox2W to MutantAvailableWARM, checkbox2C to
                // MutantAvailableCOLD.
                CheckBox box1W = (CheckBox) view.findViewById(R.id.checkbox1W);
                CheckBox box1C = (CheckBox) view.findViewById(R.id.checkbox1C);
                CheckBox box2W = (CheckBox) view.findViewById(R.id.checkbox2W);
                CheckBox box2C = (CheckBox) view.findViewById(R.id.checkbox2C);
                EditText editText1 = (EditText) view.findViewById(R.id.editText1);
                EditText editText2 = (EditText) view.findViewById(R.id.editText2);
                for (int j = 0; j < questionQ32EDList.size(); j++) {
                    if (lbl.getText().toString().equalsIgnoreCase(questionQ32EDList.get(j).getSKU())) {
                        if (questionQ32EDList.get(j).getStringAvailableWARM().equalsIgnoreCase("1")) {
                            box1W.setChecked(true);
                        }
                        if (questionQ32EDList.get(j).getStringAvailableCOLD().equalsIgnoreCase("1")) {
                            box1C.setChecked(true);
                        }
                        if (questionQ32EDList.get(j).getMutantAvailableWARM().equalsIgnoreCase("1")) {
                            box2W.setChecked(true);
                        }
                        if (questionQ32EDList.get(j).getMutantAvailableCOLD().equalsIgnoreCase("1")) {
                            box2C.setChecked(true);
                        }
                        // The purchase texts are restored even when they were saved as empty
                        // strings, which happens when that pair's boxes were unchecked.
                        editText1.setText(questionQ32EDList.get(j).getStringPURCHASE());
                        editText2.setText(questionQ32EDList.get(j).getMutantPURCHASE());

                    }
                }
            }
        }

    }


    /**
     * Serialises the energy-drink rows into beverage as JSON and replaces any earlier value.
     */
    private void addQuestionQ32ED() {
        questionQ32EDs = new ArrayList<>();
        for (int i = 0; i < linearLayoutED.getChildCount(); i++) {
            View view = linearLayoutED.getChildAt(i);
            TextView lbl = (TextView) view.findViewById(R.id.lbl);
            CheckBox box1W = (CheckBox) view.findViewById(R.id.checkbox1W);
            CheckBox box1C = (CheckBox) view.findViewById(R.id.checkbox1C);
            CheckBox box2W = (CheckBox) view.findViewById(R.id.checkbox2W);
            CheckBox box2C = (CheckBox) view.findViewById(R.id.checkbox2C);
            EditText editText1 = (EditText) view.findViewById(R.id.editText1);
            EditText editText2 = (EditText) view.findViewById(R.id.editText2);
            // A row is saved only if at least one of its four boxes is checked. The JSON therefore
            // lists answered rows only, and setValues relies on that when it matches by label.
            if (box1C.isChecked() || box1W.isChecked() || box2C.isChecked() || box2W.isChecked()) {
                Question32ED question32ED = new Question32ED();
                question32ED.setSKU(lbl.getText().toString());
                // This cast works because the render method stored the tag as an Integer.
                question32ED.setCode((int) lbl.getTag());
                question32ED.setStringAvailableWARM(box1W.isChecked() ? "1" : "0");
                question32ED.setStringAvailableCOLD(box1C.isChecked() ? "1" : "0");
                question32ED.setMutantAvailableWARM(box2W.isChecked() ? "1" : "0");
                question32ED.setMutantAvailableCOLD(box2C.isChecked() ? "1" : "0");
                question32ED.setStringPURCHASE(editText1.getText().toString());
                question32ED.setMutantPURCHASE(editText2.getText().toString());
                questionQ32EDs.add(question32ED);
            }
        }
        Gson gson = new Gson();
        // When no row is checked this produces "[]", not null.
        String questionQ32EDJSon = gson.toJson(questionQ32EDs);
        beverage.setQuestionQ32ED(questionQ32EDJSon);
    }

    /**
     * Saves both spinner positions and the checked rows of the first list into beverage.
     */
    private void add() {
        // Positions are appended to "" to make strings. For example, position 2 becomes "2", which
        // setValues parses back.
        beverage.setIsEnergyDrinkAvailable(spinnerAvailibility.getSelectedItemPosition() + "");
        beverage.setIsEnergyDrinkStockAvailable(spinnerStockAvailability.getSelectedItemPosition() + "");
        questionQ32s = new ArrayList<>();
        for (int i = 0; i < linearLayoutQ32.getChildCount(); i++) {
            View view = linearLayoutQ32.getChildAt(i);
            TextView lbl = (TextView) view.findViewById(R.id.lbl);
            CheckBox box1 = (CheckBox) view.findViewById(R.id.checkbox1);
            CheckBox box2 = (CheckBox) view.findViewById(R.id.checkbox2);

            if (box1.isChecked() || box2.isChecked()) {
                QuestionQ32 questionQ32 = new QuestionQ32();
                questionQ32.setCode((int) lbl.getTag());
                questionQ32.setCompany(lbl.getText().toString());
                // Each box becomes "1" or "0". A row with only the first box checked saves WARM
                // "1" and COLD "0".
                questionQ32.setWARM(box1.isChecked() ? "1" : "0");
                questionQ32.setCOLD(box2.isChecked() ? "1" : "0");
                questionQ32s.add(questionQ32);
            }
        }


        Gson gson = new Gson();
        String questionQ32JSon = gson.toJson(questionQ32s);
        beverage.setQuestionQ32(questionQ32JSon);
    }

    /**
     * The checks run in order and stop at the first failure, which shows a toast and returns
     * false: availability, then stock while that section is shown, then the drink lists while both
     * sections are shown.
     */
    private boolean validate() {
        if (spinnerAvailibility.getSelectedItemPosition() == 0) {
            Toast.makeText(this, "Please select at least one option", Toast.LENGTH_SHORT).show();
            return false;
        }


        if (linearLayoutAvailibility.getVisibility() == View.VISIBLE) {


            // This is reached only when availability is at position 1, because the listener shows
            // this section only for that position.
            if (spinnerStockAvailability.getSelectedItemPosition() == 0) {
                Toast.makeText(this, "Please select stock availability", Toast.LENGTH_SHORT).show();
                return false;


            }
        }

        // The drink lists count only while the stock question around them is shown too.
        if (linearLayoutAvailibility.getVisibility() == View.VISIBLE && linearEnergyDrinkStockLayout.getVisibility() == View.VISIBLE) {
            boolean booleanAvailable = false;
            for (int i = 0; i < linearLayoutED.getChildCount(); i++) {
                View view = linearLayoutED.getChildAt(i);
                TextView lbl = (TextView) view.findViewById(R.id.lbl);
                CheckBox box1W = (CheckBox) view.findViewById(R.id.checkbox1W);
                CheckBox box1C = (CheckBox) view.findViewById(R.id.checkbox1C);
                CheckBox box2W = (CheckBox) view.findViewById(R.id.checkbox2W);
                CheckBox box2C = (CheckBox) view.findViewById(R.id.checkbox2C);
                EditText editText1 = (EditText) view.findViewById(R.id.editText1);
                EditText editText2 = (EditText) view.findViewById(R.id.editText2);

                // For example, if a row has only its first warm box checked and editText1 is
                // empty, this returns false with the weekly purchases message. The second pair is
                // checked the same way against editText2.
                if (box1C.isChecked() || box1W.isChecked()) {
                    if (!editText1.getText().toString().isEmpty()) {
                    } else {
                        Toast.makeText(this, "Please fill weekly purchases", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    // The flag is set only after the purchase field has passed, so a row that
                    // counts as answered always has its purchase filled in.
                    booleanAvailable = true;

                }
                if (box2C.isChecked() || box2W.isChecked()) {
                    if (!editText2.getText().toString().isEmpty()) {
                    } else {
                        Toast.makeText(this, "Please fill weekly purchases", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    booleanAvailable = true;

                }

            }

            // The first list has no fields of its own to check. It only adds to the flag, so one
            // checked box here satisfies the rule below.
            for (int i = 0; i < linearLayoutQ32.getChildCount(); i++) {
                View view = linearLayoutQ32.getChildAt(i);
                TextView lbl = (TextView) view.findViewById(R.id.lbl);
                CheckBox box1 = (CheckBox) view.findViewById(R.id.checkbox1);
                CheckBox box2 = (CheckBox) view.findViewById(R.id.checkbox2);


                if (box2.isChecked() || box1.isChecked()) {
                    booleanAvailable = true;

                }
            }

            // With both lists visible, at least one box must be checked somewhere in either list.
            if (!booleanAvailable) {
                Toast.makeText(this, "Please select at least one option", Toast.LENGTH_SHORT).show();
                return false;
            }

        }


        return true;
    }


    /**
     * All answers are saved when availability is position 1. Any other valid choice is stored
     * alone, clearing the earlier follow-up answers, and goes straight to Q33.
     */
    private View.OnClickListener btnNext_OnClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Nothing is written to beverage unless validation passes, so a rejected screen leaves
            // the earlier answers untouched.
            if (validate()) {
                if (spinnerAvailibility.getSelectedItemPosition() == 1) {
                    // Both lists are serialised before either route is chosen, so whichever screen
                    // comes next receives the current answers.
                    add();
                    addQuestionQ32ED();
                    if (spinnerStockAvailability.getSelectedItemPosition() == 1) {
                        // Goes to the purchase-source screen only if checkED finds a checked
                        // energy-drink row or the one named row in the first list checked.
                        // Otherwise it goes to Q33.
                        if (checkED()) {
                            Intent i = new Intent(ActivityQ32.this, ActivityEDSourceOfPurchase.class);
                            i.putExtra("beverage", beverage);
                            startActivity(i);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                        } else {
                            Intent i = new Intent(ActivityQ32.this, ActivityQ33.class);
                            i.putExtra("beverage", beverage);
                            startActivity(i);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }


                    } else if (spinnerStockAvailability.getSelectedItemPosition() == 2) {
                        Intent i = new Intent(ActivityQ32.this, ActivityQ33.class);
                        i.putExtra("beverage", beverage);
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                } else {
                    // Only the availability position is kept, and the follow-up answers are set to
                    // null. On a later visit setValues then skips them and leaves the screen at
                    // its defaults.
                    beverage.setIsEnergyDrinkAvailable(spinnerAvailibility.getSelectedItemPosition() + "");
                    beverage.setIsEnergyDrinkStockAvailable(null);
                    beverage.setQuestionQ32(null);
                    beverage.setQuestionQ32ED(null);
                    Intent i = new Intent(ActivityQ32.this, ActivityQ33.class);
                    i.putExtra("beverage", beverage);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                }

            }
        }
    };

    /**
     * Returns true if any box in the energy-drink list is checked, or if either box is checked on
     * the first-list row whose label matches the fixed name below, ignoring case.
     */
    private boolean checkED() {
        boolean booleanEDAvailable = false;
        for (int i = 0; i < linearLayoutED.getChildCount(); i++) {
            View view = linearLayoutED.getChildAt(i);
            TextView lbl = (TextView) view.findViewById(R.id.lbl);
            CheckBox box1W = (CheckBox) view.findViewById(R.id.checkbox1W);
            CheckBox box1C = (CheckBox) view.findViewById(R.id.checkbox1C);
            CheckBox box2W = (CheckBox) view.findViewById(R.id.checkbox2W);
            CheckBox box2C = (CheckBox) view.findViewById(R.id.checkbox2C);

            if (box1W.isChecked() || box1C.isChecked() || box2W.isChecked() || box2C.isChecked()) {
                booleanEDAvailable = true;
            }

        }

        for (int i = 0; i < linearLayoutQ32.getChildCount(); i++) {
            View view = linearLayoutQ32.getChildAt(i);
            TextView lbl = (TextView) view.findViewById(R.id.lbl);
            CheckBox box1 = (CheckBox) view.findViewById(R.id.checkbox1);
            CheckBox box2 = (CheckBox) view.findViewById(R.id.checkbox2);

            // The match is on the displayed label text, so changing that entry in arrayQ32 stops
            // this row from counting.
            if (lbl.getText().toString().equalsIgnoreCase("RedBull")) {
                if (box1.isChecked() || box2.isChecked()) {
                    booleanEDAvailable = true;
                }
            }
        }
        return booleanEDAvailable;
    }

}
