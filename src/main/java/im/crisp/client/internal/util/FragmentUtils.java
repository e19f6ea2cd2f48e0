/*
 * isAlive is false both before a fragment is added and once its removal has started.
 */
package im.crisp.client.internal.util;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public final class FragmentUtils {
  /**
   * A fragment is alive while it is added and not being removed.
   */
  public static boolean isAlive(@NonNull Fragment fragment) {
    return fragment.isAdded() && !fragment.isRemoving();
  }
}
