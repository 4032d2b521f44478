/*
 * Wraps an HttpCallback so that each outcome of an asynchronous HTTP call is recorded in a
 * NetworkRequestMetrics before being passed on. The creator supplies the start time and a running
 * Timer. On failure, the request's URL and method are copied from the call. On response, the
 * elapsed time is read and the response is reported with it. In both cases the delegate is called
 * last, with the original arguments.
 */
package network.perf;

import com.google.firebase.perf.util.Timer;

import java.io.IOException;

import config.PerfConfig;

import http.HttpCall;
import http.HttpCallback;
import http.HttpRequest;
import http.HttpResult;
import http.RequestUrl;

import metrics.NetworkRequestMetrics;

import transport.CallImpl;

import util.PerfUtils;

public final class TracedCallback implements HttpCallback {
  public final HttpCallback delegate;
  public final NetworkRequestMetrics metrics;
  public final Timer timer;
  public final long startTimeMicros;

  public TracedCallback(HttpCallback delegate, PerfConfig perfConfig, Timer timer, long startTimeMicros) {
    this.delegate = delegate;
    // A fresh metrics object for each callback, so one instance records a single call.
    this.metrics = new NetworkRequestMetrics(perfConfig);
    this.startTimeMicros = startTimeMicros;
    this.timer = timer;
  }

  @Override
  public void onFailure(HttpCall call, IOException e) {
    // The cast assumes every call is a CallImpl. Any other HttpCall implementation throws
    // ClassCastException before the delegate hears of the failure.
    HttpRequest request = ((CallImpl) call).request;
    NetworkRequestMetrics metrics = this.metrics;

    if (request != null) {
      RequestUrl url = request.url;
      if (url != null) {
        metrics.setUrl(url.toUrl().toString());
      }
      String httpMethod = request.method;
      if (httpMethod != null) {
        metrics.setHttpMethod(httpMethod);
      }
    }
    // Set even when request is null, so the failure record still carries a start time.
    metrics.setRequestStartTimeMicros(startTimeMicros);
    // Logged before the delegate runs, so the failure is captured even if the delegate throws.
    PerfUtils.logException(timer, metrics, metrics);
    delegate.onFailure(call, e);
  }

  @Override
  public void onResponse(HttpCall call, HttpResult response) throws IOException {
    // Read before the delegate is called, so time spent in the delegate's own handling is not
    // counted.
    long responseEndMicros = timer.getDurationMicros();
    PerfUtils.sendNetworkMetric(response, metrics, startTimeMicros, responseEndMicros);
    delegate.onResponse(call, response);
  }
}
