/*
 * Writes an object's short class name and hexadecimal identity hash into a builder, or "null" for
 * a null object.
 */
package o;

public final class ObjectDescriber {

    /**
     * Appends an ID string for the object's class name and identity hash code.
     */
    public static void describe(Object object, StringBuilder stringBuilder) {
        if (object == null) {
            stringBuilder.append("null");
            return;
        }

        String className = object.getClass().getSimpleName();
        // Anonymous classes report an empty simple name, so the package is stripped from the full
        // name instead, e.g. a.b.Outer$1 becomes Outer$1.
        if (className == null || className.length() <= 0) {
            className = object.getClass().getName();
            int index = className.lastIndexOf('.');
            if (index > 0) {
                className = className.substring(index + 1);
            }
        }
        stringBuilder.append(className);
        stringBuilder.append('{');
        stringBuilder.append(Integer.toHexString(System.identityHashCode(object)));
    }
}
