/* Stand-in for AppLovin MAX (an ad service, not rebuilt here): only what the app calls. */
package com.applovin.mediation;

public interface MaxAd {
}
