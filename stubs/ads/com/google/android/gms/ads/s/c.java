// Stand-in for the ads SDK's listener of the end of initialisation.
package com.google.android.gms.ads.s;

public interface c {
    void a(b_2 status);
}
