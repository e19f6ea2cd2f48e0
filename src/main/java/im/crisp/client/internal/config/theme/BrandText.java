/*
 * Reads the localized label for the button that stops the game from the app's string resources.
 */
package im.crisp.client.internal.config.theme;

import android.content.Context;

import androidx.annotation.NonNull;

import im.crisp.client.R;

public final class BrandText {
  @NonNull
  public static String getGameStopLabel(@NonNull Context context) {
    return context.getString(R.string.crisp_sdk_chat_game_stop);
  }
}
