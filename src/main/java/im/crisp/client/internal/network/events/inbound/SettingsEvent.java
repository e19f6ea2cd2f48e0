/*
 * Gson fills themeColor from the theme_color key; if the key is absent it stays null, and
 * ThemeColor then uses the default.
 */
package im.crisp.client.internal.network.events.inbound;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped chat settings. Only the theme colour's name is read.
 */
public final class SettingsEvent {
  @SerializedName("theme_color")
  @Nullable
  private String themeColor;

  @Nullable
  public String getThemeColor() {
    return themeColor;
  }
}
