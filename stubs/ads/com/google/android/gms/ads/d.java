// Stand-in for the ads SDK's ad request and its two builders.
package com.google.android.gms.ads;

public class d {
    public static class a {
        public d a() {
            return new d();
        }
    }

    public static class a_2 {
        public d a() {
            return new d();
        }
    }
}
