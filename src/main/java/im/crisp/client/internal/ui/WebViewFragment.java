/*
 * Shows one WebView that loads the URL given at construction.
 */
package im.crisp.client.internal.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Web page shown over the chat. The URL is kept in the arguments, so it survives a re-creation.
 */
public final class WebViewFragment extends Fragment {
  private static final String ARG_URL = "url";

  /**
   * The framework re-creates fragments through this public no-argument constructor and then
   * restores the saved arguments, so the URL is still found.
   */
  public WebViewFragment() {
  }

  WebViewFragment(@NonNull String url) {
    Bundle arguments = new Bundle();
    arguments.putString(ARG_URL, url);
    setArguments(arguments);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    WebView webView = new WebView(requireContext());
    // requireArguments throws if the fragment was made with the no-argument constructor and never
    // given arguments.
    webView.loadUrl(requireArguments().getString(ARG_URL));
    return webView;
  }
}
