package o;

public final class ResultProvider implements ValueMapper {
    @Override
    public final Object apply(Object obj) {
        // The argument is only type-checked; the result does not depend on it.
        DialogState state = (DialogState) obj;
        return ResultSource.Holder.access$4900();
    }
}
