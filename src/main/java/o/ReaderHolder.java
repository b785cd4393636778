/*
 * Holds a reader of any type parameter in a final field, and instances can be created only through
 * the static of method.
 */
package o;

public class ReaderHolder {

	final SignaturePemKeysetReader<?> reader;

	public static ReaderHolder of(SignaturePemKeysetReader<?> reader) {
		SignaturePemKeysetReader<?> nonNullReader = (SignaturePemKeysetReader<?>) reader;
		return new ReaderHolder(reader);
	}

	private ReaderHolder(SignaturePemKeysetReader<?> reader) {
		this.reader = reader;
	}
}
