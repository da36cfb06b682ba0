/*
 * Records microphone audio as 8 kHz mono 16-bit PCM inside an AsyncTask, encodes each 480-sample
 * block to an Opus frame and streams the frames as a chunked HTTPS POST to directUrl. Two threads
 * share the frames queue: doInBackground adds encoded frames, and a sender thread started in
 * onPreExecute polls them and writes them to the session. onPreExecute must run first, because it
 * creates the queue, the encoder and the sender thread that doInBackground and sendOpusFrames rely
 * on. At the end, stopSender stops the sender loop, writes any frames still queued and sends the
 * terminating chunk, with finish and stopSent making sure this happens once. Without realTime,
 * recording stops after about 15 seconds of audio; the listener hears about lost connections,
 * cancellation and the end of recording.
 */
package com.galsavik.jss.ptt

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.AsyncTask
import android.os.Process
import org.libopus.LibOPUS
import org.libopus.OpusEncoder
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

/**
 * With realTime false, the recording length is capped; with it true, recording runs until the task
 * is cancelled.
 */
class AudioRecorderOpus(
    private val realTime: Boolean,
    private val directUrl: String,
    private val mCallback : PushToTalkHandler.PushToTalkListiner
) : AsyncTask<Void, Void, Void>() {

    /**
     * Lock-free queue, because doInBackground adds frames while the sender thread polls them at
     * the same time.
     */
    var frames: Queue<ByteArray>? = null
    private var httpClientSession: SimpleHttpClient.HttpClientSession? = null

    /**
     * Volatile because stopSender sets it on one thread while the sender loop reads it on another.
     */
    @Volatile private var quitFromSender = false
    private var senderThread: Thread? = null
    /**
     * Makes stopSender run only once, even though finish, doInBackground and onCancelled can each
     * call it.
     */
    private var stopSent = false

    private var totalBytesSent: Int = 0

    private var record: AudioRecord? = null

    private var opusEncoder: OpusEncoder? = null

    private val ERR_CODE_SUCCESS = 0
    private val ERR_CODE_RECORD_UNKNOWN = 1
    private val ERR_CODE_RECORD_ERROR: Int = 2
    private val ERR_CODE_ENCODING_FAILED: Int = 3

    var running : AtomicBoolean = AtomicBoolean(false)

    private val sampleRate = 8000

    /**
     * 480 samples at 8000 Hz is 60 ms of audio, which takes 480 × 2 = 960 bytes of PCM per frame.
     */
    private val chunkSize = 480
    private val sampleSize = 2

    private val maxLengthInSecondsForMessage = 15
    private val oneSecondBufferSize = sampleRate * sampleSize
    /**
     * 15 × (8000 × 2) = 240000 bytes of PCM, the cap used when realTime is false.
     */
    private val necessaryBufferSize = maxLengthInSecondsForMessage * oneSecondBufferSize

    private val growTriesToHandleSmallerReads = 100

    private val TAG = "PTT"

    /**
     * Held for the whole of doInBackground and of onCancelled, so recording and cancel cleanup
     * never overlap.
     */
    private val lock = Any()

    private var resultErrorCode = ERR_CODE_SUCCESS
    private var finishResultErrorCode = ERR_CODE_SUCCESS

    private var totalSizeInBytes = 0

    private var isFinished = false

    /**
     * Frees the native Opus encoder once; the null check and reset make a second call do nothing.
     */
    private fun close() {
        if (opusEncoder != null) {
            LibOPUS.encoderDestroy(opusEncoder!!)
            opusEncoder = null
        }

        if (resultErrorCode == ERR_CODE_SUCCESS) {
            if (finishResultErrorCode != ERR_CODE_SUCCESS) {
            }
        }
    }

    private fun finish() {
        synchronized(lock) {
            if (isFinished) {
                return  // return soon, in case someone try to execute finish() twice
            }

            isFinished = true

            // Every end of doInBackground passes here, so the sender thread ends on a failure too.
            try {
                stopSender()
            } catch (ignored: Exception) {
            }
            close()
        }
    }

    private fun initAudioRecord(): AudioRecord? {
        // getMinBufferSize returns a negative error code when the device does not support this
        // format, so no recorder is created in that case.
        val recLength =
            AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
        if (recLength != AudioRecord.ERROR &&
            recLength != AudioRecord.ERROR_BAD_VALUE &&
            recLength != AudioRecord.ERROR_INVALID_OPERATION
        ) {
            val audioRecord = AudioRecord(
                MediaRecorder.AudioSource.VOICE_RECOGNITION,
                sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, recLength * 80
            )
            if (audioRecord.state == AudioRecord.STATE_INITIALIZED) {
                // Recording starts here, so doInBackground can read at once; if initialisation
                // fails, the object is released and the method returns null.
                audioRecord.startRecording()
                return audioRecord
            }
            audioRecord.release()
        }
        return null
    }

    private fun sendOpusFrames() {

        try {
            val url = URL(directUrl)

            // The connection is opened on the sender thread, which keeps network I/O off the UI
            // thread; if it fails, the session stays null, and frames polled later are dropped
            // without being written.
            httpClientSession = SimpleHttpClient(url)
                .method("POST")
                .transferEncoding("chunked")
                .execute()

        } catch (e: MalformedURLException) {
            e.printStackTrace()
            mCallback.onConnectionLost(e)
        } catch (e: IOException) {
            e.printStackTrace()
            mCallback.onConnectionLost(e)
        }

        // 480 / 2 = 240, 8000 / 240 = 33 and 1000 / 33 = 30 in integer math, so an idle loop waits
        // 30 ms before checking the queue again.
        val sleepTimeInMs = 1000 / (sampleRate / (chunkSize / 2))//30, just for be sure
        running.set(true)
        while (!quitFromSender) {
            var sleep = true
            if (frames!!.isNotEmpty() && !quitFromSender) {
                sleep = false
                val frame = frames!!.poll()
                try {
                    if (httpClientSession != null && frame != null) {
                        totalBytesSent += httpClientSession!!.writeChunk(frame)
                    }
                } catch (e: IOException) {
                    mCallback.onConnectionLost(e)
                    // Cancels the task after a write fails, so doInBackground's isCancelled check
                    // ends recording after its next encoded frame.
                    interrupt()
                }
            }
            if (sleep) {
                try {
                    Thread.sleep(sleepTimeInMs.toLong())
                } catch (ignored: InterruptedException) {
                }
            }
        }
    }

    fun interrupt() {
        // cancel(true) may interrupt the background thread, and AsyncTask then calls onCancelled
        // instead of onPostExecute.
        cancel(true)

        running.set(false)

        mCallback.onRecordingCancelled()
    }

    fun isRunning(): Boolean {
        return running.get()
    }

    private fun stopSender() {
        if (stopSent) {
            return
        }
        stopSent = true
        // This ends the sender loop, and the join waits out its last write; frames still queued
        // are written below by the calling thread instead.
        quitFromSender = true
        // Waits until the sender loop has seen the flag and returned, so no write from that thread
        // can overlap the writes below.
        senderThread?.join()

        if (httpClientSession != null) {
            // A cancelled task skips the leftover frames and the end chunk, and the session is
            // simply dropped.
            if (!isCancelled) {
                try {
                    for (frame in frames!!) {
                        httpClientSession!!.writeChunk(frame)
                    }
                    // The zero-length chunk ends the chunked request body for the server.
                    httpClientSession!!.writeChunkEnd()
                    finishResultErrorCode = ERR_CODE_SUCCESS
                } catch (e: IOException) {
                    finishResultErrorCode = ERR_CODE_RECORD_ERROR
                    e.printStackTrace()
                }
            }
            httpClientSession = null
        }
    }

    /**
     * Runs the whole recording loop while holding the lock, reading PCM until a full frame has
     * been collected, encoding it and queueing the result.
     */
    override fun doInBackground(vararg voids: Void?): Void? {
        synchronized(lock) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO)
            record = initAudioRecord()
            if (record != null) {
                var shortSamplesToEncode = ByteArray(sampleSize * chunkSize)
                var samplesOffset = 0
                val frameBytes = ByteArray(chunkSize)
                // 240000 / 480 × 100 = 50000 passes, the most a non-realtime recording may take,
                // counting short reads as well.
                val maxGrowTries = necessaryBufferSize / chunkSize * growTriesToHandleSmallerReads

                var encodingFailed = false
                var shouldStop = false
                var growTries = 0
                while (!shouldStop) {
                    // A read can return fewer bytes than asked for, so the offset builds up over
                    // several reads until all 960 bytes are filled.
                    samplesOffset += record!!.read(
                        shortSamplesToEncode,
                        samplesOffset,
                        sampleSize * chunkSize - samplesOffset
                    )

                    if (samplesOffset >= sampleSize * chunkSize) {
                        val result = LibOPUS.encoderEncode(opusEncoder, shortSamplesToEncode, chunkSize, frameBytes)
                        if (result > 0) {
                            // frameBytes is reused for every encode, so a copy trimmed to the
                            // encoded length is queued.
                            frames!!.add(frameBytes.copyOfRange(0, result))

                            totalSizeInBytes += samplesOffset
                            samplesOffset = 0
                            shortSamplesToEncode = ByteArray(sampleSize * chunkSize)
                        } else {
                            encodingFailed = true
                            break
                        }

                        // && binds tighter than ||: the loop stops when cancelled, or when
                        // realTime is false and more than 240000 PCM bytes (250 frames) have been
                        // encoded.
                        if (isCancelled || !realTime && totalSizeInBytes > necessaryBufferSize) {
                            break
                        }
                    }

                    ++growTries

                    if (!realTime && growTries >= maxGrowTries) {
                        shouldStop = true
                    }
                }

                // The recorder is stopped and released before the HTTP stream is ended, so the
                // microphone is freed even if sending blocks.
                if (record != null) {
                    record!!.apply {
                        if (state == AudioRecord.RECORDSTATE_RECORDING) {
                            stop()
                        }
                        release()
                    }
                    record = null
                }

                // finish() still runs stopSender, which sends the frames already encoded and the
                // end chunk.
                if (encodingFailed) {
                    resultErrorCode = ERR_CODE_ENCODING_FAILED
                    finish()
                    return null
                }

                resultErrorCode = ERR_CODE_SUCCESS

                // When there is no session, this is skipped, and finish() below still stops the
                // sender thread.
                if (httpClientSession != null) {
                    try {
                        stopSender()
                    } catch (ignored: Exception) {
                    }
                }
            } else {
                resultErrorCode = ERR_CODE_RECORD_ERROR
            }

            finish()
        }

        return null
    }

    /**
     * Runs on the UI thread after cancel, and releases the recorder if doInBackground has not
     * already done so.
     */
    override fun onCancelled(aVoid: Void?) {
        super.onCancelled(aVoid)

        synchronized(lock) {
            if (record != null) {
                record!!.apply {
                    if (recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                        stop()
                    }
                    release()
                }
                record = null
            }

            // stopSender joins the sender thread, so it runs on a helper thread here, and the UI
            // thread waits at most 15000 ms for it.
            val dealWrithTheWaiterAndOutAfterAMinute = Thread(Runnable {
                try {
                    stopSender()
                } catch (ignored: Exception) {
                }
            })
            dealWrithTheWaiterAndOutAfterAMinute.start()


            try {
                dealWrithTheWaiterAndOutAfterAMinute.join(15000)
            } catch (ignored: InterruptedException) {
            }

            // Runs whether or not the helper has finished within the wait, so the encoder is freed
            // either way.
            close()
        }
    }

    override fun onPostExecute(aVoid: Void?) {
        super.onPostExecute(aVoid)
        running.set(false)

        // Does nothing if doInBackground has already called finish(); the isFinished flag makes
        // repeat calls safe.
        finish()

        mCallback.onRecordingEnd()
    }

    override fun onPreExecute() {
        super.onPreExecute()
        // The queue must exist before the sender thread starts, because sendOpusFrames uses it
        // without a null check.
        frames = ConcurrentLinkedQueue()

        if (opusEncoder == null) {
            // Mono VoIP encoder at the 8000 Hz capture rate; it is created here, before
            // doInBackground runs, because that method encodes with it.
            opusEncoder = LibOPUS.encoderCreateVoip(sampleRate, 1)
        }

        senderThread = Thread(Runnable { sendOpusFrames() })
        senderThread!!.start()

        totalSizeInBytes = 0
        finishResultErrorCode = ERR_CODE_RECORD_UNKNOWN
        resultErrorCode = finishResultErrorCode
    }

}
