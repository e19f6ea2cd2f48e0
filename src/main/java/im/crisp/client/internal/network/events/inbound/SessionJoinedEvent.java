package im.crisp.client.internal.network.events.inbound;

/**
 * Named by EventHub.EventListener's callbacks; its content is not part of this project.
 */
public final class SessionJoinedEvent {
}
