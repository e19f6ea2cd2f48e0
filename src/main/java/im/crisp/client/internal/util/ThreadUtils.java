/*
 * Moves a Runnable onto the main thread from any thread. Each post uses a new Handler on the main
 * looper, so the caller's thread needs no looper of its own.
 */
package im.crisp.client.internal.util;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

public final class ThreadUtils {
  /**
   * Runs at once on the main thread, else posts to the main looper.
   */
  public static void runOnUiThread(@NonNull Runnable runnable) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      runnable.run();
    } else {
      new Handler(Looper.getMainLooper()).post(runnable);
    }
  }
}
