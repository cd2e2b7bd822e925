package com.lanvivo.retailercensus.BeveragesSection;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.lanvivo.retailercensus.DataAccess.DAO.InvoiceDAO;
import com.lanvivo.retailercensus.Helper.Utility;
import com.lanvivo.retailercensus.Model.Beverage;
import com.lanvivo.retailercensus.Model.Invoice;
import com.lanvivo.retailercensus.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Pepsi invoice screen, reached from ActivityPCIPrice. For "Yes", up to three invoice pictures are
 * taken with the camera and compressed into /.Infinity/Invoices/, and on Next each one is stored as
 * an Invoice row of type "PCI". The beverage is then passed on to ActivityQ27e. ActivityCCIInvoice
 * is the same screen for Coke.
 */
public class ActivityPCIInvoice extends AppCompatActivity {
    Toolbar toolbar;
    Spinner spinnerInvoice;
    LinearLayout linearLayoutInvoice;
    EditText editTextShopCode;
    ImageView invoice1;
    ImageView invoice2;
    ImageView invoice3;
    Button btnNext;
    Beverage beverage;
    private Uri mImageCaptureUri;
    // File names (without ".jpg") of the pictures taken for each box; null while a box is empty.
    String path1;
    String path2;
    String path3;
    // Which box the running camera request is for: 1, 2 or 3.
    int img;
    private int CAMERA_PIC_REQUEST = 699;
    // What differs between the Pepsi and the Coke screen.
    String title = "Pepsi Invoice";
    String type = "PCI";
    String company = "Pepsi Co.";
    Class<?> nextActivity = ActivityQ27e.class;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        beverage = (Beverage) getIntent().getSerializableExtra("beverage");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        toolbar.setTitleTextColor(Color.WHITE);
        spinnerInvoice = (Spinner) findViewById(R.id.spinnerInvoice);
        linearLayoutInvoice = (LinearLayout) findViewById(R.id.linearLayoutInvoice);
        editTextShopCode = (EditText) findViewById(R.id.editTextShopCode);
        invoice1 = (ImageView) findViewById(R.id.invoice1);
        invoice2 = (ImageView) findViewById(R.id.invoice2);
        invoice3 = (ImageView) findViewById(R.id.invoice3);
        btnNext = (Button) findViewById(R.id.btnNext);

        invoice1.setOnClickListener(invoice_OnClickListener);
        invoice2.setOnClickListener(invoice_OnClickListener);
        invoice3.setOnClickListener(invoice_OnClickListener);
        btnNext.setOnClickListener(btnNext_OnClickListner);

        // arrayBoard: position 0 is the placeholder, 1 is Yes and 2 is No. Only Yes shows the
        // pictures and the company shop code.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item, getResources().getStringArray(R.array.arrayBoard));
        spinnerInvoice.setAdapter(adapter);
        spinnerInvoice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 1) {
                    linearLayoutInvoice.setVisibility(View.VISIBLE);
                } else {
                    linearLayoutInvoice.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The stored value is the spinner position written by add().
        if (getInvoiceAvailable() != null) {
            spinnerInvoice.setSelection(Integer.parseInt(getInvoiceAvailable()), true);
        }
    }

    String getInvoiceAvailable() {
        return beverage.getIsPepsiInvoiceAvailable();
    }

    void setInvoiceAvailable(String position) {
        beverage.setIsPepsiInvoiceAvailable(position);
    }

    private View.OnClickListener invoice_OnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            img = view == invoice1 ? 1 : view == invoice2 ? 2 : 3;
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "New Picture");
            values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
            // The camera writes into this MediaStore entry, and onActivityResult reads the file
            // back through the same Uri.
            mImageCaptureUri = getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            startActivityForResult(intent, CAMERA_PIC_REQUEST);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == CAMERA_PIC_REQUEST) {
            String path = Utility.getPath(this, mImageCaptureUri);
            if (path == null || !new File(path).isFile()) return;
            String fileName = "invoice" + type + "_" + System.currentTimeMillis();
            new Utility().new ImageCompression(this).execute(path, "/.Infinity/Invoices/", fileName);
            // A small preview of the picture; the stored file is the compressed one.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 8;
            if (img == 1) {
                path1 = fileName;
                invoice1.setImageBitmap(BitmapFactory.decodeFile(path, options));
            } else if (img == 2) {
                path2 = fileName;
                invoice2.setImageBitmap(BitmapFactory.decodeFile(path, options));
            } else if (img == 3) {
                path3 = fileName;
                invoice3.setImageBitmap(BitmapFactory.decodeFile(path, options));
            }
        }
    }

    private boolean validate() {
        if (spinnerInvoice.getSelectedItemPosition() == 0) {
            showDialog("Please select invoice availability");
            return false;
        }
        if (spinnerInvoice.getSelectedItemPosition() == 1 && path1 == null && path2 == null && path3 == null) {
            showDialog("Please take at least one invoice picture");
            return false;
        }
        return true;
    }

    /**
     * Saves the spinner position on the beverage and replaces this shop's Invoice rows of this
     * screen's type: for "Yes", one row per picture; for "No", none.
     */
    private void add() {
        setInvoiceAvailable("" + spinnerInvoice.getSelectedItemPosition());
        InvoiceDAO invoiceDAO = new InvoiceDAO(this);
        invoiceDAO.delete(beverage.getShopCode(), type);
        if (spinnerInvoice.getSelectedItemPosition() == 1) {
            String[] paths = {path1, path2, path3};
            for (int i = 0; i < paths.length; i++) {
                if (paths[i] != null) {
                    Invoice invoice = new Invoice();
                    invoice.setShopCode(beverage.getShopCode());
                    invoice.setType(type);
                    invoice.setComapny(company);
                    invoice.setInvoice1(paths[i]);
                    invoice.setDate(getDateTime());
                    invoice.setCompanyShopCode(editTextShopCode.getText().toString());
                    invoiceDAO.add(invoice);
                }
            }
        }
    }

    private String getDateTime() {
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
        return df.format(Calendar.getInstance().getTime());
    }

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
            if (validate()) {
                add();
                Intent intent = new Intent(ActivityPCIInvoice.this, nextActivity);
                intent.putExtra("beverage", beverage);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    };
}
