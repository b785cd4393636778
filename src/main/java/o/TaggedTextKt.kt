/*
 * Builds highlighted, annotated text from a plain string, renders it, and routes taps on it to the
 * matching handler. TaggedText marks tags found by TagParser, plus any links whose text really
 * sits at their given position, then decides what a tapped offset means. TaggedTextContent renders
 * the result with Text, keeps the latest layout event in state, and turns tap positions into
 * character offsets through SpanOffsetCallback. Click routing therefore works only once a layout
 * event has been stored.
 */
package o

@Composable
fun TaggedText(
    text: String,
    modifier: Modifier = Modifier,
    tagColor: Color = Color.Highlight,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Default,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextSpanEvent) -> Unit = IgnoringRlConsumerTwo,
    style: TextStyle = LocalTextStyle.current,
    links: List<ClickSpanInfo> = emptyList(),
    onLinkClick: ((String, Int) -> Unit)? = null,
    onTagClick: ((String) -> Unit)? = null,
) {
    val tagHandler = LocalTagHandler.current
    // Each found tag's start and end index into text; its range is styled and also annotated under
    // the key "tag", with the tag value as the item.
    val tags = TagParser.findTags(text)
    val builder = TextResource.Builder()
    // The full text is appended once, and every range added below indexes into it.
    builder.text.append(text)
    for (tag in tags) {
        val tagStyle = SpanStyle(color = tagColor, fontWeight = FontWeight.Emphasized)
        builder.spanStyles.add(TextResource.Builder.MutableRange(tagStyle, tag.start, tag.end))
        builder.addStringAnnotation("tag", tag.value, tag.start, tag.end)
    }
    // Only links whose text really sits at the given position get styled.
    val matchingLinks = links.filter { link ->
        link.start >= 0 &&
            link.start + link.text.length <= text.length &&
            link.text == text.substring(link.start, link.start + link.text.length)
    }
    for (link in matchingLinks) {
        val linkStyle = SpanStyle(color = tagColor, fontWeight = FontWeight.Emphasized)
        // Example: a link with start 4 and text "news" in "see news" matches substring(4, 8), so
        // the range [4, 8) is styled.
        val end = link.start + link.text.length
        builder.spanStyles.add(TextResource.Builder.MutableRange(linkStyle, link.start, end))
        // The link text is stored as the item so that a tap can report it to onLinkClick together
        // with the start offset.
        builder.addStringAnnotation("backstage_link", link.text, link.start, link.start + link.text.length)
    }
    val annotatedString = builder.build()
    // The trailing lambda receives the character offset of a tap and looks for annotations whose
    // range takes in that offset.
    TaggedTextContent(
        annotatedString,
        modifier,
        color,
        fontSize,
        fontStyle,
        fontWeight,
        fontFamily,
        letterSpacing,
        textDecoration,
        textAlign,
        lineHeight,
        overflow,
        softWrap,
        maxLines,
        onTextLayout,
        style,
    ) { offset ->
        val annotations = annotatedString.annotations
            ?.filter { range -> range.item is String && rangesIntersect(offset, offset, range.start, range.end) }
            ?: emptyList()
        // Only the first intersecting annotation is handled; any others at the same offset are
        // ignored.
        val annotation = annotations.firstOrNull()
        if (annotation != null) {
            if (annotation.tag == "tag") {
                tagHandler.handle(annotation.item as String)
                // The handler gets the stored tag value, while onTagClick gets the text actually
                // covered by the range.
                onTagClick?.invoke(annotatedString.subSequence(annotation.start, annotation.end).toString())
            } else if (annotation.tag == "backstage_link" && onLinkClick != null) {
                onLinkClick(annotation.item as String, annotation.start)
            }
        }
    }
}

@Composable
fun TaggedTextContent(
    annotatedString: TextResource,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Default,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextSpanEvent) -> Unit = IgnoringRlConsumer,
    style: TextStyle = LocalTextStyle.current,
    onClick: (Int) -> Unit,
) {
    // Holds the latest layout event; it stays null until Text reports its first layout.
    val layoutResult = remember {
        mutableStateOf<TextSpanEvent?>(null)
    }
    // Maps a tap position to a character offset of the last laid out text.
    val pressIndicator = Modifier.pointerInput(onClick) {
        // Keyed on onClick, so tap detection restarts with the new callback whenever a different
        // one is passed.
        detectTaps(SpanOffsetCallback(layoutResult, onClick))
    }
    // Each layout result is stored before it is forwarded, so tap offsets are computed against the
    // text as it is currently drawn.
    Text(
        annotatedString,
        modifier.then(pressIndicator),
        color,
        fontSize,
        fontStyle,
        fontWeight,
        fontFamily,
        letterSpacing,
        textDecoration,
        textAlign,
        lineHeight,
        overflow,
        softWrap,
        maxLines,
        onTextLayout = { result ->
            layoutResult.value = result
            onTextLayout(result)
        },
        style = style,
    )
}
