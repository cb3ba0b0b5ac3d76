/* Stand-in for Google Play billing (a billing service, not rebuilt here): only what the app calls. */
package com.android.billingclient.api;

public class SkuDetails {
    SkuDetails() {
    }
}
