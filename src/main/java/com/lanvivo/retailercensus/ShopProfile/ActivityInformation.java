/*
 * Fills the form from the profile passed in, fills the city spinner from the saved city list, and
 * on Next checks the shop name before anything is written. The ShopProfile object is shared state:
 * add() writes the form, login values and location into it in place, save() then reads its
 * ShopCode or ID, and that same object goes into the next Intent. onCreate must find the views and
 * parse the cities before setValues runs, because setValues selects a position among those cities.
 */
package com.lanvivo.retailercensus.ShopProfile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.lanvivo.retailercensus.Adapter.CitySpinnerAdapter;
import com.lanvivo.retailercensus.DataAccess.DAO.ShopProfileDAO;
import com.lanvivo.retailercensus.Helper.KeyValueDB;
import com.lanvivo.retailercensus.Helper.ViewController;
import com.lanvivo.retailercensus.Model.City;
import com.lanvivo.retailercensus.Model.ShopProfile;
import com.lanvivo.retailercensus.R;
import com.lanvivo.retailercensus.ShopObservation.ActivityQ1toQ8;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Shop profile. It shows the ShopProfile in the "shopProfile" extra for editing, saves it to
 * tShopProfile and opens ActivityQ1toQ8 with it. A listed shop has a ShopCode; a new shop has none
 * and is keyed by its row Id from then on.
 */
public class ActivityInformation extends AppCompatActivity {

    Toolbar toolbar;
    EditText editTextShopName, editTextOwnerName, editTextOwnerContactNumber, editTextContactPerson,
            editTextContactPersonNumber, editTextShopNumber, editTextBuilding, editTextStreetNumber,
            editTextMohallahMarket, editTextNearestLocation, editTextLandLine, editTextYearOfEstablishment;
    Spinner spinnerCity;
    Button btnNext;

    /**
     * Edited in place and passed on to the next screen; a missing extra leaves it null, and
     * setValues would then throw on its first getter.
     */
    ShopProfile shopProfile;
    /**
     * Parsed once in onCreate; its order is the spinner's order, so setValues and add() both
     * depend on positions in this array.
     */
    City[] cities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Shop Information");
        toolbar.setTitleTextColor(Color.WHITE);

        shopProfile = (ShopProfile) getIntent().getSerializableExtra("shopProfile");

        editTextShopName = (EditText) findViewById(R.id.editTextShopName);
        editTextOwnerName = (EditText) findViewById(R.id.editTextOwnerName);
        editTextOwnerContactNumber = (EditText) findViewById(R.id.editTextOwnerContactNumber);
        editTextContactPerson = (EditText) findViewById(R.id.editTextContactPerson);
        editTextContactPersonNumber = (EditText) findViewById(R.id.editTextContactPersonNumber);
        editTextShopNumber = (EditText) findViewById(R.id.editTextShopNumber);
        editTextBuilding = (EditText) findViewById(R.id.editTextBuilding);
        editTextStreetNumber = (EditText) findViewById(R.id.editTextStreetNumber);
        editTextMohallahMarket = (EditText) findViewById(R.id.editTextMohallahMarket);
        editTextNearestLocation = (EditText) findViewById(R.id.editTextNearestLocation);
        editTextLandLine = (EditText) findViewById(R.id.editTextLandLine);
        editTextYearOfEstablishment = (EditText) findViewById(R.id.editTextYearOfEstablishment);
        spinnerCity = (Spinner) findViewById(R.id.spinnerCity);
        btnNext = (Button) findViewById(R.id.btnNext);

        // The cities are the "CityList" that ActivityLogin saved, a JSON array of City.
        KeyValueDB keyValueDB = new KeyValueDB(getSharedPreferences(getResources().getString(R.string.keyValueDb), Context.MODE_PRIVATE));
        // The "[]" default gives an empty array when no list was saved, so the spinner has no
        // items and getSelectedItem later returns null.
        cities = new Gson().fromJson(keyValueDB.getValue("CityList", "[]"), City[].class);
        CitySpinnerAdapter cityAdapter = new CitySpinnerAdapter(this, R.layout.custom_spinner_item, cities);
        spinnerCity.setAdapter(cityAdapter);

        // Must follow setAdapter, since setSelection chooses a position in that adapter.
        setValues();

        btnNext.setOnClickListener(btnNextOnClickListner);
    }

    private void setValues() {
        editTextShopName.setText(shopProfile.getShopName());
        editTextOwnerName.setText(shopProfile.getOwnerName());
        editTextOwnerContactNumber.setText(shopProfile.getOwnerContactNumber());
        editTextContactPerson.setText(shopProfile.getContactPerson());
        editTextContactPersonNumber.setText(shopProfile.getContactPersonNumber());
        editTextShopNumber.setText(shopProfile.getShopNumber());
        editTextBuilding.setText(shopProfile.getBuilding());
        editTextStreetNumber.setText(shopProfile.getStreetNumber());
        editTextMohallahMarket.setText(shopProfile.getMohallahMarket());
        editTextNearestLocation.setText(shopProfile.getNearestLocation());
        editTextLandLine.setText(shopProfile.getLandLine());
        editTextYearOfEstablishment.setText(shopProfile.getYearOfEstablishment());

        // Preselects the profile's city; a new shop (CityID 0) keeps the first city.
        for (int i = 0; i < cities.length; i++) {
            // The first matching ID wins, and a CityID missing from the list also leaves the
            // spinner at its default position.
            if (cities[i].getCityID() == shopProfile.getCityID()) {
                spinnerCity.setSelection(i);
                break;
            }
        }
    }

    private View.OnClickListener btnNextOnClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // add() runs before save() so the stored row holds the typed text; save() runs before
            // the Intent is built because, for a new shop, it is what puts the row Id on
            // shopProfile.
            if (validate()) {
                add();
                save();

                Intent intent = new Intent(ActivityInformation.this, ActivityQ1toQ8.class);
                // The profile arrives under "shopProfile" but is sent on under "shop", which is
                // the key the Q1toQ8 tests read.
                intent.putExtra("shop", shopProfile);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    };

    private boolean validate() {
        // Only the shop name is required, and a name of spaces alone passes because isEmpty does
        // not trim; every other empty field is saved as an empty string.
        if (editTextShopName.getText().toString().isEmpty()) {
            editTextShopName.setError("Please Enter Shop Name");
            return false;
        }
        return true;
    }

    private void add() {
        KeyValueDB keyValueDB = new KeyValueDB(getSharedPreferences(getResources().getString(R.string.keyValueDb), Context.MODE_PRIVATE));

        shopProfile.setShopName(editTextShopName.getText().toString());
        shopProfile.setOwnerName(editTextOwnerName.getText().toString());
        shopProfile.setOwnerContactNumber(editTextOwnerContactNumber.getText().toString());
        shopProfile.setContactPerson(editTextContactPerson.getText().toString());
        shopProfile.setContactPersonNumber(editTextContactPersonNumber.getText().toString());
        shopProfile.setShopNumber(editTextShopNumber.getText().toString());
        shopProfile.setBuilding(editTextBuilding.getText().toString());
        shopProfile.setStreetNumber(editTextStreetNumber.getText().toString());
        shopProfile.setMohallahMarket(editTextMohallahMarket.getText().toString());
        shopProfile.setNearestLocation(editTextNearestLocation.getText().toString());
        shopProfile.setLandLine(editTextLandLine.getText().toString());
        shopProfile.setYearOfEstablishment(editTextYearOfEstablishment.getText().toString());

        // Taken from the values the login saved rather than from the form, so they are rewritten
        // on every Next and stay empty when no login has stored them.
        shopProfile.setHRID(keyValueDB.getValue("hrId", ""));
        shopProfile.setSubAreaCode(keyValueDB.getValue("subAreaId", ""));
        // The last fix that Receiver saved; 0 when there is none yet.
        String lat = keyValueDB.getValue("lat", "");
        String lng = keyValueDB.getValue("lng", "");
        // The stored text is parsed back into a double, for example "31.5204" becomes 31.5204;
        // text that is not a number would throw NumberFormatException.
        shopProfile.setLat(lat.isEmpty() ? 0 : Double.parseDouble(lat));
        shopProfile.setLng(lng.isEmpty() ? 0 : Double.parseDouble(lng));
        // Restamped on every Next, so a shop saved twice keeps the time of the later click.
        shopProfile.setStartTime(getDateTime());

        City city = (City) spinnerCity.getSelectedItem();
        // With an empty city list no item is selected, and the profile keeps whatever city it
        // arrived with.
        if (city != null) {
            shopProfile.setCityID(city.getCityID());
            shopProfile.setCityName(city.getCityName());
        }
    }

    /**
     * A listed shop replaces its earlier row by ShopCode. A new shop replaces the row it got on an
     * earlier Next, if any, and takes the new row's Id, which Q1toQ8 and the sync use as its code.
     */
    private void save() {
        ShopProfileDAO shopProfileDAO = new ShopProfileDAO(this);
        // Only a null ShopCode marks a new shop, as set by Home's new-shop button.
        if (shopProfile.getShopCode() != null) {
            shopProfileDAO.deleteUpdatedShops(shopProfile.getShopCode());
            shopProfileDAO.add(shopProfile);
            ViewController.shopCode = shopProfile.getShopCode();
        } else {
            // Deleting by ID before adding means a second Next replaces the row the first Next
            // wrote instead of adding another; the new-shop test checks that one row remains.
            shopProfileDAO.delete(shopProfile.getID());
            shopProfileDAO.add(shopProfile);
            // Appending to "" turns the int Id into text, so Id 7 becomes "7" and shopCode is a
            // String in both branches.
            ViewController.shopCode = shopProfile.getID() + "";
        }
    }

    private String getDateTime() {
        Calendar c = Calendar.getInstance();
        // Day, abbreviated month, four-digit year and 24-hour time, as the other screens stamp.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
        return df.format(c.getTime());
    }
}
