package unnamed;

/**
 * Stand-in for the ad service's event listener: ads are not rebuilt here. Each event does nothing
 * unless it is overridden.
 */
public abstract class AdEventListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
