package app

import o.VideoCallCoordinator

object CriteriaProvider : Function0<VideoCallCoordinator> {

    /**
     * Each call returns a new VideoCallCoordinator built with no arguments.
     */
    override fun invoke(): VideoCallCoordinator {
        return VideoCallCoordinator()
    }
}
