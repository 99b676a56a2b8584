/*
 * Fetches a URL's body as UTF-8 text on a background thread and hands it to OnProcess there. It
 * then calls OnSuccess or OnError on the main thread, depending on what OnProcess returned. A
 * network or read error also ends in OnError, without OnProcess being called.
 */
package com.eltetix.model;

import android.os.AsyncTask;

import com.eltetix.lib.Debug;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public class HttpRequest extends AsyncTask<Void, Void, Boolean> {
    public interface HttpRequestCallback {
        void OnSuccess();
        boolean OnProcess(String data);
        void OnError();
    }

    String Url;
    HttpRequestCallback Callback;

    public HttpRequest(String Url, HttpRequestCallback Callback)
    {
        this.Url = Url;
        this.Callback = Callback;
    }
    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            InputStream input = new URL(Url).openStream();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            // The whole body is buffered in memory before decoding, so a multi-byte character
            // split across reads stays intact.
            while ((count = input.read(buffer)) != -1)
                output.write(buffer, 0, count);
            input.close();
            // OnProcess runs on the worker thread, so it must not touch views; its boolean picks
            // the branch in onPostExecute.
            return Callback.OnProcess(output.toString("UTF-8"));
        }
        catch (Exception e) {
            Debug.Exception(e);
            return false;
        }
    }
    @Override
    protected void onPostExecute(Boolean IsOk) {
        if (IsOk)
            Callback.OnSuccess();
        else
            Callback.OnError();
    }
}
