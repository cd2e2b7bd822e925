package com.lanvivo.retailercensus;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonParser;
import com.lanvivo.retailercensus.DataAccess.HttpHandler;
import com.lanvivo.retailercensus.Helper.KeyValueDB;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login screen: posts the HR ID and password, stores the returned profile in KeyValueDB and opens
 * ActivityHome.
 */
public class ActivityLogin extends AppCompatActivity {
    EditText editTextHRId, editTextPassword;
    Button btnLogin;
    String hrID, hRPassword;

    private final static int REQUEST_CODE_PERMISSIONS = 1;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        editTextHRId = (EditText) findViewById(R.id.edittextHRID);
        editTextPassword = (EditText) findViewById(R.id.edittextPassword);
        btnLogin = (Button) findViewById(R.id.btnLogin);

        // The same preferences file is read by ActivityQAShopList, so key
        // names such as "hrId" and "subAreaId" must match across both activities.
        KeyValueDB keyValueDB = new KeyValueDB(getSharedPreferences(getResources().getString(R.string.keyValueDb), Context.MODE_PRIVATE));

        // Skip the login screen when a user is already stored
        String hId = keyValueDB.getValue("hrId", "");
        if (!hId.isEmpty()) {
            Intent intent = new Intent(ActivityLogin.this, ActivityHome.class);

            // The rest of onCreate still runs after this call, so the toolbar and permission
            // request below also happen for a stored user.
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Login");
        toolbar.setTitleTextColor(Color.WHITE);

        tryStart();
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    if (isNetworkAvailable()) {
                        login();
                    } else showDialog("Internet Connection not found");
                }
            }
        });
    }

    /**
     * Runtime permissions exist only from API 23. A request is made only when camera or
     * external-storage write is not granted, and then all six permissions are requested together.
     */
    private void tryStart() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int cameraPermissionCheck = ContextCompat.checkSelfPermission(ActivityLogin.this,
                    android.Manifest.permission.CAMERA);
            int storagePermissionCheck = ContextCompat.checkSelfPermission(ActivityLogin.this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int coarseLocationPermissionCheck = ContextCompat.checkSelfPermission(ActivityLogin.this,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION);
            int fineLocationPermissionCheck = ContextCompat.checkSelfPermission(ActivityLogin.this,
                    android.Manifest.permission.ACCESS_FINE_LOCATION);
            if (cameraPermissionCheck != PackageManager.PERMISSION_GRANTED ||
                    storagePermissionCheck != PackageManager.PERMISSION_GRANTED) {
                // If the system wants a rationale for audio or storage, only a toast appears and
                // nothing is requested on this start.
                if (ActivityCompat.shouldShowRequestPermissionRationale(ActivityLogin.this,
                        android.Manifest.permission.RECORD_AUDIO)) {
                    showNeedPermissionsMessage();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(ActivityLogin.this,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showNeedPermissionsMessage();
                } else {
                    // Activity.requestPermissions is an API 23 method, which is why the version
                    // check above guards it.
                    requestPermissions(
                            new String[]{
                                    android.Manifest.permission.CAMERA,
                                    android.Manifest.permission.RECORD_AUDIO,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                    android.Manifest.permission.ACCESS_COARSE_LOCATION,
                                    android.Manifest.permission.ACCESS_FINE_LOCATION},
                            REQUEST_CODE_PERMISSIONS);
                }
            }
        }
    }

    private void showNeedPermissionsMessage() {
        message(getString(R.string.error_no_permissions));
    }

    private void message(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns at the first failure, so only one field shows an error at a time. Emptiness is
     * tested on untrimmed text, so a value of only spaces passes.
     */
    private boolean validate() {
        initialize();
        boolean check = true;
        if (editTextHRId.getText().toString().isEmpty()) {
            editTextHRId.setError("Enter HR ID");
            check = false;
            return check;
        }
        if (editTextPassword.getText().toString().isEmpty()) {
            editTextPassword.setError("Enter Password");
            check = false;
            return check;
        }
        if (editTextPassword.getText().toString().isEmpty()) {
            editTextPassword.setError("Enter Password");
            check = false;
            return check;
        }
        return check;
    }

    private void showDialog(String message) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this);
        builder.setTitle("Alert!");
        builder.setMessage(message);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }

        });

        builder.show();
    }

    private void proceed() {
        Intent intent = new Intent(ActivityLogin.this, ActivityHome.class);
        startActivity(intent);
    }

    /**
     * Stores trimmed copies. login() reads the fields directly, so these copies are not what gets
     * sent.
     */
    private void initialize() {
        hrID = editTextHRId.getText().toString().trim();
        hRPassword = editTextPassword.getText().toString().trim();
    }

    /**
     * Swallows back presses so the user cannot leave the login screen with the back key.
     */
    @Override
    public void onBackPressed() {

    }


    /**
     * Builds the request body {"hrid": ..., "password": ...} from the raw field text.
     */
    private void login() {
        JSONObject params = new JSONObject();

        // JSONObject.put throws only for a null key or a non-finite number, so these string puts
        // do not reach the catch.
        try {
            params.put("hrid", editTextHRId.getText().toString());
            params.put("password", editTextPassword.getText().toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://census.example/infinity.svc/login";
        Log.i("Url", url);
        // Argument order is URL then body. doInBackground casts params[0] and params[1] in that
        // order.
        new AsyncHandler().execute(url, params);
    }


    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Runs the login POST off the UI thread. A non-cancelable progress dialog blocks the screen
     * until onPostExecute.
     */
    public class AsyncHandler extends AsyncTask<Object, Void, String> {

        String request;
        ProgressDialog pDialog = null;


        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(ActivityLogin.this);
            pDialog.setMessage("Please Wait");
            pDialog.setIndeterminate(true);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the UI thread; the dialog is dismissed whatever the outcome.
            if (pDialog.isShowing()) {
                pDialog.dismiss();

            }
        }

        @Override
        protected String doInBackground(Object... params) {
            String uri = (String) params[0];
            JSONObject jsonObject = (JSONObject) params[1];
            HttpHandler httpHandler = new HttpHandler(uri, jsonObject, ActivityLogin.this);
            String jsonResponse = httpHandler.PostServer();

            try {
                // The server wraps the JSON object in a JSON string
                JsonParser jp = new JsonParser();
                // Example: the body "{\"val\":\"1\",...}" becomes {"val":"1",...}. No reply, or a
                // body that is not a JSON string, throws an unchecked exception, caught below.
                String jsonres = jp.parse(jsonResponse).getAsString();
                JSONObject jsonObject1 = new JSONObject(jsonres);
                String val = jsonObject1.getString("val");
                // Success is the text "1"; any other value shows the credentials error.
                if (val.equalsIgnoreCase("1")) {
                    // "msg" is itself JSON text holding an object. Every field below is required:
                    // a missing one throws before anything is saved.
                    JSONObject j = new JSONObject(jsonObject1.getString("msg"));

                    String SubArea = j.getString("SubArea");
                    String Area = j.getString("Area");

                    String Village = j.getString("Village");
                    String Tehsil = j.getString("Tehsil");
                    String District = j.getString("District");
                    String Franchise = j.getString("Franchise");
                    String SubAreaID = j.getString("SubAreaID");
                    String hrid = j.getString("hrid");
                    // Kept as the array's JSON text for later parsing.
                    String CityList = j.getJSONArray("CityList").toString();


                    KeyValueDB keyValueDB = new KeyValueDB(getSharedPreferences(getResources().getString(R.string.keyValueDb), Context.MODE_PRIVATE));

                    // A non-empty hrId makes onCreate skip this screen on the next launch. The
                    // value stored is the server's hrid, not the typed one.
                    keyValueDB.save("hrId", hrid);
                    keyValueDB.save("franchise", Franchise);
                    keyValueDB.save("subArea", SubArea);
                    keyValueDB.save("subAreaId", SubAreaID);
                    keyValueDB.save("district", District);
                    keyValueDB.save("tehsil", Tehsil);
                    keyValueDB.save("village", Village);
                    keyValueDB.save("area", Area);
                    keyValueDB.save("CityList", CityList);
                    // doInBackground runs on a worker thread, so navigation and the transition are
                    // posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Intent intent = new Intent(ActivityLogin.this, ActivityHome.class);

                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                        }
                    });

                } else {
                    // Dialogs must be shown from the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showError("Please Enter Correct UserName And Password.");
                        }
                    });
                }


            } catch (JSONException | RuntimeException e) {
                // No reply or a malformed one: the user is told that the login did not go through.
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showError("Login failed. Please check the connection and try again.");
                    }
                });
            }

            return jsonResponse;
        }
    }

    private void showError(String message) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this);
        builder.setTitle("Alert!");
        builder.setMessage(message);
        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,
                                int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }
}
