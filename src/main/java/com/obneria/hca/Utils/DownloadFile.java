/*
 * Downloads the first given URL on a background thread into a "userdatas" folder on external
 * storage. The file is named after the current time in milliseconds. Progress percentages go
 * through publishProgress to onProgressUpdate on the main thread, and then on to the listener. The
 * result, either the saved file's full path or the fixed text "Something went wrong", reaches the
 * listener through onDownloadDone, so the listener tells failure from success by that text.
 */
package com.obneria.hca.Utils;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DownloadFile extends AsyncTask<String, String, String> {

    FileDownloadCompletedListener fileDownloadCompletedListener;
    private String folder;
    private String fileName;
    private boolean isDownloaded;

    public DownloadFile(FileDownloadCompletedListener fileDownloadCompletedListener) {
        this.fileDownloadCompletedListener = fileDownloadCompletedListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected String doInBackground(String... aurl) {
        int count;
        InputStream input = null;
        OutputStream output = null;

        try {
            // Only the first argument is used; any further URLs are ignored.
            URL url = new URL(aurl[0]);
            URLConnection conexion = url.openConnection();
            conexion.connect();
            // The length comes from one connection, while the bytes are read from a second stream
            // opened by openStream.
            int lenghtOfFile = conexion.getContentLength();

            input = new BufferedInputStream(url.openStream(), 8192);
            SimpleDateFormat dateFormatLocal = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss");
            String utcTime = dateFormatLocal.format(new Date());
            fileName = aurl[0].substring(aurl[0].lastIndexOf('/') + 1, aurl[0].length());
            // This assignment replaces the name taken from the URL, so the saved file never keeps
            // the URL's name or extension.
            fileName = "" + Calendar.getInstance().getTimeInMillis();

            folder = Environment.getExternalStorageDirectory() + File.separator + "userdatas/";
            File directory = new File(folder);

            if (!directory.exists()) {
                directory.mkdirs();
            }

            // An existing file at this path is overwritten.
            output = new FileOutputStream(folder + fileName);

            byte data[] = new byte[1024];

            long total = 0;

            while ((count = input.read(data)) != -1) {
                total += count;
                // Progress can only be computed when the server reports the content length
                if (lenghtOfFile > 0) {
                    // total is a long, so total * 100 does not overflow on large files. For
                    // example, 512 bytes of 2048 gives 25.
                    publishProgress("" + (int) (((total * 100) / lenghtOfFile)));
                    Log.d("FileDownloading", "Progress: " + (int) ((total * 100) / lenghtOfFile));
                }
                output.write(data, 0, count);
            }

            output.flush();
            output.close();
            input.close();
            return folder + fileName;

        } catch (Exception e) {
            Log.e("Error: ", String.valueOf(e.getMessage()));
            // Any failure along the way, including a bad URL, a missing folder or a read error,
            // ends here with the fixed text instead of a path.
            return "Something went wrong";
        } finally {
            // On success the streams are already closed, so these second closes only matter on the
            // error path, and their exceptions are ignored.
            try {
                if (output != null) output.close();
            } catch (Exception ignored) {
            }
            try {
                if (input != null) input.close();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    protected void onProgressUpdate(String... progress) {
        fileDownloadCompletedListener.onProgressUpdate(progress[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        Log.e("FILE:", "DOWNLOAD DONE:" + result);
        fileDownloadCompletedListener.onDownloadDone(result);
    }
}
