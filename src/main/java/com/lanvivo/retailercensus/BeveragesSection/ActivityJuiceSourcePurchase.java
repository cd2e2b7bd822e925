/*
 * Asks where each JNSD brand in the arrayQ21JNSD resource is bought, with three checkboxes per row
 * that map to direct-from-company, wholesaler and mobiler. Boxes are enabled only on the "Slice"
 * row, and only if the Q31 JSON lists "Slice 200ml". They are also enabled on the "Cappy
 * Joosi/Rani" row, but only if the Q31 JSON lists "Cappy Joosi 200ml" or "Rani 500ml". Every other
 * row stays disabled. Earlier QuestionQ21JNSD answers are restored onto the rendered rows. On
 * Next, validate requires a choice for each enabled brand, and addJNSD stores the ticked rows as
 * JSON in the Beverage. checkJNSD then decides whether the Beverage goes to ActivityQ31a or
 * ActivityJNSDPrice.
 */
package com.lanvivo.retailercensus.BeveragesSection;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvivo.retailercensus.Model.Beverage;
import com.lanvivo.retailercensus.Model.QuestionQ21;
import com.lanvivo.retailercensus.Model.QuestionQ31;
import com.lanvivo.retailercensus.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ActivityJuiceSourcePurchase extends AppCompatActivity {
    Toolbar toolbar;
    TextView lbl;
    Button btnNext;
    LinearLayout  linearLayoutQ21JNSD;
    LinearLayout linearLayoutAvailibility, linearLayoutStockAvailability, linearLayoutQ30;
    Typeface tf1, tf2;
    Beverage beverage;
    List<QuestionQ21> questionQ21JNSD;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_juice_sourceofpurchase);
        beverage = (Beverage)getIntent().getSerializableExtra("beverage");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Juice Section Source Purchase");
        toolbar.setTitleTextColor(Color.WHITE);
        tf1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
        tf2 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Black.ttf");
        linearLayoutQ21JNSD = (LinearLayout)findViewById(R.id.linearLayoutQ21Water);
        lbl = (TextView) findViewById(R.id.lblQSourcePurchase);
        btnNext = (Button) findViewById(R.id.btnNext);
        lbl.setTypeface(tf2);
        // Rendering must come before setValues, which restores checkbox states by walking the rows
        // created here.
        renderLayoutJNSD();
        btnNext.setOnClickListener(btnNext_OnClickListner);
        setValues();
    }
    private View.OnClickListener btnNext_OnClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (validate()) {
                addJNSD();
                // This branch reads the live checkboxes, not the saved JSON. If the first box is
                // ticked on either the Slice or the Cappy row, the flow goes to ActivityQ31a.
                // Otherwise it goes to ActivityJNSDPrice. For example, a Slice row with only the
                // wholesaler box ticked leads to ActivityJNSDPrice.
                boolean directFromCompany = checkJNSD();
                if(directFromCompany)
                {
                    Intent intent = new Intent(ActivityJuiceSourcePurchase.this, ActivityQ31a.class);
                    intent.putExtra("beverage", beverage);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
                else{
                    Intent intent = new Intent(ActivityJuiceSourcePurchase.this, ActivityJNSDPrice.class);
                    intent.putExtra("beverage", beverage);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        }
    };
    private void renderLayoutJNSD() {
        String[] arrayQ21JNSD = getResources().getStringArray(R.array.arrayQ21JNSD);
        for (int index = 0; index < arrayQ21JNSD.length; index++) {
            View view = getLayoutInflater().inflate(R.layout.layout_q21, null);
            TextView lbl = (TextView) view.findViewById(R.id.lbl);
            CheckBox checkbox1 = (CheckBox) view.findViewById(R.id.checkbox1);
            CheckBox checkbox2 = (CheckBox) view.findViewById(R.id.checkbox2);
            CheckBox checkbox3 = (CheckBox) view.findViewById(R.id.checkbox3);
            // All three boxes start disabled, so a brand is answerable only if one of the checks
            // below re-enables it.
            checkbox1.setEnabled(false);
            checkbox2.setEnabled(false);
            checkbox3.setEnabled(false);

            lbl.setText(arrayQ21JNSD[index]);
            lbl.setTag(index+1);
            lbl.setTextColor(Color.parseColor("#000000"));
            lbl.setTypeface(tf1);
            // Each row's label must match the exact resource strings "Slice" or "Cappy
            // Joosi/Rani", case aside. Because checkSlice and checkCappy are evaluated before the
            // label test, the Q31 JSON is parsed again for every row.
            if(checkSlice() && lbl.getText().toString().equalsIgnoreCase("Slice")) {
                checkbox1.setEnabled(true);
                checkbox2.setEnabled(true);
                checkbox3.setEnabled(true);
            }
            if(checkCappy() && lbl.getText().toString().equalsIgnoreCase("Cappy Joosi/Rani")) {
                checkbox1.setEnabled(true);
                checkbox2.setEnabled(true);
                checkbox3.setEnabled(true);
            }
            // Rows at even indexes get the shaded background, which gives alternating stripes.
            if(index%2==0)
                view.setBackgroundColor(Color.parseColor("#BCAAA4"));
            linearLayoutQ21JNSD.addView(view);
        }
    }

    private void setValues() {
        // Without earlier answers every box stays unchecked. A saved value of "1" ticks the box,
        // and any other value leaves it as rendered.
        if(beverage.getQuestionQ21JNSD() != null)
        {
            Type listType = new TypeToken<ArrayList<QuestionQ21>>() {}.getType();
            List<QuestionQ21>  questionQ21JNSDs = new Gson().fromJson( beverage.getQuestionQ21JNSD(), listType );
            for (int index = 0; index < linearLayoutQ21JNSD.getChildCount(); index++) {
                View view = linearLayoutQ21JNSD.getChildAt(index);
                TextView lbl = (TextView) view.findViewById(R.id.lbl);
                CheckBox checkbox1 = (CheckBox) view.findViewById(R.id.checkbox1);
                CheckBox checkbox2 = (CheckBox) view.findViewById(R.id.checkbox2);
                CheckBox checkbox3 = (CheckBox) view.findViewById(R.id.checkbox3);
                for (int i = 0; i < questionQ21JNSDs.size(); i++) {
                    // Saved entries are matched to rows by case-insensitive company name, so the
                    // restore does not depend on row order.
                    if (lbl.getText().toString().equalsIgnoreCase(questionQ21JNSDs.get(i).getCompany())) {
                        if (questionQ21JNSDs.get(i).getDirectFromCompany().equalsIgnoreCase("1"))
                            checkbox1.setChecked(true);
                        if (questionQ21JNSDs.get(i).getWholesaler().equalsIgnoreCase("1"))
                            checkbox2.setChecked(true);
                        if (questionQ21JNSDs.get(i).getMobiler().equalsIgnoreCase("1"))
                            checkbox3.setChecked(true);
                    }
                }
            }
        }
    }

    /**
     * Only rows with at least one ticked box are saved. If no box is ticked anywhere, the stored
     * JSON is an empty list. The previous QuestionQ21JNSD value is always replaced.
     */
    private void addJNSD()
    {
        questionQ21JNSD = new ArrayList<>();
        for(int index = 0; index < linearLayoutQ21JNSD.getChildCount(); index++) {
            View view = linearLayoutQ21JNSD.getChildAt(index);
            TextView lbl = (TextView) view.findViewById(R.id.lbl);
            CheckBox checkbox1 = (CheckBox) view.findViewById(R.id.checkbox1);
            CheckBox checkbox2 = (CheckBox) view.findViewById(R.id.checkbox2);
            CheckBox checkbox3 = (CheckBox) view.findViewById(R.id.checkbox3);
            boolean okay = false;
            if(checkbox1.isChecked() || checkbox2.isChecked() || checkbox3.isChecked())
                okay = true;
            else
                okay = false;
            if(okay) {
                QuestionQ21 questionQ21 = new QuestionQ21();
                // Every entry from this screen is stamped "JNSD", and each box becomes "1" when
                // ticked or "0" otherwise. For example, ticking only the mobiler box saves 0, 0
                // and 1.
                questionQ21.setType("JNSD");
                questionQ21.setCompany(lbl.getText().toString());
                String checkbox1s = checkbox1.isChecked() ? "1" : "0";
                questionQ21.setDirectFromCompany(checkbox1s);
                String checkbox2s = checkbox2.isChecked() ? "1" : "0";
                questionQ21.setWholesaler(checkbox2s);
                String checkbox3s = checkbox3.isChecked() ? "1" : "0";
                questionQ21.setMobiler(checkbox3s);
                questionQ21JNSD.add(questionQ21);
            }
        }
        beverage.setQuestionQ21JNSD(new Gson().toJson(questionQ21JNSD));
    }
    /**
     * Returns true if the first box is checked on either the Slice or the Cappy row. Later rows
     * cannot reset the result to false once it is set.
     */
    private boolean checkJNSD() {
        boolean Okay = false;
        for(int index = 0; index < linearLayoutQ21JNSD.getChildCount(); index++){
            View view = linearLayoutQ21JNSD.getChildAt(index);
            TextView lbl = (TextView) view.findViewById(R.id.lbl);
            CheckBox checkbox1 = (CheckBox) view.findViewById(R.id.checkbox1);
            CheckBox checkbox2 = (CheckBox) view.findViewById(R.id.checkbox2);
            CheckBox checkbox3 = (CheckBox) view.findViewById(R.id.checkbox3);
            if((lbl.getText().toString().equalsIgnoreCase("Slice"))||(lbl.getText().toString().equalsIgnoreCase("Cappy Joosi/Rani")))
            {
                if(checkbox1.isChecked()) {
                    Okay = true;
                }
            }
        }
        return Okay;
    }

    /**
     * Scans the whole Q31 list for a company named "Slice 200ml", ignoring case. It returns false
     * when the list has no such entry.
     */
    private boolean checkSlice()
    {
        Type listType = new TypeToken<ArrayList<QuestionQ31>>() {
        }.getType();
        List<QuestionQ31> questionQ31s = new Gson().fromJson(beverage.getQuestionQ31(), listType);
        boolean Okay = false;
        for (int index = 0; index < questionQ31s.size(); index++) {

            // The Q31 names carry pack sizes, unlike the row labels, so the Slice row is linked to
            // its Q31 brand through this fixed name.
            if((questionQ31s.get(index).getCompany().equalsIgnoreCase("Slice 200ml")))
            {
                Okay = true;
            }
        }
       return  Okay;
    }

    /**
     * Works like checkSlice. Either "Cappy Joosi 200ml" or "Rani 500ml" in the Q31 list enables
     * the combined "Cappy Joosi/Rani" row.
     */
    private boolean checkCappy()
    {
        Type listType = new TypeToken<ArrayList<QuestionQ31>>() {
        }.getType();
        List<QuestionQ31> questionQ31s = new Gson().fromJson(beverage.getQuestionQ31(), listType);
        boolean Okay = false;
        for (int index = 0; index < questionQ31s.size(); index++) {

            if((questionQ31s.get(index).getCompany().equalsIgnoreCase("Cappy Joosi 200ml"))||(questionQ31s.get(index).getCompany().equalsIgnoreCase("Rani 500ml")))
            {
                Okay = true;
            }
        }
        return  Okay;
    }

    /**
     * Only the Slice and Cappy rows can be enabled, so only they can fail. The first box's enabled
     * state stands for all three boxes, since they are always enabled together.
     */
    private boolean validate() {
        boolean mySlice = false;
        boolean sliceonly = false;
        boolean myCappy = false;
        boolean cappyonly = false;

        for(int index = 0; index < linearLayoutQ21JNSD.getChildCount(); index++){
            View view = linearLayoutQ21JNSD.getChildAt(index);
            TextView lbl = (TextView) view.findViewById(R.id.lbl);
            CheckBox checkbox1 = (CheckBox) view.findViewById(R.id.checkbox1);
            CheckBox checkbox2 = (CheckBox) view.findViewById(R.id.checkbox2);
            CheckBox checkbox3 = (CheckBox) view.findViewById(R.id.checkbox3);


            // mySlice records that the brand needs an answer, and sliceonly records that at least
            // one of its boxes is ticked.
            if(lbl.getText().toString().equalsIgnoreCase("Slice") && checkbox1.isEnabled()) {
               mySlice = true;
               if(checkbox1.isChecked() || checkbox2.isChecked() || checkbox3.isChecked())
               {
                   sliceonly = true;
               }
            }
            if(lbl.getText().toString().equalsIgnoreCase("Cappy Joosi/Rani") && checkbox1.isEnabled()) {
                myCappy = true;
                if(checkbox1.isChecked() || checkbox2.isChecked() || checkbox3.isChecked())
                {
                    cappyonly = true;
                }
            }
        }
       // Slice is checked before Cappy, so when both are unanswered only the Slice toast appears.
       // Validation then fails again on the next tap until Cappy is also answered.
       if(mySlice && !sliceonly)
       {
           Toast.makeText(ActivityJuiceSourcePurchase.this, "Please select source of purchase Slice", Toast.LENGTH_SHORT).show();
           return false;
       }
        if(myCappy && !cappyonly)
        {
            Toast.makeText(ActivityJuiceSourcePurchase.this, "Please select source of purchase Cappy/Joosi", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
