/*
 * A process-wide singleton fans chat events out to registered listeners and remembers the most
 * recent settings. Listeners sit in a copy-on-write list, so adding or removing one while
 * updateSettings is looping is allowed, and the running loop keeps the snapshot it started with.
 * Settings and the close-game callback are volatile, so a write on a background thread is seen by
 * the main thread without locking. updateSettings stores the new value before notifying, so a
 * listener that calls getSettings or ThemeColor.getThemeColor already sees it.
 */
package im.crisp.client.internal.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import im.crisp.client.internal.data.ChatMessage;
import im.crisp.client.internal.data.SessionState;
import im.crisp.client.internal.event.ActionEvent;
import im.crisp.client.internal.event.MailEvent;
import im.crisp.client.internal.event.RuntimeEvent;
import im.crisp.client.internal.event.TypingStatus;
import im.crisp.client.internal.model.Attachments;
import im.crisp.client.internal.network.events.inbound.SessionJoinedEvent;
import im.crisp.client.internal.network.events.inbound.SettingsEvent;
import im.crisp.client.internal.notification.Notification;
import im.crisp.client.internal.notification.NotificationSettings;
import im.crisp.client.internal.operator.OperatorInfo;
import im.crisp.client.internal.util.ThreadUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands chat events to the registered listeners, from any thread, and keeps the latest settings.
 */
public final class EventHub {
  private static final EventHub INSTANCE = new EventHub();

  /**
   * Duplicates are allowed: adding the same listener twice makes it called twice per event, and
   * one remove call drops only one entry.
   */
  private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
  @Nullable
  private volatile SettingsEvent settings;
  @Nullable
  private volatile Runnable closeGameCallback;

  @NonNull
  public static EventHub getInstance() {
    return INSTANCE;
  }

  public void addListener(@NonNull EventListener listener) {
    listeners.add(listener);
  }

  public void removeListener(@NonNull EventListener listener) {
    listeners.remove(listener);
  }

  @Nullable
  public SettingsEvent getSettings() {
    return settings;
  }

  /**
   * Listeners run on the caller's thread, not the UI thread, so a listener that touches views has
   * to move that work itself.
   */
  public void updateSettings(@NonNull SettingsEvent settingsEvent) {
    settings = settingsEvent;
    for (EventListener listener : listeners) {
      listener.onSettingsUpdated(settingsEvent);
    }
  }

  /**
   * Set by the chat container while its view exists; closeGame runs it on the UI thread.
   */
  public void setCloseGameCallback(@Nullable Runnable callback) {
    closeGameCallback = callback;
  }

  public void closeGame() {
    // Read once into a local so that a concurrent setCloseGameCallback(null) between the check and
    // the post can't lead to a call on null.
    Runnable callback = closeGameCallback;
    if (callback != null) {
      // On the main thread the callback runs before closeGame returns. On other threads it runs
      // later, when the main looper reaches it, and it still runs if the callback was cleared in
      // the meantime.
      ThreadUtils.runOnUiThread(callback);
    }
  }

  /**
   * Every method is abstract, so an implementer must provide all of them; EventHub itself only
   * ever calls onSettingsUpdated.
   */
  public interface EventListener {
    void onSettingsUpdated(@NonNull SettingsEvent settingsEvent);

    void onConnected();

    void onDisconnected();

    void onError(@NonNull Throwable e);

    void onSessionJoined(@NonNull SessionJoinedEvent sessionJoinedEvent);

    void onSessionReset();

    void onMessageReceived(@NonNull ChatMessage chatMessage);

    void onMessageSent(@NonNull ChatMessage chatMessage);

    void onMessageUpdated(@NonNull ChatMessage chatMessage);

    void onMessagesRead(@NonNull List<Long> messageIds);

    void onMessageDelivered(@NonNull ChatMessage chatMessage);

    void onMessageRemoved(@NonNull ChatMessage chatMessage);

    void onMessageAdded(@NonNull ChatMessage chatMessage);

    void onTypingStatusChanged(@NonNull TypingStatus typingStatus);

    void onChatOpened();

    void onAvailabilityChanged(boolean available);

    void onOperatorUpdated(@NonNull OperatorInfo operatorInfo);

    void onAction(@NonNull ActionEvent actionEvent);

    void onNotificationSettingsChanged(NotificationSettings notificationSettings);

    void onChatClosed();

    void onHistoryLoaded();

    void onErrorStateChanged(boolean hasError);

    void onUnreadCleared();

    void onAttachment(@NonNull MailEvent.AttachmentEvent attachmentEvent);

    void onRuntimeEvent(@NonNull RuntimeEvent runtimeEvent);

    void onMailEvent(@NonNull MailEvent mailEvent);

    void onAttachments(@NonNull List<Attachments.Attachment> attachments);

    void onSessionLoaded();

    void onSessionExpired();

    void onChatboxReset();

    void onDataChanged(@NonNull String s, @NonNull String s2);

    void onSocketReady();

    void onNotification(@NonNull Notification notif);

    void onRefresh();

    void onStateChanged(@NonNull SessionState.Status state);

    void onMessageEdited(@NonNull ChatMessage chatMessage);

    void onScrollToBottom();
  }
}
