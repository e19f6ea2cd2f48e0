/*
 * Immutable value types describe a link found in a message. A Preview holds the link's URL, site
 * name and title, and may carry an EmbeddedPreview with an excerpt, an image and an embed string.
 * An EmbeddedPreview can only be made through its Builder. Each setter returns the same builder so
 * calls chain, and build copies the three current values into a new object. A field that is never
 * set stays null.
 */
package im.crisp.client.external.data.message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Public preview of a link in a message, with an optional embedded preview.
 */
public final class Preview {
  @NonNull
  private final String url;
  @NonNull
  private final String website;
  @NonNull
  private final String title;
  @Nullable
  private final EmbeddedPreview embedded;

  public Preview(@NonNull String url, @NonNull String website, @NonNull String title, @Nullable EmbeddedPreview embedded) {
    this.url = url;
    this.website = website;
    this.title = title;
    this.embedded = embedded;
  }

  @NonNull
  public String getUrl() {
    return url;
  }

  @NonNull
  public String getWebsite() {
    return website;
  }

  @NonNull
  public String getTitle() {
    return title;
  }

  @Nullable
  public EmbeddedPreview getEmbedded() {
    return embedded;
  }

  public static final class EmbeddedPreview {
    @Nullable
    private final String excerpt;
    @Nullable
    private final String image;
    @Nullable
    private final String embed;

    /**
     * Private, so Builder.build is the only way to create one; later setter calls on the builder
     * don't change an object already built.
     */
    private EmbeddedPreview(@NonNull Builder builder) {
      excerpt = builder.excerpt;
      image = builder.image;
      embed = builder.embed;
    }

    @Nullable
    public String getExcerpt() {
      return excerpt;
    }

    @Nullable
    public String getImage() {
      return image;
    }

    @Nullable
    public String getEmbed() {
      return embed;
    }

    public static final class Builder {
      @Nullable
      private String excerpt;
      @Nullable
      private String image;
      @Nullable
      private String embed;

      @NonNull
      public Builder setExcerpt(@Nullable String excerpt) {
        this.excerpt = excerpt;
        return this;
      }

      @NonNull
      public Builder setImage(@Nullable String image) {
        this.image = image;
        return this;
      }

      @NonNull
      public Builder setEmbed(@Nullable String embed) {
        this.embed = embed;
        return this;
      }

      @NonNull
      public EmbeddedPreview build() {
        return new EmbeddedPreview(this);
      }
    }
  }
}
