package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.te2;
import com.google.android.gms.internal.ads.ye2;

public class i {
    public static final class a_2 {
        final ye2 a() {
            throw null;
        }
    }

    public static void a(Context context, com.google.android.gms.ads.s.c listener) {
        te2.b().a(context, null, null, listener);
    }

    /**
     * Passes no options, so the throwing branch below is skipped.
     */
    public static void a(Context context, String appId) {
        a(context, appId, null);
    }

    @Deprecated
    public static void a(Context context, String appId, a_2 options) {
        te2 instance = te2.b();
        // Any non-null options ends in a NullPointerException, since a() throws before
        // initialization starts.
        if (options != null) {
            options.a();
            throw null;
        }
        instance.a(context, appId, null, null);
    }
}
