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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvivo.retailercensus.Model.Beverage;
import com.lanvivo.retailercensus.Model.QuestionQ26;
import com.lanvivo.retailercensus.Model.QuestionQ26a;
import com.lanvivo.retailercensus.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Cooler purity screen, reached from ActivityQ26 when a Pepsi Co. or Coca Cola Co. cooler is
 * counted. There is one row per company and cooler kind whose count was filled in on Q26, each with
 * eight checkboxes for what the cooler holds. The rows are saved as three JSON lists, one per cooler
 * kind, and the beverage is passed on to ActivityCoolerTags.
 */
public class ActivityQ26a extends AppCompatActivity {

    // Type texts saved in QuestionQ26a.Type, one per cooler kind of Q26
    private static final String ONE_DOOR = "1 Door Visi Cooler";
    private static final String TWO_DOOR = "2 Door Visi Cooler";
    private static final String CHEST = "Chest Cooler";

    Toolbar toolbar;
    TextView lblQ26a;
    LinearLayout linearLayoutQ26a;
    Button btnNext;
    Beverage beverage;
    Typeface tf1, tf2;
    List<QuestionQ26a> questionQ26a1DoorVisiCoolers;
    List<QuestionQ26a> questionQ26a2DoorVisiCoolers;
    List<QuestionQ26a> questionQ26aChestCoolers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q26a);

        beverage = (Beverage) getIntent().getSerializableExtra("beverage");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Cooler Purity");
        toolbar.setTitleTextColor(Color.WHITE);

        tf1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
        tf2 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Black.ttf");

        lblQ26a = (TextView) findViewById(R.id.lblQ26a);
        btnNext = (Button) findViewById(R.id.btnNext);
        linearLayoutQ26a = (LinearLayout) findViewById(R.id.linearLayoutQ26a);

        lblQ26a.setTypeface(tf2);
        btnNext.setTypeface(tf2);

        // The rows must exist before setValues() restores ticks into them.
        renderLayoutQ26a();

        btnNext.setOnClickListener(btnNext_OnClickListner);

        setValues();
    }

    /**
     * Reads the Q26 counts from the beverage. A Pepsi Co. or Coca Cola Co. entry gets one row for
     * each of its 1-door, 2-door and chest fields that is not empty, the same test ActivityQ26 uses
     * to open this screen.
     */
    private void renderLayoutQ26a() {
        Type type = new TypeToken<ArrayList<QuestionQ26>>() {
        }.getType();
        List<QuestionQ26> questionQ26s = new Gson().fromJson(beverage.getQuestionQ26(), type);

        int row = 0;
        for (int i = 0; i < questionQ26s.size(); i++) {
            QuestionQ26 questionQ26 = questionQ26s.get(i);

            if (questionQ26.getLabel().equalsIgnoreCase("Pepsi Co.") || questionQ26.getLabel().equalsIgnoreCase("Coca Cola Co.")) {
                if (questionQ26.getOneDoorVisiCooler().length() > 0) {
                    addRow(ONE_DOOR, questionQ26, row++);
                }
                if (questionQ26.getTwoDoorVisiCooler().length() > 0) {
                    addRow(TWO_DOOR, questionQ26, row++);
                }
                if (questionQ26.getChestCoolorOrFreezer().length() > 0) {
                    addRow(CHEST, questionQ26, row++);
                }
            }
        }
    }

    private void addRow(String coolerType, QuestionQ26 questionQ26, int row) {
        View view = getLayoutInflater().inflate(R.layout.layout_q26a, null);

        TextView lbl = (TextView) view.findViewById(R.id.lbl);
        lbl.setText(questionQ26.getLabel() + " - " + coolerType);
        lbl.setTextColor(Color.parseColor("#000000"));
        lbl.setTypeface(tf1);

        // The row carries its type, company and the company's Q26 code, so add() and setValues()
        // know which cooler it stands for.
        QuestionQ26a cooler = new QuestionQ26a();
        cooler.setType(coolerType);
        cooler.setCompany(questionQ26.getLabel());
        cooler.setCode(questionQ26.getCode());
        view.setTag(cooler);

        // Shades rows 0, 2, 4 and so on, so rows alternate in colour.
        if (row % 2 == 0)
            view.setBackgroundColor(Color.parseColor("#BCAAA4"));

        linearLayoutQ26a.addView(view);
    }

    /**
     * Restores earlier answers from the three saved lists, matching each row by type and company.
     * Ticks are only set, never cleared.
     */
    private void setValues() {
        List<QuestionQ26a> saved = new ArrayList<>();
        Type type = new TypeToken<ArrayList<QuestionQ26a>>() {
        }.getType();

        if (beverage.getQuestionQ26a1DoorVisiCooler() != null)
            saved.addAll((List<QuestionQ26a>) new Gson().fromJson(beverage.getQuestionQ26a1DoorVisiCooler(), type));
        if (beverage.getQuestionQ26a2DoorVisiCooler() != null)
            saved.addAll((List<QuestionQ26a>) new Gson().fromJson(beverage.getQuestionQ26a2DoorVisiCooler(), type));
        if (beverage.getQuestionQ26aChestCooler() != null)
            saved.addAll((List<QuestionQ26a>) new Gson().fromJson(beverage.getQuestionQ26aChestCooler(), type));

        for (int i = 0; i < linearLayoutQ26a.getChildCount(); i++) {
            View view = linearLayoutQ26a.getChildAt(i);
            QuestionQ26a cooler = (QuestionQ26a) view.getTag();
            CheckBox[] checkBoxes = getCheckBoxes(view);

            for (int j = 0; j < saved.size(); j++) {
                QuestionQ26a q = saved.get(j);
                if (cooler.getType().equalsIgnoreCase(q.getType()) && cooler.getCompany().equalsIgnoreCase(q.getCompany())) {
                    String[] values = {q.getPCI(), q.getCCI(), q.getOtherBeverages(), q.getOtherBrandedProducts(),
                            q.getIceCream(), q.getOtherUnbrandedProducts(), q.getFrozenFoods(), q.getNoInfiltration()};
                    for (int k = 0; k < checkBoxes.length; k++) {
                        if ("1".equalsIgnoreCase(values[k]))
                            checkBoxes[k].setChecked(true);
                    }
                }
            }
        }
    }

    /**
     * The eight checkboxes of a row in QuestionQ26a order: PCI, CCI, other beverages, other branded
     * products, ice cream, other unbranded products, frozen foods, no infiltration.
     */
    private CheckBox[] getCheckBoxes(View view) {
        return new CheckBox[]{
                (CheckBox) view.findViewById(R.id.checkbox1),
                (CheckBox) view.findViewById(R.id.checkbox2),
                (CheckBox) view.findViewById(R.id.checkbox3),
                (CheckBox) view.findViewById(R.id.checkbox4),
                (CheckBox) view.findViewById(R.id.checkbox5),
                (CheckBox) view.findViewById(R.id.checkbox6),
                (CheckBox) view.findViewById(R.id.checkbox7),
                (CheckBox) view.findViewById(R.id.checkbox8)};
    }

    /**
     * Rebuilds the three lists from every row, each box stored as "1" or "0", and writes them to
     * the beverage as JSON. A kind with no row is saved as "[]".
     */
    private void add() {
        questionQ26a1DoorVisiCoolers = new ArrayList<>();
        questionQ26a2DoorVisiCoolers = new ArrayList<>();
        questionQ26aChestCoolers = new ArrayList<>();

        for (int i = 0; i < linearLayoutQ26a.getChildCount(); i++) {
            View view = linearLayoutQ26a.getChildAt(i);
            QuestionQ26a cooler = (QuestionQ26a) view.getTag();
            CheckBox[] checkBoxes = getCheckBoxes(view);

            QuestionQ26a questionQ26a = new QuestionQ26a();
            questionQ26a.setType(cooler.getType());
            questionQ26a.setCompany(cooler.getCompany());
            questionQ26a.setCode(cooler.getCode());
            questionQ26a.setPCI(checkBoxes[0].isChecked() ? "1" : "0");
            questionQ26a.setCCI(checkBoxes[1].isChecked() ? "1" : "0");
            questionQ26a.setOtherBeverages(checkBoxes[2].isChecked() ? "1" : "0");
            questionQ26a.setOtherBrandedProducts(checkBoxes[3].isChecked() ? "1" : "0");
            questionQ26a.setIceCream(checkBoxes[4].isChecked() ? "1" : "0");
            questionQ26a.setOtherUnbrandedProducts(checkBoxes[5].isChecked() ? "1" : "0");
            questionQ26a.setFrozenFoods(checkBoxes[6].isChecked() ? "1" : "0");
            questionQ26a.setNoInfiltration(checkBoxes[7].isChecked() ? "1" : "0");

            if (cooler.getType().equals(ONE_DOOR)) {
                questionQ26a1DoorVisiCoolers.add(questionQ26a);
            } else if (cooler.getType().equals(TWO_DOOR)) {
                questionQ26a2DoorVisiCoolers.add(questionQ26a);
            } else {
                questionQ26aChestCoolers.add(questionQ26a);
            }
        }

        Gson gson = new Gson();
        beverage.setQuestionQ26a1DoorVisiCooler(gson.toJson(questionQ26a1DoorVisiCoolers));
        beverage.setQuestionQ26a2DoorVisiCooler(gson.toJson(questionQ26a2DoorVisiCoolers));
        beverage.setQuestionQ26aChestCooler(gson.toJson(questionQ26aChestCoolers));
    }

    /**
     * Every row needs at least one tick.
     */
    private boolean validate() {
        for (int i = 0; i < linearLayoutQ26a.getChildCount(); i++) {
            CheckBox[] checkBoxes = getCheckBoxes(linearLayoutQ26a.getChildAt(i));
            boolean checked = false;
            for (int k = 0; k < checkBoxes.length; k++) {
                if (checkBoxes[k].isChecked())
                    checked = true;
            }
            if (!checked) {
                showDialog("Please Select Atleast One Option For Each Cooler");
                return false;
            }
        }
        return true;
    }

    private void showDialog(String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ActivityQ26a.this);
        alertDialogBuilder.setTitle("Alert!");
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialogBuilder.show();
    }

    private View.OnClickListener btnNext_OnClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Answers are written to beverage only after every row validates.
            if (validate()) {
                add();
                Intent intent = new Intent(ActivityQ26a.this, ActivityCoolerTags.class);
                intent.putExtra("beverage", beverage);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    };
}
