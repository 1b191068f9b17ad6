// Stand-in for the AdBuddiz ad SDK: it fetches and shows nothing; after cacheAds, showAd logs that
// an ad was shown.
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;
import android.util.Log;

public final class AdBuddiz {

    private static final String TAG = "AdBuddiz";
    private static String publisherKey;
    private static boolean cached;

    private AdBuddiz() {
    }

    public static void setPublisherKey(final String key) {
        publisherKey = key;
    }

    public static void cacheAds(final Activity activity) {
        cached = publisherKey != null;
    }

    public static void showAd(final Activity activity) {
        if (cached) {
            Log.i(TAG, "ad shown on " + activity.getClass().getSimpleName());
        }
    }
}
