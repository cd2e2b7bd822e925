/*
 * Builds a checklist with one row per entry in a string array; each row has an RGB checkbox and a
 * PET checkbox, and the user picks methods for each pack type. A box can be ticked only when the
 * beverage's stored CSD RGB or CSD PET answers include a direct-from-company entry for the company
 * string the checks compare against. Earlier answers are restored from JSON on the Beverage. On
 * Next, add() rewrites that JSON from the ticked rows, and validate() requires at least one row.
 * The listener then opens ActivityQ22 or ActivityQ21Reasons, depending on how the RGB and PET
 * answers were sourced.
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
import com.lanvivo.retailercensus.Model.Question21Methods;
import com.lanvivo.retailercensus.Model.QuestionQ21;
import com.lanvivo.retailercensus.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ActivityQ21Methods extends AppCompatActivity {

    LinearLayout linearLayoutQ21Methods;
    TextView lbl;
    Button btnNext;
    Beverage beverage;
    /**
     * Built again from scratch by add() on every Next click and read by validate(). It is null
     * until the first click, so validate() must always run after add().
     */
    List<Question21Methods> question21Methods;
    Toolbar toolbar;
    /**
     * tf1 styles the row labels and tf2 styles the heading and the button. Both must exist before
     * renderR3Layout() runs, because that method applies tf1 to each row.
     */
    Typeface tf1,tf2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q21methods);
        // Read before renderR3Layout(), because the enabling checks in that method decode JSON
        // held by this object.
        beverage = (Beverage) getIntent().getSerializableExtra("beverage");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("CSD Section");
        toolbar.setTitleTextColor(Color.WHITE);
        tf1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
        tf2 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Black.ttf");

        lbl = (TextView) findViewById(R.id.lblQ21Methods);
        btnNext = (Button) findViewById(R.id.btnNext);
        linearLayoutQ21Methods = (LinearLayout) findViewById( R.id.linearLayoutQ21Methods );

        // Must run before setValues(), which walks the child rows created here.
        renderR3Layout();
        lbl.setTypeface(tf2);
        btnNext.setOnClickListener(btnNext_OnClickListner);
        btnNext.setTypeface(tf2);
        setValues();
    }


    private void setValues(){

        // A null value means this question has no saved answer yet, so every box stays unticked.
        if(beverage.getQuestionQ21Methods() != null){

            Type listType = new TypeToken<ArrayList<Question21Methods>>() {}.getType();
            List<Question21Methods> q21Methods = new Gson().fromJson(beverage.getQuestionQ21Methods(), listType);

            for(int i =0;i<linearLayoutQ21Methods.getChildCount();i++){
                View rowView = linearLayoutQ21Methods.getChildAt( i );

                TextView lbl = (TextView) rowView.findViewById(R.id.lbl);
                CheckBox rbRGB = (CheckBox) rowView.findViewById( R.id.checkbox1 );
                CheckBox rbPET = (CheckBox) rowView.findViewById( R.id.checkbox2 );

                for(int j=0;j<q21Methods.size();j++){
                    // A saved entry is matched to a row by label text, ignoring case. A saved
                    // entry whose label matches no current row has no effect.
                    if(lbl.getText().toString().equalsIgnoreCase(q21Methods.get(j).getLabel())){
                        // Only the string "1" ticks a box. Nothing here ever unticks one, so boxes
                        // keep whatever state they had before.
                        if(q21Methods.get(j).getCsd250MLGlassBottle().equalsIgnoreCase("1")){
                            rbRGB.setChecked(true);
                        }

                        if(q21Methods.get(j).getCsdPlasticBottle().equalsIgnoreCase("1")){
                            rbPET.setChecked(true);
                        }
                    }
                }
            }


        }

    }

    /**
     * Inflates one row per label in the array and adds each row to the container in array order,
     * so a child's index equals its label's index.
     */
    private void renderR3Layout(){

        int inc = 0;
        String[] labels = getResources().getStringArray(R.array.array21methods);
        while(inc < labels.length){

            // Inflated with no parent, so the row only joins the layout through the addView call
            // below.
            View view = getLayoutInflater().inflate( R.layout.layout_q21methods ,null);

            TextView lbl = (TextView) view.findViewById(R.id.lbl);
            CheckBox rbRGB = (CheckBox) view.findViewById( R.id.checkbox1 );
            CheckBox rbPET = (CheckBox) view.findViewById( R.id.checkbox2 );

            lbl.setText(labels[inc]);
            // The tag holds a 1-based code: the third label has inc 2 and gets tag 3. add() reads
            // this tag back as the Integer code it saves.
            lbl.setTag(inc+1);
            lbl.setTextColor(Color.parseColor("#000000"));
            lbl.setTypeface(tf1);

            // checkCSDRGB() decodes the stored JSON again for every row. The result is the same
            // for all rows, so a column is either enabled throughout or disabled throughout.
            if(checkCSDRGB()){
                rbRGB.setEnabled(true);
            }else{
                rbRGB.setEnabled(false);
            }

            if(checkCSDPET()){
                rbPET.setEnabled(true);
            }else{
                rbPET.setEnabled(false);
            }

            // Shades rows at even indexes (0, 2, 4 and so on), which gives alternating row
            // colours.
            if(inc%2 == 0 || inc == 0){
                view.setBackgroundColor(Color.parseColor("#BCAAA4"));
            }
            linearLayoutQ21Methods.addView(view);
            inc++;
        }

    }

    /**
     * Saves the answers first. Once validation passes, it routes by comparing the RGB and PET
     * answers for the company string the checks compare against.
     */
    private View.OnClickListener btnNext_OnClickListner = new View.OnClickListener(){
        @Override
        public void onClick(View v){
            add();
            if(validate()){
                // Both pack types have a direct-from-company entry, so the reasons screen is
                // skipped.
                if(checkCSDRGBForReason()&&checkCSDPETReason()){
                    Intent intent = new Intent(ActivityQ21Methods.this, ActivityQ22.class);
                    intent.putExtra("beverage",beverage);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                }
                else if(checkCSDRGBForReason()){
                    if(checkCSDPETReasonOther()){
                        Intent intent = new Intent(ActivityQ21Methods.this, ActivityQ21Reasons.class);
                        intent.putExtra("beverage",beverage);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                    }
                    else {
                        Intent intent = new Intent(ActivityQ21Methods.this, ActivityQ22.class);
                        intent.putExtra("beverage",beverage);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                    }
                }
                else if(checkCSDPETReason()) {
                    if(checkCSDRGBReasonOther()){
                        Intent intent = new Intent(ActivityQ21Methods.this, ActivityQ21Reasons.class);
                        intent.putExtra("beverage",beverage);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                    }else {
                        Intent intent = new Intent(ActivityQ21Methods.this, ActivityQ22.class);
                        intent.putExtra("beverage",beverage);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                    }
                }
            }
        }
    };


    /**
     * Turns the current checkbox state into a list of Question21Methods and stores it as JSON on
     * the beverage. Any earlier answer is replaced.
     */
    private void add(){

        question21Methods = new ArrayList<>();

        for(int i=0;i<linearLayoutQ21Methods.getChildCount();i++){

            View rowView = linearLayoutQ21Methods.getChildAt( i );

            TextView lbl = (TextView) rowView.findViewById(R.id.lbl);
            CheckBox rbRGB = (CheckBox) rowView.findViewById( R.id.checkbox1 );
            CheckBox rbPET = (CheckBox) rowView.findViewById( R.id.checkbox2 );

            // Rows with neither box ticked are left out. For example, seven rows with two of them
            // ticked give a list of two.
            if(rbRGB.isChecked() || rbPET.isChecked()){
                Question21Methods q21Method = new Question21Methods();
                q21Method.setCode((Integer) lbl.getTag());
                q21Method.setLabel(lbl.getText().toString());
                // Stored as the strings "1" and "0", which are the values setValues() compares
                // against when it restores the boxes.
                q21Method.setCsd250MLGlassBottle(rbRGB.isChecked() ? "1" : "0");
                q21Method.setCsdPlasticBottle(rbPET.isChecked() ? "1" : "0");

                question21Methods.add(q21Method);

            }
        }

        Gson gson = new Gson();
        String jsonString = gson.toJson(question21Methods);
        // The same beverage object is then put into the next Intent, so the following screen
        // receives this answer.
        beverage.setQuestionQ21Methods(jsonString);

    }


    private boolean validate(){

        // With no row ticked, the dialog is shown and the user stays on this screen.
        if(question21Methods.size() == 0){
            showDialog("Please Select Atleast One Method");
            return false;
        }

        return true;
    }

    private void showDialog(String text){

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ActivityQ21Methods.this);
        alertDialogBuilder.setTitle("Alert!");
        alertDialogBuilder.setMessage(text);
        // The handler is empty: pressing Ok just closes the dialog.
        alertDialogBuilder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                });


        alertDialogBuilder.show();
    }


    /**
     * Returns true if any RGB answer has the company string, a direct flag of "1" and the type
     * "CSD RGB". The loop does not stop early, so a single match is enough.
     */
    private boolean checkCSDRGB(){

        boolean flag = false;
        Type listType = new TypeToken<ArrayList<QuestionQ21>>() {}.getType();
        List<QuestionQ21> q21CSDRGB = new Gson().fromJson(beverage.getQuestionQ21CSDRGB(), listType);
        List<QuestionQ21> q21CSDPET = new Gson().fromJson(beverage.getQuestionQ21CSDPET(), listType);

        for(int i=0;i<q21CSDRGB.size();i++){
            QuestionQ21 q21RGB = q21CSDRGB.get(i);

            if(q21RGB.getCompany().equalsIgnoreCase("Pepsi Co.") && q21RGB.getDirectFromCompany().equalsIgnoreCase("1") && q21RGB.getType().equalsIgnoreCase("CSD RGB") ){
                flag = true;
            }

        }
        return flag;
    }

    /**
     * PET counterpart of checkCSDRGB(): it needs the company, a direct flag of "1" and the type
     * "CSD PET".
     */
    private boolean checkCSDPET(){

        boolean flag = false;
        Type listType = new TypeToken<ArrayList<QuestionQ21>>() {}.getType();
        List<QuestionQ21> q21CSDPET = new Gson().fromJson(beverage.getQuestionQ21CSDPET(), listType);

        for(int i=0;i<q21CSDPET.size();i++){
            QuestionQ21 q21PET = q21CSDPET.get(i);

            if(q21PET.getCompany().equalsIgnoreCase("Pepsi Co.") && (q21PET.getDirectFromCompany().equalsIgnoreCase("1") )&& q21PET.getType().equalsIgnoreCase("CSD PET")){
                flag= true;
            }

        }
        return flag;
    }


    /**
     * Applies the same conditions as checkCSDRGB(). It is used here to decide where Next leads
     * rather than to enable boxes.
     */
    private boolean checkCSDRGBForReason(){

        boolean flag = false;
        Type listType = new TypeToken<ArrayList<QuestionQ21>>() {}.getType();
        List<QuestionQ21> q21 = new Gson().fromJson(beverage.getQuestionQ21CSDRGB(), listType);

        for(int i=0;i<q21.size();i++){
            QuestionQ21 qq21 = q21.get(i);

            if(qq21.getDirectFromCompany().equalsIgnoreCase("1") && qq21.getCompany().equalsIgnoreCase("Pepsi Co.") && qq21.getType().equalsIgnoreCase("CSD RGB")){
                flag = true;
            }
        }

        return flag;
    }

    private boolean checkCSDPETReason(){

        boolean flag = false;
        Type listType = new TypeToken<ArrayList<QuestionQ21>>() {}.getType();
        List<QuestionQ21> q21 = new Gson().fromJson(beverage.getQuestionQ21CSDPET(), listType);

        for(int i=0;i<q21.size();i++){
            QuestionQ21 qq21 = q21.get(i);

            if(qq21.getDirectFromCompany().equalsIgnoreCase("1") && qq21.getCompany().equalsIgnoreCase("Pepsi Co.") && qq21.getType().equalsIgnoreCase("CSD PET")){
                flag = true;
            }
        }

        return flag;
    }

    /**
     * True when a PET answer for the company has a direct flag other than "1". A missing "1" is
     * enough, so any other value counts.
     */
    private boolean checkCSDPETReasonOther(){

        boolean flag = false;
        Type listType = new TypeToken<ArrayList<QuestionQ21>>() {}.getType();
        List<QuestionQ21> q21 = new Gson().fromJson(beverage.getQuestionQ21CSDPET(), listType);

        for(int i=0;i<q21.size();i++){
            QuestionQ21 qq21 = q21.get(i);

            if(!qq21.getDirectFromCompany().equalsIgnoreCase("1") && qq21.getCompany().equalsIgnoreCase("Pepsi Co.") && qq21.getType().equalsIgnoreCase("CSD PET")){
                flag = true;
            }
        }

        return flag;
    }

    /**
     * RGB counterpart of checkCSDPETReasonOther(). It decides whether a PET-direct survey goes on
     * to the reasons screen.
     */
    private boolean checkCSDRGBReasonOther(){

        boolean flag = false;
        Type listType = new TypeToken<ArrayList<QuestionQ21>>() {}.getType();
        List<QuestionQ21> q21 = new Gson().fromJson(beverage.getQuestionQ21CSDRGB(), listType);

        for(int i=0;i<q21.size();i++){
            QuestionQ21 qq21 = q21.get(i);

            if(!qq21.getDirectFromCompany().equalsIgnoreCase("1") && qq21.getCompany().equalsIgnoreCase("Pepsi Co.") && qq21.getType().equalsIgnoreCase("CSD RGB")){
                flag = true;
            }
        }

        return flag;
    }

}
