package com.google.android.gms.ads.r;

/**
 * Seven consecutive IDs, each one greater than the last.
 */
public final class a_2 {
    public static final int s1 = 2131689726;
    public static final int s2 = 2131689727;
    public static final int s3 = 2131689728;
    public static final int s4 = 2131689729;
    public static final int s5 = 2131689730;
    public static final int s6 = 2131689731;
    public static final int s7 = 2131689732;
}
