/*
 * Thin wrapper over a caller-supplied SharedPreferences instance that saves and reads string
 * values by key.
 */
package com.lanvivo.retailercensus.Helper;

import android.content.SharedPreferences;

public class KeyValueDB {

    //----------------------------------  VARIABLES SECTION  ------------------------------//
    SharedPreferences sharedPref;

    //----------------------------------  CONSTRUCTOR SECTION  ------------------------------//
    public KeyValueDB(SharedPreferences sharedPref) {
        this.sharedPref = sharedPref;
    }

    //----------------------------------  SAVE FUNCTION  ------------------------------//
    public void save(String key, String value) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, value);
        // commit() writes synchronously, so the value is stored before save returns; its boolean
        // success result is ignored.
        editor.commit();
    }

    //---------------------------------------  GET FUNCTION  ---------------------------------------//

    public String getValue(String key, String defaultValue) {
        // Returns defaultValue when the key was never saved; a non-string value stored under the
        // key makes getString throw ClassCastException.
        return sharedPref.getString(key, defaultValue);
    }

}
