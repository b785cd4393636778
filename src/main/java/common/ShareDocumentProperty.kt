package common

/** The properties of a share of a document: the id that its nav doc gives for analytics. */
class ShareDocumentProperty : EventProperty() {
    var documentId: String? = null
}
