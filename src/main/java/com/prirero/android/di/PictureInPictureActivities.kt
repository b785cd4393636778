package com.prirero.android.di

/**
 * The activities that can run in picture-in-picture; the picture-in-picture manager closes them by these keys.
 */
enum class PictureInPictureActivities {
    VideoCall,
    LiveSession
}
