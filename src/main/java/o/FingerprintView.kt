package o

/** The fingerprint dialog as the lock screen holds it: it can be hidden. */
typealias FingerprintView = shared.FingerprintContracts.DialogCallback
