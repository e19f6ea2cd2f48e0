/*
 * Holds server settings that Gson parses, and derives the socket URL from the nested
 * endpoints.socket.client string by turning a ws or wss scheme into https before building a URL.
 */
package im.crisp.client.internal.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ServerConfig {
  private static final Pattern WS_PATTERN = Pattern.compile("(^ws{1,2})://");
  private static final String SECURE_SCHEME = "https";

  @SerializedName("buster")
  private long buster;
  @SerializedName("socket")
  private boolean socket;
  @SerializedName("endpoints")
  private Endpoints endpoints;

  public long getBuster() {
    return buster;
  }

  @Nullable
  public URL getSocketUrl() {
    // A missing endpoints, socket or client level gives null rather than an exception.
    String urlValue = endpoints != null && endpoints.socket != null ? endpoints.socket.client : null;
    if (urlValue == null) {
      return null;
    }
    // Replaces a leading ws:// or wss:// scheme with https://
    Matcher matcher = WS_PATTERN.matcher(urlValue);
    if (matcher.find()) {
      int groupStart = matcher.start(1);
      int groupEnd = matcher.end(1);
      if (groupStart > -1 && groupEnd > -1 && urlValue.length() > groupEnd) {
        urlValue = SECURE_SCHEME + urlValue.substring(groupEnd);
      }
    }
    // A value that cannot be parsed gives null, so callers must handle a missing socket URL.
    try {
      return new URL(urlValue);
    } catch (MalformedURLException ignore) {
      return null;
    }
  }

  private static final class Endpoints {
    @SerializedName("socket")
    private SocketEndpoints socket;

    private static final class SocketEndpoints {
      @SerializedName("client")
      private String client;
      @SerializedName("stream")
      private String stream;
    }
  }
}
