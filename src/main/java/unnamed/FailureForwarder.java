/*
 * Network callback that hands each response's code, throwable and body to the context's failure
 * handler, while the measurement app id and the response headers are not passed on.
 */
package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Network callback class forwarding failure cases to the MeasurementContext
 */
final class FailureForwarder implements NetworkCallback {

  private MeasurementContext context;

  FailureForwarder(MeasurementContext context) {
    this.context = context;
  }

  @Override
  public final void onResponse(String measurementAppId, int responseCode, Throwable e, byte[] responseBody, Map<String, List<String>> responseHeaders) {
    context.handleFailure(responseCode, e, responseBody);
  }

}
