/*
 * Appends text to a target that can also be read as a CharSequence, turning each run of whitespace
 * into one space. Any IOException from the target is rethrown unchecked.
 */
package o;

import java.io.IOException;

abstract class WhitespaceAppender
{
	abstract <T extends Appendable & CharSequence> void appendCollapsed(T appender, String text);

	static final class CollapsingWhitespaceAppender extends WhitespaceAppender
	{

		// Appends text, collapsing each run of whitespace into a single space.
		@Override
		final <T extends Appendable & CharSequence> void appendCollapsed(T appender, String text)
		{
			boolean hasSpace = false;
			final CharSequence sequence = appender;
			// Length before this call, used to tell whether anything was appended.
			final int length = sequence.length();
			for (int i = 0, len = text.length(); i < len; i++) {
				final char ch = text.charAt(i);
				if (Character.isWhitespace(ch)) {
					hasSpace = true;
				} else {
					if (hasSpace) {
						// A leading gap adds a space only if the target is non-empty and does not
						// already end in whitespace. Example: "a" plus "  b  c " gives "a b c ".
						if (sequence.length() > 0 && !Character.isWhitespace(sequence.charAt(sequence.length() - 1))) {
							try {
								appender.append(' ');
							}
							catch (IOException e) {
								throw new RuntimeException(e);
							}
						}
						hasSpace = false;
					}
					try {
						appender.append(ch);
					}
					catch (IOException e) {
						throw new RuntimeException(e);
					}
				}
			}

			// A trailing space is added only if this call appended something, so all-whitespace
			// text adds nothing.
			if (hasSpace && length < sequence.length()) {
				try {
					appender.append(' ');
				}
				catch (IOException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}
}
