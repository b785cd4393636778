/*
 * Declares a long-valued source, read now or at a time t. Sentinel always returns -1 and 0 for
 * these.
 */
package o;

interface LongSource extends ValueSource
{
	long getValue();

	long getValueAt(long t);

	final class Sentinel extends ValueSource.Constant implements LongSource
	{
		public Sentinel()
		{
			super(-9_223_372_036_854_775_807L);
		}

		@Override
		public final long getValue()
		{
			return -1L;
		}

		@Override
		public final long getValueAt(long t)
		{
			return 0L;
		}
	}
}
