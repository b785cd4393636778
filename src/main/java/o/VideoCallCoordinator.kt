package o

/** The call screens' name for the video call's coordinator. */
typealias VideoCallCoordinator = Criteria

/** The join steps' name for the video call's coordinator. */
typealias VideoCallController = Criteria
