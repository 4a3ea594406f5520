// Stand-in for the ads SDK's initialisation status.
package com.google.android.gms.ads.s;

public interface b_2 {
}
