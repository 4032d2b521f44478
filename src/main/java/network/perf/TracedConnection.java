/*
 * Decorates an HttpURLConnection so that each step of a request is mirrored into a
 * NetworkRequestMetrics, using times from a shared Timer. The first call that touches the request,
 * either connect or any response getter through recordRequestMethod, resets the timer and stamps
 * the start. The first of getResponseCode or getResponseMessage stamps the response start.
 * Returned streams are wrapped with the same metrics and timer. IOExceptions from the connection
 * are logged into the metrics and rethrown unchanged.
 */
package network.perf;

import com.google.firebase.perf.util.Timer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import logging.PerfLogger;
import metrics.NetworkRequestMetrics;
import util.PerfUtils;

/**
 * Wraps a {@link HttpURLConnection} using the Decorator pattern and records network request
 * metrics for it.
 */
public final class TracedConnection {

  /**
   * One static logger shared by every instance.
   */
  public static final PerfLogger LOGGER = PerfLogger.getInstance();

  public final HttpURLConnection connection;
  public final Timer timer;
  public final NetworkRequestMetrics metrics;

  /**
   * -1 means not yet set. Each value is written once, and later calls leave it alone.
   */
  public long connectStartMicros = -1L;
  public long responseStartMicros = -1L;

  public TracedConnection(
      HttpURLConnection connection, Timer timer, NetworkRequestMetrics metrics) {

    this.connection = connection;
    this.metrics = metrics;
    this.timer = timer;
    // Recorded at construction, so even a request that fails in connect carries its URL.
    metrics.setUrl(connection.getURL().toString());
  }

  // Methods that would transition the request state
  public void connect() throws IOException {
    // Only the first call resets the timer. A second connect, or a connect after
    // recordRequestMethod, keeps the original start, so every duration is measured from one fixed
    // point.
    if (connectStartMicros == -1L) {
      timer.reset();
      connectStartMicros = timer.getMicros();
      metrics.setRequestStartTimeMicros(connectStartMicros);
    }

    try {
      connection.connect();
    } catch (IOException e) {
      // The failure is logged with whatever metrics exist so far, and the same exception is
      // rethrown, so callers see the connection's own behaviour.
      PerfUtils.logException(timer, metrics, metrics);
      throw e;
    }
  }

  public InputStream getErrorStream() {
    HttpURLConnection connection = this.connection;
    NetworkRequestMetrics metrics = this.metrics;

    // Called first so the start time and the method are set before any response data is read.
    recordRequestMethod();
    try {
      // A failure to read the code is only warned about, not rethrown, so the error stream can
      // still be returned. The metric then lacks a response code.
      metrics.setHttpResponseCode(connection.getResponseCode());
    } catch (IOException e) {
      LOGGER.warn("IOException thrown trying to obtain the response code");
    }

    // HttpURLConnection returns null when there is no error body, and null is passed back as is
    // rather than wrapped.
    InputStream errorStream = connection.getErrorStream();

    if (errorStream != null) {
      // The wrapper shares this metrics object and timer, so reading the body adds to the same
      // record.
      return new TracedInputStream(errorStream, metrics, timer);
    } else {
      return errorStream;
    }
  }

  public InputStream getInputStream() throws IOException {
    Timer timer = this.timer;
    HttpURLConnection connection = this.connection;
    NetworkRequestMetrics metrics = this.metrics;
    InputStream inputStream;

    recordRequestMethod();
    // These two reads sit outside the try, so an IOException from getResponseCode propagates
    // directly without going through logException.
    metrics.setHttpResponseCode(connection.getResponseCode());
    metrics.setResponseContentType(connection.getContentType());

    try {
      inputStream = connection.getInputStream();
    } catch (IOException e) {
      PerfUtils.logException(timer, metrics, metrics);
      throw e;
    }

    if (inputStream != null) {
      return new TracedInputStream(inputStream, metrics, timer);
    } else {
      return inputStream;
    }
  }

  /**
   * Does not call recordRequestMethod, so obtaining the body stream stamps neither the start time
   * nor the method.
   */
  public OutputStream getOutputStream() throws IOException {
    Timer timer = this.timer;
    NetworkRequestMetrics metrics = this.metrics;
    OutputStream outputStream;

    try {
      outputStream = connection.getOutputStream();
    } catch (IOException e) {
      PerfUtils.logException(timer, metrics, metrics);
      throw e;
    }

    if (outputStream != null) {
      return new TracedOutputStream(outputStream, metrics, timer);
    } else {
      return outputStream;
    }
  }

  public int getResponseCode() throws IOException {
    recordRequestMethod();
    // The first response query stores the timer's duration since reset. For example, if the timer
    // was reset at connect and the code is asked for 120000 µs later, 120000 is stored, and later
    // calls keep it.
    if (responseStartMicros == -1L) {
      responseStartMicros = timer.getDurationMicros();
      metrics.builder.setResponseStartMicros(responseStartMicros);
    }

    try {
      int result = connection.getResponseCode();
      metrics.setHttpResponseCode(result);
      return result;
    } catch (IOException e) {
      PerfUtils.logException(timer, metrics, metrics);
      throw e;
    }
  }

  public String getResponseMessage() throws IOException {
    HttpURLConnection connection = this.connection;

    recordRequestMethod();
    if (responseStartMicros == -1L) {
      responseStartMicros = timer.getDurationMicros();
      metrics.builder.setResponseStartMicros(responseStartMicros);
    }

    try {
      String responseMessage = connection.getResponseMessage();
      // The code is recorded too, so a caller who only reads the message still leaves a status in
      // the metrics.
      metrics.setHttpResponseCode(connection.getResponseCode());
      return responseMessage;
    } catch (IOException e) {
      PerfUtils.logException(timer, metrics, metrics);
      throw e;
    }
  }

  public Object getContent(Class[] types) throws IOException {
    Timer timer = this.timer;
    HttpURLConnection connection = this.connection;
    NetworkRequestMetrics metrics = this.metrics;
    Object content;

    recordRequestMethod();
    metrics.setHttpResponseCode(connection.getResponseCode());

    try {
      content = connection.getContent(types);
    } catch (IOException e) {
      PerfUtils.logException(timer, metrics, metrics);
      throw e;
    }

    // A stream result is wrapped and the record is left open for the stream. Any other result is
    // treated as complete: type, length and response time are set and finish is called here.
    if (content instanceof InputStream) {
      metrics.setResponseContentType(connection.getContentType());
      return new TracedInputStream((InputStream) content, metrics, timer);
    } else {
      metrics.setResponseContentType(connection.getContentType());
      metrics.setResponseContentLength(connection.getContentLength());
      metrics.setResponseTimeMicros(timer.getDurationMicros());
      metrics.finish();
      return content;
    }
  }

  /**
   * Same flow as the overload above, without restricting the content types.
   */
  public Object getContent() throws IOException {
    Timer timer = this.timer;
    HttpURLConnection connection = this.connection;
    NetworkRequestMetrics metrics = this.metrics;
    Object content;

    recordRequestMethod();
    metrics.setHttpResponseCode(connection.getResponseCode());

    try {
      content = connection.getContent();
    } catch (IOException e) {
      PerfUtils.logException(timer, metrics, metrics);
      throw e;
    }

    if (content instanceof InputStream) {
      metrics.setResponseContentType(connection.getContentType());
      return new TracedInputStream((InputStream) content, metrics, timer);
    } else {
      metrics.setResponseContentType(connection.getContentType());
      metrics.setResponseContentLength(connection.getContentLength());
      metrics.setResponseTimeMicros(timer.getDurationMicros());
      metrics.finish();
      return content;
    }
  }

  /**
   * Records the request start time on first use and the HTTP method, falling back to POST when
   * output is enabled and to GET otherwise.
   */
  public void recordRequestMethod() {
    // Shares the -1 guard with connect, so whichever of the two runs first resets the timer and
    // the other leaves it alone.
    if (connectStartMicros == -1L) {
      Timer timer = this.timer;
      timer.reset();
      connectStartMicros = timer.getMicros();
      metrics.setRequestStartTimeMicros(connectStartMicros);
    }

    HttpURLConnection connection = this.connection;
    // The fallback applies only when getRequestMethod returns null. For example, a null method
    // with setDoOutput(true) is recorded as POST.
    String method = connection.getRequestMethod();
    if (method != null) {
      metrics.setHttpMethod(method);
    } else {
      if (connection.getDoOutput()) {
        metrics.setHttpMethod("POST");
      } else {
        metrics.setHttpMethod("GET");
      }
    }
  }

  @Override
  public boolean equals(Object obj) {
    // Equality, hash and text all come from the wrapped connection, so obj is compared with the
    // connection itself, not with this wrapper.
    return connection.equals(obj);
  }

  @Override
  public String toString() {
    return connection.toString();
  }

  @Override
  public int hashCode() {
    return connection.hashCode();
  }
}
