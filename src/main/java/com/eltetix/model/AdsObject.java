/*
 * One ad network's config: its banner and interstitial placement ids and turns. Name is the
 * network name passed to AdNetwork, and Type is always 0.
 */
package com.eltetix.model;

public class AdsObject extends AbsObject {
    public String BannerId, InterstitialId;
    // The network's turn for banners and for interstitials: the lowest goes first, a negative one serves none
    public int BannerTurn, InterstitialTurn;

    public AdsObject(int Id, String BannerId, String InterstitialId, int BannerTurn, int InterstitialTurn, String Name)
    {
        super(Id, 0, Name);
        this.BannerId = BannerId;
        this.InterstitialId = InterstitialId;
        this.BannerTurn = BannerTurn;
        this.InterstitialTurn = InterstitialTurn;
    }
}
