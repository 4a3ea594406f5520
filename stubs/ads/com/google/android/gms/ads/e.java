// Stand-in for the ads SDK's ad size; g is the banner size.
package com.google.android.gms.ads;

public final class e {
    public static final e g = new e();
}
