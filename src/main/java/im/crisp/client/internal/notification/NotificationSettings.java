package im.crisp.client.internal.notification;

/**
 * Named by EventHub.EventListener's callbacks; its content is not part of this project.
 */
public final class NotificationSettings {
}
