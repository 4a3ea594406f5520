// Stand-in for the ads SDK's banner view: a View that loads and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(e size) {
    }

    /** Loads an ad: the stand-in loads none. */
    public void a(d request) {
    }

    private b listener;

    /** Kept so that an ad event can be handed to it, as the SDK does. */
    public void setAdListener(b listener) {
        this.listener = listener;
    }

    public b getAdListener() {
        return listener;
    }
}
