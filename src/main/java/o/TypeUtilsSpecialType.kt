/*
 * Declares a covariant interface whose overridden methods each return TypeUtilsSpecialType.
 * @UnsafeVariance lets E appear in parameter positions despite the out modifier. effectTypeIsVoIP
 * yields the nested interface, which is mutable and converts back to this type.
 */
package o

public interface TypeUtilsSpecialType<out E> : d4<E>, d6<E> {
    override fun ProtoBufTypeBuilder(element: @UnsafeVariance E): TypeUtilsSpecialType<E>
    override fun findIgnoreUnknownProperties(elements: Collection<@UnsafeVariance E>): TypeUtilsSpecialType<E>

    public override fun BuiltInFictitiousFunctionClassFactory(index: Int): TypeUtilsSpecialType<E>

    override fun native_onBookmarkMouseUpEvent(element: @UnsafeVariance E): TypeUtilsSpecialType<E>
    override fun native_onBookmarkMouseUpEvent(elements: Collection<@UnsafeVariance E>): TypeUtilsSpecialType<E>
    /**
     * The three overloads share one name and take a single element, a collection or a predicate;
     * each returns this interface type.
     */
    override fun native_onBookmarkMouseUpEvent(predicate: (E) -> Boolean): TypeUtilsSpecialType<E>

    public override fun BuiltInFictitiousFunctionClassFactory(index: Int, element: @UnsafeVariance E): TypeUtilsSpecialType<E>

    public override fun ProtoBufTypeBuilder(index: Int, element: @UnsafeVariance E): TypeUtilsSpecialType<E>

    public fun effectTypeIsVoIP(): BuiltInFictitiousFunctionClassFactory<@UnsafeVariance E>

    /**
     * Extends MutableList, so it can be changed in place, and its no-argument
     * ProtoBufTypeBuilder() returns the outer interface type.
     */
    interface BuiltInFictitiousFunctionClassFactory<E> : MutableList<E>, findFirstPartiallyOrCompletelyInvisibleChild<E> {
        public override fun ProtoBufTypeBuilder(): TypeUtilsSpecialType<E>
    }
}
