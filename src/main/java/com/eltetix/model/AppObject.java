/*
 * Holds a link and an icon URL; AbsSplashActivity builds one per entry of the config's apps array,
 * with the array index as Id.
 */
package com.eltetix.model;

// An other app of the campaign config
public class AppObject extends AbsObject {
    public String Url, Icon;

    public AppObject(int Id, String Name, String Url, String Icon)
    {
        super(Id, 0, Name);
        this.Url  = Url;
        this.Icon = Icon;
    }
}
