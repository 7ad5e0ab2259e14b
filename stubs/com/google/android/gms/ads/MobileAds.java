// Stand-in for the ads SDK's entry point, which no registry here serves: it only keeps the
// application id it was started with.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static String applicationId;

    public static void initialize(Context context, String applicationId) {
        MobileAds.applicationId = applicationId;
    }
}
