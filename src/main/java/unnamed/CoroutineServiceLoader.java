/*
 * Supplies coroutine exception handlers and main dispatcher factories as single-element iterators
 * built directly. A failure while constructing either element is rethrown as
 * ServiceConfigurationError, the error a ServiceLoader lookup raises.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

// Fixed service lists used in place of a ServiceLoader lookup.
public final class CoroutineServiceLoader {


    public static Iterator loadExceptionHandlers()
    {
        try {
            final CoroutineExceptionHandler[] arr = {new AndroidExceptionPreHandler()};
            // The list is backed by the array, so the iterator's remove throws
            // UnsupportedOperationException.
            return Arrays.asList(arr).iterator();
        } catch (Throwable e) {
            // The message may be null; the original throwable is kept as the cause.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }


    public static Iterator loadMainDispatcherFactories()
    {
        try {
            final MainDispatcherFactory[] arr = {new AndroidDispatcherFactory()};
            return Arrays.asList(arr).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

}
