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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Delivery frequency screen. It adds one frequency spinner per Q21 JNSD entry bought directly from
 * the company. The answers are saved as QuestionQ22 JSON in the Q31a field.
 */
public class ActivityQ31a extends AppCompatActivity {

    Toolbar toolbar;
    Typeface tf1,tf2;

    TextView lblQ22;
    LinearLayout linearLayoutQ22;
    Button btnNext;

    //Beverage Object
    Beverage beverage;
    List<QuestionQ22> questionQ22s ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q22);
        //beverage object
        beverage=(Beverage)getIntent().getSerializableExtra("beverage");

//set Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Delivery Frequency Juice");
        toolbar.setTitleTextColor(Color.WHITE);

//set typeface
        tf1 = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "fonts/Roboto-Bold.ttf");
        tf2 = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "fonts/Roboto-Black.ttf");
//reference
        btnNext=(Button)findViewById(R.id.btnNext);
        linearLayoutQ22=(LinearLayout) findViewById(R.id.linearLayoutQ22);
        btnNext.setOnClickListener(btnNext_OnClickListner);

        renderR3Layout();
        setValues();
    }

    private View.OnClickListener btnNext_OnClickListner=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // After passing validation this always goes to the price screen. The extra braces do
            // not make the jump conditional.
            if(validate()) {
                add();
                {
                    Intent newActivity=new Intent(ActivityQ31a.this,ActivityJNSDPrice.class);
                    newActivity.putExtra("beverage",beverage);
                    startActivity(newActivity);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        }
    };

    /**
     * Needs the Beverage to carry the Q21 JNSD list as JSON. Only entries with DirectFromCompany
     * "1" become rows, labelled "type-company". The tag is the row's position in this filtered
     * list, not in the Q21 list. For example, if Q21 entries 2 and 5 are direct, they get tags 1
     * and 2.
     */
    private void renderR3Layout(){
        Type listType = new TypeToken<ArrayList<QuestionQ21>>(){}.getType();
        List<QuestionQ21> questionQ21s= new Gson().fromJson(beverage.getQuestionQ21JNSD(), listType);
        List<String> list=new ArrayList<>();
        for(int i=0;i<questionQ21s.size();i++){
            if(questionQ21s.get(i).getDirectFromCompany().equalsIgnoreCase("1")){

                list.add(questionQ21s.get(i).getType()+"-"+questionQ21s.get(i).getCompany());
            }
        }
        String[] string=getResources().getStringArray(R.array.arrayQ22);

        for(int q=0;q<list.size();q++){

            final  View view1=getLayoutInflater().inflate(R.layout.layout_q22,null);
            TextView lbl=(TextView) view1.findViewById(R.id.lbl);
            Spinner spinner=(Spinner) view1.findViewById(R.id.spinner);
            spinner.setAdapter(new ArrayAdapter<String>(ActivityQ31a.this,
                    R.layout.spinner_item,
                    getResources().getStringArray(R.array.arrayQ222)));
            lbl.setText(list.get(q));
            lbl.setTag(q+1);
            lbl.setTextColor(Color.parseColor("#000000"));
            lbl.setTypeface(tf1);
            if(q%2==0){
                view1.setBackgroundColor(Color.parseColor("#BCAAA4"));
            }
            linearLayoutQ22.addView(view1);
        }
    }

    /**
     * Saved answers are matched to rows by label text, ignoring case. Item text maps to fixed
     * spinner positions 1 to 7, so arrayQ222 must list these frequencies in this order after the
     * entry at position 0. Text that does not match leaves the spinner where it is.
     */
    private void  setValues(){
        if(beverage.getQuestionQ31a()!=null) {
            Type listType = new TypeToken<ArrayList<QuestionQ22>>() {
            }.getType();
            List<QuestionQ22> questionQ22List = new Gson().fromJson(beverage.getQuestionQ31a(), listType);
            for (int i = 0; i < linearLayoutQ22.getChildCount(); i++) {
                View view = linearLayoutQ22.getChildAt(i);
                TextView lbl = (TextView) view.findViewById(R.id.lbl);
                Spinner spinner = (Spinner) view.findViewById(R.id.spinner);

                for (int j = 0; j < questionQ22List.size(); j++) {
                    if (lbl.getText().toString().equalsIgnoreCase(questionQ22List.get(j).getLabel())) {
                        if (questionQ22List.get(j).getItem().equalsIgnoreCase("Daily")) {
                            spinner.setSelection(1,true);

                        } else if (questionQ22List.get(j).getItem().equalsIgnoreCase("Alternate Days")) {
                            spinner.setSelection(2,true);

                        } else if (questionQ22List.get(j).getItem().equalsIgnoreCase("Twice a Week")) {
                            spinner.setSelection(3,true);

                        } else if (questionQ22List.get(j).getItem().equalsIgnoreCase("Once a Week")) {
                            spinner.setSelection(4,true);

                        } else if (questionQ22List.get(j).getItem().equalsIgnoreCase("Fortnightly")) {
                            spinner.setSelection(5,true);

                        } else if (questionQ22List.get(j).getItem().equalsIgnoreCase("Monthly")) {
                            spinner.setSelection(6,true);
                        } else if (questionQ22List.get(j).getItem().equalsIgnoreCase("Less than Once in a Month")) {
                            spinner.setSelection(7,true);

                        }

                    }
                }

            }

        }
    }

    /**
     * Every row is saved, along with its position as code, its item text, and its tag as a string
     * label code. This rebuilds the list, replacing any previous answers.
     */
    private void add(){
        questionQ22s=new ArrayList<QuestionQ22>();
        for(int i=0;i<linearLayoutQ22.getChildCount();i++) {

            View view = linearLayoutQ22.getChildAt(i);
            TextView lbl = (TextView) view.findViewById(R.id.lbl);
            Spinner spinner = (Spinner) view.findViewById(R.id.spinner);


            QuestionQ22 question = new QuestionQ22();
            question.setLabel(lbl.getText().toString());
            question.setCode(spinner.getSelectedItemPosition());
            question.setItem((String) spinner.getSelectedItem());
            question.setLabelCode(((Integer)lbl.getTag())+"");
            questionQ22s.add(question);

        }
        beverage.setQuestionQ31a(new Gson().toJson(questionQ22s));
    }

    /**
     * The OK button only dismisses the dialog.
     */
    private void showDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Alert!");
        builder.setMessage(msg);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.show();
    }

    /**
     * Stops at the first row still on position 0 and shows a single dialog. With no rows, this
     * passes and add saves "[]".
     */
    private boolean validate() {
        boolean flag=true;
        View view=null;
        for(int i=0;i<linearLayoutQ22.getChildCount();i++) {

            view = linearLayoutQ22.getChildAt(i);
            TextView lbl = (TextView) view.findViewById(R.id.lbl);
            Spinner spinner = (Spinner) view.findViewById(R.id.spinner);
            if(spinner.getSelectedItemPosition()==0){
                showDialog("please select all options");
                flag=false;
                break;
            }
        }

        return flag;
    }
}
