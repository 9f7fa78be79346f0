/*
 * Network callback that passes every argument of a response, including the measurement app id and
 * headers, unchanged to the context's response handler, and keeps no state besides the context.
 */
package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Network callback class forwarding network responses to the MeasurementContext
 */
final class ResponseForwarder implements NetworkCallback {

  private MeasurementContext context;

  ResponseForwarder(MeasurementContext context) {
    this.context = context;
  }

  @Override
  public final void onResponse(String measurementAppId, int responseCode, Throwable e, byte[] responseBody, Map<String, List<String>> responseHeaders) {
    context.handleResponse(measurementAppId, responseCode, e, responseBody, responseHeaders);
  }

}
