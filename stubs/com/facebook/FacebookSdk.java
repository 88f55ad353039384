// Stand-in for Facebook's SDK start-up (app events are not sent from here); see README.
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
