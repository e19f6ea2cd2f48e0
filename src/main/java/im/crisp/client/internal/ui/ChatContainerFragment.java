/*
 * Hosts the chat screens (the main chat, a game and a web view) as child fragments stacked in one
 * placeholder and found again by fixed tags. The main fragment is added once and then only hidden
 * or shown. Game and web view fragments are replaced by fresh instances each time they open and
 * are removed when returning to main. showMain is registered with EventHub as the close-game
 * callback for as long as this fragment's view exists, and each switch is skipped once the child
 * manager has saved its state.
 */
package im.crisp.client.internal.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import im.crisp.client.R;
import im.crisp.client.internal.core.EventHub;

public final class ChatContainerFragment extends Fragment {
  private static final String MAIN_TAG = "im.crisp.client.chat.main";
  private static final String GAME_TAG = "im.crisp.client.chat.game";
  private static final String WEBVIEW_TAG = "im.crisp.client.chat.webview";

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.crisp_sdk_fragment_chat, container, false);

    // On recreation the child fragment manager restores the main fragment itself, and adding it
    // again would stack a second copy under the same tag.
    if (savedInstanceState == null) {
      showChatMain();
    }
    EventHub.getInstance().setCloseGameCallback(this::showMain);
    return view;
  }

  @Override
  public void onDestroyView() {
    // Clears the callback set in onCreateView so that it does not keep pointing at this fragment
    // once its view is destroyed.
    EventHub.getInstance().setCloseGameCallback(null);
    super.onDestroyView();
  }

  private void showChatMain() {
    FragmentManager fragmentManager = getChildFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    ChatMainFragment chatMainFragment = new ChatMainFragment();
    fragmentTransaction
        .add(R.id.crisp_sdk_fragment_chat_placeholder, chatMainFragment, MAIN_TAG)
        .show(chatMainFragment);
    fragmentTransaction.commit();
  }

  void showGame() {
    FragmentManager fragmentManager = getChildFragmentManager();
    // Committing a transaction after state is saved throws IllegalStateException, so the request
    // is dropped silently instead.
    if (fragmentManager.isStateSaved()) {
      return;
    }
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    Fragment mainFragment = fragmentManager.findFragmentByTag(MAIN_TAG);
    if (mainFragment != null) {
      fragmentTransaction.hide(mainFragment);
    }
    Fragment webViewFragment = fragmentManager.findFragmentByTag(WEBVIEW_TAG);
    if (webViewFragment != null) {
      fragmentTransaction.hide(webViewFragment);
    }
    Fragment gameFragment = fragmentManager.findFragmentByTag(GAME_TAG);
    // Any earlier game is removed so the new one starts fresh and only one fragment carries
    // GAME_TAG.
    if (gameFragment != null) {
      fragmentTransaction.remove(gameFragment);
    }
    GameFragment newGameFragment = new GameFragment();
    fragmentTransaction
        .add(R.id.crisp_sdk_fragment_chat_placeholder, newGameFragment, GAME_TAG)
        .show(newGameFragment).commit();
  }

  void showWebView(@NonNull String url) {
    FragmentManager fragmentManager = getChildFragmentManager();
    if (fragmentManager.isStateSaved()) {
      return;
    }
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    Fragment mainFragment = fragmentManager.findFragmentByTag(MAIN_TAG);
    if (mainFragment != null) {
      fragmentTransaction.hide(mainFragment);
    }
    Fragment webViewFragment = fragmentManager.findFragmentByTag(WEBVIEW_TAG);
    if (webViewFragment != null) {
      fragmentTransaction.remove(webViewFragment);
    }
    WebViewFragment newWebViewFragment = new WebViewFragment(url);
    fragmentTransaction
        .add(R.id.crisp_sdk_fragment_chat_placeholder, newWebViewFragment, WEBVIEW_TAG)
        .show(newWebViewFragment).commit();
  }

  void showMain() {
    FragmentManager fragmentManager = getChildFragmentManager();
    if (fragmentManager.isStateSaved()) {
      return;
    }
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

    Fragment gameFragment = fragmentManager.findFragmentByTag(GAME_TAG);
    if (gameFragment != null) {
      fragmentTransaction.remove(gameFragment);
    }
    Fragment webViewFragment = fragmentManager.findFragmentByTag(WEBVIEW_TAG);
    if (webViewFragment != null) {
      fragmentTransaction.remove(webViewFragment);
    }
    // Main is only shown here and never created again, so its state survives the trip to a game or
    // a web view.
    Fragment mainFragment = fragmentManager.findFragmentByTag(MAIN_TAG);
    if (mainFragment != null) {
      fragmentTransaction.show(mainFragment);
    }
    fragmentTransaction.commit();
  }

  boolean hasWebView() {
    return getChildFragmentManager().findFragmentByTag(WEBVIEW_TAG) != null;
  }

  /**
   * hasWebView is true even while the web view is hidden behind a game, whereas this check also
   * requires the web view to be visible.
   */
  boolean isWebViewVisible() {
    Fragment webViewFragment = getChildFragmentManager().findFragmentByTag(WEBVIEW_TAG);
    return webViewFragment != null && webViewFragment.isVisible();
  }
}
