package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AdLoadRequest;

/**
 * Stand-in for the ad service's banner view: ads are not rebuilt here. It is a plain view that the
 * layouts show as a placeholder, and it keeps the last banner request it is given; nothing is
 * fetched.
 */
public class AdView extends View {

    private AdLoadRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores it; the real banner fetches an ad.
     */
    public void loadAd(AdLoadRequest request) {
        this.request = request;
    }

    public AdLoadRequest getRequest() {
        return request;
    }
}
