package app.logout

import com.galsavik.sso.callback.OnJioResponseHandler
import com.galsavik.sso.model.ErrorEntity

/**
 * Writes the outcome of an SSO token request into the caller's holder: index 0 gets 's' and the
 * token on success, 'f' and the error message on failure; index 1 gets the session data.
 */
class TokenHolderCallback(private val tokenHolder: Array<String>) : OnJioResponseHandler {

    override fun onRequestCompleted(token: String?, response: String?) {
        tokenHolder[0] = "s$token"
        tokenHolder[1] = response ?: ""
    }

    override fun onRequestFailed(error: ErrorEntity?) {
        tokenHolder[0] = "f${error?.message}"
    }
}
