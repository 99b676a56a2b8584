/*
 * Holds one list entry, either a map or an ad, and turns its relative file names into full URLs
 * under Utils.URL plus Map/ and the entry's path. For a map with path p and html page.html, Html
 * becomes Utils.URL followed by Map/p/page.html.
 */
package com.eltetix.myapplication;

import com.eltetix.lib.Utils;
import com.eltetix.model.AbsObject;

public class MyObject extends AbsObject {
    public String Path, Creator, Html, Icon, Zip;
    public boolean IsAds;

    public MyObject(int Id, String Name, String Path, String Creator, String Zip, String Html, String Icon, boolean IsAds)
    {
        super(Id, 0, Name);
        this.Path = Path;
        this.IsAds= IsAds;
        this.Creator = Creator;
        this.Zip = Utils.URL + "Map/" + Path + "/" + Zip;
        this.Html= Utils.URL + "Map/" + Path + "/" + Html;

        // Ad entries already carry a full icon URL
        if(!IsAds)
            this.Icon= Utils.URL + "Map/" + Path + "/" + Icon;
        else
            this.Icon= Icon;

    }
}
