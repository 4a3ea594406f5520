// Stand-in for the ads SDK's interstitial listener: the callbacks of b and I().
package com.google.android.gms.ads;

public abstract class b_2 extends b {
    public void I() {
    }
}
