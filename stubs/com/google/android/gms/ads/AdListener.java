// Stand-in for AdMob's ad listener: the callback the app overrides; see README.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
