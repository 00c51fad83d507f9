package unnamed;

/**
 * What the ad worker tells of one ad: loaded, shown, closed.
 */
public interface AdLoadListener {

    void onAdLoaded();

    void onAdClosed();

    void onAdShowed();
}
