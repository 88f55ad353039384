// Stand-in for Facebook's app-event logger: events are printed, not sent; see README.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

public class AppEventsLogger {

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        System.out.println("APP EVENT: " + eventName + " " + valueToSum + " " + parameters);
    }

    public static void activateApp(Context context) {
    }

    public static void deactivateApp(Context context) {
    }
}
