/*
 * Builds a second JssApiService with the same certificate-bound TLS 1.2 client, token interceptor
 * and 15-second timeouts as ApiClientHolder, but resolves its own base URL with a different
 * JSS_URLGenerator argument. Its converter reuses ApiClientHolder.gson, so first use of this
 * object also initializes ApiClientHolder and builds that service.
 */
package app.network.auth

import jss.api.JssApiService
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

object ApiServiceHolder {

    @JvmField
    val apiService: JssApiService = run {

        val gsonBuilder = GsonBuilder().setLenient().create()
        Retrofit.Builder()
            .client(JSSCommunicator.application?.applicationContext?.let { context ->
                val certificateFactory: CertificateFactory = CertificateFactory.getInstance("X.509")
                val inputStream: InputStream = context.resources.openRawResource(R.raw.jio_jss_certificate)
                var certificate: X509Certificate
                // use closes the stream once the certificate is parsed, or if parsing throws.
                inputStream.use {
                    certificate = certificateFactory.generateCertificate(inputStream) as X509Certificate
                }

                val keyStoreType = KeyStore.getDefaultType()
                val keyStore = KeyStore.getInstance(keyStoreType)
                keyStore.load(null, null)
                keyStore.setCertificateEntry("ca", certificate)


                val tmfAlgorithm: String = TrustManagerFactory.getDefaultAlgorithm()
                val tmf: TrustManagerFactory = TrustManagerFactory.getInstance(tmfAlgorithm)
                tmf.init(keyStore)
                val sslContext: SSLContext = SSLContext.getInstance("TLSv1.2")
                // The context takes the trust managers from the one-entry key store; the null key
                // managers and random source leave those to the provider's defaults.
                sslContext.init(null, tmf.trustManagers, null)

                OkHttpClient.Builder().apply {
                    try {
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
                    // The first trust manager must be an X509TrustManager; a null array or another
                    // type throws here and stops apiService from being built.
                    sslSocketFactory(sslContext.socketFactory, tmf.trustManagers?.get(0)!! as X509TrustManager)
                }.build()

            })
            .addConverterFactory(GsonConverterFactory.create(ApiClientHolder.gson))
            .baseUrl(System.getProperty("jss.server.url") ?: JSS_URLGenerator.getReferenceJSS("\nx02dl5adrroLp5Wca9Gfr52dvRpej12ewQWfxz2YwmGej9aL6MHe0RHc:"))
            .build()
            .create(JssApiService::class.java)
    }
}
