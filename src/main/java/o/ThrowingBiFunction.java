package o;

public interface ThrowingBiFunction<T1, T2, R> {
    R apply(T1 paramT1, T2 paramT2) throws Exception;
}
