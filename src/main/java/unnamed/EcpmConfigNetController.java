/*
 * Fetches the eCPM config over HTTP on a TaskExecutor thread. It parses the JSON body into
 * EcpmConfigResponse with fastjson and reports either onSuccess or onFail to the listener. The
 * listener is called exactly once per request, on the background thread.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.xm.ark.base.net.ICommonRequestListener;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the eCPM config from the ad server, off the main thread, and answers on that thread.
 * The server's address is the setting {@link #SERVER_PROPERTY}, by default this machine.
 */
public class EcpmConfigNetController {
    /**
     * A JVM system property that overrides the default server base.
     */
    public static final String SERVER_PROPERTY = "ad.server.url";
    private static final String DEFAULT_SERVER = "http://localhost:8080";
    private static final String CONFIG_PATH = "/api/ecpm/config";
    /**
     * Lazily created on the first getInstance call.
     */
    private static EcpmConfigNetController instance;

    public static synchronized EcpmConfigNetController getInstance(Context context) {
        if (instance == null) {
            instance = new EcpmConfigNetController();
        }
        return instance;
    }

    public void requestEcpmConfig(ICommonRequestListener<EcpmConfigResponse> listener) {
        TaskExecutor.execute(() -> {
            EcpmConfigResponse response;
            try {
                // The address is the server base from the system property, or the default, with
                // the config path appended.
                URL url = new URL(System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER) + CONFIG_PATH);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // Connecting and reading each give up after 10 seconds; a timeout ends in the
                // catch below.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try {
                    // Any status other than 200 fails as "HTTP " plus the code. The return runs
                    // inside the try, so the finally block still disconnects.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        listener.onFail("HTTP " + connection.getResponseCode());
                        return;
                    }
                    // The body is parsed straight from the stream; a malformed body throws and is
                    // reported through onFail.
                    response = JSON.parseObject(connection.getInputStream(), EcpmConfigResponse.class);
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                listener.onFail(String.valueOf(e));
                return;
            }
            // Called outside the try, so an exception thrown by the listener is not turned into a
            // second callback through onFail.
            listener.onSuccess(response);
        });
    }
}
