/*
 * Holds only the empty nested AttachmentEvent type that onAttachment takes.
 */
package im.crisp.client.internal.event;

/**
 * Named by EventHub.EventListener's callbacks; its content is not part of this project.
 */
public final class MailEvent {
  public static final class AttachmentEvent {
  }
}
