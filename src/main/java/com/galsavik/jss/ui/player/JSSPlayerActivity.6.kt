package com.galsavik.jss.ui.player

// What stays of piece 6 of JSSPlayerActivity after the merge: the lifetime dialog for a blocked terminal
// camera, which needs terminal ids, camera fields and a dialog that nothing in this app holds (README).
class JSSPlayerActivity {
    /**
     * It also shows the lifetime dialog for a blocked terminal camera.
     */
    private fun cameraHandler(serverList: ServerListResponse) {
        // This logs the list from the previous response, because the caller assigns the new items
        // to data only after this method returns.
        JSSLogger.d("camera data", data.toString().trim())
        for (camera in serverList.result.items) {
            JSSLogger.d("WS_DEBUG_CAMERA", "$TAG\t${camera.id}")
            // The lifetime dialog is handled only when both terminal ids are saved; otherwise
            // every server in the list is skipped.
            if (!PreferenceManager.getTerminalServerId().isNullOrEmpty()
                && !PreferenceManager.getTerminalCameraId().isNullOrEmpty()
            ) {
                val terminalServerId = PreferenceManager.getTerminalServerId()
                val terminalCameraId = PreferenceManager.getTerminalCameraId()
                if (camera.id.equals(terminalServerId)) {
                    for (cam in camera.cameras) {
                        val cameraid = cam.id
                        if (cameraid.equals(terminalCameraId)) {
                            if (cam.is_blocked) {
                                // A camera blocked for the reason "user" leaves the dialog exactly
                                // as it is.
                                if (cam.blocked_reason != "user")
                                {
                                    if (dialog == null) {
                                        // Showing a dialog on a finishing activity would fail, so
                                        // every show is guarded by this check.
                                        if (!isFinishing) {
                                            // The dialog is created once and reused on later
                                            // responses.
                                            dialog = CompatUtils.getLifeTimeDialog(this)
                                            dialog?.show()
                                        }
                                    } else if (dialog?.isShowing == false) {
                                        if (!isFinishing) {
                                            dialog?.show()
                                        }
                                    } else {
                                        dialog?.dismiss()
                                        if (!isFinishing) {
                                            dialog?.show()
                                        }
                                    }
                                }
                            } else {
                                dialog?.dismiss()
                            }
                        }
                    }
                }
            }
        }
    }
}
