package com.lanvivo.retailercensus.Helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.github.lassana.recorder.AudioRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Utility {

    //----------------------------------  CONSTANTS SECTION  ------------------------------//

    /**
     * A compressed image's longer side is brought down to at most this many pixels.
     */
    private static final int MAX_IMAGE_SIDE = 1280;

    //----------------------------------  CONSTRUCTOR SECTION  ------------------------------//

    public Utility() {
    }

    //----------------------------------  AUDIO SECTION  ------------------------------//

    /**
     * Records from the microphone into <external storage>/.Infinity/Audio/<name>.mp3, creating the
     * folder first. The recorder is kept in ViewController.mAudioRecorder, which stays null when
     * the recording could not start.
     */
    public static void recordAudio(String name, Context context) {
        File folder = new File(Environment.getExternalStorageDirectory().toString() + "/.Infinity/Audio");
        folder.mkdirs();
        String path = folder.getAbsolutePath() + "/" + name + ".mp3";
        AudioRecorder audioRecorder = new AudioRecorder(path);
        try {
            audioRecorder.start();
            ViewController.mAudioRecorder = audioRecorder;
        } catch (IOException e) {
            Log.e("Audio Exception", e.toString());
        }
    }

    /**
     * Stops the running recording, releases the microphone and clears ViewController.mAudioRecorder
     * so the next screen that records starts a new file.
     */
    public static void StopRecording(Context context) {
        if (ViewController.mAudioRecorder != null) {
            ViewController.mAudioRecorder.stop();
        }
        ViewController.mAudioRecorder = null;
    }

    //----------------------------------  FILE SECTION  ------------------------------//

    /**
     * Returns the file path behind a Uri: a content Uri is resolved through the MediaStore DATA
     * column, a file Uri gives its path directly. Any other Uri, or a content Uri with no row, gives
     * null.
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            String path = null;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
                cursor.close();
            }
            return path;
        } else if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    //----------------------------------  IMAGE COMPRESSION SECTION  ------------------------------//

    /**
     * execute(sourcePath, folder, baseName) decodes the source image scaled down so that its longer
     * side is at most MAX_IMAGE_SIDE, writes it as JPEG to <external storage><folder><baseName>.jpg
     * (creating the folder) and returns that path, or null when the source could not be decoded or
     * the file could not be written. The folder is given with its slashes, as in
     * "/.Infinity/CoolerImage/".
     */
    public class ImageCompression extends AsyncTask<String, Void, String> {

        Context context;

        public ImageCompression(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... params) {
            String sourcePath = params[0];
            String folderPath = Environment.getExternalStorageDirectory().toString() + params[1];
            String filePath = folderPath + params[2] + ".jpg";

            // The first decode only reads the size, so the sample size can be chosen before the
            // pixels are loaded.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(sourcePath, options);
            int longSide = Math.max(options.outWidth, options.outHeight);
            int inSampleSize = 1;
            while (longSide / inSampleSize > MAX_IMAGE_SIDE) {
                inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = inSampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(sourcePath, options);
            if (bitmap == null) {
                return null;
            }

            new File(folderPath).mkdirs();
            try {
                FileOutputStream outputStream = new FileOutputStream(filePath);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                outputStream.flush();
                outputStream.close();
            } catch (IOException e) {
                Log.e("Image Exception", e.toString());
                return null;
            }
            return filePath;
        }
    }
}
