package unnamed;

import android.content.Context;

/**
 * Stand-in for the ad service's interstitial: ads are not rebuilt here, and nothing is fetched. A
 * load completes at once; show(), when loaded, opens and at once closes the ad, and it is then no
 * longer loaded.
 */
public class FullScreenAd {

    private AdEventListener listener = new AdEventListener() {
    };
    private boolean loaded;

    public FullScreenAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Loaded at once, with onAdLoaded called before returning; the real interstitial loads
     * asynchronously.
     */
    public void loadAd(AdLoadRequest request) {
        loaded = true;
        listener.onAdLoaded();
    }

    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
