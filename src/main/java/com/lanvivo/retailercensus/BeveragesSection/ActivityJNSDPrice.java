/*
 * Lists one row per brand in the QuestionQ31 JSON carried by the Beverage extra, each with a field
 * for its weekly purchase, and pre-fills the fields from any earlier JNSDP7D answers. On Next,
 * every field must hold 1 to 3 characters. The rows are then written back into the Beverage as
 * JNSDP7D JSON, and the same Beverage is passed on to ActivityQ32. The rows in
 * linearLayoutJNSDPrice are the only state shared between the rendering, restoring, validating and
 * saving methods.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvivo.retailercensus.Model.Beverage;
import com.lanvivo.retailercensus.Model.QuestionJNSD;
import com.lanvivo.retailercensus.Model.QuestionQ31;
import com.lanvivo.retailercensus.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ActivityJNSDPrice extends AppCompatActivity {
    Toolbar toolbar;
    Button btnNext;
    TextView lblJNSDP7D;
    LinearLayout linearLayoutJNSDPrice;
    Typeface tf1, tf2;
    Beverage beverage;
    List<QuestionJNSD> questionJNSDS;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jnsd_price);
        beverage = (Beverage)getIntent().getSerializableExtra("beverage");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("JNSD Section");
        toolbar.setTitleTextColor(Color.WHITE);
        tf1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
        tf2 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Black.ttf");
        lblJNSDP7D =(TextView) findViewById(R.id.lblJNSDP7D);
        btnNext = (Button) findViewById(R.id.btnNext);
        linearLayoutJNSDPrice = (LinearLayout)findViewById(R.id.linearLayoutJNSDPrice);
        lblJNSDP7D.setTypeface(tf2);
        // Rows must exist before setValues runs, because it restores answers by walking the
        // children of linearLayoutJNSDPrice.
        renderlayoutJNSDPRICE();
        btnNext.setOnClickListener(btnNext_OnClickListner);
        setValues();
    }
    private void renderlayoutJNSDPRICE() {
        Type listType = new TypeToken<ArrayList<QuestionQ31>>() {
        }.getType();
        // The row count and order follow the earlier Q31 answers, so a brand missing from that
        // list gets no price row here.
        List<QuestionQ31> questionQ31s = new Gson().fromJson( beverage.getQuestionQ31(), listType );
        for(int index = 0; index < questionQ31s.size(); index++) {
            View view = getLayoutInflater().inflate(R.layout.layout_jnsd_price, null);
            TextView lbl = (TextView) view.findViewById(R.id.lbl);
            EditText editTextJnsd = (EditText) view.findViewById(R.id.editTextJnsd);
            lbl.setText(questionQ31s.get(index).getCompany());
            // The code in the tag is read back as an Integer cast in addQuestionJNSDPrice, so the
            // value stored here must be an Integer.
            lbl.setTag(questionQ31s.get(index).getCode());
            lbl.setTextColor(Color.parseColor("#000000"));
            lbl.setTypeface(tf1);
            linearLayoutJNSDPrice.addView(view);
            // Rows at indexes 0, 2, 4 and so on are shaded, which gives alternating stripes.
            if (index % 2 == 0)
                view.setBackgroundColor(Color.parseColor("#BCAAA4"));
        }

    }
    private View.OnClickListener btnNext_OnClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Nothing is saved and no navigation happens while any row fails validation.
            if (validate()) {
                addQuestionJNSDPrice();
                Intent intent = new Intent(ActivityJNSDPrice.this, ActivityQ32.class);
                intent.putExtra("beverage", beverage);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    };
    private void setValues()
    {
        // With no earlier answers, every field stays empty.
        if(beverage.getJNSDP7D()!=null) {
            Type listType = new TypeToken<ArrayList<QuestionJNSD>>() {}.getType();
            List<QuestionJNSD> questionJNSDs = new Gson().fromJson(beverage.getJNSDP7D(), listType);
            for (int index = 0; index < linearLayoutJNSDPrice.getChildCount(); index++) {
                View view = linearLayoutJNSDPrice.getChildAt(index);
                TextView lbl = (TextView) view.findViewById(R.id.lbl);
                EditText editTextJnsd = (EditText) view.findViewById(R.id.editTextJnsd);

                for (int i = 0; i < questionJNSDs.size(); i++) {
                    // Answers are matched to rows by case-insensitive name rather than position,
                    // so reordered Q31 data still restores correctly. If several saved entries
                    // share a name, the last one wins.
                    if (lbl.getText().toString().equalsIgnoreCase(questionJNSDs.get(i).getSKUName())) {
                        editTextJnsd.setText(questionJNSDs.get(i).getJNSDPurchase());
                    }
                }
            }
        }
    }
    /**
     * Saves every row, not only the edited ones. Each row records its label as SKU name, its tag
     * as code and the raw field text as the purchase value.
     */
    private void addQuestionJNSDPrice()
    {
        questionJNSDS = new ArrayList<>();
        for(int index = 0; index < linearLayoutJNSDPrice.getChildCount(); index++) {
            View view = linearLayoutJNSDPrice.getChildAt(index);
            TextView lbl = (TextView) view.findViewById(R.id.lbl);
            EditText editTextJnsd = (EditText) view.findViewById(R.id.editTextJnsd);
            QuestionJNSD questionJNSD = new QuestionJNSD();
            questionJNSD.setSKUName(lbl.getText().toString());
            questionJNSD.setCode((Integer)lbl.getTag());
            questionJNSD.setJNSDPurchase(editTextJnsd.getText().toString());
            questionJNSDS.add(questionJNSD);
        }
        // The previous JNSDP7D JSON is replaced as a whole, so rows dropped from Q31 also drop out
        // of the saved answers.
        beverage.setJNSDP7D(new Gson().toJson(questionJNSDS));
    }

    private boolean validate() {
        for (int index = 0; index < linearLayoutJNSDPrice.getChildCount(); index++) {
            View view = linearLayoutJNSDPrice.getChildAt(index);
            TextView lbl = (TextView) view.findViewById(R.id.lbl);
            EditText editTextJnsd = (EditText) view.findViewById(R.id.editTextJnsd);
            // Only the character count is checked. For example, "7" and "120" pass, while "" and
            // "1000" fail. The loop stops at the first failing row, so one toast shows per tap.
            if(editTextJnsd.getText().toString().length() == 0 || editTextJnsd.getText().toString().length() > 3)
            {
                Toast.makeText(this, "Please enter correct weekly purchase ", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }
    /**
     * Shows msg in a dialog whose single Ok button only closes it.
     */
    private void showDialog(String msg) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Alert!");
        dialog.setMessage(msg);
        dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                return;
            }
        });
        dialog.show();
    }
}
