// Stand-in for the ads SDK's initialisation settings, which com.google.android.gms.ads.i hands on.
package com.google.android.gms.internal.ads;

public class ye2 {
}
