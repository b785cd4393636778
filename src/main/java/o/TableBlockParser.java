/*
 * Parses pipe tables in Markdown into a table node with a head row and an optional body. The
 * factory starts a table when the paragraph so far is one line with a pipe and the current line is
 * a valid delimiter row. It reads alignments from that row and header cells from the paragraph.
 * The parser then takes lines while they contain a pipe, drops the first as the delimiter row and
 * stores the rest raw; parseInlines later splits every row and parses each cell's trimmed text.
 */
package o;

import java.util.ArrayList;
import java.util.List;

import org.commonmark.ext.gfm.tables.TableCell;

public final class TableBlockParser extends AbstractMarkdownBlockParser {
    /**
     * One entry per delimiter cell, with null meaning no alignment; it may be longer than headers
     * but never shorter.
     */
    private final List<TableCell.Alignment> alignments;
    private final List<CharSequence> bodyRows;
    private final TableBlockNode document;
    private final List<String> headers;
    /**
     * True until the first added line, which is skipped.
     */
    private boolean headerPending;

    /**
     * Package-visible route to the private constructor; the byte is ignored.
     */
    TableBlockParser(List list, List list2, byte b) {
        this(list, list2);
    }

    private TableBlockParser(List<TableCell.Alignment> list, List<String> list2) {
        TableBlockNode tableBlockNode = new TableBlockNode();
        this.document = tableBlockNode;
        this.bodyRows = new ArrayList();
        this.headerPending = true;
        this.alignments = list;
        this.headers = list2;
    }

    @Override
    public final boolean canContinueLazily() {
        return true;
    }

    @Override
    public final BlockNode getBlock() {
        return this.document;
    }

    public static final class TableParserFactory extends BlockParserFactoryBase {
        @Override
        public final BlockStartResult tryStart(ParseState state, MatchedParser matchedParser) {
            CharSequence line = state.getLine();
            CharSequence content = matchedParser.getContent();
            // The preceding paragraph is the header, so it must be a single line with a pipe.
            if (content == null || !content.toString().contains("|") || content.toString().contains("\n")) {
                return null;
            }
            CharSequence subSequence = line.subSequence(state.getIndex(), line.length());
            List list = new ArrayList();
            // i is the read position, i2 counts pipes since the last cell, and z records that a
            // pipe was seen at all.
            int i = 0;
            boolean z = false;
            int i2 = 0;
            // Reads the delimiter row into column alignments; list becomes null if the row is not a valid delimiter row.
            while (true) {
                if (i >= subSequence.length()) {
                    // A row without any pipe, such as "---", is rejected even though its cells
                    // parsed.
                    if (!z) {
                        list = null;
                    }
                    break;
                }
                char charAt = subSequence.charAt(i);
                if (charAt == ' ' || charAt == 9) {
                    i++;
                } else if (charAt != '-' && charAt != ':') {
                    if (charAt == '|') {
                        i++;
                        i2++;
                        // A second pipe with no cell between, as in "||", rejects the row.
                        if (i2 <= 1) {
                            z = true;
                            continue;
                        }
                    }
                    list = null;
                    break;
                } else if (i2 != 0 || list.isEmpty()) {
                    boolean z2 = charAt == ':';
                    if (z2) {
                        i++;
                    }
                    boolean z3 = false;
                    while (i < subSequence.length() && subSequence.charAt(i) == '-') {
                        i++;
                        z3 = true;
                    }
                    if (!z3) {
                        list = null;
                        break;
                    }
                    boolean z4 = false;
                    if (i < subSequence.length() && subSequence.charAt(i) == ':') {
                        i++;
                        z4 = true;
                    }
                    // For example, ":-:" gives CENTER, ":--" LEFT, "--:" RIGHT and "---" null, so
                    // "|:--|--:|" yields [LEFT, RIGHT].
                    list.add(z2 && z4 ? TableCell.Alignment.CENTER : z2 ? TableCell.Alignment.LEFT : z4 ? TableCell.Alignment.RIGHT : null);
                    i2 = 0;
                } else {
                    list = null;
                    break;
                }
            }
            if (list == null || list.isEmpty()) {
                return null;
            }
            List<String> splitRow = TableBlockParser.splitRow(content);
            // The header may not have more cells than alignments: "a|b|c" over "--|--" fails,
            // while fewer header cells are accepted.
            if (list.size() < splitRow.size()) {
                return null;
            }
            return new BlockStartBuilder(new MarkdownBlockParser[]{new TableBlockParser(list, splitRow)}).atIndex(state.getIndex()).build();
        }
    }

    @Override
    public final BlockContinuation tryContinue(ParseState state) {
        // Any line containing a pipe continues the table; a line without one ends it.
        if (!state.getLine().toString().contains("|")) {
            return null;
        }
        return new PositionedContinuation(state.getIndex(), -1, false);
    }

    @Override
    public final void addLine(CharSequence charSequence) {
        if (this.headerPending) {
            this.headerPending = false;
        } else {
            this.bodyRows.add(charSequence);
        }
    }

    @Override
    public final void parseInlines(InlineContentParser inlineParser) {
        // The column count comes from the header, so body rows are cut or padded with empty cells
        // to match.
        int size = this.headers.size();
        MarkdownNode head = new TableHeadNode();
        this.document.appendChild(head);
        MarkdownNode headerRow = new TableRowNode();
        head.appendChild(headerRow);
        for (int i = 0; i < size; i++) {
            TableCell cell = createCell(this.headers.get(i), i, inlineParser);
            cell.header = true;
            headerRow.appendChild(cell);
        }
        MarkdownNode body = null;
        for (CharSequence bodyRow : this.bodyRows) {
            List<String> cells = splitRow(bodyRow);
            MarkdownNode row = new TableRowNode();
            for (int i2 = 0; i2 < size; i2++) {
                row.appendChild(createCell(i2 < cells.size() ? cells.get(i2) : "", i2, inlineParser));
            }
            // The body node is added only with the first body row, so a header-only table has
            // none.
            if (body == null) {
                body = new TableBodyNode();
                this.document.appendChild(body);
            }
            body.appendChild(row);
        }
    }

    private TableCell createCell(String str, int i, InlineContentParser inlineParser) {
        TableCell tableCell = new TableCell();
        // Columns past the alignments list leave the cell's alignment unset here.
        if (i < this.alignments.size()) {
            tableCell.alignment = this.alignments.get(i);
        }
        inlineParser.parse(str.trim(), tableCell);
        return tableCell;
    }

    /**
     * Splits on unescaped pipes after trimming and dropping one leading pipe; "\|" becomes a
     * literal pipe and other backslashes stay. Example: "| a | b\|c |" gives " a " and " b|c ".
     */
    static List<String> splitRow(CharSequence charSequence) {
        String charSequence2 = charSequence.toString();
        String trim = charSequence2.trim();
        if (trim.startsWith("|")) {
            trim = trim.substring(1);
        }
        String str = trim;
        ArrayList arrayList = new ArrayList();
        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char charAt = str.charAt(i);
            if (charAt != '\\') {
                if (charAt != '|') {
                    sb.append(charAt);
                } else {
                    arrayList.add(sb.toString());
                    sb.setLength(0);
                }
            } else {
                int i2 = i + 1;
                if (i2 >= str.length() || str.charAt(i2) != '|') {
                    sb.append('\\');
                } else {
                    sb.append('|');
                    i = i2;
                }
            }
        }
        // The last piece is kept only if non-empty, so a trailing pipe adds no empty cell, while
        // empty inner cells, as in a||b, stay.
        if (sb.length() > 0) {
            arrayList.add(sb.toString());
        }
        return arrayList;
    }
}
