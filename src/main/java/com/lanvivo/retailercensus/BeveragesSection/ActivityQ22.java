/*
 * Builds one delivery-frequency row for each earlier CSD entry marked as supplied directly by its
 * company. The user picks a frequency for each row, and the picks are stored back on the shared
 * Beverage as a JSON list. onCreate reads the Beverage from the launching intent, inflates the
 * rows, then restores any saved picks. The restore step matches rows by their label text, so it
 * must run after the rows exist. The Next button checks that no row is left on its placeholder
 * entry, serializes the rows and passes the Beverage on to ActivityQ23.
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

import java.util.ArrayList;
import java.util.List;

public class ActivityQ22 extends AppCompatActivity {
    Typeface tf1, tf2;

    Toolbar toolbar;

    Button btnNext;
    LinearLayout linearLayoutQ22;
    /**
     * Survey record received in the intent extra "beverage"; add() writes this screen's answers
     * into it before it is forwarded.
     */
    Beverage beverage;
    List<QuestionQ22> questionQ22s;

    TextView lblQ22;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q22);

        beverage = (Beverage) getIntent().getSerializableExtra("beverage");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Delivery Frequency");
        toolbar.setTitleTextColor(Color.WHITE);

        tf1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
        tf2 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Black.ttf");

        btnNext = (Button) findViewById(R.id.btnNext);
        linearLayoutQ22 = (LinearLayout) findViewById(R.id.linearLayoutQ22);
        btnNext.setOnClickListener(btnNext_OnClickListner);

        // The rows must be added before setValues() walks linearLayoutQ22's children to restore
        // answers.
        renderR3Layout();
        setValues();
    }

    private void renderR3Layout(){

        // Both lists are rebuilt from the JSON strings stored for the earlier question, one for
        // each pack kind; Gson needs the TypeToken to recover the generic list type.
        java.lang.reflect.Type listTypeQ21 = new TypeToken<ArrayList<QuestionQ21>>(){}.getType();
        List<QuestionQ21> csdListRGB = (new Gson()).fromJson(beverage.getQuestionQ21CSDRGB(), listTypeQ21);
        List<QuestionQ21> csdListPET = (new Gson()).fromJson(beverage.getQuestionQ21CSDPET(), listTypeQ21);

        // Only companies supplying directly get a delivery frequency row
        List<String> labels = new ArrayList<>();
        // RGB entries are listed before PET ones, so the row order, and with it the row numbers
        // stored by add(), follows that order. Example: RGB [A marked "1", B marked "0"] and PET
        // [C marked "1"] give two rows, A then C.
        for (int i = 0; i < csdListRGB.size(); i++){
            if(csdListRGB.get(i).getDirectFromCompany().equalsIgnoreCase("1"))
                labels.add(csdListRGB.get(i).getType() + "-" + csdListRGB.get(i).getCompany());
        }

        for (int i = 0; i < csdListPET.size(); i++){
            if(csdListPET.get(i).getDirectFromCompany().equalsIgnoreCase("1"))
                labels.add(csdListPET.get(i).getType() + "-" + csdListPET.get(i).getCompany());
        }

        String[] spinnerValues = this.getResources().getStringArray(R.array.arrayQ22);

        for (int i = 0; i < labels.size(); i++){
            LayoutInflater inflater = getLayoutInflater();

            // Each row is inflated without a parent and then attached with addView, so the lbl and
            // spinner ids repeat across rows and are always looked up within one row view.
            View view = inflater.inflate(R.layout.layout_q22, null);

            TextView lblQ22 = (TextView)view.findViewById(R.id.lbl);
            Spinner spinnerQ22 = (Spinner) view.findViewById(R.id.spinner);

            ArrayAdapter<String> spinnerQ22Adapter = new ArrayAdapter<>(this,R.layout.spinner_item,getResources().getStringArray(R.array.arrayQ222));
            spinnerQ22.setAdapter(spinnerQ22Adapter);

            lblQ22.setText(labels.get(i));

            // The 1-based row number is kept as the label's tag and later saved as the label code;
            // the third row, for example, gets tag 3.
            lblQ22.setTag(i + 1);

            lblQ22.setTextColor(Color.parseColor("#000000"));
            lblQ22.setTypeface(tf1);

            // Rows at even indexes (first, third, ...) get the shaded background, which gives
            // alternating stripes.
            if(i % 2 == 0 ){
                view.setBackgroundColor(Color.parseColor("#BCAAA4"));
            }

            linearLayoutQ22.addView(view);
        }

    }

    private void setValues(){

        // Nothing is restored when no earlier answer for this screen is stored on the Beverage.
        if(!(beverage.getQuestionQ22() == null)){
            java.lang.reflect.Type listType = new TypeToken<ArrayList<QuestionQ22>>(){}.getType();
            List<QuestionQ22>	list=(new Gson()).fromJson(beverage.getQuestionQ22(),listType);
            for(int i = 0; i < linearLayoutQ22.getChildCount(); i++){
                View view = linearLayoutQ22.getChildAt(i);
                TextView lbl = (TextView) view.findViewById(R.id.lbl);
                Spinner spinner = (Spinner) view.findViewById(R.id.spinner);
                // A saved answer is applied to every row whose label text matches it, ignoring
                // case. Its code is the spinner position saved by add(), so it lands on the
                // intended item only while the option array keeps the same order.
                for(int j = 0; j < list.size(); j++){
                    if(lbl.getText().toString().equalsIgnoreCase(list.get(j).getLabel())){
                        spinner.setSelection(list.get(j).getCode(),true);
                    }
                }
            }
        }

    }

    private void add(){
        // The list is rebuilt from scratch on each call, so earlier entries are replaced rather
        // than appended; with no rows, the stored JSON is an empty list.
        questionQ22s = new ArrayList<>();
        for(int i = 0; i < linearLayoutQ22.getChildCount(); i++){
            View view = linearLayoutQ22.getChildAt(i);
            TextView lbl = (TextView) view.findViewById(R.id.lbl);
            Spinner spinner = (Spinner) view.findViewById(R.id.spinner);

            QuestionQ22 querstion = new QuestionQ22();
            querstion.setLabel(lbl.getText().toString());
            // The position is saved as the code, the visible text as the item, and the row number
            // from the tag as a string label code.
            querstion.setCode(spinner.getSelectedItemPosition());
            querstion.setItem((String) spinner.getSelectedItem());
            querstion.setLabelCode(""+ lbl.getTag());

            questionQ22s.add(querstion);
        }

        beverage.setQuestionQ22((new Gson()).toJson(questionQ22s));
    }

    private boolean validate(){
        for(int i = 0; i < linearLayoutQ22.getChildCount(); i++){
            View view = linearLayoutQ22.getChildAt(i);

            TextView lbl = (TextView) view.findViewById(R.id.lbl);
            Spinner spinner = (Spinner) view.findViewById(R.id.spinner);

            // Position 0 is treated as the unselected placeholder. The first such row stops the
            // check with a single alert; with no rows, the loop is skipped and validation passes.
            if(spinner.getSelectedItemPosition() == 0){
                showDialog("Please Select All Options");
                return false;
            }
        }
        return true;
    }

    /**
     * Shows a modal alert whose only button just closes it, so the user stays on this screen.
     */
    private void showDialog(String message) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Alert!");
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialogBuilder.show();
    }

    private View.OnClickListener btnNext_OnClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Answers are written to the Beverage only after validation passes; the updated
            // Beverage is then handed to the next screen.
            if(validate()){
                add();
                Intent intent = new Intent(ActivityQ22.this, ActivityQ23.class);

                intent.putExtra("beverage",beverage);

                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
            }

        }
    };
}
