package o

/** The fingerprint dialog as the lock screens hold it: it can be shown and hidden. */
typealias FingerprintView = shared.FingerprintContracts.DialogCallback
