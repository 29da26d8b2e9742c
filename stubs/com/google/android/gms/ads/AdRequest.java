/*
 * Stand-in for the AdRequest of Google's mobile ads SDK, which is not served here; ad services are
 * not rebuilt. It carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
