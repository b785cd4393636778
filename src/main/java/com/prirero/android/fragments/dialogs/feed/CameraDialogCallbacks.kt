package com.prirero.android.fragments.dialogs.feed

import android.net.Uri

/** What the feed camera reports: the photo or video it stored, or why it stored none. */
interface CameraDialogCallbacks {
    fun onPhotoTaken(storedUri: Uri?)
    fun onVideoTaken(storedUri: Uri?)
    fun onImageNotPersisted()
    fun onVideoNotPersisted()
    fun onVideoNotMonitored()
    fun onVideoRecordingStartFailed()
}
