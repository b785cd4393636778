/*
 * Represents an HLS multivariant playlist: its variants, its video, audio, subtitle and
 * closed-caption renditions, muxed formats, variable definitions and session DRM data, each held
 * as an unmodifiable view. The constructor also builds playlistUrls. It takes variant URLs first,
 * then rendition URLs in the order videos, audios, subtitles, closed captions, and skips
 * duplicates. createSingleVariant wraps one URL as the only variant. copy narrows the playlist
 * through filterByStreamKeys, where track group index 0, 1 or 2 picks variants, audios or
 * subtitles, and a key's second index must equal an element's position in that list.
 */
package o;

import static java.util.Collections.emptyList;
import static java.util.Collections.emptyMap;
import static java.util.Collections.unmodifiableList;
import static java.util.Collections.unmodifiableMap;

import android.net.Uri;

import androidx.media3.common.DrmInitData;
import androidx.media3.common.StreamKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Represents an HLS multivariant playlist. */
public final class MultivariantPlaylist extends BasePlaylist {

  /** A rendition belonging to a {@link MultivariantPlaylist}. */
  public static final class Rendition {

    /**
     * May be null, and addUrls leaves null rendition URLs out of playlistUrls.
     */
    public final Uri url;

    public final Format format;

    public final String groupId;

    public final String name;

    public Rendition(Uri url, Format format, String groupId, String name) {
      this.url = url;
      this.format = format;
      this.groupId = groupId;
      this.name = name;
    }
  }

  /** A variant belonging to a {@link MultivariantPlaylist}. */
  public static final class Variant {

    /**
     * Unlike rendition URLs, variant URLs go into playlistUrls with no null check.
     */
    public final Uri url;

    public final Format format;

    /**
     * The variant built by createSingleVariant sets all four group ids to null.
     */
    public final String videoGroupId;

    public final String audioGroupId;

    public final String subtitleGroupId;

    public final String captionGroupId;

    public Variant(
        Uri url,
        Format format,
        String videoGroupId,
        String audioGroupId,
        String subtitleGroupId,
        String captionGroupId) {
      this.url = url;
      this.format = format;
      this.videoGroupId = videoGroupId;
      this.audioGroupId = audioGroupId;
      this.subtitleGroupId = subtitleGroupId;
      this.captionGroupId = captionGroupId;
    }
  }

  /** An empty multivariant playlist with no tags. */
  public static final MultivariantPlaylist EMPTY =
      new MultivariantPlaylist(
          /* baseUri= */ "",
          /* tags= */ emptyList(),
          /* variants= */ emptyList(),
          /* videos= */ emptyList(),
          /* audios= */ emptyList(),
          /* subtitles= */ emptyList(),
          /* closedCaptions= */ emptyList(),
          /* muxedAudioFormat= */ null,
          /* muxedCaptionFormats= */ emptyList(),
          /* hasIndependentSegments= */ false,
          /* variableDefinitions= */ emptyMap(),
          /* sessionKeyDrmInitData= */ emptyList());

  /** All distinct URLs of the variants and renditions, in order of appearance. */
  public final List<Uri> playlistUrls;

  public final List<Variant> variants;

  public final List<Rendition> audios;

  public final List<Rendition> videos;

  public final List<Rendition> subtitles;

  public final List<Rendition> closedCaptions;

  /**
   * Null in both EMPTY and createSingleVariant.
   */
  public final Format muxedAudioFormat;

  /**
   * Null when the constructor is given null, as it is from createSingleVariant. Otherwise this is
   * an unmodifiable view.
   */
  public final List<Format> muxedCaptionFormats;

  public final Map<String, String> variableDefinitions;

  /**
   * Comes from the sessionKeyDrmInitData constructor argument.
   */
  public final List<DrmInitData> drmInitData;

  public MultivariantPlaylist(
      String baseUri,
      List<String> tags,
      List<Variant> variants,
      List<Rendition> videos,
      List<Rendition> audios,
      List<Rendition> subtitles,
      List<Rendition> closedCaptions,
      Format muxedAudioFormat,
      List<Format> muxedCaptionFormats,
      boolean hasIndependentSegments,
      Map<String, String> variableDefinitions,
      List<DrmInitData> sessionKeyDrmInitData) {
    super(baseUri, tags, hasIndependentSegments);
    // Example: variants with URLs A, B, A and subtitles with URLs B, C give playlistUrls [A, B,
    // C]. Because contains is a linear scan, building the list takes time quadratic in the number
    // of URLs.
    ArrayList<Uri> urlsInOrder = new ArrayList<>();
    for (int i = 0; i < variants.size(); i++) {
      Uri url = variants.get(i).url;
      if (!urlsInOrder.contains(url)) {
        urlsInOrder.add(url);
      }
    }
    // The order of these calls sets the order of rendition URLs in playlistUrls.
    addUrls(videos, urlsInOrder);
    addUrls(audios, urlsInOrder);
    addUrls(subtitles, urlsInOrder);
    addUrls(closedCaptions, urlsInOrder);
    this.playlistUrls = unmodifiableList(urlsInOrder);
    // The unmodifiable wrappers do not copy the caller's lists. Later changes to those lists show
    // through these fields.
    this.variants = unmodifiableList(variants);
    this.audios = unmodifiableList(audios);
    this.videos = unmodifiableList(videos);
    this.subtitles = unmodifiableList(subtitles);
    this.closedCaptions = unmodifiableList(closedCaptions);
    this.muxedAudioFormat = muxedAudioFormat;
    // A null argument stays null here, because unmodifiableList would throw on null.
    this.muxedCaptionFormats = muxedCaptionFormats != null ? unmodifiableList(muxedCaptionFormats) : null;
    this.variableDefinitions = unmodifiableMap(variableDefinitions);
    this.drmInitData = unmodifiableList(sessionKeyDrmInitData);
  }

  /**
   * Creates a multivariant playlist with a single variant.
   *
   * @param variantUrl The url of the single variant.
   * @return A multivariant playlist with a single variant for the provided {@code variantUrl}.
   */
  public static MultivariantPlaylist createSingleVariant(String variantUrl) {
    Uri variantUri = Uri.parse(variantUrl);
    Format.Builder builder = new Format.Builder();
    builder.id = "0";
    builder.sampleMimeType = "application/x-mpegURL";
    // The format carries only the id "0" and the HLS playlist MIME type set on the builder.
    Format format = new Format(builder, (byte) 0);
    List<Variant> variants = Collections.singletonList(new Variant(variantUri, format, null, null, null, null));
    List<String> emptyStringList = emptyList();
    List<Rendition> emptyRenditionList = emptyList();
    // The base URI is empty, there are no tags or renditions, and muxedCaptionFormats is null,
    // whereas EMPTY uses an empty list.
    return new MultivariantPlaylist(
        "",
        emptyStringList,
        variants,
        emptyRenditionList,
        emptyRenditionList,
        emptyRenditionList,
        emptyRenditionList,
        null,
        null,
        false,
        emptyMap(),
        emptyList());
  }

  /**
   * Appends to urlsList in place each rendition URL that is non-null and not already present.
   */
  private static void addUrls(List<Rendition> renditions, List<Uri> urlsList) {
    for (int i = 0; i < renditions.size(); i++) {
      Uri url = renditions.get(i).url;
      if (url != null && !urlsList.contains(url)) {
        urlsList.add(url);
      }
    }
  }

  /**
   * Keeps the element at index i when any stream key has ProtoBufTypeBuilder equal to
   * trackGroupIndex and findIgnoreUnknownProperties equal to i. Output keeps input order. Example:
   * keys (1,0), (1,2), (0,1) applied to audios [a0, a1, a2] with index 1 give [a0, a2].
   */
  private static <T> List<T> filterByStreamKeys(List<T> inputList, int trackGroupIndex, List<StreamKey> streamKeys) {
    List<T> outputList = new ArrayList<>(streamKeys.size());
    for (int i = 0; i < inputList.size(); i++) {
      T element = inputList.get(i);
      for (int j = 0; j < streamKeys.size(); j++) {
        StreamKey key = streamKeys.get(j);
        if (key.ProtoBufTypeBuilder == trackGroupIndex && key.findIgnoreUnknownProperties == i) {
          outputList.add(element);
          // Stops at the first matching key, so duplicate keys still add each element only once.
          break;
        }
      }
    }
    return outputList;
  }

  /**
   * Returns a copy holding only the variants, audios and subtitles selected by the stream keys;
   * video and closed caption renditions are dropped.
   */
  @Override
  public final Object copy(List streamKeys) {
    // Base URI, tags, muxed formats, independent-segment flag, variable definitions and DRM data
    // carry over unchanged. The new constructor recomputes playlistUrls from the filtered lists.
    String baseUri = this.baseUri;
    List<String> tags = this.tags;
    List<Variant> variants = filterByStreamKeys(this.variants, 0, streamKeys);
    List<Rendition> videos = emptyList();
    List<Rendition> audios = filterByStreamKeys(this.audios, 1, streamKeys);
    List<Rendition> subtitles = filterByStreamKeys(this.subtitles, 2, streamKeys);
    return new MultivariantPlaylist(
        baseUri,
        tags,
        variants,
        videos,
        audios,
        subtitles,
        emptyList(),
        muxedAudioFormat,
        muxedCaptionFormats,
        hasIndependentSegments,
        variableDefinitions,
        drmInitData);
  }
}
