/*
 * Parses text made of "name: value;" pairs lazily. DefaultParser returns an iterable whose
 * iterator scans the input from a saved position each time hasNext is called. hasNext does the
 * parsing and fills one reused NameValue, while next only returns that same object. Callers must
 * therefore call hasNext before each next and copy the values if they keep them. Pairs with an
 * empty name or value are skipped.
 */
package o;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class ParameterParser {
    public abstract Iterable<NameValue> parse(String input);

    public static final class DefaultParser extends ParameterParser {

        static final class PairIterable implements Iterable<NameValue> {
            final String input;

            PairIterable(String input) {
                this.input = input;
            }

            @Override
            public final Iterator<NameValue> iterator() {
                return new PairIterator();
            }

            /**
             * pos marks where the next scan starts; it moves past the semicolon that ends each
             * returned pair.
             */
            final class PairIterator implements Iterator {
                private final NameValue current;
                private final java.lang.StringBuilder buffer;
                private PairIterable outer;
                private int pos;
                private final int length;

                private PairIterator() {
                    this.outer = PairIterable.this;
                    this.current = new NameValue();
                    this.buffer = new java.lang.StringBuilder();
                    this.length = PairIterable.this.input.length();
                }

                @Override
                public final boolean hasNext() {
                    // Clearing the result first means a scan that finds no pair makes both hasNext
                    // and next report the end.
                    NameValue nameValue = this.current;
                    nameValue.name = "";
                    nameValue.value = "";
                    this.buffer.setLength(0);
                    int i = this.pos;
                    String name = null;
                    boolean afterWhitespace = false;
                    String value = null;
                    while (true) {
                        if (i < this.length) {
                            char ch = this.outer.input.charAt(i);
                            // Until a colon is seen, characters collect the name; a semicolon with
                            // no colon before it drops what was collected.
                            if (name == null) {
                                if (':' == ch) {
                                    if (this.buffer.length() > 0) {
                                        name = this.buffer.toString().trim();
                                    }
                                    this.buffer.setLength(0);
                                } else if (';' == ch) {
                                    this.buffer.setLength(0);
                                } else if (Character.isWhitespace(ch)) {
                                    // Leading whitespace is ignored, and whitespace after some
                                    // characters is only noted; for example, "font size: 12" gives
                                    // the name "size".
                                    if (this.buffer.length() > 0) {
                                        afterWhitespace = true;
                                    }
                                } else if (!afterWhitespace) {
                                    this.buffer.append(ch);
                                } else {
                                    // A new word after whitespace replaces what was collected for the name
                                    afterWhitespace = false;
                                    this.buffer.setLength(0);
                                    this.buffer.append(ch);
                                }
                            } else if (value == null) {
                                if (Character.isWhitespace(ch)) {
                                    // Whitespace before the value is skipped but kept inside it,
                                    // and trim later removes any trailing whitespace.
                                    if (this.buffer.length() > 0) {
                                        this.buffer.append(ch);
                                    }
                                } else if (';' == ch) {
                                    value = this.buffer.toString().trim();
                                    this.buffer.setLength(0);
                                    // A pair with an empty name or value, such as "a: ;", is
                                    // dropped and scanning continues with the next pair.
                                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                                        this.pos = i + 1;
                                        nameValue.name = name;
                                        nameValue.value = value;
                                        break;
                                    }
                                    name = null;
                                    value = null;
                                } else {
                                    // A colon after the name becomes part of the value; for
                                    // example, "t: 1:2;" gives the value "1:2".
                                    this.buffer.append(ch);
                                }
                            }
                            i++;
                            continue;
                        }
                        // The last pair may end without a semicolon
                        if (name != null && this.buffer.length() > 0) {
                            nameValue.name = name;
                            nameValue.value = this.buffer.toString().trim();
                            // Moving pos to the end makes the next hasNext return false; for
                            // example, "a: 1; b: 2" yields a=1, then b=2 from this tail, then
                            // nothing.
                            this.pos = this.length;
                        }
                        break;
                    }
                    return hasValidPair();
                }

                private boolean hasValidPair() {
                    String name = this.current.name;
                    String value = this.current.value;
                    return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(value);
                }

                @Override
                public final Object next() {
                    // Does no parsing: it returns the pair found by the last hasNext, or throws
                    // when that call found none.
                    if (hasValidPair()) {
                        return this.current;
                    }
                    throw new NoSuchElementException();
                }
            }
        }

        @Override
        public final Iterable<NameValue> parse(String input) {
            // Parsing is deferred, and each new iterator starts again from the beginning of the
            // input.
            return new PairIterable(input);
        }
    }

}
