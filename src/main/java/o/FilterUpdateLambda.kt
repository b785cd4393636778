package o

/**
 * Lambda functions for filter and dropdown display management.
 */

/**
 * Updates the participant filter based on search term.
 * Clears old filtered results and filters with new term.
 */
internal fun updateParticipantFilter(
    self: ParticipantSearchController,
    searchTerm: String
) {
    // The list is cleared first so the search-term item comes before any filtered participants; a
    // null constraint hands the result to the listener.
    self.getParticipantAdapter().clear()
    self.getParticipantAdapter().add(SearchTermItem(searchTerm))
    self.getParticipantAdapter().filter?.filter(null, ParticipantFilterListener(self))
}

/**
 * Shows the participant search dropdown.
 */
internal fun showParticipantDropDown(self: ParticipantSearchController) {
    self.getSearchTextView().showDropDown()
}
