/*
 * Shows a checklist of reasons, one row per array entry, with separate RGB and PET checkboxes. A
 * box is enabled only when the stored CSD answers for its pack type include an entry for the
 * company whose direct flag is not "1". Each ticked box is saved as its own Question21Reason,
 * serialised to JSON on the Beverage, and restored from that JSON when the screen opens. On Next,
 * at least one reason is required. The user then goes to ActivityQ22 if any RGB or PET answer is
 * direct-from-company, otherwise to ActivityQ23.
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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvivo.retailercensus.Model.Beverage;
import com.lanvivo.retailercensus.Model.Question21Reason;
import com.lanvivo.retailercensus.Model.QuestionQ21;
import com.lanvivo.retailercensus.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ActivityQ21Reasons extends AppCompatActivity {

    LinearLayout linearLayoutQ21Reasons;
    TextView lbl;
    Button btnNext;
    Beverage beverage;
    /**
     * Reassigned by add() on each Next click. It is null before the first click, so validate()
     * depends on add() having run.
     */
    List<Question21Reason> question21ReasonList;
    Toolbar toolbar;
    Typeface tf1,tf2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q21reasons);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("CSD Section");
        toolbar.setTitleTextColor(Color.WHITE);

        tf1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
        tf2 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Black.ttf");

        // Read before renderR3Layout(), because the enabling checks decode JSON from this object.
        beverage = (Beverage) getIntent().getSerializableExtra("beverage");
        lbl = (TextView) findViewById(R.id.lblQ21Reasons);
        btnNext = (Button) findViewById(R.id.btnNext);

        lbl.setTypeface(tf2);

        linearLayoutQ21Reasons = (LinearLayout) findViewById( R.id.linearLayoutQ21Reasons );

        // Creates the rows that setValues() later matches against, so this call has to come first.
        renderR3Layout();

        btnNext.setOnClickListener(btnNext_OnClickListner);
        btnNext.setTypeface(tf2);

        setValues();
    }

    private void setValues(){



        // Null means no reasons have been saved yet, so every box starts unticked.
        if(beverage.getQuestionQ21Reasons() != null){

            Type listType = new TypeToken<ArrayList<Question21Reason>>() {}.getType();
            List<Question21Reason> q21Reasons = new Gson().fromJson(beverage.getQuestionQ21Reasons(), listType);

            for(int i =0;i<linearLayoutQ21Reasons.getChildCount();i++){
                View rowView = linearLayoutQ21Reasons.getChildAt( i );

                TextView lbl = (TextView) rowView.findViewById(R.id.lbl);
                CheckBox rbRGB = (CheckBox) rowView.findViewById( R.id.checkbox1 );
                CheckBox rbPET = (CheckBox) rowView.findViewById( R.id.checkbox2 );

                for(int j=0;j<q21Reasons.size();j++){
                    // A saved record must match both the row text (ignoring case) and the type. A
                    // row ticked in both columns was saved as two records, and each record
                    // restores one box.
                    if(lbl.getText().toString().equalsIgnoreCase(q21Reasons.get(j).getReason())){
                        if(q21Reasons.get(j).getType().equalsIgnoreCase("CSD RGB")){
                            rbRGB.setChecked(true);
                        }

                        if(q21Reasons.get(j).getType().equalsIgnoreCase("CSD PET")){
                            rbPET.setChecked(true);
                        }
                    }
                }
            }


        }

    }

    /**
     * Adds one row per label in array order, so child index i holds label i and carries tag i+1.
     */
    private void renderR3Layout() {

        int inc = 0;
        String[] labels = getResources().getStringArray(R.array.array21Reasons);
        while(inc < labels.length){

            View view = getLayoutInflater().inflate( R.layout.layout_q21reasons ,null);

            TextView lbl = (TextView) view.findViewById(R.id.lbl);
            CheckBox rbRGB = (CheckBox) view.findViewById( R.id.checkbox1 );
            CheckBox rbPET = (CheckBox) view.findViewById( R.id.checkbox2 );

            lbl.setText(labels[inc]);
            // 1-based code: the first reason gets tag 1. add() casts this tag back to an Integer.
            lbl.setTag(inc+1);
            lbl.setTextColor(Color.parseColor("#000000"));
            lbl.setTypeface(tf1);

            // Enabled when an RGB entry for the company is not direct. This is the inverse of the
            // test ActivityQ21Methods uses, so the two screens split the pack types between them.
            if (checkCSDRGB()) {
                rbRGB.setEnabled(true);
            } else {
                rbRGB.setEnabled(false);
            }

            if (checkCSDPET()) {
                rbPET.setEnabled(true);
            } else {
                rbPET.setEnabled(false);
            }

            // Rows at even indexes are shaded, which alternates the row colours.
            if(inc%2 == 0 || inc == 0){
                view.setBackgroundColor(Color.parseColor("#BCAAA4"));
            }

            linearLayoutQ21Reasons.addView(view);
            inc++;
        }
    }

    /**
     * Saves the answers first. If at least one box is ticked, it picks the next screen from the
     * direct flags alone.
     */
    private View.OnClickListener btnNext_OnClickListner = new View.OnClickListener(){
        @Override
        public void onClick(View v){
            add();
            if(validate()){
                // These checks look at every entry, with no test on company or type, so any direct
                // answer leads to ActivityQ22.
                if(check21CSDRGB() || check21CSDPET()){
                    Intent intent = new Intent(ActivityQ21Reasons.this, ActivityQ22.class);
                    intent.putExtra("beverage",beverage);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                }else {
                    Intent intent = new Intent(ActivityQ21Reasons.this, ActivityQ23.class);
                    intent.putExtra("beverage",beverage);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                }

            }
        }
    };

    /**
     * Rebuilds the reason list from the ticked boxes and stores it as JSON on the beverage,
     * replacing any earlier answer.
     */
    private void add(){

        question21ReasonList = new ArrayList<>();

        for(int i=0;i<linearLayoutQ21Reasons.getChildCount();i++){

            View rowView = linearLayoutQ21Reasons.getChildAt( i );

            TextView lbl = (TextView) rowView.findViewById(R.id.lbl);
            CheckBox rbRGB = (CheckBox) rowView.findViewById( R.id.checkbox1 );
            CheckBox rbPET = (CheckBox) rowView.findViewById( R.id.checkbox2 );


            // Each column yields a separate record. If the row with tag 3 has both boxes ticked,
            // it adds two records with code 3: one typed "CSD RGB" and one typed "CSD PET".
            if(rbRGB.isChecked()){
                Question21Reason q21Reason = new Question21Reason();
                q21Reason.setCode((Integer) lbl.getTag());
                q21Reason.setReason(lbl.getText().toString());
                q21Reason.setType("CSD RGB");

                question21ReasonList.add(q21Reason);
            }

            if(rbPET.isChecked()){
                Question21Reason q21Reason = new Question21Reason();
                q21Reason.setCode((Integer) lbl.getTag());
                q21Reason.setReason(lbl.getText().toString());
                q21Reason.setType("CSD PET");

                question21ReasonList.add(q21Reason);
            }
        }

        Gson gson = new Gson();
        String jsonString = gson.toJson(question21ReasonList);
        // The beverage is passed on in the next Intent, so this JSON travels with it.
        beverage.setQuestionQ21Reasons(jsonString);

    }


    private boolean validate(){

        // With nothing ticked, the dialog is shown and navigation is blocked.
        if(question21ReasonList.size() == 0){
            showDialog("Please Select at least one reason");
            return false;
        }

        return true;
    }

    private void showDialog(String text){

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ActivityQ21Reasons.this);
        alertDialogBuilder.setTitle("Alert!");
        alertDialogBuilder.setMessage(text);
        alertDialogBuilder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                });


        alertDialogBuilder.show();
    }


    /**
     * True if any RGB answer has the company string and type "CSD RGB" with a direct flag other
     * than "1". One match is enough.
     */
    private boolean checkCSDRGB(){

        boolean flag = false;
        Type listType = new TypeToken<ArrayList<QuestionQ21>>() {}.getType();
        List<QuestionQ21> q21CSDRGB = new Gson().fromJson(beverage.getQuestionQ21CSDRGB(), listType);
        List<QuestionQ21> q21CSDPET = new Gson().fromJson(beverage.getQuestionQ21CSDPET(), listType);

        for(int i=0;i<q21CSDRGB.size();i++){
            QuestionQ21 q21RGB = q21CSDRGB.get(i);

            if(!q21RGB.getDirectFromCompany().equalsIgnoreCase("1") && q21RGB.getCompany().equalsIgnoreCase("Pepsi Co.") && q21RGB.getType().equalsIgnoreCase("CSD RGB") ){
                flag = true;
            }

        }

        return flag;
    }

    /**
     * PET counterpart: it needs the company, type "CSD PET" and a direct flag other than "1".
     */
    private boolean checkCSDPET(){

        boolean flag = false;
        Type listType = new TypeToken<ArrayList<QuestionQ21>>() {}.getType();
        List<QuestionQ21> q21CSDPET = new Gson().fromJson(beverage.getQuestionQ21CSDPET(), listType);

        for(int i=0;i<q21CSDPET.size();i++){
            QuestionQ21 q21PET = q21CSDPET.get(i);

            if(!q21PET.getDirectFromCompany().equalsIgnoreCase("1") && q21PET.getCompany().equalsIgnoreCase("Pepsi Co.") && q21PET.getType().equalsIgnoreCase("CSD PET")){
                flag= true;
            }

        }
        return flag;
    }

    /**
     * True if any PET answer, whatever its company or type, has a direct flag of "1".
     */
    private boolean check21CSDPET(){

        boolean flag = false;
        Type listType = new TypeToken<ArrayList<QuestionQ21>>() {}.getType();
        List<QuestionQ21> q21CSDPET = new Gson().fromJson(beverage.getQuestionQ21CSDPET(), listType);

        for(int i=0;i<q21CSDPET.size();i++){
            QuestionQ21 q21PET = q21CSDPET.get(i);

            if(q21PET.getDirectFromCompany().equalsIgnoreCase("1"))
                flag =true;

        }
        return flag;
    }

    /**
     * RGB counterpart of check21CSDPET(): any RGB entry with a direct flag of "1" returns true.
     */
    private boolean check21CSDRGB(){

        boolean flag = false;
        Type listType = new TypeToken<ArrayList<QuestionQ21>>() {}.getType();
        List<QuestionQ21> q21CSDRGB = new Gson().fromJson(beverage.getQuestionQ21CSDRGB(), listType);

        for(int i=0;i<q21CSDRGB.size();i++){
            QuestionQ21 q21RGB = q21CSDRGB.get(i);

            if(q21RGB.getDirectFromCompany().equalsIgnoreCase("1"))
                flag =true;

        }
        return flag;
    }

}
