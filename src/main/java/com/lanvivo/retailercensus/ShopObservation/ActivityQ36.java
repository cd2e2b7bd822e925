/*
 * Shows one checkbox row per entry of the arrayQ36 string resource, ticks rows that match any
 * labels already stored on the incoming ShopObservation, and on Next writes the ticked rows back
 * as a JSON list. It then checks the census rule, stamps an end time once, and replaces the stored
 * record for ViewController.shopCode with this observation. A Yes/No dialog then opens ActivityQ16
 * with the observation, or returns to ActivityHome. The row layout must be built before saved
 * answers are restored, and add() must run before validate(), which reads the list add() builds.
 */
package com.lanvivo.retailercensus.ShopObservation;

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
import com.lanvivo.retailercensus.ActivityHome;
import com.lanvivo.retailercensus.BeveragesSection.ActivityQ16;
import com.lanvivo.retailercensus.DataAccess.DAO.ShopObservationDAO;
import com.lanvivo.retailercensus.Helper.ViewController;
import com.lanvivo.retailercensus.Model.QuestionQ36;
import com.lanvivo.retailercensus.Model.ShopObservation;
import com.lanvivo.retailercensus.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ActivityQ36 extends AppCompatActivity {

    TextView lblQ36;LinearLayout linearLayoutQ36;
    ShopObservation shopObservation;Button btnNext;
    /**
     * Rebuilt from scratch by add() on every Next press; validate() reads its size, so it is null
     * until add() has run once.
     */
    List<QuestionQ36> questionQ36s;
    Toolbar toolbar;
    Typeface tf1, tf2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q36);

        // The single observation instance that every step edits, saves and forwards to the next
        // screen.
        shopObservation=(ShopObservation)getIntent().getSerializableExtra("shopObservation");

        toolbar=(Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("FMCG Categories");
        toolbar.setTitleTextColor(Color.WHITE);

        // tf1 must exist before renderlayoutQ36() runs, because every row label is given this
        // typeface there.
        tf1=Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Roboto-Bold.ttf");
        tf2=Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Roboto-Black.ttf");

        lblQ36=(TextView)findViewById(R.id.lblQ36);
        btnNext=(Button)findViewById(R.id.btnNext);
        linearLayoutQ36=(LinearLayout)findViewById(R.id.linearLayoutQ36);

        lblQ36.setTypeface(tf2);

        renderlayoutQ36();

        btnNext.setOnClickListener(btnNext_OnClickListner);

        // Must follow renderlayoutQ36(), since restoring works by scanning the rows that call adds
        // to linearLayoutQ36.
        setValues();
    }

    /**
     * Parses the stored JSON back into QuestionQ36 objects and ticks each row whose label matches
     * a stored label, ignoring case; rows with no match stay unticked, and a stored "[]" ticks
     * nothing.
     */
    private void setValues(){
        if(shopObservation.getQuestionQ36()!=null){
            Type type = new TypeToken<ArrayList<QuestionQ36>>(){}.getType();
            List<QuestionQ36> q36 = (new Gson()).fromJson(shopObservation.getQuestionQ36(),type);

            for(int i=0;i<linearLayoutQ36.getChildCount();i++) {
                View item = linearLayoutQ36.getChildAt(i);
                TextView label=(TextView)item.findViewById(R.id.lbl);
                CheckBox checkbox1=(CheckBox) item.findViewById(R.id.checkbox1);

                // Compares every row against every stored answer, so the cost is rows × answers; a
                // duplicate stored label just ticks the same row again.
                for(int j=0;j<q36.size();j++){
                    if(label.getText().toString().equalsIgnoreCase(q36.get(j).getLabel())) {
                        checkbox1.setChecked(true);
                    }
                }
            }
        }
    }

    /**
     * Inflates one row per array entry in array order, so each row's child index equals its array
     * index.
     */
    private void renderlayoutQ36(){
        String[] _Q36=getResources().getStringArray(R.array.arrayQ36);
        for(int i=0;i<_Q36.length;i++){
            View view=getLayoutInflater().inflate(R.layout.layout_q36,null);
            TextView label=(TextView)view.findViewById(R.id.lbl);
            CheckBox checkbox=(CheckBox)view.findViewById(R.id.checkbox1);

            label.setText(_Q36[i]);
            // The stored answer code is this 1-based position, for example the third array entry
            // saves code 3, so reordering arrayQ36 changes saved codes.
            label.setTag(i+1);
            label.setTextColor(Color.parseColor("#000000"));
            label.setTypeface(tf1);
            checkbox.setTag(view);

            // Shades rows at even indexes 0, 2, 4…, i.e. the first, third and fifth rows, leaving
            // the others on the default background.
            if(i%2==0)
                view.setBackgroundColor(Color.parseColor("#BCAAA4"));

            linearLayoutQ36.addView(view);
        }
    }

    private View.OnClickListener btnNext_OnClickListner=new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            // Runs before validation, so the observation's Q36 JSON is updated in memory even when
            // the check then fails and nothing is saved.
            add();

            if(!validate())
                return;

            // Only the first successful pass sets the end time; returning to this screen and
            // pressing Next again keeps the earlier value.
            shopObservation.setEndTime(shopObservation.getEndTime()==null?getDateTime():shopObservation.getEndTime());

            ShopObservationDAO shopObservationDAO = new ShopObservationDAO(ActivityQ36.this);
            // Deleting by shop code and then adding replaces any earlier saved copy instead of
            // leaving two records for the shop.
            shopObservationDAO.delete(ViewController.shopCode);
            shopObservationDAO.add(shopObservation);

            showHomeDialog("Do you want to continue the interview?");
        }
    };

    private void add(){
        CheckBox checkbox;
        TextView label;
        View row;
        questionQ36s=new ArrayList<>();

        for(int i=0;i<linearLayoutQ36.getChildCount();i++){
            row=linearLayoutQ36.getChildAt(i);
            label=(TextView)row.findViewById(R.id.lbl);
            checkbox=(CheckBox)row.findViewById(R.id.checkbox1);

            if(checkbox.isChecked()){
                QuestionQ36 questionQ36=new QuestionQ36();
                questionQ36.setLabel(label.getText().toString());
                questionQ36.setCode((Integer) label.getTag());
                questionQ36s.add(questionQ36);
            }
        }

        shopObservation.setQuestionQ36(new Gson().toJson(questionQ36s));
    }

    /**
     * Passes when at least one of the four listed categories is ticked, or when three or more rows
     * of any kind are ticked; for example, two ticked rows outside the list give size 2 < 3 and
     * fail.
     */
    private boolean validate(){
        String[] mustBe={"Carbonated Soft Drinks","Energy Drinks","Juices/Nectar/Still Drinks","Water"};
        boolean mustBeChecked =false;

        View row;
        TextView label;
        CheckBox checkbox;

        for(int i=0;i<linearLayoutQ36.getChildCount();i++) {
            row=linearLayoutQ36.getChildAt(i);
            label=(TextView)row.findViewById(R.id.lbl);
            checkbox=(CheckBox) row.findViewById(R.id.checkbox1);

            // Label text is matched case-insensitively against the four names, so it depends on
            // arrayQ36 holding those exact words.
            if((label.getText().toString().equalsIgnoreCase(mustBe[0])|| label.getText().toString().equalsIgnoreCase(mustBe[1])
                ||label.getText().toString().equalsIgnoreCase(mustBe[2])|| label.getText().toString().equalsIgnoreCase(mustBe[3])) && checkbox.isChecked()){
                    mustBeChecked=true;
            }
        }

        if(!mustBeChecked && questionQ36s.size()<3){
            showDialog("This Shop Doesn't Fulfill Our Census Criteria");
            return false;
        }

        return true;
    }

    /**
     * Formats the current local time as two-digit day, abbreviated month name in the default
     * locale, four-digit year and 24-hour time, and also prints the raw time to standard output.
     */
    private String getDateTime(){
        Calendar calendar = Calendar.getInstance();
        System.out.println("Current time => " + calendar.getTime());

        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
        return df.format(calendar.getTime());
    }

    private void showDialog(String message){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("Alert!");
        builder.setMessage(message);
        builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    private void showHomeDialog(String message){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("Alert!");
        builder.setMessage(message);

        builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

                // Yes carries the same saved observation into ActivityQ16.
                Intent intent = new Intent(ActivityQ36.this,ActivityQ16.class);
                intent.putExtra("shopObservation",shopObservation);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        builder.setNegativeButton("No",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent myIntent = new Intent(ActivityQ36.this,ActivityHome.class);
                // NEW_TASK with CLEAR_TASK drops every activity on the back stack, so Back from
                // home cannot return into this interview.
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(myIntent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        builder.show();
    }

}
