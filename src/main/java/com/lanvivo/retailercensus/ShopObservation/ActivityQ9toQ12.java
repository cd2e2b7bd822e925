/*
 * Collects the shop-profile answers Q9a–Q12 from six spinners, each filled from its own
 * string-array resource, and restores earlier choices when the incoming observation already holds
 * them. On Next, the selected texts are written into the ShopObservation before validation runs.
 * The observation then goes to ActivityQ13 only if every spinner is past its first entry, the
 * three Q9 shares add up to 100, and the Store Layout and Service Type answers are a permitted
 * pair. Failures show an alert and leave the user on this screen.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvivo.retailercensus.Model.ShopObservation;
import com.lanvivo.retailercensus.R;

public class ActivityQ9toQ12 extends AppCompatActivity {

    TextView lblQ9,lblQ10,lblQ11,lblQ12;Button btnNext;
    Spinner spinnerQ9a,spinnerQ9b,spinnerQ9c,spinnerQ10,spinnerQ11,spinnerQ12;
    Toolbar toolbar;
    ShopObservation shopObservation;
    Typeface tf1,tf2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q9_q12);

        toolbar=(Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("Shop Profile");
        toolbar.setTitleTextColor(Color.WHITE);

        // Every spinner value is read from, and written back into, this one instance passed in by
        // the previous screen.
        shopObservation=(ShopObservation)getIntent().getSerializableExtra("shopObservation");

        lblQ9=(TextView)findViewById(R.id.lblQ9);
        lblQ10=(TextView)findViewById(R.id.lblQ10);
        lblQ11=(TextView)findViewById(R.id.lblQ11);
        lblQ12=(TextView)findViewById(R.id.lblQ12);

        spinnerQ9a=(Spinner)findViewById(R.id.spinnerQ9a);
        spinnerQ9b=(Spinner)findViewById(R.id.spinnerQ9b);
        spinnerQ9c=(Spinner)findViewById(R.id.spinnerQ9c);
        spinnerQ10=(Spinner)findViewById(R.id.spinnerQ10);
        spinnerQ11=(Spinner)findViewById(R.id.spinnerQ11);
        spinnerQ12=(Spinner)findViewById(R.id.spinnerQ12);

        btnNext=(Button)findViewById(R.id.btnNext);
        btnNext.setOnClickListener(btnNextOnClickListner);

        tf1=Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Roboto-Thin.ttf");
        tf2=Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Roboto-Black.ttf");

        lblQ9.setTypeface(tf2);
        lblQ10.setTypeface(tf2);
        lblQ11.setTypeface(tf2);
        lblQ12.setTypeface(tf2);
        btnNext.setTypeface(tf2);

        ArrayAdapter<String> adapterQ9a=new ArrayAdapter<String>(this,R.layout.spinner_item,getResources().getStringArray(R.array.arrayQ9a));
        spinnerQ9a.setAdapter(adapterQ9a);

        ArrayAdapter<String> adapterQ9b=new ArrayAdapter<String>(this,R.layout.spinner_item,getResources().getStringArray(R.array.arrayQ9b));
        spinnerQ9b.setAdapter(adapterQ9b);

        ArrayAdapter<String> adapterQ9c=new ArrayAdapter<String>(this,R.layout.spinner_item,getResources().getStringArray(R.array.arrayQ9c));
        spinnerQ9c.setAdapter(adapterQ9c);

        ArrayAdapter<String> adapterQ10=new ArrayAdapter<String>(this,R.layout.spinner_item,getResources().getStringArray(R.array.arrayQ10));
        spinnerQ10.setAdapter(adapterQ10);

        ArrayAdapter<String> adapterQ11=new ArrayAdapter<String>(this,R.layout.spinner_item,getResources().getStringArray(R.array.arrayQ11));
        spinnerQ11.setAdapter(adapterQ11);

        ArrayAdapter<String> adapterQ12=new ArrayAdapter<String>(this,R.layout.spinner_item,getResources().getStringArray(R.array.arrayQ12));
        spinnerQ12.setAdapter(adapterQ12);

        // Only Q9a is tested because add() writes all six answers together, so a non-null Q9a
        // means the other five were stored as well.
        if(shopObservation.getQuestionQ9a()!=null)
            setValues();
    }

    /**
     * Turns each stored answer text back into its position in the matching array and selects that
     * position in the spinner.
     */
    private void setValues(){
        String _Q9a=shopObservation.getQuestionQ9a();
        String _Q9b=shopObservation.getQuestionQ9b();
        String _Q9c=shopObservation.getQuestionQ9c();
        String _Q10=shopObservation.getQuestionQ10();
        String _Q11=shopObservation.getQuestionQ11();
        String _Q12=shopObservation.getQuestionQ12();

        int i_9a=foundIndex(getResources().getStringArray(R.array.arrayQ9a),_Q9a);
        int i_9b=foundIndex(getResources().getStringArray(R.array.arrayQ9b),_Q9b);
        int i_9c=foundIndex(getResources().getStringArray(R.array.arrayQ9c),_Q9c);
        int i_Q10=foundIndex(getResources().getStringArray(R.array.arrayQ10),_Q10);
        int i_Q11=foundIndex(getResources().getStringArray(R.array.arrayQ11),_Q11);
        int i_Q12=foundIndex(getResources().getStringArray(R.array.arrayQ12),_Q12);

        spinnerQ9a.setSelection(i_9a);
        spinnerQ9b.setSelection(i_9b);
        spinnerQ9c.setSelection(i_9c);
        spinnerQ10.setSelection(i_Q10);
        spinnerQ11.setSelection(i_Q11);
        spinnerQ12.setSelection(i_Q12);
    }

    /**
     * Exact, case-sensitive text match returning the first matching index, or -1 when the text is
     * absent or the target is null.
     */
    private int foundIndex(String[] values,String target){
        for(int i=0;i<values.length;i++){
            if(values[i].equals(target))
                return i;
        }
        return -1;
    }

    private View.OnClickListener btnNextOnClickListner=new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            add();

            if(!validate())
                return;

            // Reached only after every validate() check passes, so ActivityQ13 always receives a
            // fully answered profile.
            Intent intent = new Intent(ActivityQ9toQ12.this,ActivityQ13.class);
            intent.putExtra("shopObservation",shopObservation);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    };

    private void add(){
        // String concatenation turns each selected item into its text, and into the literal "null"
        // if a spinner has no selection.
        shopObservation.setQuestionQ9a(spinnerQ9a.getSelectedItem()+"");
        shopObservation.setQuestionQ9b(spinnerQ9b.getSelectedItem()+"");
        shopObservation.setQuestionQ9c(spinnerQ9c.getSelectedItem()+"");
        shopObservation.setQuestionQ10(spinnerQ10.getSelectedItem()+"");
        shopObservation.setQuestionQ11(spinnerQ11.getSelectedItem()+"");
        shopObservation.setQuestionQ12(spinnerQ12.getSelectedItem()+"");
    }

    private boolean validate(){
        // Position 0 of each array is treated as the unanswered state, so each check rejects a
        // spinner left on its first entry, in order from Q9a to Q12.
        if(spinnerQ9a.getSelectedItemPosition()==0){
            showDialog("Please Select Branded Food");
            return false;
        }
        if(spinnerQ9b.getSelectedItemPosition()==0){
            showDialog("Please Select Loose / Branded Food");
            return false;
        }
        if(spinnerQ9c.getSelectedItemPosition()==0){
            showDialog("Please Select Personal Care & Household Items");
            return false;
        }
        if(spinnerQ10.getSelectedItemPosition()==0){
            showDialog("Please Select Store Layout");
            return false;
        }
        if(spinnerQ11.getSelectedItemPosition()==0){
            showDialog("Please Select Service Type");
            return false;
        }
        if(spinnerQ12.getSelectedItemPosition()==0){
            showDialog("Please Select Storage Room Availability");
            return false;
        }
        // Needs every Q9 array entry after position 0 to be an integer string; for example, 50 +
        // 30 + 20 passes, while 50 + 30 + 30 = 110 fails.
        if(Integer.parseInt((String) spinnerQ9a.getSelectedItem())+Integer.parseInt((String) spinnerQ9b.getSelectedItem())+Integer.parseInt((String) spinnerQ9c.getSelectedItem())!=100){
            showDialog("Shop occupancy should be 100%");
            return false;
        }
        // Rejects Store Layout position 2 when paired with Service Type position 1 or 3, so the
        // rule depends on the order of arrayQ10 and arrayQ11.
        if(spinnerQ10.getSelectedItemPosition()==2 &&(spinnerQ11.getSelectedItemPosition()==1||spinnerQ11.getSelectedItemPosition()==3)){
            showDialog("please select correct option in Store Layout and service type");
            return false;
        }
        return true;
    }

    /**
     * The Ok button only closes the alert; the user stays on the screen with their selections
     * unchanged.
     */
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
}
