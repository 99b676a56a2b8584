/*
 * Holds the app-wide lists as static fields, so the splash, the list fragment and its adapter all
 * read and write the same rows, and these rows outlive any one screen.
 */
package com.eltetix.lib;

import com.eltetix.model.AbsObject;
import com.eltetix.model.AppObject;

import java.util.ArrayList;

public class Data {
    // Every row of the current category
    public static ArrayList<AbsObject> ObjectList = new ArrayList<>();
    // The rows that the list shows
    public static ArrayList<AbsObject> FilteredList = new ArrayList<>();
    // The other apps of the campaign config
    public static ArrayList<AppObject> OtherAppList = new ArrayList<>();
}
