/*
 * Keeps app-wide settings in static fields and wraps common Android actions behind one-line calls.
 * The settings are the server base URLs, the four ad networks' configs and the interstitial event
 * counter. The actions are screen size, opening a URL, a share chooser, store rating, random ints,
 * toasts and OK dialogs.
 */
package com.eltetix.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.view.WindowManager;

import com.eltetix.model.AdsObject;

public class Utils {
    public static String URL, URL_CAMPAIGN;
    /**
     * All four must be set before AbsActivity picks a network, since FirstNetwork reads the turns
     * of each one without a null check.
     */
    public static AdsObject Facebook, Admob, Appnext, Startapp;
    /**
     * AbsActivity.ShowAds shows an interstitial only when Event is at least MaxEvent, then resets
     * Event to 0.
     */
    public static int Event = 0, MaxEvent = 6;

    public static Point GetScreenSize(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
        return size;
    }
    public static void OpenUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
    public static void Share(Activity activity, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, title));
    }
    public static void Rate(Activity activity) {
        // The market: URI opens the store page for this package; if no app handles it,
        // startActivity throws ActivityNotFoundException.
        OpenUrl(activity, "market://details?id=" + activity.getPackageName());
    }
    public static int Random(int min, int max) {
        // Both bounds are inclusive: Random(1, 6) is 1 + nextInt(6), so 1 to 6. A max below min
        // makes nextInt throw.
        return min + new java.util.Random().nextInt(max - min + 1);
    }
    public static void Toast(Context context, String text, boolean IsLong) {
        android.widget.Toast.makeText(context, text, IsLong ? android.widget.Toast.LENGTH_LONG : android.widget.Toast.LENGTH_SHORT).show();
    }
    public static void ShowOkDialog(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton("OK", null).show();
    }
}
