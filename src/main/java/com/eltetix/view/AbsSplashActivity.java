/*
 * Base splash screen: a subclass supplies Init and OpenMainActivity, then calls InitContent.
 * InitContent requests the campaign config and fills Data.OtherAppList before moving on. The main
 * screen opens whether the request succeeds or fails.
 */
package com.eltetix.view;

import android.support.v7.app.AppCompatActivity;

import com.eltetix.lib.Data;
import com.eltetix.lib.Debug;
import com.eltetix.lib.Utils;
import com.eltetix.model.AppObject;
import com.eltetix.model.HttpRequest;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AbsSplashActivity extends AppCompatActivity {
    public abstract void Init();
    public abstract void OpenMainActivity();

    // Shows the splash, then loads the campaign config {"apps":[{"name":..,"url":..,"icon":..}]} and opens the main screen
    public void InitContent(int layout, int splashViewId, String configName) {
        setContentView(layout);
        Init();
        // Init runs first, so it can set Utils.URL_CAMPAIGN, which the URL is built from:
        // configName x gives URL_CAMPAIGN + x.json.
        new HttpRequest(Utils.URL_CAMPAIGN + configName + ".json", new HttpRequest.HttpRequestCallback() {
            public void OnSuccess() {
                OpenMainActivity();
            }
            // Runs on the worker thread and only fills data, never views.
            public boolean OnProcess(String data) {
                try {
                    JSONArray apps = new JSONObject(data).getJSONArray("apps");
                    // The list is cleared only after the apps array has parsed. A bad entry later
                    // on leaves it partly filled, and OnError still opens the main screen.
                    Data.OtherAppList.clear();
                    for (int i = 0; i < apps.length(); i++) {
                        JSONObject app = apps.getJSONObject(i);
                        // Id is the index in the array, and a missing name, url or icon key throws
                        // into the catch.
                        Data.OtherAppList.add(new AppObject(i, app.getString("name"), app.getString("url"), app.getString("icon")));
                    }
                    return true;
                }
                catch (Exception e) {
                    Debug.Exception(e);
                    return false;
                }
            }
            // The maps don't need the config
            public void OnError() {
                OpenMainActivity();
            }
        }).execute();
    }
}
