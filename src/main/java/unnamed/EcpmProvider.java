package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

/**
 * Gives the eCPM of a loaded ad; the listener hears when the day's ARPU changes.
 */
public interface EcpmProvider {

    void getEcpmFromLoader(AdLoader loader, Listener listener);

    int getPriority();

    void onNoEcpmAvailable(Listener listener);

    interface Listener {
        void onEcpmChanged(String arpu);
    }
}
