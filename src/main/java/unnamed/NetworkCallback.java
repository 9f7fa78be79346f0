package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Receives the outcome of a measurement network request.
 */
interface NetworkCallback {

    void onResponse(String measurementAppId, int responseCode, Throwable e, byte[] responseBody,
            Map<String, List<String>> responseHeaders);
}
