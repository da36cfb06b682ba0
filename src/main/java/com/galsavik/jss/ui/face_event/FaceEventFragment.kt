package com.galsavik.jss.ui.face_event

import androidx.fragment.app.Fragment
import com.galsavik.jss.cache.CameraCacheRepository

/**
 * The old face-event list screen, as FaceEventsAdapter uses it: camera names by id, and a row's
 * detail sheet.
 */
class FaceEventFragment : Fragment() {

    /**
     * The camera's name from the cached camera list; null before the list is cached or for an unknown id.
     */
    fun getCameraMap(cameraId: String): String? = CameraCacheRepository().getCameraMap()?.get(cameraId)

    /**
     * Shows the row's detail sheet. url is the event's image and faceUrl the person's photo.
     */
    fun openBottomSheet(
        position: Int, name: String?, cameraName: String?, person: String?, time: Long?, color: String?,
        url: String, description: String?, cameraId: String, faceUrl: String
    ) {
        FaceEventBottomSheet.newInstance(position, name, cameraName, person, time, color, faceUrl, description, cameraId, url)
            .show(childFragmentManager, FaceEventBottomSheet.TAG)
    }
}
