/*
 * Puts a ChatContainerFragment in the content view on first creation only. Skipping that when
 * state is saved keeps a second container from being added after rotation or process re-creation.
 */
package im.crisp.client.internal.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The start: hosts one ChatContainerFragment. After a re-creation the fragment manager restores it.
 */
public final class ChatActivity extends AppCompatActivity {
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .add(android.R.id.content, new ChatContainerFragment())
          .commit();
    }
  }
}
