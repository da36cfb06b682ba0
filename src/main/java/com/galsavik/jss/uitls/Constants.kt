package com.galsavik.jss.uitls

/**
 * Bundle and result keys shared between the camera settings screens.
 */
object Constants {
    const val CURRENT_CAMERA = "current_camera"
    const val IS_EognitoEnv = "is_eognito_env"
}
