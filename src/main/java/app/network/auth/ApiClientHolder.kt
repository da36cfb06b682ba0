/*
 * Builds one shared JssApiService the first time the object is touched. It uses lenient Gson,
 * takes its base URL from the jss.server.url system property or from JSS_URLGenerator, and builds
 * an OkHttp client with an access-token interceptor, 15-second timeouts and TLS 1.2 anchored to a
 * certificate packaged as a raw resource. ApiServiceHolder also reads gson, so any first access to
 * it builds apiService as well.
 */
package app.network.auth

import jss.api.JssApiService
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.uitls.JSS_URLGenerator
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.InputStream
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object ApiClientHolder {

    val gson: Gson = GsonBuilder().setLenient().create()

    /** The app API's address: the jss.server.url setting when set, the app's own otherwise. Preview images load from it too. */
    @JvmField
    val baseUrl: String? = System.getProperty("jss.server.url") ?: JSS_URLGenerator.getReferenceJSS("\n    ==QdxNoLnNodjzGdrVofaV3exnocwQWfxz2YwmGej9aL6MHe0RHc:")

    /**
     * This is declared after gson and baseUrl because properties initialize in order; moved above
     * them, both would still be null here.
     */
    @JvmField
    val apiService: JssApiService = run {

        // Built and then discarded; requests go through the client passed to Retrofit below.
        OkHttpClient().newBuilder().apply {
            addNetworkInterceptor(AccessTokenInterceptor())
            addNetworkInterceptor(HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.NONE
            })
            connectTimeout(15, TimeUnit.SECONDS)
            readTimeout(15, TimeUnit.SECONDS)
            writeTimeout(15, TimeUnit.SECONDS)
        }.build()

        Retrofit.Builder()
            .client(JSSCommunicator.application?.applicationContext?.let { context ->
                val certificateFactory: CertificateFactory = CertificateFactory.getInstance("X.509")
                val inputStream: InputStream = context.resources.openRawResource(R.raw.jio_jss_certificate)
                var certificate: X509Certificate
                inputStream.use {
                    certificate = certificateFactory.generateCertificate(inputStream) as X509Certificate
                }

                val keyStoreType = KeyStore.getDefaultType()
                val keyStore = KeyStore.getInstance(keyStoreType)
                // Loading with null creates an empty key store, which must happen before an entry
                // can be added.
                keyStore.load(null, null)
                keyStore.setCertificateEntry("ca", certificate)


                val tmfAlgorithm: String = TrustManagerFactory.getDefaultAlgorithm()
                val tmf: TrustManagerFactory = TrustManagerFactory.getInstance(tmfAlgorithm)
                // With the bundled certificate as the only entry, the trust managers accept only
                // server chains that validate against it.
                tmf.init(keyStore)
                val sslContext: SSLContext = SSLContext.getInstance("TLSv1.2")
                sslContext.init(null, tmf.trustManagers, null)

                OkHttpClient.Builder().apply {
                    try {
                        // An application interceptor runs once per call; if creating it throws,
                        // the client is built without it.
                        addInterceptor(AccessTokenInterceptor())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    addNetworkInterceptor(HttpLoggingInterceptor().apply {
                        level = HttpLoggingInterceptor.Level.NONE
                    })
                    connectTimeout(15, TimeUnit.SECONDS)
                    readTimeout(15, TimeUnit.SECONDS)
                    writeTimeout(15, TimeUnit.SECONDS)
                    sslSocketFactory(sslContext.socketFactory, tmf.trustManagers?.get(0)!! as X509TrustManager)
                }.build()

            })
            .addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl(baseUrl)
            .build()
            .create(JssApiService::class.java)

    }
}
