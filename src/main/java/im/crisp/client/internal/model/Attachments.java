/*
 * Holds only the empty nested Attachment type that onAttachments lists.
 */
package im.crisp.client.internal.model;

/**
 * Named by EventHub.EventListener's callbacks; its content is not part of this project.
 */
public final class Attachments {
  public static final class Attachment {
  }
}
