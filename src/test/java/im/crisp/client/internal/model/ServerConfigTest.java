/*
 * Plain JUnit tests of a Gson-parsed ServerConfig. They check that a socket client URL with a ws
 * or wss scheme comes back as https and an https one is kept. They also check that any missing
 * level, or a value with no scheme, gives null.
 */
package im.crisp.client.internal.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;

public class ServerConfigTest {
  private static ServerConfig parse(String json) {
    return new Gson().fromJson(json, ServerConfig.class);
  }

  private static ServerConfig withClient(String client) {
    // Builds the nested endpoints.socket.client path around one value, with buster fixed at 42 for
    // the int check.
    return parse("{\"buster\":42,\"endpoints\":{\"socket\":{\"client\":\"" + client + "\"}}}");
  }

  @Test
  public void socketUrlMapsWebSocketSchemesToHttps() {
    assertEquals("https://client.example.com/socket", withClient("wss://client.example.com/socket").getSocketUrl().toExternalForm());
    assertEquals("https://client.example.com/", withClient("ws://client.example.com/").getSocketUrl().toExternalForm());
    assertEquals("https://client.example.com/", withClient("https://client.example.com/").getSocketUrl().toExternalForm());
    assertEquals(42, withClient("wss://client.example.com/").getBuster());
  }

  @Test
  public void socketUrlIsNullWhenMissingOrMalformed() {
    assertNull(parse("{}").getSocketUrl());
    assertNull(parse("{\"endpoints\":{}}").getSocketUrl());
    assertNull(parse("{\"endpoints\":{\"socket\":{}}}").getSocketUrl());
    // Without a scheme the value can't become a URL, so the result is null and no exception
    // escapes.
    assertNull(withClient("client.example.com").getSocketUrl());
  }
}
