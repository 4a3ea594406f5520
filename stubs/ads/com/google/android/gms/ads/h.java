// Stand-in for the ads SDK's interstitial ad: it loads no ad, so b() is always false.
package com.google.android.gms.ads;

import android.content.Context;

public class h {
    public h(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    /** Loads an ad: the stand-in loads none. */
    public void a(d request) {
    }

    /** Whether an ad is loaded. */
    public boolean b() {
        return false;
    }

    /** Shows the loaded ad: there is none to show. */
    public void c() {
    }

    /** Sets the listener of the ad's events. */
    public void a(b_2 listener) {
    }
}
