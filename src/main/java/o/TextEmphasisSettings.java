/*
 * Parses a whitespace-separated text emphasis value into integer mark, fill and position codes.
 * The input is trimmed, normalized by StringNormalizer and split into a token set. For each
 * category, parse takes the first element of the set that SetOperations$2 builds from that
 * category's keyword set and the tokens, or a default when that set is empty. A "none" or "auto"
 * keyword overrides any fill or mark keywords; the position is parsed either way.
 */
package o;

import android.text.TextUtils;

import com.google.common.collect.ImmutableSet;

import java.util.Iterator;
import java.util.Set;
import java.util.regex.Pattern;

/** Helper parser for text emphasis settings. */
final class TextEmphasisSettings {

    public final int markType;
    public final int fillType;
    public final int positionType;

    /**
     * Private, so instances come only from parse.
     */
    private TextEmphasisSettings(int markType, int fillType, int positionType) {
      this.markType = markType;
      this.fillType = fillType;
      this.positionType = positionType;
    }

    private static final Pattern WHITESPACE = Pattern.compile("\\s+");
    private static final ImmutableSet<String> NONE_OR_AUTO_SET =
        ImmutableSet.of("auto", "none");
    private static final ImmutableSet<String> MARK_SET =
        ImmutableSet.of("dot", "sesame", "circle");
    private static final ImmutableSet<String> FILL_SET =
        ImmutableSet.of("filled", "open");
    private static final ImmutableSet<String> POSITION_SET =
        ImmutableSet.of("after", "before", "outside");

    public static TextEmphasisSettings parse(String value) {
      // Null input and input that is empty or only whitespace both yield null rather than a
      // settings object.
      if (value == null) {
        return null;
      }
      value = StringNormalizer.normalize(value.trim());
      if (value.isEmpty()) {
        return null;
      }
      // Building an ImmutableSet drops repeated tokens, so a keyword written twice counts once.
      ImmutableSet<String> tokens =
          ImmutableSet.copyOf(TextUtils.split(value, WHITESPACE));

      // Get the position type.
      if (POSITION_SET == null) {
        throw new NullPointerException("set1");
      }
      if (tokens == null) {
        throw new NullPointerException("set2");
      }
      Iterator positions = new SetOperations$2(POSITION_SET, tokens).iterator();
      // With no position keyword the default is "outside", which maps to -2; "after" gives 2 and
      // "before" gives 1.
      String position = (String) (positions.hasNext() ? positions.next() : "outside");
      int positionValue;
      switch (position) {
        case "after":
          positionValue = 2;
          break;
        case "outside":
          positionValue = -2;
          break;
        case "before":
        default:
          positionValue = 1;
          break;
      }

      // Check for auto or none.
      if (NONE_OR_AUTO_SET == null) {
        throw new NullPointerException("set1");
      }
      if (tokens == null) {
        throw new NullPointerException("set2");
      }
      Set noneOrAuto = new SetOperations$2(NONE_OR_AUTO_SET, tokens);
      // A "none" yields mark 0 and an "auto" yields mark -1, both with fill 0. For example, a
      // value that yields "none" and "after" returns (0, 0, 2).
      if (!noneOrAuto.isEmpty()) {
        String type = (String) noneOrAuto.iterator().next();
        int markType;
        switch (type) {
          case "none":
            markType = 0;
            break;
          case "auto":
          default:
            markType = -1;
            break;
        }
        return new TextEmphasisSettings(markType, 0, positionValue);
      }

      // Get the fill and the mark.
      if (FILL_SET == null) {
        throw new NullPointerException("set1");
      }
      if (tokens == null) {
        throw new NullPointerException("set2");
      }
      SetOperations$2 fills = new SetOperations$2(FILL_SET, tokens);
      if (MARK_SET == null) {
        throw new NullPointerException("set1");
      }
      if (tokens == null) {
        throw new NullPointerException("set2");
      }
      SetOperations$2 marks = new SetOperations$2(MARK_SET, tokens);
      // With neither a fill nor a mark keyword, the result matches "auto": mark -1, fill 0.
      if (fills.isEmpty() && marks.isEmpty()) {
        return new TextEmphasisSettings(-1, 0, positionValue);
      }
      Iterator fillIterator = fills.iterator();
      // When only a mark keyword is present, fill defaults to "filled" (1); "open" gives 2.
      String fill = (String) (fillIterator.hasNext() ? fillIterator.next() : "filled");
      int fillValue;
      switch (fill) {
        case "open":
          fillValue = 2;
          break;
        default:
          fillValue = 1;
          break;
      }
      Iterator markIterator = marks.iterator();
      // The variable fill is reused here to hold the mark token. With only a fill keyword, the
      // mark defaults to "circle" (1); "dot" gives 2 and "sesame" gives 3. For example, a value
      // yielding "open" and "sesame" with no position gives (3, 2, -2).
      fill = (String) (markIterator.hasNext() ? markIterator.next() : "circle");
      int mark;
      switch (fill) {
        case "dot":
          mark = 2;
          break;
        case "sesame":
          mark = 3;
          break;
        case "circle":
        default:
          mark = 1;
          break;
      }
      return new TextEmphasisSettings(mark, fillValue, positionValue);
    }
  }
