/*
 * Shows a game page in a JavaScript-enabled WebView, together with a themed stop button. Both the
 * stop button and the system back press ask EventHub to close the game, and the container
 * registers its showMain as the close-game callback. While the fragment is resumed it listens on
 * EventHub and reapplies the button theme whenever settings are updated; it ignores every other
 * event. The back handler lives from onCreate to onDestroy, and the event listener lives from
 * onResume to onPause.
 */
package im.crisp.client.internal.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;

import im.crisp.client.R;
import im.crisp.client.internal.config.theme.BrandText;
import im.crisp.client.internal.config.theme.ThemeColor;
import im.crisp.client.internal.core.EventHub;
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
import im.crisp.client.internal.util.ColorUtils;
import im.crisp.client.internal.util.FragmentUtils;
import im.crisp.client.internal.util.ThreadUtils;

import java.util.List;

/**
 * Suppresses the lint warning raised by enabling JavaScript in onCreateView.
 */
@SuppressLint("SetJavaScriptEnabled")
public final class GameFragment extends Fragment {
  static final String GAME_URL = "https://assets.chatwidget.example/game/";

  private WebView gameWebView;
  private MaterialButton stopButton;
  /**
   * The callback is created enabled, so once onCreate adds it, it takes back presses from the
   * activity while this fragment is at least started, in place of the default back navigation.
   */
  private final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
    @Override
    public void handleOnBackPressed() {
      EventHub.getInstance().closeGame();
    }
  };
  private final EventHub.EventListener eventListener = new EventHub.EventListener() {
    @Override
    public void onSettingsUpdated(@NonNull SettingsEvent settingsEvent) {
      // View changes must run on the UI thread, so the update is posted there. By the time it runs
      // the fragment may be detached, and requireContext would then throw, which is why the alive
      // check comes first.
      ThreadUtils.runOnUiThread(() -> {
        if (!FragmentUtils.isAlive(GameFragment.this)) {
          return;
        }
        applyTheme(requireContext());
      });
    }

    // The remaining callbacks are empty because no other event changes this screen.
    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onError(@NonNull Throwable e) {

    }

    @Override
    public void onSessionJoined(@NonNull SessionJoinedEvent sessionJoinedEvent) {

    }

    @Override
    public void onSessionReset() {

    }

    @Override
    public void onMessageReceived(@NonNull ChatMessage chatMessage) {

    }

    @Override
    public void onMessageSent(@NonNull ChatMessage chatMessage) {

    }

    @Override
    public void onMessageUpdated(@NonNull ChatMessage chatMessage) {

    }

    @Override
    public void onMessagesRead(@NonNull List<Long> messageIds) {

    }

    @Override
    public void onMessageDelivered(@NonNull ChatMessage chatMessage) {

    }

    @Override
    public void onMessageRemoved(@NonNull ChatMessage chatMessage) {

    }

    @Override
    public void onMessageAdded(@NonNull ChatMessage chatMessage) {

    }

    @Override
    public void onTypingStatusChanged(@NonNull TypingStatus typingStatus) {

    }

    @Override
    public void onChatOpened() {

    }

    @Override
    public void onAvailabilityChanged(boolean available) {

    }

    @Override
    public void onOperatorUpdated(@NonNull OperatorInfo operatorInfo) {

    }

    @Override
    public void onAction(@NonNull ActionEvent actionEvent) {

    }

    @Override
    public void onNotificationSettingsChanged(NotificationSettings notificationSettings) {

    }

    @Override
    public void onChatClosed() {

    }

    @Override
    public void onHistoryLoaded() {

    }

    @Override
    public void onErrorStateChanged(boolean hasError) {

    }

    @Override
    public void onUnreadCleared() {

    }

    @Override
    public void onAttachment(@NonNull MailEvent.AttachmentEvent attachmentEvent) {

    }

    @Override
    public void onRuntimeEvent(@NonNull RuntimeEvent runtimeEvent) {

    }

    @Override
    public void onMailEvent(@NonNull MailEvent mailEvent) {

    }

    @Override
    public void onAttachments(@NonNull List<Attachments.Attachment> attachments) {

    }

    @Override
    public void onSessionLoaded() {

    }

    @Override
    public void onSessionExpired() {

    }

    @Override
    public void onChatboxReset() {

    }

    @Override
    public void onDataChanged(@NonNull String s, @NonNull String s2) {

    }

    @Override
    public void onSocketReady() {

    }

    @Override
    public void onNotification(@NonNull Notification notif) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onStateChanged(@NonNull SessionState.Status state) {

    }

    @Override
    public void onMessageEdited(@NonNull ChatMessage chatMessage) {

    }

    @Override
    public void onScrollToBottom() {

    }
  };

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.crisp_sdk_fragment_chat_game, container, false);
    gameWebView = view.findViewById(R.id.crisp_sdk_chat_game_web);
    // JavaScript is enabled before loadGame so the page's scripts run from the first load.
    gameWebView.getSettings().setJavaScriptEnabled(true);
    stopButton = view.findViewById(R.id.crisp_sdk_chat_game_stop);
    // applyTheme writes to stopButton, so both views must be looked up before it is called.
    applyTheme(requireContext());
    setupStopButton();
    loadGame();
    return view;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Passing this fragment as the lifecycle owner ties the callback to its lifecycle, so the
    // callback stops receiving back presses once the fragment stops.
    requireActivity().getOnBackPressedDispatcher().addCallback(this, backCallback);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Paired with the removal in onPause, so the listener stays registered on EventHub only while
    // the fragment is in the foreground.
    EventHub.getInstance().addListener(eventListener);
  }

  @Override
  public void onPause() {
    EventHub.getInstance().removeListener(eventListener);
    super.onPause();
  }

  @Override
  public void onDestroy() {
    // Removes the back callback explicitly as well, so a destroyed game screen no longer
    // intercepts back.
    backCallback.remove();
    super.onDestroy();
  }

  private void applyTheme(@NonNull Context context) {
    // The background tint takes the theme's regular color and the text takes its reverse color.
    // The label comes from BrandText, so a settings update can change all three.
    ThemeColor themeColor = ThemeColor.getThemeColor();
    int baseColor = themeColor.getRegular(context);
    int reverseColor = themeColor.getReverse(context);
    String stopLabel = BrandText.getGameStopLabel(context);

    stopButton.setBackgroundTintList(ColorUtils.toStateList(baseColor));
    stopButton.setTextColor(reverseColor);
    stopButton.setText(stopLabel);
  }

  private void loadGame() {
    // Loads the fixed GAME_URL. The container creates a new GameFragment each time a game opens,
    // so the page starts from scratch every time.
    gameWebView.loadUrl(GAME_URL);
  }

  private void setupStopButton() {
    // Does the same as the back handler, so both ways out of the game behave alike.
    stopButton.setOnClickListener(v -> EventHub.getInstance().closeGame());
  }
}
