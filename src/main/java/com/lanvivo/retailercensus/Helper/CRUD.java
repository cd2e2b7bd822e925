/*
 * Stamps a Beverage with the current end time, serializes it to JSON with Gson, stores that JSON
 * back on the same object and passes it to BeverageDAO to be saved.
 */
package com.lanvivo.retailercensus.Helper;

import android.content.Context;

import com.google.gson.Gson;
import com.lanvivo.retailercensus.DataAccess.DAO.BeverageDAO;
import com.lanvivo.retailercensus.Model.Beverage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CRUD {

    //-------------------------------   VARIABLE  ---------------------------//
    Context context;

    //-------------------------------   CONSTRUCTOR  ---------------------------//

    public CRUD(Context context) {
        this.context = context;
    }

    //-------------------------------   ADD FUNCTION  ---------------------------//

    public void add(Beverage b) {
        b.setEndTime(getDateTime());
        // Runs after setEndTime so the JSON snapshot carries the end time just stamped.
        b.setRetailCensusJSON(new Gson().toJson(b));
        BeverageDAO rcDAO = new BeverageDAO(context);
        rcDAO.add(b);
    }

    //---------------------   GET DATE AND TIME FUNCTION  -----------------------//

    private String getDateTime() {
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());
        Date d = c.getTime();
        // Day, month name abbreviated in the default locale, four-digit year and 24-hour time with
        // seconds.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");

        return df.format(d);
    }

}
