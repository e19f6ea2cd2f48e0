/*
 * Robolectric tests drive ChatActivity and its container fragment through the game, web view and
 * main screens, and through recreation, back press and settings updates. Every change is followed
 * by idle(), because fragment transactions and runnables posted to the main looper run only when
 * the paused looper is drained. Fragments are looked up by tag in the container's child manager,
 * so the tags here must match the ones the container uses.
 */
package im.crisp.client.internal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;

import im.crisp.client.R;
import im.crisp.client.internal.config.theme.ThemeColor;
import im.crisp.client.internal.core.EventHub;
import im.crisp.client.internal.network.events.inbound.SettingsEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
  private static final String MAIN_TAG = "im.crisp.client.chat.main";
  private static final String GAME_TAG = "im.crisp.client.chat.game";

  private ActivityController<ChatActivity> controller;

  /**
   * EventHub is a process-wide singleton, so settings left by an earlier test would leak into the
   * next one; resetting first gives every test the default theme.
   */
  @Before
  public void setUp() {
    // Settings that name no theme bring back the default one.
    updateSettings("{}");
    controller = Robolectric.buildActivity(ChatActivity.class).setup();
  }

  @After
  public void tearDown() {
    controller.pause().stop().destroy();
  }

  @Test
  public void startShowsOneMainFragmentAlsoAfterRecreation() {
    assertOneVisibleMain();
    // Recreate saves state and builds a new activity; the check afterwards shows the restored
    // fragments gained no second main screen.
    controller.recreate();
    idle();
    assertOneVisibleMain();
  }

  @Test
  public void showGameLoadsThemedGameOverMain() {
    container().showGame();
    idle();
    // A second showGame must not stack another game, which the size check below confirms.
    container().showGame();
    idle();
    assertEquals(1, fragmentsOf(GameFragment.class).size());
    assertTrue(child(MAIN_TAG).isHidden());
    WebView webView = child(GAME_TAG).requireView().findViewById(R.id.crisp_sdk_chat_game_web);
    assertTrue(webView.getSettings().getJavaScriptEnabled());
    assertEquals(GameFragment.GAME_URL, shadowOf(webView).getLastLoadedUrl());
    MaterialButton stop = stopButton();
    // With the default theme set in setUp, the stop button's tint and text colour are compared as
    // full ARGB ints.
    assertEquals(0xFF1972F5, stop.getBackgroundTintList().getDefaultColor());
    assertEquals(0xFFFFFFFF, stop.getCurrentTextColor());
    assertEquals(controller.get().getString(R.string.crisp_sdk_chat_game_stop), stop.getText().toString());
  }

  @Test
  public void stopButtonAndBackPressCloseTheGame() {
    container().showGame();
    idle();
    stopButton().performClick();
    idle();
    assertNull(child(GAME_TAG));
    assertOneVisibleMain();

    container().showGame();
    idle();
    // Back press closes the game instead of leaving the activity, so isFinishing stays false.
    controller.get().getOnBackPressedDispatcher().onBackPressed();
    idle();
    assertNull(child(GAME_TAG));
    assertOneVisibleMain();
    assertFalse(controller.get().isFinishing());
  }

  @Test
  public void settingsFromAnotherThreadRethemeTheResumedGameOnly() throws InterruptedException {
    container().showGame();
    idle();
    // The update runs off the main thread; idle then runs what was posted to the main looper, and
    // only after that does the tint match.
    Thread thread = new Thread(() -> updateSettings("{\"theme_color\":\"red\"}"));
    thread.start();
    thread.join();
    idle();
    assertEquals(0xFFD32F2F, stopButton().getBackgroundTintList().getDefaultColor());

    // While paused, the game keeps its earlier tint even after idle, yet EventHub has already
    // stored the new settings, as getThemeColor shows.
    controller.pause();
    updateSettings("{\"theme_color\":\"yellow\"}");
    idle();
    assertEquals(0xFFD32F2F, stopButton().getBackgroundTintList().getDefaultColor());
    assertEquals(ThemeColor.YELLOW, ThemeColor.getThemeColor());
    // An unknown name falls back to the default, and this setting stays in place until the next
    // setUp overwrites it.
    updateSettings("{\"theme_color\":\"purple\"}");
    assertEquals(ThemeColor.BLUE, ThemeColor.getThemeColor());
  }

  @Test
  public void webViewKeepsItsUrlAcrossRecreationUntilShowMain() {
    String url = "https://example.com/help";
    container().showWebView(url);
    idle();
    // After recreation the URL comes back from the fragment's arguments, as the loaded-URL check
    // below shows.
    controller.recreate();
    idle();
    assertTrue(container().hasWebView());
    assertTrue(container().isWebViewVisible());
    assertTrue(child(MAIN_TAG).isHidden());
    WebView webView = (WebView) fragmentsOf(WebViewFragment.class).get(0).requireView();
    assertEquals(url, shadowOf(webView).getLastLoadedUrl());

    // Showing the game keeps the web view fragment but hides it; only showMain removes it.
    container().showGame();
    idle();
    assertTrue(container().hasWebView());
    assertFalse(container().isWebViewVisible());

    container().showMain();
    idle();
    assertFalse(container().hasWebView());
    assertOneVisibleMain();
  }

  private void assertOneVisibleMain() {
    assertEquals(1, fragmentsOf(ChatMainFragment.class).size());
    assertFalse(child(MAIN_TAG).isHidden());
  }

  private static void updateSettings(String json) {
    EventHub.getInstance().updateSettings(new Gson().fromJson(json, SettingsEvent.class));
  }

  /**
   * Robolectric's paused looper runs nothing that was posted until it is idled, so every assertion
   * after an async step must come after this call.
   */
  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private ChatContainerFragment container() {
    return (ChatContainerFragment) controller.get().getSupportFragmentManager()
        .findFragmentById(android.R.id.content);
  }

  private Fragment child(String tag) {
    return container().getChildFragmentManager().findFragmentByTag(tag);
  }

  private MaterialButton stopButton() {
    return child(GAME_TAG).requireView().findViewById(R.id.crisp_sdk_chat_game_stop);
  }

  private List<Fragment> fragmentsOf(Class<? extends Fragment> type) {
    List<Fragment> fragments = new ArrayList<>(container().getChildFragmentManager().getFragments());
    fragments.removeIf(fragment -> !type.isInstance(fragment));
    return fragments;
  }
}
