/*
 * Holds only the empty nested Status type that onStateChanged takes.
 */
package im.crisp.client.internal.data;

/**
 * Named by EventHub.EventListener's callbacks; its content is not part of this project.
 */
public final class SessionState {
  public static final class Status {
  }
}
