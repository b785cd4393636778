package o;

public final class HtmlReplacements {
  /**
   * Returns the text that stands in for a tag without text content, or null if the tag has none.
   */
  public static String textForTag(MarkupTag tag) {
    String result = null;
    final String tagName = tag.getTagName();
    if ("br".equals(tagName)) {
      result = "\n";
    } else if ("img".equals(tagName)) {
      result = (String) tag.getAttributes().get("alt");
      if (result == null || result.length() == 0) {
        // An image without alt text, or with empty alt text, becomes U+FFFC, the object
        // replacement character.
        result = "\uFFFC";
      }
    } else if ("iframe".equals(tagName)) {
      // An iframe becomes a single no-break space.
      result = "\u00A0";
    }
    return result;
  }
}
