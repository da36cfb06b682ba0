/*
 * After lock.a(), returns on null, and a CancellationException only reaches m()?.d. Any other
 * throwable sends j() for d, else i(), with w() to fallbackHandler.b, then m()?.b.
 */
package g

import g.s.d

import java.util.concurrent.CancellationException

internal suspend fun ExecuteContext.handleExecuteError(throwable: Throwable?) {
    lock.a()

    when (throwable) {
        null -> return
        is CancellationException -> {
            loader.components.m()?.d(loader.request)
            return
        }
    }

    val drawable = when (throwable) {
        is d -> loader.components.j()
        else -> loader.components.i()
    }

    val requestSize = loader.components.w()
    fallbackHandler.b(drawable, requestSize)
    loader.components.m()?.b(loader.request, throwable)
}
