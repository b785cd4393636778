/*
 * Wraps a list of LocaleItem as a read-only Collection, delegating every query to that list, and
 * reads the current locales through a factory.
 */
package o

class LocaleList2(val localeList: List<LocaleItem>) : Collection<LocaleItem> {

    companion object {
        /**
         * Each read calls createLocaleFactory() and current() anew, so nothing is cached here.
         */
        val current: LocaleList2
            get() = LocaleFactories.createLocaleFactory().current()
    }

    /**
     * Fixed when the object is built, taken from the list's size at that moment.
     */
    override val size: Int = localeList.size

    override fun contains(element: LocaleItem): Boolean {
        return localeList.contains(element)
    }

    override fun containsAll(elements: Collection<LocaleItem>): Boolean {
        return localeList.containsAll(elements)
    }

    override fun isEmpty(): Boolean {
        return localeList.isEmpty()
    }

    override fun iterator(): Iterator<LocaleItem> {
        return localeList.iterator()
    }

    /**
     * Equal only to another LocaleList2 that holds an equal list, and hashCode agrees because it
     * uses the same list.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocaleList2) return false

        if (localeList != other.localeList) return false

        return true
    }

    override fun hashCode(): Int {
        return localeList.hashCode()
    }

    override fun toString(): String {
        return "LocaleList(localeList=$localeList)"
    }
}
