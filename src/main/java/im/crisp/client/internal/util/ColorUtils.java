/*
 * Wraps one colour int in a ColorStateList that returns that same colour for every view state.
 */
package im.crisp.client.internal.util;

import android.content.res.ColorStateList;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public final class ColorUtils {
  @NonNull
  public static ColorStateList toStateList(@ColorInt int color) {
    return ColorStateList.valueOf(color);
  }
}
