/* Stand-in for a PSPDFKit class that this tree names in package common (PSPDFKit is not served; see stubs/README.md). One search result: its page and the rectangles of its text. */
package common;

import android.graphics.RectF;

import java.util.List;

public class SearchMatch {
    public final int pageIndex;
    public final TextBlock textBlock;

    public SearchMatch(int pageIndex, TextBlock textBlock) {
        this.pageIndex = pageIndex;
        this.textBlock = textBlock;
    }

    public static class TextBlock {
        public final List<RectF> pageRects;

        public TextBlock(List<RectF> pageRects) {
            this.pageRects = pageRects;
        }
    }
}
