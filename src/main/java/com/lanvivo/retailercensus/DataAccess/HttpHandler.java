package com.lanvivo.retailercensus.DataAccess;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a JSON body to the census server and hands back the reply. It runs on the calling thread,
 * so callers use it from an AsyncTask.
 */
public class HttpHandler {

    //-------------------------------   VARIABLES  ---------------------------//
    String url;
    JSONObject json;
    Context context;

    //-------------------------------   CONSTRUCTOR  ---------------------------//
    public HttpHandler(String url, JSONObject json, Context context) {
        this.url = url;
        this.json = json;
        this.context = context;
    }

    //-------------------------------   POST FUNCTION  ---------------------------//

    /**
     * Returns the reply body as text, or null when the server cannot be reached.
     */
    public String PostServer() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");

            OutputStream os = connection.getOutputStream();
            os.write(json.toString().getBytes("UTF-8"));
            os.close();

            InputStream is = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = is.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            is.close();
            return body.toString("UTF-8");
        } catch (IOException e) {
            Log.e("HttpHandler", url + ": " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
