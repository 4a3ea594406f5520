// Stand-in for the ads SDK's ad listener: the callbacks a banner's user overrides.
package com.google.android.gms.ads;

public abstract class b {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }
}
