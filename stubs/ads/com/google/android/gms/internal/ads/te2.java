// Stand-in for the ads SDK's initialiser, which com.google.android.gms.ads.i calls: there is
// nothing to initialise, so it reports the end at once to the listener, if there is one.
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.s.b_2;
import com.google.android.gms.ads.s.c;

public class te2 {
    private static final te2 instance = new te2();

    public static te2 b() {
        return instance;
    }

    public void a(Context context, String appId, ye2 settings, c listener) {
        if (listener != null) {
            listener.a(new b_2() {
            });
        }
    }
}
