// Stand-in for AdMob's banner view: loadAd shows a plain placeholder banner; nothing is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fixed banner; AdMob fetches one.
     */
    public void loadAd(final AdRequest request) {
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFF1E5AA8);
        setTextColor(0xFFFFFFFF);
        setText("Ad");
    }
}
