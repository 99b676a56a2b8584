/*
 * Splash screen whose Init sets the data and campaign base URLs and the ad network settings in
 * Utils, which must happen before MainActivity or MyObject builds any URL. onCreate hands the base
 * splash activity this layout, root view and the rollercoaster_map_config name. When
 * OpenMainActivity runs, it starts MainActivity and finishes itself so Back does not return to the
 * splash.
 */
package com.eltetix.myapplication;

import android.content.Intent;
import android.os.Bundle;

import com.eltetix.lib.Utils;
import com.eltetix.model.AdsObject;
import com.eltetix.view.AbsSplashActivity;

public class SplashActivity extends AbsSplashActivity {
    public void Init() {
        Utils.URL   = "http://sv.mapmaker.example/data/minecraft_maps/";
        Utils.URL_CAMPAIGN = "http://sv.mapmaker.example/config/campaign/";
        
        Utils.Facebook = new AdsObject(0, "YOUR_FACEBOOK_BANNER_ID", "YOUR_FACEBOOK_INTERSTITIAL_ID", 0, 0, "Facebook");
        Utils.Admob    = new AdsObject(1, "YOUR_ADMOB_BANNER_ID", "YOUR_ADMOB_INTERSTITIAL_ID", 1, 1, "Admob");
        Utils.Appnext  = new AdsObject(2, "", "YOUR_APPNEXT_PLACEMENT_ID", -1, -1, "Appnext");
        Utils.Startapp = new AdsObject(3, "YOUR_STARTAPP_APP_ID", "YOUR_STARTAPP_APP_ID", -1, -2, "Startapp");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InitContent(R.layout.activity_splash, R.id.layoutSplash, "rollercoaster_map_config");
    }
    @Override
    public void OpenMainActivity(){
        Intent i = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(i);
        finish();
    }
}
