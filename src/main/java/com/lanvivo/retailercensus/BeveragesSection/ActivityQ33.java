/*
 * Runs one survey screen about snack stock: two spinners and a column of checkbox rows built from
 * the arrayQ33 string array, all read and written through the Beverage record received under the
 * "beverage" intent extra. onCreate builds the rows with renderlayoutQ33() before setValues()
 * restores earlier answers, because restoring walks those rows and matches them by label text.
 * Spinner listeners show or hide dependent layouts, and validate() reads that visibility to decide
 * which answers are required. On Next, add() writes spinner positions and ticked rows back into
 * the record as strings and JSON. The same record is then passed on to ActivityQ33a, ActivityQ34
 * or ActivityQ35, depending on these answers and on earlier Q27/Q28 answers.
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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvivo.retailercensus.Model.Beverage;
import com.lanvivo.retailercensus.Model.QuestionQ21;
import com.lanvivo.retailercensus.Model.QuestionQ27;
import com.lanvivo.retailercensus.Model.QuestionQ28;
import com.lanvivo.retailercensus.Model.QuestionQ33;
import com.lanvivo.retailercensus.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ActivityQ33 extends AppCompatActivity {
    Toolbar toolbar;


    /**
     * tf1 is applied to each row label and tf2 to the two heading labels; both are loaded from the
     * app's asset fonts in onCreate.
     */
    Typeface tf1, tf2;
    TextView lbl, lblQ33;
    /**
     * The visibility of linearLayoutAvailibility and linearLayoutStockAvailable is set only by the
     * spinner listeners, and validate() later reads it as the record of which follow-up questions
     * apply.
     */
    LinearLayout linearLayoutQ33, linearLayoutStockAvailable, linearLayoutAvailibility;
    Spinner spinnerAvailibility, spinnerStockAvailability;

    Button btnNext;
    /**
     * Survey record shared across screens: it arrives as a Serializable extra, is updated in place
     * by add() or the no branch, and is sent on to the next screen under the same key.
     */
    Beverage beverage;
    List<QuestionQ21> questionQ21Snacks;
    /**
     * Rebuilt from scratch on each add() call, so it holds only the rows ticked at the moment Next
     * was pressed.
     */
    List<QuestionQ33> questionQ33s;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q33);


        // No null check follows, so setValues() and the click handler require the launching screen
        // to have supplied this extra.
        beverage = (Beverage) getIntent().getSerializableExtra("beverage");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Snack Section");
        toolbar.setTitleTextColor(Color.WHITE);


        // Creating a Typeface from assets throws if the file is missing, so these paths must match
        // the files under assets/fonts.
        tf1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
        tf2 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Black.ttf");

        lblQ33 = (TextView) findViewById(R.id.lblQ33);
        lbl = (TextView) findViewById(R.id.lbl);

        spinnerAvailibility = (Spinner) findViewById(R.id.spinnerAvailibility);
        spinnerStockAvailability = (Spinner) findViewById(R.id.spinnerStockAvailibility);
        linearLayoutStockAvailable = (LinearLayout) findViewById(R.id.availableLayout);
        linearLayoutAvailibility = (LinearLayout) findViewById(R.id.linearLayout);
        btnNext = (Button) findViewById(R.id.btnNext);

        linearLayoutQ33 = (LinearLayout) findViewById(R.id.linearLayoutQ33);




        lblQ33.setTypeface(tf2);
        lbl.setTypeface(tf2);
        // Rows must exist before setValues() runs at the end of onCreate, since it finds
        // checkboxes by walking linearLayoutQ33's children.
        renderlayoutQ33();


        btnNext.setOnClickListener(btnNext_OnClickListner);

        // One adapter backs both spinners, so a given position means the same option in each;
        // position 0 is treated throughout as nothing chosen and position 1 as yes.
        ArrayAdapter<String> adp1 = new ArrayAdapter<String>(ActivityQ33.this, R.layout.spinner_item, getResources().getStringArray(R.array.arrayBoard));
        spinnerAvailibility.setAdapter(adp1);
        spinnerStockAvailability.setAdapter(adp1);

        spinnerAvailibility.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 reveals the stock question; any other position hides it, which also
                // makes validate() stop requiring a stock answer.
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
                // Position 1 reveals the snack rows' container, and that visibility is what makes
                // validate() check the purchase sources of ticked rows.
                if (position == 1) {
                    linearLayoutStockAvailable.setVisibility(View.VISIBLE);
                } else {
                    linearLayoutStockAvailable.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Runs after the adapters and listeners are in place, so setSelection() has items to
        // select and a restored selection also triggers the listeners that show the dependent
        // layouts.
        setValues();
    }

    /**
     * Inflates one row per entry of arrayQ33, in array order, so a row's child index in
     * linearLayoutQ33 matches its array index.
     */
    private void renderlayoutQ33() {
        String[] arraySnacks = getResources().getStringArray(R.array.arrayQ33);
        for (int j = 0; j < arraySnacks.length; j++) {
            // Inflated without a parent and attached by addView below, so the row takes the
            // container's default layout parameters rather than those of its own root.
            View v = getLayoutInflater().inflate(R.layout.layout_q33, null);
            TextView lbl = (TextView) v.findViewById(R.id.lbl);
            CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkbox);
            // The tag is the 1-based array position boxed as an Integer; add() casts it back and
            // stores it as the row's code, so the third entry is saved with code 3.
            lbl.setTag((j + 1));
            lbl.setText(arraySnacks[j]);
            lbl.setTextColor(Color.parseColor("#000000"));
            lbl.setTypeface(tf1);

            // Shades rows with an even index, so the first, third and fifth rows are tinted and
            // the others keep the layout's background.
            if (j % 2 == 0)
                v.setBackgroundColor(Color.parseColor("#BCAAA4"));

            linearLayoutQ33.addView(v);
        }
    }

    /**
     * Restores spinner positions and ticks from the strings written earlier by add() or the no
     * branch; a null field leaves that control at its default.
     */
    private void setValues() {
        if (beverage.getIsSnackAvailable() != null) {
            // The stored value is the position written as a decimal string, so parseInt turns it
            // straight back into the index; a non-numeric string would throw
            // NumberFormatException.
            spinnerAvailibility.setSelection(Integer.parseInt(beverage.getIsSnackAvailable()));
        }

        if (beverage.getIsSnackStockAvailable() != null) {
            spinnerStockAvailability.setSelection(Integer.parseInt(beverage.getIsSnackStockAvailable()));
        }

        if (beverage.getQuestionQ33() != null) {
            Type listType = new TypeToken<ArrayList<QuestionQ33>>() {
            }.getType();
            // The stored JSON is the list add() produced, holding only rows that had at least one
            // box ticked.
            List<QuestionQ33> snacks = new Gson().fromJson(beverage.getQuestionQ33(), listType);
            for (int i = 0; i < linearLayoutQ33.getChildCount(); i++) {
                View layout_q33 = linearLayoutQ33.getChildAt(i);
                TextView lbl = (TextView) layout_q33.findViewById(R.id.lbl);
                CheckBox chkBoxHandling = (CheckBox) layout_q33.findViewById(R.id.checkboxHandling);
                CheckBox chkBoxDC = (CheckBox) layout_q33.findViewById(R.id.checkboxDC);
                CheckBox chkBoxWS = (CheckBox) layout_q33.findViewById(R.id.checkboxWS);
                CheckBox chkBoxMobiler = (CheckBox) layout_q33.findViewById(R.id.checkboxMobiler);

                // Each row is compared with every stored entry by case-insensitive label text, and
                // entries whose company matches no current row are ignored. Boxes are only ever
                // ticked here, since freshly inflated rows start unchecked. add() always writes
                // each flag as "1" or "0", so flags it produced are never null.
                for (int j = 0; j < snacks.size(); j++) {
                    if (lbl.getText().toString().equalsIgnoreCase(snacks.get(j).getCompany())) {
                        if (snacks.get(j).getDirectFromCompany().equalsIgnoreCase("1")) {
                            chkBoxDC.setChecked(true);
                        }
                        if (snacks.get(j).getWholesale().equalsIgnoreCase("1")) {
                            chkBoxWS.setChecked(true);
                        }
                        if (snacks.get(j).getMobiler().equalsIgnoreCase("1")) {
                            chkBoxMobiler.setChecked(true);
                        }
                        if (snacks.get(j).getHandling().equalsIgnoreCase("1")) {
                            chkBoxHandling.setChecked(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Saves and navigates only when validate() passes. The yes branch writes the snack answers
     * into beverage; no stores the answer alone.
     */
    private View.OnClickListener btnNext_OnClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When availability is at position 1, the record is saved before a destination is
            // chosen, so every screen started from this branch receives the new answers.
            if (validate()) {
                if (spinnerAvailibility.getSelectedItemPosition() == 1) {
                    //yes
                    add();

                    // Stock position 1 leads to ActivityQ33a only when checkSnacks() finds a
                    // ticked DC box on one of its listed rows; otherwise the route falls through
                    // to the same Q34/Q35 choice used elsewhere.
                    if (spinnerStockAvailability.getSelectedItemPosition() == 1) {
                        if (checkSnacks()) {
                            Intent intent = new Intent(ActivityQ33.this, ActivityQ33a.class);
                            intent.putExtra("beverage", beverage);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else if (checkRGBPepsi() || checkRGBCoke()) {
                            Intent intent = new Intent(ActivityQ33.this, ActivityQ34.class);
                            intent.putExtra("beverage", beverage);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else {
                            Intent intent = new Intent(ActivityQ33.this, ActivityQ35.class);
                            intent.putExtra("beverage", beverage);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    } else if (spinnerStockAvailability.getSelectedItemPosition() == 2) {
                        if (checkRGBPepsi() || checkRGBCoke()) {
                            Intent intent = new Intent(ActivityQ33.this, ActivityQ34.class);
                            intent.putExtra("beverage", beverage);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else {
                            Intent intent = new Intent(ActivityQ33.this, ActivityQ35.class);
                            intent.putExtra("beverage", beverage);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    }
                } else {
                    //no
                    beverage.setIsSnackAvailable(spinnerAvailibility.getSelectedItemPosition() + "");
                    beverage.setIsSnackStockAvailable(null);
                    beverage.setQuestionQ33(null);
                    if (checkRGBPepsi() || checkRGBCoke()) {
                        Intent intent = new Intent(ActivityQ33.this, ActivityQ34.class);
                        intent.putExtra("beverage", beverage);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } else {
                        Intent intent = new Intent(ActivityQ33.this, ActivityQ35.class);
                        intent.putExtra("beverage", beverage);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                }

            }
        }
    };

    /**
     * Writes both spinner positions as strings and replaces the snack list with JSON built from
     * the current rows.
     */
    private void add() {
        beverage.setIsSnackAvailable(spinnerAvailibility.getSelectedItemPosition() + "");
        beverage.setIsSnackStockAvailable(spinnerStockAvailability.getSelectedItemPosition() + "");

        questionQ33s = new ArrayList<>();
        for (int i = 0; i < linearLayoutQ33.getChildCount(); i++) {
            View layout_q33 = linearLayoutQ33.getChildAt(i);
            TextView lbl = (TextView) layout_q33.findViewById(R.id.lbl);
            CheckBox chkBoxHandling = (CheckBox) layout_q33.findViewById(R.id.checkboxHandling);
            CheckBox chkBoxDC = (CheckBox) layout_q33.findViewById(R.id.checkboxDC);
            CheckBox chkBoxWS = (CheckBox) layout_q33.findViewById(R.id.checkboxWS);
            CheckBox chkBoxMobiler = (CheckBox) layout_q33.findViewById(R.id.checkboxMobiler);

            // Rows with nothing ticked are left out, so an empty selection is saved as the JSON
            // "[]" rather than null, and setValues() then ticks nothing.
            if (chkBoxHandling.isChecked() || chkBoxDC.isChecked() || chkBoxWS.isChecked() || chkBoxMobiler.isChecked()) {
                QuestionQ33 snack = new QuestionQ33();
                snack.setCompany(lbl.getText().toString());
                // Cast back from the Integer tag set in renderlayoutQ33(); this holds only while
                // that method sets the tag as a boxed Integer.
                snack.setCode((Integer) lbl.getTag());
                snack.setType("Snacks");
                // Each flag is saved as "1" or "0", the same strings setValues() compares against;
                // the DC box maps to directFromCompany and the WS box to wholesale.
                snack.setHandling(chkBoxHandling.isChecked() ? "1" : "0");
                snack.setDirectFromCompany(chkBoxDC.isChecked() ? "1" : "0");
                snack.setWholesale(chkBoxWS.isChecked() ? "1" : "0");
                snack.setMobiler(chkBoxMobiler.isChecked() ? "1" : "0");
                questionQ33s.add(snack);
            }
        }
        beverage.setQuestionQ33(new Gson().toJson(questionQ33s));

    }

    /**
     * Scans every row and returns true if any row whose label matches one of the seven names
     * compared below, ignoring case, has its DC box ticked. Handling, WS and Mobiler are not
     * consulted, and a DC tick on the "Other" row alone yields false.
     */
    private boolean checkSnacks() {
        boolean dc = false;
        for (int i = 0; i < linearLayoutQ33.getChildCount(); i++) {
            View layout_q33 = linearLayoutQ33.getChildAt(i);
            TextView lbl = (TextView) layout_q33.findViewById(R.id.lbl);
            CheckBox chkBoxHandling = (CheckBox) layout_q33.findViewById(R.id.checkboxHandling);
            CheckBox chkBoxDC = (CheckBox) layout_q33.findViewById(R.id.checkboxDC);
            CheckBox chkBoxWS = (CheckBox) layout_q33.findViewById(R.id.checkboxWS);
            CheckBox chkBoxMobiler = (CheckBox) layout_q33.findViewById(R.id.checkboxMobiler);

            if ((lbl.getText().toString().equalsIgnoreCase("Lays") ||
                    lbl.getText().toString().equalsIgnoreCase("Cheetos") ||
                    lbl.getText().toString().equalsIgnoreCase("Slanty") ||
                    lbl.getText().toString().equalsIgnoreCase("OyeHoye") ||
                    lbl.getText().toString().equalsIgnoreCase("Wavy") ||
                    lbl.getText().toString().equalsIgnoreCase("Kurkure") ||
                    lbl.getText().toString().equalsIgnoreCase("Knockout")) && chkBoxDC.isChecked()) {
                dc = true;
            }
        }
        return dc;
    }

    /**
     * Shows an alert with a single Ok button; the empty handler means pressing Ok does no more
     * than the builder's default dismissal. In this class it is used only for the missing stock
     * answer, while other validation messages use toasts.
     */
    private void showDialog(String message) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle("Alert!");
        builder.setMessage(message);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so each press shows one message.
     * The follow-up checks depend on the layouts' visibility rather than directly on spinner
     * positions, so they follow whatever the listeners last set.
     */
    private boolean validate() {
        if (spinnerAvailibility.getSelectedItemPosition() == 0) {
            Toast.makeText(ActivityQ33.this, "Please select at least one option", Toast.LENGTH_SHORT).show();
            return false;
        } else if (linearLayoutAvailibility.getVisibility() == View.VISIBLE) {
            if (spinnerStockAvailability.getSelectedItemPosition() == 0) {
                showDialog("please select stock availability");
                return false;
            } else if (linearLayoutStockAvailable.getVisibility() == View.VISIBLE) {
                // Each flag pair records whether a row's Handling box is ticked and whether at
                // least one of DC, WS or Mobiler is ticked as well.
                boolean lays = false, cheetos = false, slanty = false, oyeHoye = false, laysC = false, cheetosC = false, slantyC = false, oyeHoyeC = false, other = false,
                        ComOther = false, Wavy = false, WavyC = false, Kurkure = false, KurkureC = false, Knockout = false, KnockoutC = false;

                for (int i = 0; i < linearLayoutQ33.getChildCount(); i++) {
                    View layout_q33 = linearLayoutQ33.getChildAt(i);
                    TextView lbl = (TextView) layout_q33.findViewById(R.id.lbl);
                    CheckBox chkBoxHandling = (CheckBox) layout_q33.findViewById(R.id.checkboxHandling);
                    CheckBox chkBoxDC = (CheckBox) layout_q33.findViewById(R.id.checkboxDC);
                    CheckBox chkBoxWS = (CheckBox) layout_q33.findViewById(R.id.checkboxWS);
                    CheckBox chkBoxMobiler = (CheckBox) layout_q33.findViewById(R.id.checkboxMobiler);

                    // Labels are compared case-insensitively, and only the eight names tested here
                    // are checked. A row with another label, or with source boxes ticked but
                    // Handling unticked, never fails validation.
                    if (lbl.getText().toString().equalsIgnoreCase("Lays") && chkBoxHandling.isChecked()) {
                        lays = true;
                        if (chkBoxDC.isChecked() || chkBoxWS.isChecked() || chkBoxMobiler.isChecked()) {
                            laysC = true;
                        }
                    }

                    if (lbl.getText().toString().equalsIgnoreCase("Cheetos") && chkBoxHandling.isChecked()) {
                        cheetos = true;
                        if (chkBoxDC.isChecked() || chkBoxWS.isChecked() || chkBoxMobiler.isChecked()) {
                            cheetosC = true;
                        }
                    }

                    if (lbl.getText().toString().equalsIgnoreCase("Slanty") && chkBoxHandling.isChecked()) {
                        slanty = true;
                        if (chkBoxDC.isChecked() || chkBoxWS.isChecked() || chkBoxMobiler.isChecked()) {
                            slantyC = true;
                        }
                    }

                    if (lbl.getText().toString().equalsIgnoreCase("OyeHoye") && chkBoxHandling.isChecked()) {
                        oyeHoye = true;
                        if (chkBoxDC.isChecked() || chkBoxWS.isChecked() || chkBoxMobiler.isChecked()) {
                            oyeHoyeC = true;
                        }
                    }

                    if (lbl.getText().toString().equalsIgnoreCase("Other") && chkBoxHandling.isChecked()) {
                        other = true;
                        if (chkBoxDC.isChecked() || chkBoxWS.isChecked() || chkBoxMobiler.isChecked()) {
                            ComOther = true;
                        }
                    }
                    if (lbl.getText().toString().equalsIgnoreCase("Wavy") && chkBoxHandling.isChecked()) {
                        Wavy = true;
                        if (chkBoxDC.isChecked() || chkBoxWS.isChecked() || chkBoxMobiler.isChecked()) {
                            WavyC = true;
                        }
                    }
                    if (lbl.getText().toString().equalsIgnoreCase("Kurkure") && chkBoxHandling.isChecked()) {
                        Kurkure = true;
                        if (chkBoxDC.isChecked() || chkBoxWS.isChecked() || chkBoxMobiler.isChecked()) {
                            KurkureC = true;
                        }
                    }
                    if (lbl.getText().toString().equalsIgnoreCase("Knockout") && chkBoxHandling.isChecked()) {
                        Knockout = true;
                        if (chkBoxDC.isChecked() || chkBoxWS.isChecked() || chkBoxMobiler.isChecked()) {
                            KnockoutC = true;
                        }
                    }
                }

                // Example: Handling ticked on the "Other" row with no source box, while every
                // earlier label is satisfied, reaches the fifth test and returns false with the
                // Other message.
                if (lays && !laysC) {
                    Toast.makeText(this, "Please select source of purchase Lays", Toast.LENGTH_SHORT).show();
                    return false;
                } else if (cheetos && !cheetosC) {
                    Toast.makeText(this, "Please select source of purchase Cheetos", Toast.LENGTH_SHORT).show();
                    return false;
                } else if (slanty && !slantyC) {
                    Toast.makeText(this, "Please select source of purchase Slanty", Toast.LENGTH_SHORT).show();
                    return false;
                } else if (oyeHoye && !oyeHoyeC) {
                    Toast.makeText(this, "Please select source of purchase OyeHoye", Toast.LENGTH_SHORT).show();
                    return false;
                } else if (other && !ComOther) {
                    Toast.makeText(this, "Please select source of purchase Other", Toast.LENGTH_SHORT).show();
                    return false;
                } else if (Wavy && !WavyC) {
                    Toast.makeText(this, "Please select source of purchase Wavy", Toast.LENGTH_SHORT).show();
                    return false;
                } else if (Kurkure && !KurkureC) {
                    Toast.makeText(this, "Please select source of purchase Kurkure", Toast.LENGTH_SHORT).show();
                    return false;
                } else if (Knockout && !KnockoutC) {
                    Toast.makeText(this, "Please select source of purchase Knockout", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            // Reached when stock is answered and either its follow-up is hidden or every handled
            // row has a source.
            return true;
        }
        // Reached when availability is chosen but the stock question is hidden, meaning
        // availability is not yes.
        return true;
    }

    /**
     * Deserializes the stored Q27 answer list and returns true if any entry whose SKU name equals
     * "250ML RGB", ignoring case, has any of its eight availability flags set to "1".
     */
    private boolean checkRGBPepsi() {
        boolean p250ml = false;
        Type listType = new TypeToken<ArrayList<QuestionQ27>>() {
        }.getType();
        // Gson returns null for a null JSON string, and the check below turns that into a false
        // result.
        List<QuestionQ27> q27BeveragesPEPSI = new Gson().fromJson(beverage.getQuestionQ27(), listType);
        List<QuestionQ21> questionQ21PepCSDPET = new Gson().fromJson(beverage.getQuestionQ21CSDPET(), listType);
        if (q27BeveragesPEPSI != null) {
            for (int j = 0; j < q27BeveragesPEPSI.size(); j++) {
                if (q27BeveragesPEPSI.get(j).getSKUName().equalsIgnoreCase("250ML RGB")
                        && (q27BeveragesPEPSI.get(j).getPepsiAvailableWARM().equalsIgnoreCase("1")
                        || q27BeveragesPEPSI.get(j).getPepsiAvailableCOLD().equalsIgnoreCase("1")
                        || q27BeveragesPEPSI.get(j).getSevenUpAvailableWARM().equalsIgnoreCase("1")
                        || q27BeveragesPEPSI.get(j).getSevenUpAvailableCOLD().equalsIgnoreCase("1")
                        || q27BeveragesPEPSI.get(j).getDewAvailableWARM().equalsIgnoreCase("1")
                        || q27BeveragesPEPSI.get(j).getDewAvailableCOLD().equalsIgnoreCase("1")
                        || q27BeveragesPEPSI.get(j).getMirindaAvailableWARM().equalsIgnoreCase("1")
                        || q27BeveragesPEPSI.get(j).getMirindaAvailableCOLD().equalsIgnoreCase("1"))) {
                    p250ml = true;
                }
            }
        }

        return p250ml;
    }

    /**
     * Applies the same test as checkRGBPepsi() to the stored Q28 answer list, using six
     * availability flags.
     */
    private boolean checkRGBCoke() {
        boolean p250ml = false;
        Type listType = new TypeToken<ArrayList<QuestionQ28>>() {
        }.getType();
        List<QuestionQ28> q28BeveragesCoke = new Gson().fromJson(beverage.getQuestionQ28(), listType);
        List<QuestionQ21> questionQ21PepCSDPET = new Gson().fromJson(beverage.getQuestionQ21CSDPET(), listType);

        // A null list, meaning no Q28 answer was stored, gives false.
        if (q28BeveragesCoke != null) {
            for (int j = 0; j < q28BeveragesCoke.size(); j++) {
                if (q28BeveragesCoke.get(j).getSKUName().equalsIgnoreCase("250ML RGB")
                        && (q28BeveragesCoke.get(j).getSpriteAvailableWARM().equalsIgnoreCase("1")
                        || q28BeveragesCoke.get(j).getSpriteAvailableCOLD().equalsIgnoreCase("1")
                        || q28BeveragesCoke.get(j).getFantaAvailableWARM().equalsIgnoreCase("1")
                        || q28BeveragesCoke.get(j).getFantaAvailableCOLD().equalsIgnoreCase("1")
                        || q28BeveragesCoke.get(j).getCokeAvailableCOLD().equalsIgnoreCase("1")
                        || q28BeveragesCoke.get(j).getCokeAvailableWARM().equalsIgnoreCase("1"))) {
                    p250ml = true;
                }
            }
        }

        return p250ml;
    }
}
