package com.lanvivo.retailercensus;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lanvivo.retailercensus.Adapter.ShopListAdapter;
import com.lanvivo.retailercensus.Adapter.ShopProfileListAdapter;
import com.lanvivo.retailercensus.DataAccess.HttpHandler;
import com.lanvivo.retailercensus.Helper.KeyValueDB;
import com.lanvivo.retailercensus.Helper.ViewController;
import com.lanvivo.retailercensus.Model.ShopIssues;
import com.lanvivo.retailercensus.Model.ShopProfile;
import com.lanvivo.retailercensus.Services.Receiver;
import com.lanvivo.retailercensus.ShopObservation.ActivityQ1toQ8;
import com.lanvivo.retailercensus.ShopProfile.ActivityInformation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Outlet list. It is built from the cached "ShopProfile" JSON, which is fetched from the server
 * only on the first open, and the search box filters it.
 */
public class ActivityQAShopList extends AppCompatActivity {

    ListView listView;
    EditText editTextSearch;
    TextView txtTotalOutlet;
    Toolbar toolbar;
    ShopProfileListAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_list);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        listView = (ListView) findViewById(R.id.listView);
        editTextSearch = (EditText) findViewById(R.id.editTextSearch);
        txtTotalOutlet = (TextView) findViewById(R.id.txtTotalOutlet);

        setSupportActionBar(toolbar);

        toolbar.setTitle("Outlets");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // "admin" finishes this screen before opening ActivityHome, so back from there does not
        // return here.
        toolbar.setOnMenuItemClickListener(new android.support.v7.widget.Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.action_admin) {

                    finish();
                    Intent intent = new Intent(ActivityQAShopList.this, ActivityHome.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                }
                return false;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ShopProfile shopProfile = (ShopProfile) parent.getItemAtPosition(position);
                // Concatenating with "" turns the numeric ID into text; for example, ID 42 becomes
                // "42".
                ViewController.shopCode = shopProfile.getID() + "";
                Intent i = new Intent(ActivityQAShopList.this, ActivityInformation.class);
                i.putExtra("shopProfile", shopProfile);
                startActivity(i);
            }
        });

        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (adapter != null) {
                    adapter.filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        startBroadcast();
        getShops();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_outlets, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * TypeToken carries the generic list type that erasure would otherwise lose. For an empty
     * string Gson returns null, not an empty list.
     */
    public List<ShopProfile> getList(String response) {
        Gson gson = new Gson();
        Type listType = new TypeToken<ArrayList<ShopProfile>>() {
        }.getType();
        List<ShopProfile> list = gson.fromJson(response, listType);
        return list;

    }

    public List<ShopIssues> getShopIssuesList(String response) {
        Gson gson = new Gson();
        Type listType = new TypeToken<ArrayList<ShopIssues>>() {
        }.getType();
        List<ShopIssues> list = gson.fromJson(response, listType);
        return list;

    }

    /**
     * Repeating broadcast to Receiver every 180000 ms (3 minutes), starting now, that wakes the
     * device. Reusing request code 0 means a repeat call replaces the same alarm.
     */
    private void startBroadcast() {

        AlarmManager alarmManager = (AlarmManager) getSystemService(Service.ALARM_SERVICE);
        Intent myIntent = new Intent(ActivityQAShopList.this, Receiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ActivityQAShopList.this, 0, myIntent, 0);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 180000L, pendingIntent);

    }

    private void getShops() {
        KeyValueDB keyValueDB = new KeyValueDB(getSharedPreferences(getResources().getString(R.string.keyValueDb), Context.MODE_PRIVATE));
        String strShopList = keyValueDB.getValue("ShopProfile", "");

        // Fetch from the server only when no shop list is cached
        if (strShopList.isEmpty()) {
            // subAreaId must be stored as an integer string; an empty value throws
            // NumberFormatException.
            int areaId = Integer.parseInt(keyValueDB.getValue("subAreaId", ""));
            String hRId = keyValueDB.getValue("hrId", "");

            JSONObject params = new JSONObject();

            try {
                // This endpoint expects the key "HRID" in upper case, unlike "hrid" at login.
                params.put("HRID", hRId);


            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = "https://census.example/infinity.svc/GetShopDetailsEdit";

            Log.i("Url", url);
            new AsyncHandler().execute(url, params);

        } else {
            renderList();
        }

    }

    /**
     * Merges the cached issues into the cached profiles before display.
     */
    private void renderList() {
        KeyValueDB keyValueDB = new KeyValueDB(getSharedPreferences(getResources().getString(R.string.keyValueDb), Context.MODE_PRIVATE));

        String strShopList = keyValueDB.getValue("ShopProfile", "");
        String shopIssues = keyValueDB.getValue("ShopIssues", "");


        List<ShopProfile> shopProfileList = getList(strShopList);

        // An empty entry parses to null, so it stands for no issues.
        List<ShopIssues> shopIssueList = shopIssues.isEmpty() ? new ArrayList<ShopIssues>() : getShopIssuesList(shopIssues);


        // Copy the reported issues onto the matching shops
        for (int i = 0; i < shopProfileList.size(); i++) {
            // Every shop is compared with every issue; for example, 200 shops × 50 issues means
            // 10,000 comparisons. Codes match case-insensitively, and a later issue with the same
            // code overwrites an earlier one.
            for (int j = 0; j < shopIssueList.size(); j++) {
                if (shopProfileList.get(i).getShopCode().equalsIgnoreCase(shopIssueList.get(j).getShopCode())) {

                    shopProfileList.get(i).setNoImage(shopIssueList.get(j).getNoImage());
                    shopProfileList.get(i).setWrongPictureCaptured(shopIssueList.get(j).getWrongPictureCaptured());
                    shopProfileList.get(i).setCSDVisibleButNHMarked(shopIssueList.get(j).getCSDVisibleButNHMarked());
                    shopProfileList.get(i).setBlurImage(shopIssueList.get(j).getBlurImage());
                    shopProfileList.get(i).setInvalidShop(shopIssueList.get(j).getInvalidShop());

                    shopProfileList.get(i).setAudioNotMatched(shopIssueList.get(j).getAudioNotMatched());
                    shopProfileList.get(i).setPictureNotMatched(shopIssueList.get(j).getPictureNotMatched());
                    shopProfileList.get(i).setCoolerDataMissing(shopIssueList.get(j).getCoolerDataMissing());
                    shopProfileList.get(i).setCategoryMismatched(shopIssueList.get(j).getCategoryMismatched());
                    shopProfileList.get(i).setShopWithDuplicatePicture(shopIssueList.get(j).getShopWithDuplicatePicture());
                }
            }

        }
        adapter = new ShopProfileListAdapter(ActivityQAShopList.this, shopProfileList);

        listView.setAdapter(adapter);
    }


    /**
     * Fetches the outlet data, caches four arrays under their own keys, then renders the list.
     */
    public class AsyncHandler extends AsyncTask<Object, Void, String> {

        String request;
        ProgressDialog pDialog = null;


        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(ActivityQAShopList.this);
            pDialog.setMessage("Please Wait");
            pDialog.setIndeterminate(true);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();

            }
        }

        @Override
        protected String doInBackground(Object... params) {
            String strUrl = (String) params[0];
            JSONObject jsonObject = (JSONObject) params[1];
            HttpHandler httpHandler = new HttpHandler(strUrl, jsonObject, ActivityQAShopList.this);
            String jsonResponse = httpHandler.PostServer();
            try {
                JsonParser jp = new JsonParser();
                // Same double encoding as login: the JSON string's content is parsed again as an
                // object.
                String jsonString = jp.parse(jsonResponse).getAsString();
                JSONObject jsonObject1 = new JSONObject(jsonString);

                final KeyValueDB keyValueDB = new KeyValueDB(getSharedPreferences(getResources().getString(R.string.keyValueDb), Context.MODE_PRIVATE));

                final String shopProfile = jsonObject1.getJSONArray("ShopProfile").toString();
                final String shopObservation = jsonObject1.getJSONArray("ShopObservation").toString();
                final String shopBeverage = jsonObject1.getJSONArray("ShopBeverage").toString();
                final String shopIssues = jsonObject1.getJSONArray("ShopIssues").toString();
                // Nothing is cached until all four arrays are read, so a reply missing one leaves
                // the cache empty and the next open fetches again.
                keyValueDB.save("ShopProfile", shopProfile);
                keyValueDB.save("ShopObservation", shopObservation);
                keyValueDB.save("ShopBeverage", shopBeverage);
                keyValueDB.save("ShopIssues", shopIssues);

                // setAdapter touches views, so rendering is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        renderList();
                    }
                });

            } catch (JSONException | RuntimeException e) {
                // No reply, or not the expected one: the list stays empty and the user is told.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ActivityQAShopList.this, "Outlets could not be loaded. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return jsonResponse;
        }
    }

    /**
     * The title and text are fixed. "Yes" sits in the negative slot and opens ActivityQ1toQ8,
     * while "No" sits in the positive slot and only closes, so placement follows the slot, not the
     * label.
     */
    public void showDialog(String message) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this);
        builder.setTitle("Admin says:");
        builder.setMessage("This shop already have a Questionnaire do you want to repeat the cycle?");
        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,
                                int which) {
                dialog.cancel();
                Intent intent = new Intent(ActivityQAShopList.this, ActivityQ1toQ8.class);
                startActivity(intent);
            }
        });
        builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,
                                int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

}
