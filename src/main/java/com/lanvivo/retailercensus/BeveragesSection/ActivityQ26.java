/*
 * Records cooler and ice-box counts per beverage company for a Beverage record received under the
 * Intent key "beverage". onCreate builds one input row per entry of arrayQ26, loads the yes/no
 * cooler spinner, and restores any saved table from its JSON string; the table is shown only while
 * spinner position 1 is chosen. On Next, add() writes the spinner text into the record, and also a
 * JSON list of the filled rows when the table is visible. validate() then checks the answers, and
 * the click handler picks ActivityQ26a or ActivityQ26b as the next screen. The row views inside
 * linearLayoutQ26 are the shared state that each of these methods walks.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvivo.retailercensus.Helper.Utility;
import com.lanvivo.retailercensus.Helper.ViewController;
import com.lanvivo.retailercensus.Model.Beverage;
import com.lanvivo.retailercensus.Model.QuestionQ26;
import com.lanvivo.retailercensus.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ActivityQ26 extends AppCompatActivity {
    Beverage beverage;
    Typeface tf1,tf2;
    TextView lblQ26;
    LinearLayout linearLayoutQ26;
    LinearLayout linearLayoutVisibility;
    Toolbar toolbar;
    Button btnNext;
    /**
     * Rebuilt from scratch on each add() call while the table is visible, so it only holds rows
     * from the latest press.
     */
    List<QuestionQ26> questionQ26s;
    Spinner spinnerCooler;
    /**
     * Routing happens only after validation passes. Position 2 stops the recording, but only when
     * ViewController holds a recorder, and goes straight to ActivityQ26b. Otherwise ActivityQ26a
     * follows only when a row labelled "Pepsi Co." or "Coca Cola Co." has text in one of its first
     * three fields.
     */
    private View.OnClickListener btnNext_OnClickListner=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            add();
            if(validate()){
                if(spinnerCooler.getSelectedItemPosition()==2){
                    if (ViewController.mAudioRecorder != null) {
                        Utility.StopRecording(ActivityQ26.this);
                    }

                    Intent intent = new Intent(ActivityQ26.this, ActivityQ26b.class);
                    intent.putExtra("beverage", beverage);

                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                } else{
                    boolean isCokeOrPepsi = false;

                    // Stops at the first matching company row. The fourth field is not read here,
                    // so a Coke row with only an ice-box count still leads to ActivityQ26b. Only
                    // text length is tested, so entering 0 in the first field counts as filled.
                    for (int i = 0; i < linearLayoutQ26.getChildCount(); i++) {

                        View view = linearLayoutQ26.getChildAt(i);

                        TextView lbl = (TextView) view.findViewById(R.id.lbl);
                        EditText editText1 = (EditText) view.findViewById(R.id.editText1);
                        EditText editText2 = (EditText) view.findViewById(R.id.editText2);
                        EditText editText3 = (EditText) view.findViewById(R.id.editText3);

                        if(lbl.getText().toString().equalsIgnoreCase("Pepsi Co.") || lbl.getText().toString().equalsIgnoreCase("Coca Cola Co.") ){
                            if(editText1.getText().toString().length() > 0 || editText2.getText().toString().length() > 0 || editText3.getText().toString().length() > 0){
                                isCokeOrPepsi = true;
                                break;
                            }
                        }

                    }

                    if(isCokeOrPepsi){
                        Intent intent = new Intent(ActivityQ26.this, ActivityQ26a.class);
                        intent.putExtra("beverage", beverage);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                    else{
                        Intent intent = new Intent(ActivityQ26.this, ActivityQ26b.class);
                        intent.putExtra("beverage", beverage);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                }

            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q26);
        beverage = (Beverage) getIntent().getSerializableExtra("beverage");

        toolbar =(Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Cooler Section ");
        toolbar.setTitleTextColor(Color.WHITE);

        tf1= Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");
        tf2= Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Roboto-Black.ttf");
        lblQ26=(TextView)findViewById(R.id.lblQ26);
        btnNext=(Button)findViewById(R.id.btnNext);
        linearLayoutQ26=(LinearLayout)findViewById(R.id.linearLayoutQ26);
        linearLayoutVisibility=(LinearLayout)findViewById(R.id.linearLayoutVisibility);
        spinnerCooler=(Spinner)findViewById(R.id.spinnerCooler);
        lblQ26.setTypeface(tf2);
        // The rows must exist before setValues() runs at the end of onCreate, because restoring
        // walks the children of linearLayoutQ26.
        renderlayoutQ26();
        btnNext.setOnClickListener(btnNext_OnClickListner);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.spinner_item, getResources().getStringArray(R.array.arrayCooler));
        spinnerCooler.setAdapter(adapter);
        // Position 1 shows the table, and any other position, including the prompt at 0, hides it.
        // add() and validate() read this visibility rather than the spinner to decide whether the
        // table counts.
        spinnerCooler.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(i==1)
                    linearLayoutVisibility.setVisibility(View.VISIBLE);
                else
                    linearLayoutVisibility.setVisibility(View.GONE);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        setValues();

    }

    /**
     * Inflates layout_q26 once per label in arrayQ26 and adds the rows to linearLayoutQ26 in array
     * order. Each label's tag holds its one-based code, so the third label gets tag 3. Rows at
     * even indexes 0, 2, 4 are shaded so that row colours alternate.
     */
    private void renderlayoutQ26() {
        View view=null;
        TextView lbl;
        EditText oneDoorCooler;
        EditText twoDoorCooler;
        EditText chestCooler;
        EditText iceBoxEditText;
        String[] arrayBeverage = getResources().getStringArray(R.array.arrayQ26);
        for(int i=0;i<arrayBeverage.length;i++){
            view=getLayoutInflater().inflate(R.layout.layout_q26,null);
            lbl=(TextView)view.findViewById(R.id.lbl);
            oneDoorCooler=(EditText) view.findViewById(R.id.editText1);
            twoDoorCooler=(EditText)view.findViewById(R.id.editText2);
            chestCooler=(EditText)view.findViewById(R.id.editText3);
            iceBoxEditText=(EditText)view.findViewById(R.id.editText4);
            lbl.setText(arrayBeverage[i]);
            lbl.setTag(i+1);
            lbl.setTextColor(Color.parseColor("#000000"));
            lbl.setTypeface(tf1);
            //to check alternate rows
            if(i%2==0)
                view.setBackgroundColor(Color.parseColor("#BCAAA4"));
            linearLayoutQ26.addView(view);
        }
    }

    /**
     * A saved table implies the answer was yes, so the spinner is set to position 1 before the
     * rows are filled. Rows are matched to saved entries by label, ignoring case. A saved entry
     * whose label is not among the rows is not shown, and when two entries share a label, the
     * later one's values win.
     */
    private  void  setValues(){
        EditText oneDoorCooler;
        EditText twoDoorCooler;
        EditText chestCooler;
        EditText iceBoxEdit;

        if (beverage.getQuestionQ26() != null) {
            spinnerCooler.setSelection(1);

            Type type = new TypeToken<ArrayList<QuestionQ26>>() {
            }.getType();
            List< QuestionQ26> result = new Gson().fromJson(beverage.getQuestionQ26(), type);

            for (int i = 0; i < linearLayoutQ26.getChildCount(); i++) {

                View view = linearLayoutQ26.getChildAt(i);
                TextView lbl = (TextView) view.findViewById(R.id.lbl);
                oneDoorCooler=(EditText) view.findViewById(R.id.editText1);
                twoDoorCooler=(EditText)view.findViewById(R.id.editText2);
                chestCooler=(EditText)view.findViewById(R.id.editText3);
                iceBoxEdit=(EditText)view.findViewById(R.id.editText4);

                for (int j = 0; j < result.size(); j++) {
                    if (lbl.getText().toString().equalsIgnoreCase(result.get(j).getLabel())){
                        oneDoorCooler.setText(result.get(j).getOneDoorVisiCooler());
                        twoDoorCooler.setText(result.get(j).getTwoDoorVisiCooler());
                        chestCooler.setText(result.get(j).getChestCoolorOrFreezer());
                        iceBoxEdit.setText(result.get(j).getIceBox());
                    }
                }
            }
        }

    }

    /**
     * The spinner text is saved on every call, but the JSON table is replaced only while the table
     * is visible. After the other answer is chosen, the record keeps whatever table it held
     * before.
     */
    private void add(){
        EditText oneDoorCooler;
        EditText twoDoorCooler;
        EditText chestCooler;
        EditText iceBoxEditText;
        beverage.setQuestionQ26Cooler((String) spinnerCooler.getSelectedItem());
        if(linearLayoutVisibility.getVisibility()==View.VISIBLE){
            questionQ26s=new ArrayList<>();
            for(int i=0;i<linearLayoutQ26.getChildCount();i++){
                View view=linearLayoutQ26.getChildAt(i);
                TextView lbl=(TextView)view.findViewById(R.id.lbl);
                oneDoorCooler=(EditText) view.findViewById(R.id.editText1);
                twoDoorCooler=(EditText)view.findViewById(R.id.editText2);
                chestCooler=(EditText)view.findViewById(R.id.editText3);
                iceBoxEditText=(EditText)view.findViewById(R.id.editText4);
                // Rows with all four fields empty are left out of the list. A row with any one
                // field filled is stored with all four texts, blanks included, plus its label and
                // its tag as the code.
                if(oneDoorCooler.getText().length()>0 || twoDoorCooler.getText().length()>0 || chestCooler.getText().length()>0 || iceBoxEditText.getText().length()>0){
                    QuestionQ26 questionQ26=new QuestionQ26();
                    questionQ26.setLabel(lbl.getText().toString());
                    questionQ26.setCode((Integer)lbl.getTag());
                    questionQ26.setOneDoorVisiCooler(oneDoorCooler.getText().toString());
                    questionQ26.setTwoDoorVisiCooler(twoDoorCooler.getText().toString());
                    questionQ26.setChestCoolorOrFreezer(chestCooler.getText().toString());
                    questionQ26.setIceBox(iceBoxEditText.getText().toString());
                    questionQ26s.add(questionQ26);
                }
            }
            // Gson turns the list into a JSON array string, the same form that setValues() parses
            // back with a TypeToken for ArrayList<QuestionQ26>.
            beverage.setQuestionQ26(new Gson().toJson(questionQ26s));
        }
    }
    /**
     * Position 0 fails first. With the table shown, one non-empty field in any row is enough; for
     * example, three rows where only the second has an ice-box count will pass. With the table
     * hidden, nothing else is checked.
     */
    private boolean validate(){
        EditText oneDoorCooler;
        EditText twoDoorCooler;
        EditText chestCooler;
        EditText iceBoxEditText;
        boolean validResult=false;
        if(spinnerCooler.getSelectedItemPosition()==0){
            showDialog("Please Select Yes or No");
            return false;
        }
        if(linearLayoutVisibility.getVisibility()==View.VISIBLE){
            for(int i=0;i<linearLayoutQ26.getChildCount();i++){
                View view=linearLayoutQ26.getChildAt(i);
                oneDoorCooler=(EditText) view.findViewById(R.id.editText1);
                twoDoorCooler=(EditText)view.findViewById(R.id.editText2);
                chestCooler=(EditText)view.findViewById(R.id.editText3);
                iceBoxEditText=(EditText)view.findViewById(R.id.editText4);
                if(oneDoorCooler.getText().toString().length()>0 || twoDoorCooler.getText().toString().length()>0 || chestCooler.getText().toString().length()>0 || iceBoxEditText.getText().toString().length() >0)
                    validResult=true;
            }
            if(validResult)
                return true;
            else{
                showDialog("Please Enter Cooler / Ice Box Quantity");
                return false;
            }
        }
        else
            return true;
    }

    /**
     * The Ok handler is empty, so pressing it only closes the dialog and leaves the user on this
     * screen to correct the entry.
     */
    private void showDialog(String msg){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ActivityQ26.this);
        alertDialogBuilder.setTitle("Alert!");
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        alertDialogBuilder.show();


    }


}
