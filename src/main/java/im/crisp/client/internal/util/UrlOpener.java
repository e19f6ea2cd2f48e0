/*
 * Hands a URL to whichever app handles ACTION_VIEW for it. startActivity throws
 * ActivityNotFoundException when no app can handle the URL, and nothing here catches it.
 */
package im.crisp.client.internal.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

public final class UrlOpener {
  /**
   * Opens the URL in the browser. NEW_TASK lets a context that is not an activity start it.
   */
  public static void open(@NonNull Context context, @NonNull String url) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }
}
