/*
 * Robolectric tests parse a fixed JSON array into LinkData with Gson and check three things: the
 * conversion to public Preview objects, the video-host and preview-image checks, and that opening
 * a link starts a browser intent. The three entries cover a full preview, a preview with only an
 * excerpt, and no preview object, so each optional path is hit once.
 */
package im.crisp.client.internal.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import im.crisp.client.external.data.message.Preview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LinkDataTest {
  private static final String LINKS = "["
      + "{\"url\":\"https://WWW.YouTube.com/watch?v=1\",\"website\":\"YouTube\",\"title\":\"A video\","
      + "\"preview\":{\"excerpt\":\"Watch\",\"image\":\"https://img.example.com/1.png\","
      + "\"embed\":\"https://www.youtube.com/embed/1\"}},"
      + "{\"url\":\"https://m.youtube.com/watch?v=2\",\"website\":\"Mobile\",\"title\":\"Another\","
      + "\"preview\":{\"excerpt\":\"Only an excerpt\"}},"
      + "{\"url\":\"https://example.com/\",\"website\":\"Example\",\"title\":\"Plain\"}"
      + "]";

  private static List<LinkData> parse() {
    // A TypeToken subclass keeps the generic List<LinkData> type, which Gson needs in order to
    // build LinkData elements instead of maps.
    return new Gson().fromJson(LINKS, new TypeToken<List<LinkData>>() {}.getType());
  }

  @Test
  public void toPreviewsFlattensEveryLink() {
    List<Preview> previews = LinkData.toPreviews(parse());
    assertEquals(3, previews.size());
    Preview first = previews.get(0);
    assertEquals("https://WWW.YouTube.com/watch?v=1", first.getUrl());
    assertEquals("YouTube", first.getWebsite());
    assertEquals("A video", first.getTitle());
    assertEquals("Watch", first.getEmbedded().getExcerpt());
    assertEquals("https://img.example.com/1.png", first.getEmbedded().getImage());
    assertEquals("https://www.youtube.com/embed/1", first.getEmbedded().getEmbed());
    // Fields absent from the JSON come back as null rather than as empty strings, while a missing
    // preview object makes the whole embedded part null.
    assertNull(previews.get(1).getEmbedded().getImage());
    assertNull(previews.get(2).getEmbedded());
    // A null list maps to null, not to an empty list.
    assertNull(LinkData.toPreviews(null));
  }

  @Test
  public void videoHostAndPreviewImageChecks() {
    List<LinkData> links = parse();
    // The host check ignores case, yet the second link's different subdomain does not count as a
    // video host.
    assertTrue(links.get(0).isVideoHost());
    assertFalse(links.get(1).isVideoHost());
    assertTrue(links.get(0).hasPreview());
    assertEquals("https://img.example.com/1.png", links.get(0).getPreviewImage().toExternalForm());
    // A preview with only an excerpt, and no preview at all, give no image.
    assertFalse(links.get(1).hasPreview());
    assertNull(links.get(1).getPreviewImage());
    assertFalse(links.get(2).hasPreview());
  }

  @Test
  public void openInBrowserStartsViewIntent() {
    Application application = RuntimeEnvironment.getApplication();
    // Robolectric records the started intent instead of launching anything, so the test can read
    // it back.
    parse().get(2).openInBrowser(application);
    Intent intent = shadowOf(application).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals("https://example.com/", intent.getDataString());
  }
}
