/*
 * Holds one shared registry, made on the first getInstance call, that carries a list of response
 * handlers, an initialized flag and two static client strings.
 */
package app.sso.handler;

import com.galsavik.sso.callback.OnJioResponseHandler;

import java.util.concurrent.CopyOnWriteArrayList;

public class SsoHandlerRegistry {
    public CopyOnWriteArrayList<OnJioResponseHandler> handlers = new CopyOnWriteArrayList<OnJioResponseHandler>();
    public static String clientSecret;
    public static String clientKey;
    public boolean initialized;



    public static SsoHandlerRegistry instance;

    public SsoHandlerRegistry() {
        new CopyOnWriteArrayList<OnJioResponseHandler>();
    }

    public static SsoHandlerRegistry getInstance() {

        // The first call creates the object; later calls return that same object while the field
        // stays set.
        if (instance == null) {
            instance = new SsoHandlerRegistry();
        }
        return instance;
    }

}
