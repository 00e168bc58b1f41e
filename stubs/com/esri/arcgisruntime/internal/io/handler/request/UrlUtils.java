// Stand-in for the map SDK (not served; README "Stand-ins"): URL rules of the HTTP layer: encoding, server context, origins,
// http/https forms, referer, portal base URLs, credential keys, and reading error reports from HTML and JSON bodies.
package com.esri.arcgisruntime.internal.io.handler.request;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.hc.core5.http.Header;
import org.apache.hc.core5.http.HttpResponse;

import com.esri.arcgisruntime.internal.security.CertificateCredential;
import com.esri.arcgisruntime.internal.security.CredentialStore;
import com.esri.arcgisruntime.internal.util.StringUtils;
import com.esri.arcgisruntime.io.HttpResponseException;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.security.AuthenticationType;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.OAuthTokenCredential;
import com.esri.arcgisruntime.security.UserCredential;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class UrlUtils {
  private static final String UNSAFE = " \"<>\\^`{|}";
  private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

  private UrlUtils() {
  }

  public static boolean needsEncoding(String url) {
    for (char c : url.toCharArray()) {
      if (c > 127 || UNSAFE.indexOf(c) >= 0) {
        return true;
      }
    }
    return false;
  }

  public static String encodeUrl(String url) {
    StringBuilder sb = new StringBuilder();
    for (char c : url.toCharArray()) {
      if (c > 127 || UNSAFE.indexOf(c) >= 0) {
        for (byte b : String.valueOf(c).getBytes(StandardCharsets.UTF_8)) {
          sb.append(String.format("%%%02X", b & 0xff));
        }
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
  }

  /** The URL as sent: without its fragment. */
  public static String toRequestUri(String url) {
    int hash = url.indexOf('#');
    return hash < 0 ? url : url.substring(0, hash);
  }

  /** The user part of "DOMAIN\\user"; NTLM gets the domain apart. */
  public static String toNtlmUserName(String username) {
    return username.substring(username.lastIndexOf('\\') + 1);
  }

  /** Portal REST calls check the referer their token was generated for. */
  public static boolean requiresReferer(String url) {
    return url != null && url.contains("/sharing/");
  }

  public static String getReferer(Credential credential, RequestConfiguration configuration) {
    if (configuration != null) {
      for (java.util.Map.Entry<String, String> header : configuration.getHeaders().entrySet()) {
        if (header.getKey().equalsIgnoreCase("Referer") && StringUtils.isNotEmpty(header.getValue())) {
          return header.getValue();
        }
      }
    }
    return "app://" + (credential != null && credential.getUsername() != null ? credential.getUsername() : "local");
  }

  public static boolean isSameOrigin(String url, String other) {
    if (url == null || other == null) {
      return false;
    }
    try {
      URI a = URI.create(url);
      URI b = URI.create(other);
      return a.getScheme() != null && a.getScheme().equalsIgnoreCase(b.getScheme())
          && a.getHost() != null && a.getHost().equalsIgnoreCase(b.getHost()) && a.getPort() == b.getPort();
    } catch (IllegalArgumentException e) {
      return false;
    }
  }

  /** The portal's base URL: the part before "/sharing", without a trailing slash. */
  public static String getPortalUrl(String url) {
    int sharing = url.indexOf("/sharing");
    String portal = sharing >= 0 ? url.substring(0, sharing) : url;
    return portal.endsWith("/") ? portal.substring(0, portal.length() - 1) : portal;
  }

  /** host[:port] and the first path segment, e.g. "server.example:8443/arcgis". */
  public static String getServerContext(URL url) {
    String context = url.getHost().toLowerCase(Locale.ENGLISH) + (url.getPort() >= 0 ? ":" + url.getPort() : "");
    String[] segments = url.getPath().split("/");
    return segments.length > 1 ? context + "/" + segments[1] : context;
  }

  /** A portal URL as requests append their paths to it: with a scheme (https if none), without "/sharing..." or a trailing slash. */
  public static String formatBaseUrl(String url) {
    return getPortalUrl(url.contains("://") ? url : "https://" + url);
  }

  /** The key credentials are stored under: the URL's server context. */
  public static String toUrlKey(URL url) {
    return getServerContext(url);
  }

  /** Forgets the stored credentials of a kind (client certificates), so they are asked for again. */
  public static void clearAuthentication(AuthenticationType type) {
    CredentialStore.getInstance().removeAll(type == AuthenticationType.CERTIFICATE ? CertificateCredential.class
        : type == AuthenticationType.OAUTH ? OAuthTokenCredential.class : UserCredential.class);
  }

  public static String toHttpsUrl(String url) {
    return withScheme(url, "https");
  }

  public static String toHttpUrl(String url) {
    return withScheme(url, "http");
  }

  private static String withScheme(String url, String scheme) {
    int colon = url.indexOf("://");
    String rest = colon >= 0 ? url.substring(colon + 3) : url;
    return scheme + "://" + (rest.endsWith("/") ? rest.substring(0, rest.length() - 1) : rest);
  }

  /** A refused user name or password, or a refused token, of a request that carried a credential. */
  public static boolean isInvalidCredentialError(IOException e, AbstractRequest<?> request) {
    if (!(e instanceof HttpResponseException) || request.mRemoteResource == null
        || request.mRemoteResource.getCredential() == null) {
      return false;
    }
    int status = ((HttpResponseException) e).getStatusCode();
    String message = e.getMessage() != null ? e.getMessage().toLowerCase(Locale.ENGLISH) : "";
    return status == 498 || (status == 400 || status == 403) && message.contains("invalid");
  }

  public static long parseContentLength(HttpResponse response) {
    Header header = response.getFirstHeader("Content-Length");
    try {
      return header != null ? Long.parseLong(header.getValue().trim()) : -1;
    } catch (NumberFormatException e) {
      return -1;
    }
  }

  /** An HTML answer with an error status fails with that status and the page title. */
  public static void checkHtmlError(int statusCode, String body) throws HttpResponseException {
    if (statusCode >= 400) {
      Matcher title = TITLE.matcher(body);
      throw new HttpResponseException(statusCode, title.find() ? title.group(1).trim() : "HTTP error " + statusCode);
    }
  }

  /** A JSON body {"error": {"code", "message", "details"}} fails with that code and message. */
  public static void checkJsonError(String body) throws HttpResponseException {
    JsonElement json;
    try {
      json = JsonParser.parseString(body);
    } catch (RuntimeException e) {
      return;
    }
    if (json.isJsonObject() && json.getAsJsonObject().has("error") && json.getAsJsonObject().get("error").isJsonObject()) {
      JsonObject error = json.getAsJsonObject().getAsJsonObject("error");
      int code = error.has("code") ? error.get("code").getAsInt() : 0;
      StringBuilder message = new StringBuilder(error.has("message") ? error.get("message").getAsString() : "Error");
      if (error.has("details") && error.get("details").isJsonArray()) {
        for (JsonElement detail : error.getAsJsonArray("details")) {
          message.append(' ').append(detail.getAsString());
        }
      }
      throw new HttpResponseException(code, message.toString(), body.getBytes(StandardCharsets.UTF_8));
    }
  }
}
