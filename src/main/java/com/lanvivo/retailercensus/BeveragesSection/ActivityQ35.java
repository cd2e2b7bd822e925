/*
 * Shows the merchandising question for a beverage survey record passed in through the intent: a
 * spinner of availability choices and, when its second item is picked, rows built from a string
 * array, each with three checkboxes. Saved answers are read back from the record's JSON on entry,
 * checked by validate when Next is pressed, and written back as a JSON list by add. Confirming the
 * exit dialog runs AsyncHandler, which stops any audio recording, stamps the end time, replaces
 * the stored record for the shop code and returns to the home screen with a cleared task.
 */
package com.lanvivo.retailercensus.BeveragesSection;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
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
import com.lanvivo.retailercensus.ActivityHome;
import com.lanvivo.retailercensus.DataAccess.DAO.BeverageDAO;
import com.lanvivo.retailercensus.Helper.Utility;
import com.lanvivo.retailercensus.Helper.ViewController;
import com.lanvivo.retailercensus.Model.Beverage;
import com.lanvivo.retailercensus.Model.QuestionQ35;
import com.lanvivo.retailercensus.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ActivityQ35 extends AppCompatActivity {

    Button btnNext;
    /**
     * Survey record received from the previous screen and changed here; its serialised form is
     * what gets saved at the end.
     */
    Beverage beverage;
    List<QuestionQ35> questionQ35s;
    Spinner spinnerAvailability;
    /**
     * linearLayoutQ35 holds the inflated answer rows; the visibility of linearLayoutAvailability
     * decides whether those rows are validated and saved.
     */
    LinearLayout linearLayoutQ35, linearLayoutAvailability;

    Toolbar toolbar;
    Typeface tf1;
    Typeface tf2;
    TextView lblQ35;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q35);

        // The cast assumes the caller put a Beverage under "beverage"; every later step
        // dereferences it.
        beverage = (Beverage) getIntent().getSerializableExtra("beverage");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Question 35");
        toolbar.setTitleTextColor(Color.WHITE);

        spinnerAvailability = (Spinner) findViewById(R.id.spinnerStockAvailibility);
        linearLayoutAvailability = (LinearLayout) findViewById(R.id.availableLayout);

        tf1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
        tf2 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Black.ttf");

        lblQ35 = (TextView) findViewById(R.id.lblQ35);
        btnNext = (Button) findViewById(R.id.btnNext);

        linearLayoutQ35 = (LinearLayout) findViewById(R.id.linearLayoutQ35);
        lblQ35.setTypeface(tf2);

        // validate treats position 0 of this adapter as no selection, and position 1 is the only
        // choice that reveals the answer rows.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, this.getResources().getStringArray(R.array.arrayBoard));
        spinnerAvailability.setAdapter(dataAdapter);

        // Rows must exist before setValues runs, because it restores answers by walking these
        // children.
        renderlayoutQ35();

        btnNext.setOnClickListener(btnNext_OnClickListner);

        spinnerAvailability.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Any choice other than the second hides the rows, so add skips them and validate
                // does not require a tick.
                if (position == 1) {
                    linearLayoutAvailability.setVisibility(View.VISIBLE);
                } else {
                    linearLayoutAvailability.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Runs after the listener is registered, so the setSelection(1) inside setValues reaches
        // the listener and reveals the rows.
        setValues();
    }

    private void renderlayoutQ35() {

        // Each string becomes one row, and its text is also the key setValues uses to match saved
        // answers.
        String[] list = this.getResources().getStringArray(R.array.array35);

        for (int i = 0; i < list.length; i++) {
            View v = getLayoutInflater().inflate(R.layout.layout_q35, null);

            TextView lbl = (TextView) v.findViewById(R.id.lbl);
            CheckBox checkboxGondola = (CheckBox) v.findViewById(R.id.checkbox1);
            CheckBox checkboxRack = (CheckBox) v.findViewById(R.id.checkbox2);
            CheckBox checkboxShelf = (CheckBox) v.findViewById(R.id.checkbox3);

            // the tag holds the 1-based option code
            lbl.setTag(++i);
            // The pre-increment and decrement leave i unchanged for the loop: at i = 0 the tag is
            // 1 and the text is list[0].
            lbl.setText(list[--i]);
            lbl.setTextColor(Color.parseColor("#000000"));
            lbl.setTypeface(tf1);
            // Zero-based even rows (first, third, and so on) get a tinted background to stripe the
            // list.
            if (i % 2 == 0) {
                v.setBackgroundColor(Color.parseColor("#BCAAA4"));
            }

            linearLayoutQ35.addView(v);
        }
    }

    private void setValues() {

        // A stored "[]" is treated like no answer, so the spinner stays at position 0 and no boxes
        // are ticked.
        if (beverage.getQuestionQ35() != null && !beverage.getQuestionQ35().equalsIgnoreCase("[]")) {
            spinnerAvailability.setSelection(1, true);
            Type type = new TypeToken<ArrayList<QuestionQ35>>() {
            }.getType();
            // This local list shadows the field; only the view state is restored here.
            List<QuestionQ35> questionQ35s = new Gson().fromJson(beverage.getQuestionQ35(), type);
            for (int i = 0; i < (linearLayoutQ35.getChildCount()); i++) {
                View v = linearLayoutQ35.getChildAt(i);
                TextView lbl = (TextView) v.findViewById(R.id.lbl);
                CheckBox checkboxGondola = (CheckBox) v.findViewById(R.id.checkbox1);
                CheckBox checkboxRack = (CheckBox) v.findViewById(R.id.checkbox2);
                CheckBox checkboxShelf = (CheckBox) v.findViewById(R.id.checkbox3);

                for (int j = 0; j < questionQ35s.size(); j++) {
                    // Rows are matched by label text ignoring case, not by code, so renaming an
                    // array entry drops its saved ticks. Boxes are only ever checked here, never
                    // cleared.
                    if (lbl.getText().toString().equalsIgnoreCase(questionQ35s.get(j).getCompany())) {
                        if (questionQ35s.get(j).getGondola().equalsIgnoreCase("1"))
                            checkboxGondola.setChecked(true);
                        if (questionQ35s.get(j).getRacks().equalsIgnoreCase("1"))
                            checkboxRack.setChecked(true);
                        if (questionQ35s.get(j).getShelfCounter().equalsIgnoreCase("1"))
                            checkboxShelf.setChecked(true);
                    }
                }
            }
        }
    }

    private void add() {

        // When the rows are hidden, the JSON already on the record is left as it was.
        if (linearLayoutAvailability.getVisibility() == View.VISIBLE) {

            questionQ35s = new ArrayList<>();

            for (int i = 0; i < (linearLayoutQ35.getChildCount()); i++) {
                View v = linearLayoutQ35.getChildAt(i);
                TextView lbl = (TextView) v.findViewById(R.id.lbl);
                CheckBox checkboxGondola = (CheckBox) v.findViewById(R.id.checkbox1);
                CheckBox checkboxRack = (CheckBox) v.findViewById(R.id.checkbox2);
                CheckBox checkboxShelf = (CheckBox) v.findViewById(R.id.checkbox3);

                // Rows with no box ticked are left out of the list entirely.
                if (checkboxGondola.isChecked() || checkboxRack.isChecked() || checkboxShelf.isChecked()) {
                    QuestionQ35 questionQ35 = new QuestionQ35();
                    questionQ35.setCompany(lbl.getText().toString());
                    // The tag is the Integer set in renderlayoutQ35, so this cast unboxes the
                    // 1-based code.
                    questionQ35.setCode((int) lbl.getTag());

                    // Each placement is stored as the string "1" or "0", the same form setValues
                    // compares against.
                    if (checkboxGondola.isChecked())
                        questionQ35.setGondola("1");
                    else
                        questionQ35.setGondola("0");

                    if (checkboxRack.isChecked())
                        questionQ35.setRacks("1");
                    else
                        questionQ35.setRacks("0");

                    if (checkboxShelf.isChecked())
                        questionQ35.setShelfCounter("1");
                    else
                        questionQ35.setShelfCounter("0");

                    questionQ35s.add(questionQ35);
                }
                // The list is re-serialised after every row, so after the loop the record holds
                // the list for all rows; with no rows this line never runs.
                beverage.setQuestionQ35(new Gson().toJson(questionQ35s));
            }
        }
    }

    private View.OnClickListener btnNext_OnClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The chosen spinner text is stored before validation, so it is set on the record even
            // when validation then fails.
            beverage.setQuestion35Available((String) spinnerAvailability.getSelectedItem());

            if (validate()) {
                showHomeDialog("Are you sure do you want to exit your interview");
            }
        }
    };

    private void showHomeDialog(String msgDialog) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Alert!");
        dialog.setMessage(msgDialog);
        dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // Saving and navigation happen only on Yes; No leaves the user on this screen with
                // the record unsaved.
                new AsyncHandler().execute();
            }
        });

        dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private boolean validate() {

        // Position 0 counts as no choice and blocks leaving the screen.
        if (spinnerAvailability.getSelectedItemPosition() == 0) {
            showDialog("please select merchandising availability");
            return false;
        }

        if (linearLayoutAvailability.getVisibility() == View.VISIBLE) {

            boolean flag = false;
            for (int i = 0; i < (linearLayoutQ35.getChildCount()); i++) {
                View v = linearLayoutQ35.getChildAt(i);
                TextView lbl = (TextView) v.findViewById(R.id.lbl);
                CheckBox checkboxGondola = (CheckBox) v.findViewById(R.id.checkbox1);
                CheckBox checkboxRack = (CheckBox) v.findViewById(R.id.checkbox2);
                CheckBox checkboxShelf = (CheckBox) v.findViewById(R.id.checkbox3);

                // One ticked box in any row is enough to pass.
                if (checkboxGondola.isChecked() || checkboxRack.isChecked() || checkboxShelf.isChecked()) {
                    flag = true;
                }
            }

            if (!flag) {
                showDialog("please select at least one option");
                return false;
            }
        }

        return true;
    }

    private void showDialog(String msgDialog) {

        AlertDialog.Builder md = new AlertDialog.Builder(this);

        md.setTitle("Alert!");

        md.setMessage(msgDialog);

        // The empty handler still closes the dialog, as any AlertDialog button does, leaving the
        // user on the screen to correct the input.
        md.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        md.show();

    }

    private String getDateTime() {
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());

        // The pattern gives day, short month name, four-digit year and 24-hour time, formatted in
        // the device's default locale.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
        String formattedDate = df.format(c.getTime());
        return formattedDate;
    }

    public class AsyncHandler extends AsyncTask<Object, Void, String> {

        /**
         * Created in onPreExecute and closed in onPostExecute; because it is not cancelable, Back
         * does not dismiss it.
         */
        ProgressDialog pDialog = null;
        String request;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(ActivityQ35.this);
            pDialog.setMessage("Please Wait");
            pDialog.setIndeterminate(true);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }

        @Override
        protected String doInBackground(Object... params) {
            // The work is posted to the main thread because it touches views and starts an
            // activity; doInBackground returns without waiting for it, so onPostExecute can close
            // the progress dialog before the save has run.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (ViewController.mAudioRecorder != null) {
                        Utility.StopRecording(ActivityQ35.this);
                    }

                    // add must run before the record is serialised so that the latest answers are
                    // included.
                    add();

                    beverage.setEndTime(getDateTime());

                    // The record is serialised into one of its own fields, so this JSON contains
                    // whatever that field held before the call.
                    beverage.setRetailCensusJSON(new Gson().toJson(beverage));
                    BeverageDAO beverageDAO = new BeverageDAO(ActivityQ35.this);
                    // Deleting by shop code before adding keeps one stored record per shop code.
                    beverageDAO.delete(beverage.getShopCode());
                    beverageDAO.add(beverage);

                    Intent intent = new Intent(ActivityQ35.this, ActivityHome.class);
                    // Clearing the task removes the survey screens from the back stack, so Back
                    // from the home screen cannot return into the interview.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });
            return null;
        }
    }
}
