/*
 * Records metrics for an Apache HTTP response, then hands the response to the wrapped handler. It
 * records the response time and status code, plus the content length and type when the headers
 * give them, and closes the record with finish before delegating. The delegate's result is
 * returned unchanged, and the timer and metrics are supplied by the creator.
 */
package network.perf;

import com.google.firebase.perf.util.Timer;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

import metrics.NetworkRequestMetrics;

/**
 * Wraps a {@link ResponseHandler} using the Decorator pattern. Use this to extract metrics from a
 * response.
 */
public final class TracedResponseHandler implements ResponseHandler {
  public final Timer timer;
  public final NetworkRequestMetrics metrics;
  public final ResponseHandler delegate;

  public TracedResponseHandler(
      ResponseHandler delegate, Timer timer, NetworkRequestMetrics metrics) {

    this.delegate = delegate;
    this.timer = timer;
    this.metrics = metrics;
  }

  @Override
  public Object handleResponse(HttpResponse httpResponse) throws IOException {
    NetworkRequestMetrics metrics = this.metrics;
    // Measured when the handler is entered, so the time the delegate spends consuming the body is
    // not included.
    metrics.setResponseTimeMicros(timer.getDurationMicros());
    metrics.setHttpResponseCode(httpResponse.getStatusLine().getStatusCode());

    Long responseContentLength = HttpResponseUtils.getContentLength(httpResponse);
    // When the header is absent, the field is left unset rather than recorded as zero.
    if (responseContentLength != null) {
      metrics.setResponseContentLength(responseContentLength);
    }

    String responseContentType = HttpResponseUtils.getContentType(httpResponse);
    if (responseContentType != null) {
      metrics.setResponseContentType(responseContentType);
    }

    // finish is called before the delegate, so the record is complete even if the delegate then
    // throws.
    metrics.finish();

    return delegate.handleResponse(httpResponse);
  }
}
