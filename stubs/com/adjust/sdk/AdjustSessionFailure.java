/* Stand-in for the Adjust SDK (an attribution service, not rebuilt here): only what the app calls. */
package com.adjust.sdk;

public class AdjustSessionFailure {
}
