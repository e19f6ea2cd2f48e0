package im.crisp.client.internal.model;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import im.crisp.client.external.data.message.Preview;
import im.crisp.client.internal.util.UrlOpener;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Gson-mapped link metadata. toPreview turns it into the public Preview type, with every URL
 * flattened to its string form.
 */
public final class LinkData {
  @SerializedName("url")
  @NonNull
  private URL url;
  @SerializedName("website")
  @NonNull
  private String website;
  @SerializedName("title")
  @NonNull
  private String title;
  @SerializedName("preview")
  @Nullable
  private PreviewDetails preview;

  /**
   * Compared exactly against the lowercased host, so only these four hosts count and any other
   * subdomain does not.
   */
  private static final List<String> VIDEO_HOSTS = Arrays.asList(
      "youtube.com",
      "www.youtube.com",
      "dailymotion.com",
      "www.dailymotion.com"
  );

  @NonNull
  private Preview toPreview() {
    return new Preview(
        url.toExternalForm(),
        website,
        title,
        preview != null ? preview.toEmbeddedPreview() : null
    );
  }

  @Nullable
  public static List<Preview> toPreviews(@Nullable List<LinkData> links) {
    if (links == null) {
      return null;
    }
    List<Preview> previews = new ArrayList<>(links.size());
    for (LinkData link : links) {
      previews.add(link.toPreview());
    }
    return previews;
  }

  @NonNull
  public String getTitle() {
    return title;
  }

  @NonNull
  public URL getUrl() {
    return url;
  }

  /**
   * Checks if the URL host is considered a video host.
   * <p>
   * This method compares the host part of the URL against a predefined list
   * of known video host domains.
   *
   * @return {@code true} if the URL's host matches one of the predefined video hosts,
   * {@code false} otherwise.
   */
  public boolean isVideoHost() {
    // Locale.ROOT keeps lowercasing independent of the device language, so the host compares the
    // same everywhere.
    return VIDEO_HOSTS.contains(url.getHost().toLowerCase(Locale.ROOT));
  }

  /**
   * Checks if a preview image is available.
   * <p>
   * This method determines if there is a valid preview containing an image URL.
   *
   * @return {@code true} if a preview image is available, {@code false} otherwise.
   */
  public boolean hasPreview() {
    // A preview that holds only an excerpt or an embed still counts as no preview here.
    return preview != null && preview.image != null;
  }

  /**
   * Returns the preview image URL if available.
   * <p>
   * If a preview image is available, this method returns its URL.
   * Otherwise, it returns {@code null}.
   *
   * @return The preview image URL, or {@code null} if no image is available.
   */
  @Nullable
  public URL getPreviewImage() {
    return hasPreview() ? preview.image : null;
  }

  public void openInBrowser(@NonNull Context context) {
    UrlOpener.open(context, url.toExternalForm());
  }

  private static final class PreviewDetails {
    @SerializedName("excerpt")
    @Nullable
    private String excerpt;
    @SerializedName("image")
    @Nullable
    private URL image;
    @SerializedName("embed")
    @Nullable
    private URL embed;

    @NonNull
    private Preview.EmbeddedPreview toEmbeddedPreview() {
      return new Preview.EmbeddedPreview.Builder()
          .setExcerpt(excerpt)
          .setImage(image != null ? image.toExternalForm() : null)
          .setEmbed(embed != null ? embed.toExternalForm() : null)
          .build();
    }
  }
}
