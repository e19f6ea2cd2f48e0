/*
 * Maps the theme name in the latest chat settings to a pair of colour resources and resolves them
 * to colour ints for a Context. getThemeColor reads EventHub's stored settings on every call, so
 * it follows the newest update without caching anything.
 */
package im.crisp.client.internal.config.theme;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import im.crisp.client.R;
import im.crisp.client.internal.core.EventHub;
import im.crisp.client.internal.network.events.inbound.SettingsEvent;

/**
 * The chat's theme colours, each a regular colour and the reverse one that stays readable on it.
 */
public enum ThemeColor {
  BLUE(R.color.crisp_sdk_theme_blue_regular, R.color.crisp_sdk_theme_blue_reverse),
  RED(R.color.crisp_sdk_theme_red_regular, R.color.crisp_sdk_theme_red_reverse),
  YELLOW(R.color.crisp_sdk_theme_yellow_regular, R.color.crisp_sdk_theme_yellow_reverse);

  @ColorRes
  private final int regular;
  @ColorRes
  private final int reverse;

  ThemeColor(@ColorRes int regular, @ColorRes int reverse) {
    this.regular = regular;
    this.reverse = reverse;
  }

  /**
   * The theme that the latest settings name, or the default before any settings or for an unknown
   * name.
   */
  @NonNull
  public static ThemeColor getThemeColor() {
    // Settings stay null until EventHub.updateSettings has run once; a null name then matches no
    // constant, since equalsIgnoreCase returns false for null.
    SettingsEvent settings = EventHub.getInstance().getSettings();
    String name = settings != null ? settings.getThemeColor() : null;
    for (ThemeColor themeColor : values()) {
      // Case is ignored, so "red" and "RED" both give RED, while "purple" matches nothing and
      // falls through to BLUE.
      if (themeColor.name().equalsIgnoreCase(name)) {
        return themeColor;
      }
    }
    return BLUE;
  }

  @ColorInt
  public int getRegular(@NonNull Context context) {
    return ContextCompat.getColor(context, regular);
  }

  @ColorInt
  public int getReverse(@NonNull Context context) {
    return ContextCompat.getColor(context, reverse);
  }
}
