/*
 * Callback interface that receives a single int status value.
 */
package unnamed;

public interface StatusListener {

    void onStatus(int i);

}
