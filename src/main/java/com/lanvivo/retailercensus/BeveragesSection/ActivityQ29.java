/*
 * Shows three grids built from the same row list, arrayQ29: grids a and b each give two warm/cold
 * checkbox pairs and two purchase fields per row, and grid c gives a purchase field and two
 * selling price fields. Rows in all three grids share one index, so row i of each grid describes
 * the same item, whose label tag holds i+1 as its code. On Next, addQuestionQ29a merges the three
 * rows at each index into one QuestionQ29, serialises the list to JSON and stores it on the
 * Beverage model; validate then decides whether ActivityQ30 opens.
 */
package com.lanvivo.retailercensus.BeveragesSection;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanvivo.retailercensus.Model.Beverage;
import com.lanvivo.retailercensus.Model.QuestionQ29;
import com.lanvivo.retailercensus.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityQ29 extends AppCompatActivity {


    /**
     * Survey model received under the "beverage" extra; it carries the Question 29 JSON on to
     * ActivityQ30.
     */
    Beverage beverage;
    LinearLayout linearLayoutQ29a,linearLayoutQ29b,linearLayoutQ29c;
    /**
     * Rebuilt from scratch on every Next press, with one entry per row index.
     */
    List<QuestionQ29> questionQ29as;
    List<QuestionQ29> questionQ29bs;
    List<QuestionQ29> questionQ29cs;
    TextView lblQ29;
    Toolbar toolbar;
    Button btnNext;
    Typeface tf1,tf2;
    private View.OnClickListener btnNext_OnClickListner = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {

            // Answers are written into beverage before validate runs, so a failed check still
            // leaves the latest input stored on the model, although no screen opens.
            addQuestionQ29a();
            if(validate()) {
                Intent i = new Intent(ActivityQ29.this, ActivityQ30.class);
                i.putExtra("beverage", beverage);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_q29);

        beverage=(Beverage)getIntent().getSerializableExtra("beverage");
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("Question 29");
        toolbar.setTitleTextColor(Color.WHITE);


        // The Bold font is used for row labels and the Black font for the question heading.
        tf1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
        tf2 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Black.ttf");

        lblQ29=(TextView)findViewById(R.id.lblQ29);
        btnNext=(Button)findViewById(R.id.btnNext);

        linearLayoutQ29a=(LinearLayout)findViewById(R.id.linearLayoutQ29a);
        linearLayoutQ29b=(LinearLayout)findViewById(R.id.linearLayoutQ29b);
        linearLayoutQ29c=(LinearLayout)findViewById(R.id.linearLayoutQ29c);

        lblQ29.setTypeface(tf2);

        // All three grids must be built from the same array so their child counts and indexes
        // match; addQuestionQ29a reads grids b and c at grid a's index.
        renderlayoutQ29a();

        renderlayoutQ29b();

        renderlayoutQ29c();




        btnNext.setOnClickListener(btnNext_OnClickListner);
    }

    /**
     * Inflates one layout_q27 row per array entry. The label tag holds the 1-based position, so
     * the first entry gets 1, and addQuestionQ29a later reads it back as the QuestionQ29 code.
     */
    private void renderlayoutQ29a() {
        String name[]=getResources().getStringArray(R.array.arrayQ29);
        for (int i = 0; i < name.length; i++) {
            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.layout_q27, null);

            final TextView lbl=(TextView)view.findViewById(R.id.lbl);
            CheckBox chkWarm1=(CheckBox)view.findViewById(R.id.checkbox1W);
            CheckBox chkCold1=(CheckBox)view.findViewById(R.id.checkbox1C);
            CheckBox chkWarm2=(CheckBox)view.findViewById(R.id.checkbox2W);
            CheckBox chkCold2=(CheckBox)view.findViewById(R.id.checkbox2C);
            EditText et1=(EditText)view.findViewById(R.id.editText1);
            EditText et2=(EditText)view.findViewById(R.id.editText2);
            lbl.setText(name[i]);
            lbl.setTag(i+1);
            lbl.setTextColor(Color.parseColor("#000000"));
            lbl.setTypeface(tf1);
            linearLayoutQ29a.addView(view);
            // Even indexes 0, 2, 4 and so on get a background colour, so shaded rows alternate
            // with the layout's own background.
            if(i%2==0)
                view.setBackgroundColor(Color.parseColor("#BCAAA4"));
        }
    }

    /**
     * Same construction as grid a, into linearLayoutQ29b; its rows later fill the Malta and Anar
     * fields of each QuestionQ29.
     */
    private void renderlayoutQ29b() {
        String name[]=getResources().getStringArray(R.array.arrayQ29);
        for (int i = 0; i < name.length; i++) {
            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.layout_q27, null);

            final TextView lbl=(TextView)view.findViewById(R.id.lbl);
            CheckBox chkWarm1=(CheckBox)view.findViewById(R.id.checkbox1W);
            CheckBox chkCold1=(CheckBox)view.findViewById(R.id.checkbox1C);
            CheckBox chkWarm2=(CheckBox)view.findViewById(R.id.checkbox2W);
            CheckBox chkCold2=(CheckBox)view.findViewById(R.id.checkbox2C);
            EditText et1=(EditText)view.findViewById(R.id.editText1);
            EditText et2=(EditText)view.findViewById(R.id.editText2);
            lbl.setText(name[i]);
            lbl.setTag(i+1);
            lbl.setTextColor(Color.parseColor("#000000"));

            lbl.setTypeface(tf1);
            linearLayoutQ29b.addView(view);
            if(i%2==0)
                view.setBackgroundColor(Color.parseColor("#BCAAA4"));
        }
    }

    /**
     * Uses layout_q27c, which holds three text fields instead of checkboxes; labels and tags
     * follow the same numbering as grids a and b.
     */
    private void renderlayoutQ29c() {
        String name[]=getResources().getStringArray(R.array.arrayQ29);
        for (int i = 0; i < name.length; i++) {
            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.layout_q27c, null);

            final TextView lbl=(TextView)view.findViewById(R.id.lbl);
            EditText editTextPurchase=(EditText)view.findViewById(R.id.editTextPurchase);
            EditText editTextSelling=(EditText)view.findViewById(R.id.editTextSelling);
            EditText editTextSellingWS=(EditText)view.findViewById(R.id.editTextSellingWS);

            lbl.setText(name[i]);
            lbl.setTag(i+1);
            lbl.setTextColor(Color.parseColor("#000000"));
            lbl.setTypeface(tf1);
            linearLayoutQ29c.addView(view);
            if(i%2==0)
                view.setBackgroundColor(Color.parseColor("#BCAAA4"));
        }
    }

    /**
     * Walks grid a by index and reads the same index from grids b and c, filling one QuestionQ29
     * per row. Each grid's fields are set only when that grid's row has input, so a row with no
     * input in any grid still adds a QuestionQ29 on which no setter was called. Example: a row
     * with only grid c's single selling price filled yields an object with code, name and the
     * three grid c strings, the purchase and wholesale ones being empty.
     */
    private void addQuestionQ29a() {

        questionQ29as=new ArrayList<>();
        for(int i=0;i<linearLayoutQ29a.getChildCount();i++)
        {
            View view=linearLayoutQ29a.getChildAt(i);
            QuestionQ29 q=new QuestionQ29();
            TextView lbl=(TextView)view.findViewById(R.id.lbl);
            CheckBox chkWarm1=(CheckBox)view.findViewById(R.id.checkbox1W);
            CheckBox chkCold1=(CheckBox)view.findViewById(R.id.checkbox1C);
            CheckBox chkWarm2=(CheckBox)view.findViewById(R.id.checkbox2W);
            CheckBox chkCold2=(CheckBox)view.findViewById(R.id.checkbox2C);
            EditText et1=(EditText)view.findViewById(R.id.editText1);
            EditText et2=(EditText)view.findViewById(R.id.editText2);
            // Once any of the four boxes is ticked, both pairs are written, a checked box as "1"
            // and an unchecked one as "0". The purchase fields are copied as raw text, even when
            // empty.
            if(chkCold1.isChecked() || chkWarm1.isChecked() || chkCold2.isChecked() || chkWarm2.isChecked()) {

                q.setSKUName(lbl.getText().toString());
                q.setCode((int) lbl.getTag());
                q.setColaAvailableWARM((chkWarm1.isChecked()) ? "1" : "0");
                q.setColaAvailableCOLD((chkCold1.isChecked()) ? "1" : "0");
                q.setLemonUpAvailableWARM((chkWarm2.isChecked()) ? "1" : "0");
                q.setLemonUpAvailableCOLD((chkCold2.isChecked()) ? "1" : "0");
                q.setColaPurchase(et1.getText().toString());
                q.setLemonUpPurchase(et2.getText().toString());
            }

            // This is the same index in grid b; its label matches grid a's, as both come from the
            // same array.
            view=linearLayoutQ29b.getChildAt(i);
            chkWarm1=(CheckBox)view.findViewById(R.id.checkbox1W);
            chkCold1=(CheckBox)view.findViewById(R.id.checkbox1C);
            chkWarm2=(CheckBox)view.findViewById(R.id.checkbox2W);
            chkCold2=(CheckBox)view.findViewById(R.id.checkbox2C);
            et1=(EditText)view.findViewById(R.id.editText1);
            et2=(EditText)view.findViewById(R.id.editText2);
            if(chkCold1.isChecked() || chkWarm1.isChecked() || chkCold2.isChecked() || chkWarm2.isChecked()) {
                q.setSKUName(lbl.getText().toString());
                q.setCode((int) lbl.getTag());
                q.setMaltaAvailableWARM((chkWarm1.isChecked()) ? "1" : "0");
                q.setMaltaAvailableCOLD((chkCold1.isChecked()) ? "1" : "0");
                q.setAnarAvailableWARM((chkWarm2.isChecked()) ? "1" : "0");
                q.setAnarAvailableCOLD((chkCold2.isChecked()) ? "1" : "0");
                q.setMaltaPurchase(et1.getText().toString());
                q.setAnarPurchase(et2.getText().toString());
            }

            view=linearLayoutQ29c.getChildAt(i);
            EditText editTextPurchase=(EditText)view.findViewById(R.id.editTextPurchase);
            EditText editTextSelling=(EditText)view.findViewById(R.id.editTextSelling);
            EditText editTextSellingWS=(EditText)view.findViewById(R.id.editTextSellingWS);


            // Any non-empty field of the three causes all three to be saved, empty ones as empty
            // strings.
            if(editTextPurchase.getText().toString().length()>0 || editTextSelling.getText().toString().length()>0 || editTextSellingWS.getText().toString().length()>0 ) {
                q.setCode((int) lbl.getTag());
                q.setSKUName(lbl.getText().toString());
                q.setPurchaseCarate(editTextPurchase.getText().toString());
                q.setSellingPriceSingle(editTextSelling.getText().toString());
                q.setSellingPriceCrateWS(editTextSellingWS.getText().toString());
            }

            // Added whatever was filled in, so the list length equals the number of rows in grid
            // a.
            questionQ29as.add(q);

        }

        // The whole list is stored as one JSON string, replacing any earlier Question 29 value on
        // the model.
        beverage.setQuestion29(new Gson().toJson(questionQ29as));

    }
    /**
     * Checks grids a and b only. In each row, a ticked warm or cold box in a pair requires that
     * pair's purchase field to be non-empty; the first row that breaks this shows a toast and
     * returns false. Example: grid b row 3 has its second cold box ticked and editText2 empty, so
     * the second check in the grid b loop returns false. skip records whether any box was ticked
     * at all.
     */
    private boolean validate() {

        boolean skip = false;

        for(int i=0;i<linearLayoutQ29a.getChildCount();i++)
        {
            View view=linearLayoutQ29a.getChildAt(i);
            TextView lbl=(TextView)view.findViewById(R.id.lbl);
            CheckBox chkWarm1=(CheckBox)view.findViewById(R.id.checkbox1W);
            CheckBox chkCold1=(CheckBox)view.findViewById(R.id.checkbox1C);
            CheckBox chkWarm2=(CheckBox)view.findViewById(R.id.checkbox2W);
            CheckBox chkCold2=(CheckBox)view.findViewById(R.id.checkbox2C);
            EditText et1=(EditText)view.findViewById(R.id.editText1);
            EditText et2=(EditText)view.findViewById(R.id.editText2);
            if(chkCold1.isChecked() || chkWarm1.isChecked())
            {
                skip = true;
                if(et1.getText().toString().isEmpty())
                {
                    Toast.makeText(this, "Please Enter weekly purchases", Toast.LENGTH_SHORT).show();
                    return false;
                }

            }
            if(chkWarm2.isChecked() || chkCold2.isChecked())
            {
                skip = true;
                if(et2.getText().toString().isEmpty())
                {
                    Toast.makeText(this, "Please Enter weekly purchases", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }

        // Same rules as the grid a loop, applied to grid b; skip carries over, so a tick in either
        // grid satisfies the final check.
        for(int i=0;i<linearLayoutQ29b.getChildCount();i++)
        {
            View view=linearLayoutQ29b.getChildAt(i);
            TextView lbl=(TextView)view.findViewById(R.id.lbl);
            CheckBox chkWarm1=(CheckBox)view.findViewById(R.id.checkbox1W);
            CheckBox chkCold1=(CheckBox)view.findViewById(R.id.checkbox1C);
            CheckBox chkWarm2=(CheckBox)view.findViewById(R.id.checkbox2W);
            CheckBox chkCold2=(CheckBox)view.findViewById(R.id.checkbox2C);
            EditText et1=(EditText)view.findViewById(R.id.editText1);
            EditText et2=(EditText)view.findViewById(R.id.editText2);
            if(chkCold1.isChecked() || chkWarm1.isChecked())
            {
                skip = true;
                if(et1.getText().toString().isEmpty())
                {
                    Toast.makeText(this, "Please Enter weekly purchases", Toast.LENGTH_SHORT).show();
                    return false;
                }

            }
            if(chkWarm2.isChecked() || chkCold2.isChecked())
            {
                skip = true;
                if(et2.getText().toString().isEmpty())
                {
                    Toast.makeText(this, "Please Enter weekly purchases", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }

        // Reached only if every ticked pair has a purchase entry; it still fails when no box in
        // either grid was ticked, since grid c input alone does not count.
        if(!skip)
        {
            Toast.makeText(this, "Please select at least one option", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
