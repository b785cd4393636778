package o;

public interface Converter<I, O> {
    O convert(I value);
}
