// Stand-in for AdMob's adapter class, used only as the key of the network extras; see README.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
