package app

import o.Criteria

object CriteriaProvider : Function0<Criteria> {

    /**
     * Each call returns a new Criteria built with no arguments.
     */
    override fun invoke(): Criteria {
        return Criteria()
    }
}
