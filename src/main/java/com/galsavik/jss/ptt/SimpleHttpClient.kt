/*
 * Sends a single HTTP/1.1 request over a TLS socket that it builds and writes by hand, then
 * streams the body as chunked transfer encoding. The builder methods set the method, headers and
 * port, and execute opens the socket, checks the hostname, writes the request line and headers,
 * and returns an HttpClientSession. The session writes chunks, writes the zero-length end chunk,
 * and can then read the response headers and close the socket. The request head goes out in
 * execute, so the builder must be fully set before that call.
 */
package com.galsavik.jss.ptt

import com.galsavik.jss.logger.JSSLogger
import java.io.DataOutputStream
import java.io.InputStreamReader
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

class SimpleHttpClient(private val mUrl: URL) {

    private val DEFAULT_PORT = 443

    private var mContentType: String? = null

    private var mMethod: String = "GET"
    private var mSocket: SSLSocket? = null
    private var mOutputStream: DataOutputStream? = null
    private val mPort: Int

    private var mTransferEncoding: String? = null

    private val TAG = SimpleHttpClient::class.java.simpleName

    init {
        mPort = if (mUrl.port == -1) {
            DEFAULT_PORT
        } else {
            mUrl.port
        }
    }

    fun contentType(contentType: String?): SimpleHttpClient {
        mContentType = contentType
        return this
    }

    fun execute(): HttpClientSession {
        JSSLogger.d(TAG, "Trying to connect to ${mUrl.host}:${mPort}")
        mSocket = (SSLSocketFactory.getDefault() as SSLSocketFactory).createSocket(mUrl.host, mPort) as SSLSocket
        // Runs the handshake before any bytes are written, so a name mismatch closes the socket
        // before the request is sent.
        verifyHostname(mSocket!!)
        JSSLogger.d(TAG, "Connected to ${mUrl.host}:${mPort}")
        mOutputStream = DataOutputStream(mSocket!!.outputStream)

        val headers = StringBuilder()

        headers.append(String.format("%s %s HTTP/1.1\r\n", mMethod, mUrl.file))

        headers.append(String.format("Host: %s\r\n", mUrl.host))

        if (mTransferEncoding != null) {
            headers.append(String.format("Transfer-Encoding: %s\r\n", mTransferEncoding))
        }

        if (mContentType != null) {
            headers.append(String.format("Content-Type: %s\r\n", mContentType))
        }

        // The empty line ends the header block; body chunks may follow straight after it.
        headers.append("\r\n")
        JSSLogger.d(TAG, "Chunk headers: $headers")
        mOutputStream!!.writeBytes(headers.toString())

        return HttpClientSession()
    }

    private fun verifyHostname(socket: SSLSocket) {
        socket.startHandshake()
        // Checks the certificate of the negotiated session against the host name with the
        // platform's default HTTPS verifier.
        if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(mUrl.host, socket.session)) {
            socket.close()
            throw SSLPeerUnverifiedException("Hostname ${mUrl.host} not verified")
        }
    }

    fun method(method: String): SimpleHttpClient {
        mMethod = method
        return this
    }

    fun transferEncoding(transferEncoding: String?): SimpleHttpClient {
        mTransferEncoding = transferEncoding
        return this
    }

    inner class HttpClientSession {

        /**
         * Writes the chunk length as uppercase hex and then CRLF, for example 60 → "3C\r\n", and
         * returns the byte count, here 4.
         */
        private fun writeChunkBegining(length: Int): Int {
            val bytesString = length.toString(16).uppercase()
            mOutputStream!!.writeBytes(bytesString)
            mOutputStream!!.write(NEW_LINE)

            return bytesString.length + NEW_LINE.size
        }

        private fun writeChunkEnding(): Int {
            mOutputStream!!.write(NEW_LINE)

            return NEW_LINE.size
        }

        /**
         * Returns all bytes written, framing included: a 60-byte frame gives 4 + 60 + 2 = 66.
         */
        @JvmOverloads
        fun writeChunk(bytes: ByteArray, offset: Int = 0, length: Int = bytes.size): Int {
            var bytesSent: Int = 0

            bytesSent += writeChunkBegining(length)

            mOutputStream!!.write(bytes, offset, length)
            bytesSent += length

            bytesSent += writeChunkEnding()

            return bytesSent
        }

        /**
         * string.length is used as the byte count; writeBytes sends one byte per char, so the two
         * match.
         */
        fun writeChunk(string: String) {
            writeChunkBegining(string.length)

            mOutputStream!!.writeBytes(string)

            writeChunkEnding()
        }

        /**
         * Writes "0\r\n\r\n", the chunk that ends a chunked body.
         */
        fun writeChunkEnd() {
            writeChunkBegining(0)
            writeChunkEnding()
        }

        /**
         * Reads characters until the blank line that ends the response headers, then closes the
         * socket; the body is never read.
         */
        fun finish(): String? {
            val builder = StringBuilder(1024 * 16)

            val br = InputStreamReader(mSocket!!.inputStream)

            var buffer = br.read()

            val stopCharsCount = 4
            val stopChars = intArrayOf('\r'.code, '\n'.code, '\r'.code, '\n'.code)
            var stopCharsHit = 0

            while (buffer != -1) {
                val nextByte = br.read()

                builder.append(buffer.toChar())

                // Compares the look-ahead character with the next expected character of CR LF CR
                // LF; when the fourth one matches, the loop stops without appending that last LF.
                if (nextByte == stopChars[stopCharsHit]) { // matches
                    ++stopCharsHit

                    if (stopCharsHit >= stopCharsCount) {
                        break
                    }
                } else { // didn't match
                    stopCharsHit = 0
                }

                buffer = nextByte
            }

            mSocket!!.close()

            return builder.toString()
        }
    }

    companion object {
        private val NEW_LINE: ByteArray = byteArrayOf(0xD, 0xA)
    }
}
