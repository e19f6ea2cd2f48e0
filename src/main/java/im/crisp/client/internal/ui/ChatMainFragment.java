package im.crisp.client.internal.ui;

import androidx.fragment.app.Fragment;

/**
 * The chat main screen. Its content is not part of this project.
 */
public final class ChatMainFragment extends Fragment {
}
