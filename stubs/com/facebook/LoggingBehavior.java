/* Stand-in for the Facebook SDK (an event service, not rebuilt here): only what the app calls. */
package com.facebook;

public enum LoggingBehavior {
    APP_EVENTS
}
