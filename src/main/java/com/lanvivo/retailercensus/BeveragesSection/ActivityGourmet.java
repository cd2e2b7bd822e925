/*
 * Reads the beverage extra in onCreate, fills the spinner from R.array.array and waits for Next.
 * The click handler checks the chosen position and picks the next screen from it. It then forwards
 * the very beverage it received, so answers gathered on earlier screens travel on untouched.
 */
package com.lanvivo.retailercensus.BeveragesSection;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.lanvivo.retailercensus.Model.Beverage;
import com.lanvivo.retailercensus.R;

/**
 * Asks whether Gourmet is available, from ActivityQ27e or ActivityCCIInvoice. "Yes" leads to the
 * Gourmet grid (ActivityQ29), "No" to ActivityOtherBrand. The Beverage has no field for this
 * answer, so the same object is passed on unchanged.
 */
public class ActivityGourmet extends AppCompatActivity {
    Toolbar toolbar;
    Spinner spinnerGourmet;
    Button btnNext;
    Beverage beverage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gourmet);
        // Read only so it can be forwarded; nothing on this screen reads or changes its fields.
        beverage = (Beverage) getIntent().getSerializableExtra("beverage");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Gourmet");
        toolbar.setTitleTextColor(Color.WHITE);
        spinnerGourmet = (Spinner) findViewById(R.id.spinnerGourmet);
        btnNext = (Button) findViewById(R.id.btnNext);
        // Position 0 is the placeholder, 1 is Yes and 2 is No.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item, getResources().getStringArray(R.array.array));
        spinnerGourmet.setAdapter(adapter);
        btnNext.setOnClickListener(btnNext_OnClickListner);
    }

    /**
     * The Ok listener is empty because pressing it only needs to close the dialog, which the
     * button does on its own.
     */
    private void showDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Alert!");
        builder.setMessage(message);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    //---------------Button Click Listener ------------------------------//
    private View.OnClickListener btnNext_OnClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Nothing is sent while the placeholder is chosen, and the screen stays open for
            // another try.
            if (spinnerGourmet.getSelectedItemPosition() == 0) {
                showDialog("Please select yes or no option");
                return;
            }
            Intent intent;
            // Only position 1 opens the grid, so every other non-zero position, such as 2 for No,
            // lands in the else branch.
            if (spinnerGourmet.getSelectedItemPosition() == 1) {
                intent = new Intent(ActivityGourmet.this, ActivityQ29.class);
            } else {
                intent = new Intent(ActivityGourmet.this, ActivityOtherBrand.class);
            }
            // The "beverage" key is the one the following screens read back with
            // getSerializableExtra.
            intent.putExtra("beverage", beverage);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    };
}
