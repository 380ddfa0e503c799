/*
 * Stand-in for the platform's legacy android.net.http.AndroidHttpClient, which the SDK 35 host no
 * longer carries. Only what AsyncHttpRequest calls is here: newInstance, execute and close. It
 * sends the request with java.net.HttpURLConnection (so the JVM's http.proxyHost/http.proxyPort
 * setting applies) and hands back an org.apache.http response.
 */
package android.net.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;
import org.apache.http.params.HttpConnectionParams;

public final class AndroidHttpClient {
   private final String userAgent;
   private HttpURLConnection connection;

   private AndroidHttpClient(String userAgent) {
      this.userAgent = userAgent;
   }

   public static AndroidHttpClient newInstance(String userAgent) {
      return new AndroidHttpClient(userAgent);
   }

   /**
    * Unlike the platform client, this makes no main-thread check, and it takes timeouts only from
    * the request's params, with no limit when they set none, where the platform client defaults to
    * 60 seconds.
    */
   public HttpResponse execute(HttpUriRequest request) throws IOException {
      connection = (HttpURLConnection) request.getURI().toURL().openConnection();
      connection.setRequestMethod(request.getMethod());
      connection.setInstanceFollowRedirects(false);
      if (request.getParams() != null) {
         connection.setConnectTimeout(HttpConnectionParams.getConnectionTimeout(request.getParams()));
         connection.setReadTimeout(HttpConnectionParams.getSoTimeout(request.getParams()));
      }
      connection.setRequestProperty("User-Agent", userAgent);
      for (Header header : request.getAllHeaders()) {
         connection.setRequestProperty(header.getName(), header.getValue());
      }
      if (request instanceof HttpEntityEnclosingRequest) {
         HttpEntity body = ((HttpEntityEnclosingRequest) request).getEntity();
         if (body != null) {
            connection.setDoOutput(true);
            if (body.getContentType() != null) {
               connection.setRequestProperty("Content-Type", body.getContentType().getValue());
            }
            OutputStream out = connection.getOutputStream();
            body.writeTo(out);
            out.close();
         }
      }

      int status = connection.getResponseCode();
      BasicHttpResponse response = new BasicHttpResponse(
            new BasicStatusLine(HttpVersion.HTTP_1_1, status, connection.getResponseMessage()));
      for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
         if (field.getKey() == null) {
            continue;
         }
         for (String value : field.getValue()) {
            response.addHeader(field.getKey(), value);
         }
      }
      InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
      // The body is read fully into memory and its stream closed here, where the platform client
      // hands back a streamed entity.
      ByteArrayEntity entity = new ByteArrayEntity(in == null ? new byte[0] : IOUtils.toByteArray(in));
      if (in != null) {
         in.close();
      }
      entity.setContentType(connection.getContentType());
      response.setEntity(entity);
      return response;
   }

   /**
    * Only the last connection opened is disconnected, where the platform client shuts down its
    * connection manager.
    */
   public void close() {
      if (connection != null) {
         connection.disconnect();
      }
   }
}
