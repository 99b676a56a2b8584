/*
 * Stand-in for the ad networks' SDKs (Facebook Audience Network, AdMob, Appnext, StartApp), a service not rebuilt
 * here: a banner view and an interstitial dialog that show the network's name and placement id, with no network.
 */
package adnetworks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AdNetwork {
    public static View Banner(Context context, String network, String placementId) {
        TextView view = new TextView(context);
        view.setText(network + " banner " + placementId);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
        view.setTextColor(Color.BLACK);
        return view;
    }
    public static void ShowInterstitial(Activity activity, String network, String placementId) {
        new AlertDialog.Builder(activity).setTitle(network + " interstitial").setMessage(placementId).setPositiveButton("Close", null).show();
    }
}
