/*
 * Extracts every entry of a zip file into a target folder on a background thread. It reports
 * percent by entries done and finishes with true, or false after any exception. OnStart, OnUpdate
 * and OnFinish all run on the main thread, before, during and after the work.
 */
package com.eltetix.model;

import android.os.AsyncTask;

import com.eltetix.lib.Debug;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class UnzipFileAsync extends AsyncTask<Void, Integer, Boolean> {
    public interface UnZipCallback {
        void OnStart();
        void OnUpdate(int Percent);
        void OnFinish(boolean IsOk);
    }

    String ZipFile, Target;
    UnZipCallback Callback;

    public UnzipFileAsync(String ZipFile, String Target, UnZipCallback Callback)
    {
        this.ZipFile = ZipFile;
        this.Target = Target;
        this.Callback = Callback;
    }
    @Override
    protected void onPreExecute() {
        Callback.OnStart();
    }
    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            ZipFile zip = new ZipFile(ZipFile);
            int Done = 0;
            byte[] buffer = new byte[8192];
            for (ZipEntry entry : Collections.list(zip.entries())) {
                // Entry names are joined to Target as they stand, so an entry a/b.txt lands in
                // Target/a/b.txt.
                File file = new File(Target, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                }
                else {
                    // Parents are created here too, because a zip need not list a folder's entry
                    // before the files inside it.
                    file.getParentFile().mkdirs();
                    InputStream input = zip.getInputStream(entry);
                    OutputStream output = new FileOutputStream(file);
                    int count;
                    // One buffer is reused for every entry; only count bytes of it are written
                    // each time.
                    while ((count = input.read(buffer)) != -1)
                        output.write(buffer, 0, count);
                    output.close();
                    input.close();
                }
                // Progress counts entries, not bytes: entry 3 of 12 gives 300 / 12 = 25. Done is
                // incremented first, so the last entry gives exactly 100.
                publishProgress(++Done * 100 / zip.size());
            }
            zip.close();
            return true;
        }
        catch (Exception e) {
            Debug.Exception(e);
            // Input that isn't a zip makes the ZipFile constructor throw, so OnFinish gets false.
            // Files already written before a failure are left in place.
            return false;
        }
    }
    @Override
    protected void onProgressUpdate(Integer... Percent) {
        Callback.OnUpdate(Percent[0]);
    }
    @Override
    protected void onPostExecute(Boolean IsOk) {
        Callback.OnFinish(IsOk);
    }
}
