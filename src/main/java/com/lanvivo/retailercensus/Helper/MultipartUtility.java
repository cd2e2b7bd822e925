package com.lanvivo.retailercensus.Helper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Uploads files to the census server as one multipart/form-data POST. It runs on the calling
 * thread, so callers use it from an AsyncTask.
 */
public class MultipartUtility {

    //-------------------------------   VARIABLES  ---------------------------//
    private static final String LINE_FEED = "\r\n";
    private final String boundary;
    private HttpURLConnection httpConn;
    private OutputStream outputStream;

    //-------------------------------   CONSTRUCTOR  ---------------------------//

    /**
     * Opens the POST request; the parts follow through addFilePart.
     */
    public MultipartUtility(URL url) throws IOException {
        boundary = "===" + System.currentTimeMillis() + "===";

        httpConn = (HttpURLConnection) url.openConnection();
        httpConn.setUseCaches(false);
        httpConn.setDoOutput(true);
        httpConn.setDoInput(true);
        httpConn.setRequestMethod("POST");
        httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        outputStream = httpConn.getOutputStream();
    }

    //-------------------------------   FILE PART  ---------------------------//

    /**
     * Adds one file part under fieldName, carrying the file's own name.
     */
    public void addFilePart(String fieldName, File uploadFile) throws IOException {
        String fileName = uploadFile.getName();
        String contentType = URLConnection.guessContentTypeFromName(fileName);
        if (contentType == null) {
            contentType = "application/octet-stream";
        }

        String header = "--" + boundary + LINE_FEED
                + "Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"" + LINE_FEED
                + "Content-Type: " + contentType + LINE_FEED
                + "Content-Transfer-Encoding: binary" + LINE_FEED
                + LINE_FEED;
        outputStream.write(header.getBytes("UTF-8"));

        FileInputStream inputStream = new FileInputStream(uploadFile);
        byte[] buffer = new byte[4096];
        int bytesRead;
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, bytesRead);
        }
        inputStream.close();

        outputStream.write(LINE_FEED.getBytes("UTF-8"));
        outputStream.flush();
    }

    //-------------------------------   FINISH  ---------------------------//

    /**
     * Closes the request and returns the reply body. A status other than 200 throws IOException.
     */
    public byte[] finish() throws IOException {
        outputStream.write(("--" + boundary + "--" + LINE_FEED).getBytes("UTF-8"));
        outputStream.flush();
        outputStream.close();

        try {
            int status = httpConn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("Server returned non-OK status: " + status);
            }

            InputStream inputStream = httpConn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                body.write(buffer, 0, bytesRead);
            }
            inputStream.close();
            return body.toByteArray();
        } finally {
            httpConn.disconnect();
        }
    }
}
