/*
 * Holds app-wide static state shared between screens: the audio recorder, category and brand check
 * flags, the current shop profile, the shop code and a brand list. Two helpers read the user id
 * and execution month through KeyValueDB from the private preferences file named by the keyValueDb
 * string resource, and return an empty string when nothing is stored. The third helper inserts a
 * recorded audio file into the external audio MediaStore table and returns the Uri of the new row.
 */
package com.lanvivo.retailercensus.Helper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.github.lassana.recorder.AudioRecorder;
import com.lanvivo.retailercensus.Model.ShopProfile;
import com.lanvivo.retailercensus.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

//COOL PLACE TO STORE COMMON PROCEDURES/PROPERTIES //any function static here!

public class ViewController {

    public static AudioRecorder mAudioRecorder;
    /**
     * Static fields live as long as the process and are shared by every caller, so a value set on
     * one screen is seen on all others until the process is killed.
     */
    public static boolean water, csd, ed, jnsd, snacks;
    public static ShopProfile recruitment;
    public static boolean shezanCheck, cciWater, cciEdCheck, cciCappyCheck, cciRaniCheck, nestleWater,
            pciWater, pciEdCheck, nestleFrutaVitalsPinacoladaCheck, nestleFrutaVitalsRedAnarCheck, nestleFrutaVitalsNormalCheck, redbullCheck;
    public static String shopCode = "";
    public static List<String> brandList = new ArrayList<>();

    public static String getUserId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getResources().getString(R.string.keyValueDb), Context.MODE_PRIVATE);
        KeyValueDB keyValueDB = new KeyValueDB(prefs);
        // The key "UId" must match the one used when the id was saved; an empty result means no
        // user id is stored.
        return keyValueDB.getValue("UId", "");
    }

    public static String getExecutionMonth(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getResources().getString(R.string.keyValueDb), Context.MODE_PRIVATE);
        KeyValueDB keyValueDB = new KeyValueDB(prefs);
        return keyValueDB.getValue("ExecutionMonth", "");
    }

    public static Uri saveCurrentRecordToMediaDB(String absolutePath, Context context) {
        Resources resources = context.getResources();
        ContentValues values = new ContentValues();

        File file = new File(absolutePath);

        long current = System.currentTimeMillis();
        long modDate = file.lastModified();
        Date date = new Date(current);

        CharSequence dateTemplate = resources.getString(R.string.audio_db_title_format);
        // The resource string is used as the SimpleDateFormat pattern, so it must be a valid
        // pattern or the constructor throws IllegalArgumentException.
        String title = new SimpleDateFormat((String) dateTemplate, Locale.getDefault()).format(date);

        values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, "0");
        values.put(MediaStore.Audio.AudioColumns.TITLE, title);
        values.put(MediaStore.Audio.AudioColumns.DATA, file.getAbsolutePath());
        // MediaStore date columns hold seconds, so the milliseconds are divided by 1000 and
        // narrowed to int.
        values.put(MediaStore.Audio.AudioColumns.DATE_ADDED, (int) (current / 1000));
        // lastModified returns 0 when the file does not exist, and DATE_MODIFIED then becomes 0.
        values.put(MediaStore.Audio.AudioColumns.DATE_MODIFIED, (int) (modDate / 1000));
        // Duration is set to a fixed 1 and is not measured from the file.
        values.put(MediaStore.Audio.AudioColumns.DURATION, 1L);
        values.put(MediaStore.Audio.AudioColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.Audio.AudioColumns.ARTIST, resources.getString(R.string.audio_db_artist_name));
        values.put(MediaStore.Audio.AudioColumns.ALBUM, resources.getString(R.string.audio_db_album_name));
        Log.d("YAG", "Inserting audio record: " + values.toString());

        ContentResolver resolver = context.getContentResolver();
        Uri base = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Log.d("YAG", "ContentURI: " + base);

        // insert returns null when the provider does not add the row, and that null is passed back
        // to the caller.
        Uri uri = resolver.insert(base, values);
        if (uri == null) return null;
        return uri;
    }

}
