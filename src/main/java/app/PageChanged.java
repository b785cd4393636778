/*
 * Event carrying a page index; toString, equals and hashCode all depend only on that index, so two
 * events for the same page are equal.
 */
package app;

public final class PageChanged extends BaseEvent {
    final int index;

    @Override
    public final String toString() {
        // Produces text such as PageChanged(index=3).
        java.lang.StringBuilder stringBuilder = new java.lang.StringBuilder("PageChanged(index=");
        stringBuilder.append(this.index);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.index);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PageChanged)) {
            return false;
        }
        return this.index == ((PageChanged) obj).index;
    }

    public PageChanged(int index) {
        super(null);
        this.index = index;
    }
}
