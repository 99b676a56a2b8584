/*
 * Base activity that adds title setting, ad display and a rate-or-exit dialog. Banners and
 * interstitials both pick their network through FirstNetwork over the four configs in Utils, which
 * must all be set first. A banner is added into a container the caller names. An interstitial
 * shows only once Utils.Event has reached Utils.MaxEvent.
 */
package com.eltetix.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.eltetix.lib.Utils;
import com.eltetix.model.AdsObject;

import adnetworks.AdNetwork;

public class AbsActivity extends AppCompatActivity {
    public void SetTitle(String title) {
        getSupportActionBar().setTitle(title);
    }
    // The network with the lowest non-negative turn, banners' or interstitials'
    AdsObject FirstNetwork(boolean IsBanner) {
        AdsObject first = null;
        // The array fixes the order Facebook, Admob, Appnext, Startapp. Only a strictly lower turn
        // replaces the current pick, so on a tie the earlier network wins.
        for (AdsObject ads : new AdsObject[]{Utils.Facebook, Utils.Admob, Utils.Appnext, Utils.Startapp}) {
            int turn = IsBanner ? ads.BannerTurn : ads.InterstitialTurn;
            // Example: banner turns of -1, 2, 1 and 1 skip Facebook, take Admob, then Appnext, and
            // keep Appnext over Startapp. If every turn is negative, the result is null.
            if (turn >= 0 && (first == null || turn < (IsBanner ? first.BannerTurn : first.InterstitialTurn)))
                first = ads;
        }
        return first;
    }
    public void ShowBanner(int containerId) {
        AdsObject ads = FirstNetwork(true);
        // containerId must name a ViewGroup in this activity's layout, and each call adds one more
        // banner to it.
        if (ads != null)
            ((ViewGroup) findViewById(containerId)).addView(AdNetwork.Banner(this, ads.Name, ads.BannerId));
    }
    public void ShowAds() {
        AdsObject ads = FirstNetwork(false);
        if (Utils.Event >= Utils.MaxEvent && ads != null) {
            // Resetting before showing means the next interstitial needs the counter to climb back
            // to MaxEvent. With no eligible network, the counter is left as it is.
            Utils.Event = 0;
            AdNetwork.ShowInterstitial(this, ads.Name, ads.InterstitialId);
        }
    }
    public void ShowReviewAndExit() {
        new AlertDialog.Builder(this).setTitle("Rate this app").setMessage("Do you like these maps? Please rate the app!")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Utils.Rate(AbsActivity.this);
                    }
                })
                .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Exit finishes only this activity; Rate opens the store and leaves the
                        // activity running.
                        finish();
                    }
                }).show();
    }
}
