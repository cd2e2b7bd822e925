/*
 * Builds one input row per SKU from the Q27 JSON on the Beverage received in the intent, and
 * disables each brand field whose brand is recorded as unavailable both cold and warm. setValues
 * then refills the rows from any saved Q27a JSON by matching each row's SKU label text, so it must
 * run after renderlayoutPCIPRICE has added the rows. On Next, validate checks every row, any
 * running recording is stopped, and addQuestionQ27a writes the rows back into the beverage as Q27a
 * JSON. The updated beverage is then passed on to ActivityPCIInvoice.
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
import com.lanvivo.retailercensus.Model.QuestionQ27;
import com.lanvivo.retailercensus.Model.QuestionQ27a;
import com.lanvivo.retailercensus.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ActivityPCIPrice extends AppCompatActivity {

    Toolbar toolbar;
    Typeface tf1;
    Typeface tf2;
    Beverage beverage;
    TextView lblQ27a;
    Button btnNext;
    LinearLayout linearLayoutPCIPrice;
    /**
     * Rebuilt from scratch by addQuestionQ27a on each successful Next click.
     */
    List<QuestionQ27a> questionQ27as;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pci_price);

        // The caller must put the Beverage under the "beverage" extra; renderlayoutPCIPRICE reads
        // its Q27 JSON straight away, so a missing extra fails there.
        beverage = (Beverage) getIntent().getSerializableExtra("beverage");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Question 27");
        toolbar.setTitleTextColor(Color.WHITE);
        tf1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
        tf2 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Black.ttf");

        lblQ27a =(TextView)findViewById(R.id.lblQ27a);
        btnNext = (Button)findViewById(R.id.btnNext);
        linearLayoutPCIPrice=(LinearLayout)findViewById(R.id.linearLayoutPCIPRice) ;

        lblQ27a.setTypeface(tf2);
        // Rows must exist before setValues, because setValues walks the container's children to
        // restore saved answers.
        renderlayoutPCIPRICE();

        btnNext.setOnClickListener(btnNext_OnClickListner);
        setValues();
    }

    /**
     * Adds one row per Q27 entry, in list order; the label holds the SKU name and its tag holds
     * the SKU code, which addQuestionQ27a reads back with an int cast.
     */
    private void renderlayoutPCIPRICE() {
        String[] skuList = getResources().getStringArray(R.array.arrayQ27);
        Type type1 = new TypeToken<ArrayList<QuestionQ27>>() {}.getType();
        // The beverage's Q27 value must hold a JSON array of QuestionQ27; the loop below calls
        // size() on the parsed list without a null check.
        List<QuestionQ27> question27s = new Gson().fromJson(beverage.getQuestionQ27(), type1);
        for(int i = 0; i < question27s.size() ; i++) {

            LayoutInflater inflater = getLayoutInflater();
            // Inflated with no parent, so the row is attached only by the addView call further
            // down.
            View mLayouts = inflater.inflate(R.layout.layout_pci_price, null);

            TextView lblSku = (TextView)mLayouts.findViewById(R.id.lbl);
            EditText editPepsi = (EditText)mLayouts.findViewById(R.id.editTextPepsi);
            EditText editMirinda = (EditText)mLayouts.findViewById(R.id.editTextMirinda);
            EditText edit7up = (EditText)mLayouts.findViewById(R.id.editText7up);
            EditText editDew = (EditText)mLayouts.findViewById(R.id.editTextDew);
            EditText editPurchase = (EditText)mLayouts.findViewById(R.id.editTextPurchase);

            lblSku.setText(question27s.get(i).getSKUName());
            lblSku.setTag(question27s.get(i).getCode());
            lblSku.setTextColor(Color.parseColor("#000000"));
            lblSku.setTypeface(tf1);

            // Brands not available cold or warm cannot be entered
            if(question27s.get(i).getDewAvailableCOLD().equalsIgnoreCase("0") && question27s.get(i).getDewAvailableWARM().equalsIgnoreCase("0"))
            {
                editDew.setEnabled(false);
                editDew.setBackgroundColor(Color.parseColor("#4B929292"));
            }
            if(question27s.get(i).getMirindaAvailableCOLD().equalsIgnoreCase("0") && question27s.get(i).getMirindaAvailableWARM().equalsIgnoreCase("0"))
            {
                editMirinda.setEnabled(false);
                editMirinda.setBackgroundColor(Color.parseColor("#4B929292"));
            }

            if(question27s.get(i).getPepsiAvailableCOLD().equalsIgnoreCase("0") && question27s.get(i).getPepsiAvailableWARM().equalsIgnoreCase("0"))
            {
                editPepsi.setEnabled(false);
                editPepsi.setBackgroundColor(Color.parseColor("#4B929292"));
            }
            if(question27s.get(i).getSevenUpAvailableCOLD().equalsIgnoreCase("0") && question27s.get(i).getSevenUpAvailableWARM().equalsIgnoreCase("0"))
            {
                edit7up.setEnabled(false);
                edit7up.setBackgroundColor(Color.parseColor("#4B929292"));
            }
            linearLayoutPCIPrice.addView(mLayouts);
            // Even indexes are tinted, so the first, third and fifth rows get the alternate
            // background.
            if(i%2 == 0)
                mLayouts.setBackgroundColor(Color.parseColor("#BCAAA4"));
        }
    }
    /**
     * Runs only when Q27a was saved by an earlier pass through this screen; rows whose label
     * matches no saved entry stay blank, and if several entries match the same label the last one
     * wins.
     */
    private void setValues() {
        if(beverage.getQuestionQ27a() != null) {
            Type type1 = new TypeToken<ArrayList<QuestionQ27a>>() {
            }.getType();
            List<QuestionQ27a> questionQ27as = new Gson().fromJson(beverage.getQuestionQ27a(), type1);
            for (int i = 0; i < linearLayoutPCIPrice.getChildCount(); i++) {
                View mlayout = linearLayoutPCIPrice.getChildAt(i);
                TextView lblSku = (TextView) mlayout.findViewById(R.id.lbl);
                EditText editPepsi = (EditText) mlayout.findViewById(R.id.editTextPepsi);
                EditText editMirinda = (EditText) mlayout.findViewById(R.id.editTextMirinda);
                EditText edit7up = (EditText) mlayout.findViewById(R.id.editText7up);
                EditText editDew = (EditText) mlayout.findViewById(R.id.editTextDew);
                EditText editPurchase = (EditText) mlayout.findViewById(R.id.editTextPurchase);

                for (int j = 0; j < questionQ27as.size(); j++) {
                    // Rows are matched by SKU name text, ignoring case, not by the code kept in
                    // the tag.
                    if (lblSku.getText().toString().equalsIgnoreCase(questionQ27as.get(j).getSKUName())) {
                        editPepsi.setText(questionQ27as.get(j).getPepsiPurchase());
                        editMirinda.setText(questionQ27as.get(j).getMirindaPurchase());
                        edit7up.setText(questionQ27as.get(j).getSevenUpPurchase());
                        editDew.setText(questionQ27as.get(j).getDewPurchase());
                        editPurchase.setText(questionQ27as.get(j).getPurchaseCarate());
                    }
                }
            }
        }
    }
    private View.OnClickListener btnNext_OnClickListner = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Nothing is saved or opened until every row passes validate.
            if(validate()) {
                // The recorder is a shared static field, so recording is stopped only when one is
                // running.
                if (ViewController.mAudioRecorder != null)
                    Utility.StopRecording(ActivityPCIPrice.this);
                // Must run before putExtra so the beverage handed to the next screen carries the
                // new Q27a JSON.
                addQuestionQ27a();
                Intent intent = new Intent(ActivityPCIPrice.this, ActivityPCIInvoice.class);
                intent.putExtra("beverage", beverage);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    };

    /**
     * Writes one QuestionQ27a per row, in row order, replacing any earlier Q27a; disabled brand
     * fields are stored as whatever text they hold, usually empty.
     */
    private void addQuestionQ27a() {
        questionQ27as = new ArrayList<>();
        for (int i = 0; i < linearLayoutPCIPrice.getChildCount(); i++) {
            View mlayout = linearLayoutPCIPrice.getChildAt(i);
            TextView lblSku = (TextView) mlayout.findViewById(R.id.lbl);
            EditText editPepsi = (EditText) mlayout.findViewById(R.id.editTextPepsi);
            EditText editMirinda = (EditText) mlayout.findViewById(R.id.editTextMirinda);
            EditText edit7up = (EditText) mlayout.findViewById(R.id.editText7up);
            EditText editDew = (EditText) mlayout.findViewById(R.id.editTextDew);
            EditText editPurchase = (EditText) mlayout.findViewById(R.id.editTextPurchase);

            QuestionQ27a questionQ27a = new QuestionQ27a();
            questionQ27a.setSKUName(lblSku.getText().toString());
            // The tag was set from getCode in renderlayoutPCIPRICE; this cast only works if that
            // tag is an Integer.
            questionQ27a.setCode((int)lblSku.getTag());
            questionQ27a.setPepsiPurchase(editPepsi.getText().toString());
            questionQ27a.setMirindaPurchase(editMirinda.getText().toString());
            questionQ27a.setDewPurchase(editDew.getText().toString());
            questionQ27a.setSevenUpPurchase(edit7up.getText().toString());
            questionQ27a.setPurchaseCarate(editPurchase.getText().toString());
            questionQ27as.add(questionQ27a);
        }
        beverage.setQuestionQ27a(new Gson().toJson(questionQ27as));
    }

    /**
     * Checks rows top to bottom and stops at the first failure, showing a toast for that single
     * field; an empty container returns true. Only text length is checked here, not numeric
     * content.
     */
    private boolean validate()
    {
        for (int i = 0; i < linearLayoutPCIPrice.getChildCount(); i++) {
            View mlayout = linearLayoutPCIPrice.getChildAt(i);
            TextView lblSku = (TextView) mlayout.findViewById(R.id.lbl);
            EditText editPepsi = (EditText) mlayout.findViewById(R.id.editTextPepsi);
            EditText editMirinda = (EditText) mlayout.findViewById(R.id.editTextMirinda);
            EditText edit7up = (EditText) mlayout.findViewById(R.id.editText7up);
            EditText editDew = (EditText) mlayout.findViewById(R.id.editTextDew);
            EditText editPurchase = (EditText) mlayout.findViewById(R.id.editTextPurchase);



            // Each enabled brand field needs 1 to 3 characters, e.g. "12" passes, while "" or
            // "1500" fails.
            if (editPepsi.isEnabled() && (editPepsi.getText().toString().length() == 0 || editPepsi.getText().toString().length() >  3)) {
                Toast.makeText(this, "Please enter correct weekly purchase for Pepsi ", Toast.LENGTH_SHORT).show();
                return false;
            } else if (edit7up.isEnabled() && (edit7up.getText().toString().length() == 0 || edit7up.getText().toString().length() >  3)) {
                Toast.makeText(this, "Please enter correct weekly purchase 7Up ", Toast.LENGTH_SHORT).show();
                return false;
            } else if (editMirinda.isEnabled() && (editMirinda.getText().toString().length() == 0 || editMirinda.getText().toString().length() >  3)) {
                Toast.makeText(this, "Please enter correct weekly purchase Mirinda ", Toast.LENGTH_SHORT).show();
                return false;
            } else if (editDew.isEnabled() && (editDew.getText().toString().length() == 0 || editDew.getText().toString().length() >  3)) {
                Toast.makeText(this, "Please enter correct weekly purchase Dew", Toast.LENGTH_SHORT).show();
                return false;
            } else if (editPurchase.getText().toString().length() == 0) {
                Toast.makeText(this, "Please enter purchase  price ", Toast.LENGTH_SHORT).show();
                return false;
            } else if (editPurchase.getText().toString().length() < 3 || editPurchase.getText().toString().length() >  3) {
                Toast.makeText(this, "Please check purchase  price ", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }
    /**
     * Shows a titled alert whose Ok button only dismisses it.
     */
    private void showDialog(String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Alert!");
        builder.setMessage(message);
        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.show();
    }
}
