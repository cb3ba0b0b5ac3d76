/* Stand-in for the Adjust SDK (an attribution service, not rebuilt here): only what the app calls. */
package com.adjust.sdk;

public class AdjustAttribution {
    public String trackerToken;
    public String network;
    public String campaign;
    public String adgroup;
    public String creative;
}
