/*
 * Collects, for each SKU listed in the beverage's Q28 JSON, a value for each of three brands plus
 * a purchase value, then hands the beverage on to ActivityCCIInvoice. onCreate reads the Beverage
 * extra, builds one row per Q28 entry and refills rows from any saved Q28a JSON. Pressing Next
 * validates every row, stops any running recording, writes all rows back as Q28a JSON on the same
 * Beverage and starts the invoice screen. The rows inside linearLayoutCCIPrice are the shared
 * state: each method walks them and finds fields by view id.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvivo.retailercensus.Helper.Utility;
import com.lanvivo.retailercensus.Helper.ViewController;
import com.lanvivo.retailercensus.Model.Beverage;
import com.lanvivo.retailercensus.Model.QuestionQ28;
import com.lanvivo.retailercensus.Model.QuestionQ28a;
import com.lanvivo.retailercensus.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ActivityCCIPrice extends AppCompatActivity {
    Toolbar toolbar;
    TextView lblQ28a;
    Button btnNext;
    LinearLayout linearLayoutCCIPrice;
    Typeface tf1, tf2;
    /**
     * Arrives through the intent carrying the Q28 JSON that drives the rows, and leaves with the
     * Q28a JSON added, forwarded under the same "beverage" key.
     */
    Beverage beverage;
    /**
     * Filled only by addQuestionQ28a when Next passes validation; setValues decodes into its own
     * local list instead.
     */
    List<QuestionQ28a> questionQ28as;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cci_price);
        // Both renderlayoutCCIPRICE and setValues dereference this object, so the starting intent
        // must supply it under the "beverage" key.
        beverage = (Beverage) getIntent().getSerializableExtra("beverage");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("CSD Section");
        toolbar.setTitleTextColor(Color.WHITE);
        tf1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
        tf2 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Black.ttf");
        lblQ28a = (TextView) findViewById(R.id.lblQ28a);
        btnNext = (Button) findViewById(R.id.btnNext);
        linearLayoutCCIPrice = (LinearLayout) findViewById(R.id.linearLayoutCCIPRice);
        lblQ28a.setTypeface(tf2);
        // Rows must exist before setValues runs, because setValues fills only the children already
        // in the layout.
        renderlayoutCCIPRICE();
        btnNext.setOnClickListener(btnNext_OnClickListner);
        setValues();

    }

    private void renderlayoutCCIPRICE() {
        String[] skuArray = getResources().getStringArray(R.array.arrayQ28);
        Type listType = new TypeToken<ArrayList<QuestionQ28>>() {
        }.getType();
        // The TypeToken keeps the generic element type so Gson builds QuestionQ28 objects rather
        // than plain maps; each element becomes one row.
        List<QuestionQ28> questionQ28s = new Gson().fromJson(beverage.getQuestionQ28(), listType);
        for (int i = 0; i < questionQ28s.size(); i++) {
            LayoutInflater inf = getLayoutInflater();
            View temp = inf.inflate(R.layout.layout_cci_price, null);
            TextView lbl = (TextView) temp.findViewById(R.id.lbl);
            EditText editTextCoke = (EditText) temp.findViewById(R.id.editTextCoke);
            EditText editTextSprite = (EditText) temp.findViewById(R.id.editTextSprite);
            EditText editTextFanta = (EditText) temp.findViewById(R.id.editTextFanta);
            EditText editTextPurchase = (EditText) temp.findViewById(R.id.editTextPurchase);
            lbl.setText(questionQ28s.get(i).getSKUName());
            // The code rides on the label's tag so addQuestionQ28a can read it back without a
            // second lookup in the decoded list.
            lbl.setTag(questionQ28s.get(i).getCode());
            lbl.setTextColor(Color.parseColor("#000000"));
            lbl.setTypeface(tf1);
            /*
             * Disable and grey out the input of a brand that is available neither cold nor warm
             */
            if (questionQ28s.get(i).getCokeAvailableCOLD().equalsIgnoreCase("0") && questionQ28s.get(i).getCokeAvailableWARM().equalsIgnoreCase("0")) {
                editTextCoke.setEnabled(false);
                editTextCoke.setBackgroundColor(Color.parseColor("#4B929292"));

            }
            if (questionQ28s.get(i).getFantaAvailableCOLD().equalsIgnoreCase("0") && questionQ28s.get(i).getFantaAvailableWARM().equalsIgnoreCase("0")) {
                editTextFanta.setEnabled(false);
                editTextFanta.setBackgroundColor(Color.parseColor("#4B929292"));
            }
            if (questionQ28s.get(i).getSpriteAvailableCOLD().equalsIgnoreCase("0") && questionQ28s.get(i).getSpriteAvailableWARM().equalsIgnoreCase("0")) {
                editTextSprite.setEnabled(false);
                editTextSprite.setBackgroundColor(Color.parseColor("#4B929292"));
            }

            // Rows are added in list order, so child index i matches questionQ28s index i.
            linearLayoutCCIPrice.addView(temp);
            // Alternate striping: rows 0, 2 and 4 get the tinted background while rows 1 and 3
            // keep the layout's own.
            if (i % 2 == 0) {
                temp.setBackgroundColor(Color.parseColor("#BCAAA4"));
            }
        }
    }

    private void setValues() {

            /*
             * Set previously entered values
             */
        if (beverage.getQuestionQ28a() != null) {

            Type listType = new TypeToken<ArrayList<QuestionQ28a>>() {
            }.getType();
            // Entries are decoded from the saved JSON, so they reflect the last save rather than
            // the current screen.
            List<QuestionQ28a> questionQ28as = new Gson().fromJson(beverage.getQuestionQ28a(), listType);


            for (int i = 0; i < linearLayoutCCIPrice.getChildCount(); i++) {
                View temp = linearLayoutCCIPrice.getChildAt(i);
                TextView temp_lbl = (TextView) temp.findViewById(R.id.lbl);
                EditText temp_editTextCoke = (EditText) temp.findViewById(R.id.editTextCoke);
                EditText temp_editTextSprite = (EditText) temp.findViewById(R.id.editTextSprite);
                EditText temp_editTextFanta = (EditText) temp.findViewById(R.id.editTextFanta);
                EditText temp_editTextPurchase = (EditText) temp.findViewById(R.id.editTextPurchase);

                for (int j = 0; j < questionQ28as.size(); j++) {
                    // Rows are matched by SKU name, ignoring case, not by position; a row with no
                    // match keeps empty fields, and if several entries match, the last one's
                    // values win.
                    if (temp_lbl.getText().toString().equalsIgnoreCase(questionQ28as.get(j).getSKUName())) {
                        temp_editTextCoke.setText(questionQ28as.get(j).getCokePurchase());
                        temp_editTextSprite.setText(questionQ28as.get(j).getSpritePurchase());
                        temp_editTextFanta.setText(questionQ28as.get(j).getFantaPurchase());
                        temp_editTextPurchase.setText(questionQ28as.get(j).getPurchaseCarate());
                    }
                }
            }
        }

    }

    private View.OnClickListener btnNext_OnClickListner = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (validate()) {
                // Recording is stopped only when a recorder exists, so pressing Next without one
                // skips straight to saving.
                if (ViewController.mAudioRecorder != null) {
                    Utility.StopRecording(ActivityCCIPrice.this);
                }
                // Saving must happen before the intent is built so the forwarded Beverage already
                // holds the new Q28a JSON.
                addQuestionQ28a();
                Intent intent = new Intent(ActivityCCIPrice.this, ActivityCCIInvoice.class);
                intent.putExtra("beverage", beverage);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    };

    private void addQuestionQ28a() {
        // Rebuilt from scratch on each call, giving exactly one entry per on-screen row, in row
        // order, and replacing any earlier list.
        questionQ28as = new ArrayList<>();
        for (int i = 0; i < linearLayoutCCIPrice.getChildCount(); i++) {
            View temp = linearLayoutCCIPrice.getChildAt(i);
            TextView temp_lbl = (TextView) temp.findViewById(R.id.lbl);
            EditText temp_editTextCoke = (EditText) temp.findViewById(R.id.editTextCoke);
            EditText temp_editTextSprite = (EditText) temp.findViewById(R.id.editTextSprite);
            EditText temp_editTextFanta = (EditText) temp.findViewById(R.id.editTextFanta);
            EditText temp_editTextPurchase = (EditText) temp.findViewById(R.id.editTextPurchase);
            QuestionQ28a questionQ28a = new QuestionQ28a();
            questionQ28a.setSKUName(temp_lbl.getText().toString());
            // The cast expects the tag set in renderlayoutCCIPRICE to hold an Integer.
            questionQ28a.setCode((Integer) temp_lbl.getTag());
            questionQ28a.setCokePurchase(temp_editTextCoke.getText().toString());
            questionQ28a.setFantaPurchase(temp_editTextFanta.getText().toString());
            questionQ28a.setSpritePurchase(temp_editTextSprite.getText().toString());
            questionQ28a.setPurchaseCarate(temp_editTextPurchase.getText().toString());
            questionQ28as.add(questionQ28a);
        }
        // The whole list becomes one JSON string, the same shape setValues decodes when this
        // screen is opened again.
        String questionQ28a = new Gson().toJson(questionQ28as);
        beverage.setQuestionQ28a(questionQ28a);
    }

    /**
     * Checks rows top to bottom and within a row Coke, Sprite, Fanta, then purchase; it stops at
     * the first bad field, shows a toast and returns false, so only one problem is reported per
     * press.
     */
    private boolean validate() {
        for (int i = 0; i < linearLayoutCCIPrice.getChildCount(); i++) {
            View temp = linearLayoutCCIPrice.getChildAt(i);
            TextView temp_lbl = (TextView) temp.findViewById(R.id.lbl);
            EditText temp_editTextCoke = (EditText) temp.findViewById(R.id.editTextCoke);
            EditText temp_editTextSprite = (EditText) temp.findViewById(R.id.editTextSprite);
            EditText temp_editTextFanta = (EditText) temp.findViewById(R.id.editTextFanta);
            EditText temp_editTextPurchase = (EditText) temp.findViewById(R.id.editTextPurchase);

            if (temp_editTextCoke.isEnabled()) {
                // An enabled brand input must hold one to three characters, so "0" to "999" pass
                // and "1000" fails. Disabled inputs are skipped, though addQuestionQ28a still
                // saves their text.
                if (temp_editTextCoke.getText().toString().length() == 0 || (temp_editTextCoke.getText().toString().length() > 3)) {
                    Toast.makeText(this, "Please enter correct weekly purchase ", Toast.LENGTH_SHORT).show();
                    return false;
                }

            }
            if (temp_editTextSprite.isEnabled()) {
                if (temp_editTextSprite.getText().toString().length() == 0 || (temp_editTextSprite.getText().toString().length() > 3)) {
                    Toast.makeText(this, "Please enter correct weekly purchase ", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }

            if (temp_editTextFanta.isEnabled()) {
                if (temp_editTextFanta.getText().toString().length() == 0 || (temp_editTextFanta.getText().toString().length() > 3)) {
                    Toast.makeText(this, "Please enter correct weekly purchase ", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }

            // The purchase field is checked on every row whether or not any brand is enabled, and
            // must hold exactly three characters: "125" passes, while "12" or "1250" fail with the
            // check message and an empty field gets the enter message.
            if (temp_editTextPurchase.getText().toString().length() == 0) {
                Toast.makeText(this, "Please enter purchase price ", Toast.LENGTH_SHORT).show();
                return false;
            } else if (temp_editTextPurchase.getText().toString().length() < 3 || temp_editTextPurchase.getText().toString().length() > 3) {
                Toast.makeText(this, "Please check purchase  price ", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;

    }

    /**
     * Builds a titled alert whose Ok button does nothing beyond the dialog's own dismissal.
     */
    private void showDialog(String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Alert!");
        alert.setMessage(message);
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {

            }
        });
        alert.show();
    }


}
