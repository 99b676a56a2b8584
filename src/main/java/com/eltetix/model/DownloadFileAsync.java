/*
 * Downloads a URL into the public Downloads folder as Name.zip on a background thread and reports
 * to a callback. The callback gets OnStart before the work and OnUpdate with a percent as bytes
 * arrive. At the end it gets OnFinish with the saved path, or false and null after any exception.
 * The three callbacks run on the main thread, so they may touch views, and like any AsyncTask it
 * can run only once.
 */
package com.eltetix.model;

import android.os.AsyncTask;
import android.os.Environment;

import com.eltetix.lib.Debug;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadFileAsync extends AsyncTask<Void, Integer, String> {
    public interface DownloadFileCallback {
        void OnStart();
        void OnUpdate(int Percent);
        void OnFinish(boolean IsOk, String FilePath);
    }

    String Url, Name;
    DownloadFileCallback Callback;

    public DownloadFileAsync(String Url, String Name, DownloadFileCallback Callback)
    {
        this.Url = Url;
        this.Name = Name;
        this.Callback = Callback;
    }
    @Override
    protected void onPreExecute() {
        Callback.OnStart();
    }
    @Override
    protected String doInBackground(Void... params) {
        try {
            URLConnection connection = new URL(Url).openConnection();
            // This is -1 when the server sends no length, and then no progress is published at
            // all.
            int Length = connection.getContentLength();
            File Folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            Folder.mkdirs();
            // An existing file with this name is overwritten.
            File file = new File(Folder, Name + ".zip");
            InputStream input = connection.getInputStream();
            OutputStream output = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long Total = 0;
            int count;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
                Total += count;
                // Total is a long, so Total * 100 cannot overflow for large files: 1,000,000 of
                // 2,000,000 bytes gives 50.
                if (Length > 0)
                    publishProgress((int) (Total * 100 / Length));
            }
            output.close();
            input.close();
            return file.getAbsolutePath();
        }
        catch (Exception e) {
            Debug.Exception(e);
            // A null path is how onPostExecute tells failure apart.
            return null;
        }
    }
    @Override
    protected void onProgressUpdate(Integer... Percent) {
        Callback.OnUpdate(Percent[0]);
    }
    @Override
    protected void onPostExecute(String FilePath) {
        Callback.OnFinish(FilePath != null, FilePath);
    }
}
