/*
 * Sends one POST through SimpleHttpClient to a TLS server socket on loopback and checks the
 * Content-Type header in the request head the server received. The server's key comes from a
 * PKCS12 file, and a single thread accepts one connection and reads its head while the client
 * sends.
 */
package com.galsavik.jss.ptt

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.StandInRunner
import java.io.File
import java.net.InetAddress
import java.net.URL
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import kotlin.concurrent.thread

/** The push-to-talk upload's request head, as a server on localhost receives it. */
@RunWith(StandInRunner::class)
class SimpleHttpClientTest {

    @Test
    fun theContentTypeSetIsSent() {
        val password = "standin".toCharArray()
        val keys = KeyStore.getInstance("PKCS12").apply { File("stubs/server/localhost.p12").inputStream().use { load(it, password) } }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, password) }
        val server = SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }
            .serverSocketFactory.createServerSocket(0, 1, InetAddress.getLoopbackAddress())
        var head = ""
        // Reads lines up to the first empty one, the blank line that ends HTTP headers, so the
        // body is never read.
        val reader = thread { server.accept().use { head = it.getInputStream().bufferedReader().lineSequence().takeWhile { l -> l.isNotEmpty() }.joinToString("\n") } }
        SimpleHttpClient(URL("https://localhost:${server.localPort}/media/voice/x")).method("POST").contentType("audio/opus").execute()
        // The wait is bounded at 5 s; if nothing arrived, head stays empty and the assertion
        // fails.
        reader.join(5000)
        server.close()
        // head is also the failure message, so a failure prints the head that was received.
        assertTrue(head, head.contains("Content-Type: audio/opus"))
    }
}
