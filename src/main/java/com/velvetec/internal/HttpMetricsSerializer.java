/*
 * Turns collected HTTP request metrics into the generated RiskSentry HttpMetrics protobuf message.
 * serialize casts its input and hands it to buildHttpMetrics, which copies the timestamp and
 * converts each request metric into a Data entry through buildHttpMetricsData. A disabled config
 * or null input yields null, and a failure in the outer step yields an empty default message. A
 * failure inside one metric yields an empty Data entry, and the other entries are kept.
 */
package com.velvetec.internal;

import com.velvetec.interfaces.ILogger;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

public final class HttpMetricsSerializer extends DataSerializer {

  public HttpMetricsSerializer(HttpMetricsConfig config, ILogger iLogger) {
    super(config, iLogger);
  }

  @Override
  public final Object serialize(CollectedData data) {
    // Any CollectedData other than HttpMetricsData makes this cast throw ClassCastException to the
    // caller, since the try block lies further in.
    return buildHttpMetrics((HttpMetricsData) data);
  }

  private com.velvetec.risksentry.submitter.grpc.generated.RiskSentrySubmitRequest.RiskSentryInnerRequest.HttpMetrics buildHttpMetrics(HttpMetricsData httpMetricsData) {
    // A missing input and a disabled feature both return null after a warning, unlike the empty
    // default message returned on errors.
    if (httpMetricsData == null || !((HttpMetricsConfig) this.config).isEnabled()) {
      logger.log(ILogger.Level.WARNING, false, "HttpMetricsData is " + httpMetricsData + ", config is enabled: " + ((HttpMetricsConfig) this.config).isEnabled());
      return null;
    }
    try {
      com.velvetec.risksentry.submitter.grpc.generated.RiskSentrySubmitRequest.RiskSentryInnerRequest.HttpMetrics.Builder httpMetricsBuilder =
              com.velvetec.risksentry.submitter.grpc.generated.RiskSentrySubmitRequest.RiskSentryInnerRequest.HttpMetrics.newBuilder();
      httpMetricsBuilder.setTimestamp(httpMetricsData.getTimestamp());
      // The repeated Data field is filled only when there is at least one metric, so a null or
      // empty list leaves it empty; entries keep the list's order.
      if (httpMetricsData.getRequestMetrics() != null && !httpMetricsData.getRequestMetrics().isEmpty()) {
        List<com.velvetec.risksentry.submitter.grpc.generated.RiskSentrySubmitRequest.RiskSentryInnerRequest.HttpMetrics.Data> arrayList = new ArrayList<>();
        for (HttpMetricsData.HttpRequestMetric metric : httpMetricsData.getRequestMetrics()) {
          arrayList.add(buildHttpMetricsData(metric));
        }
        httpMetricsBuilder.addAllData(arrayList);
      }
      return httpMetricsBuilder.build();
    } catch (Exception e) {
      logger.logException(e, false, "Error serializing HttpMetricsData to RiskSentryInnerRequest.HttpMetrics: {0}", e.getMessage());
      return com.velvetec.risksentry.submitter.grpc.generated.RiskSentrySubmitRequest.RiskSentryInnerRequest.HttpMetrics.getDefaultInstance();
    }
  }

  private com.velvetec.risksentry.submitter.grpc.generated.RiskSentrySubmitRequest.RiskSentryInnerRequest.HttpMetrics.Data buildHttpMetricsData(HttpMetricsData.HttpRequestMetric httpRequestMetric) {
    try {
      com.velvetec.risksentry.submitter.grpc.generated.RiskSentrySubmitRequest.RiskSentryInnerRequest.HttpMetrics.Data.Builder newBuilder =
              com.velvetec.risksentry.submitter.grpc.generated.RiskSentrySubmitRequest.RiskSentryInnerRequest.HttpMetrics.Data.newBuilder();
      HttpMetricsData.RequestInfo request = httpRequestMetric.getRequest();
      // Protobuf builders reject null strings, so each string here and below is set only when
      // present and otherwise stays at its default empty value.
      if (request != null && request.url != null) {
        newBuilder.setUrl(request.url);
      }
      HttpMetricsData.ResponseInfo response = httpRequestMetric.getResponse();
      if (response != null) {
        // The code is set whenever a response object exists.
        newBuilder.setResponseCode(response.code);
        if (response.httpVersion != null) {
          newBuilder.setHttpVersion(response.httpVersion);
        }
        if (response.tlsVersion != null) {
          newBuilder.setTlsVersion(response.tlsVersion);
        }
      }
      HttpMetricsData.ConnectionInfo connection = httpRequestMetric.getConnection();
      if (connection != null) {
        if (connection.remoteAddress != null) {
          newBuilder.setRemoteAddress(connection.remoteAddress);
        }
        newBuilder.setRemotePort(connection.remotePort);
        newBuilder.setLocalPort(connection.localPort);
        if (connection.proxy != null) {
          // The flag is set only when a proxy is recorded; any type other than DIRECT, such as
          // HTTP or SOCKS, counts as a proxy.
          newBuilder.setIsProxy(connection.proxy.type() != Proxy.Type.DIRECT);
        }
      }
      HttpMetricsData.Timings timings = httpRequestMetric.getTimings();
      if (timings != null) {
        // Each duration is end minus start; for example callStart 1000 and callEnd 1250 give a
        // call duration of 250, in the same unit as the timings.
        newBuilder.setMetrics(com.velvetec.risksentry.submitter.grpc.generated.RiskSentrySubmitRequest.RiskSentryInnerRequest.CommonFields.newBuilder()
                .setStart(timings.callStart)
                .setEnd(timings.callEnd)
                .setDuration((int)(timings.callEnd - timings.callStart)).build());

        // The connect, proxy selection, DNS and TLS durations are narrowed to int, while the
        // request and response durations below are passed on without a cast.
        newBuilder.setConnectDuration((int)(timings.connectEnd - timings.connectStart));
        newBuilder.setProxySelectDuration((int)(timings.proxySelectEnd - timings.proxySelectStart));
        newBuilder.setDnsDuration((int)(timings.dnsEnd - timings.dnsStart));
        newBuilder.setSslDuration((int)(timings.secureConnectEnd - timings.secureConnectStart));
        newBuilder.setRequestDuration(timings.requestEnd - timings.requestStart);
        newBuilder.setResponseDuration(timings.responseEnd - timings.responseStart);
      }
      return newBuilder.build();
    } catch (Exception e) {
      logger.logException(e, false, "An error occurred while serializing HttpRequestMetric to RiskSentryInnerRequest.HttpMetrics.Data. Details: {0}.", e.getMessage());
      return com.velvetec.risksentry.submitter.grpc.generated.RiskSentrySubmitRequest.RiskSentryInnerRequest.HttpMetrics.Data.getDefaultInstance();
    }
  }
}
