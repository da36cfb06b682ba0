package com.galsavik.jss.uitls

import android.os.Environment
import android.os.StatFs

/**
 * Free space, in bytes, of the internal data partition and of the external storage.
 */
object MemoryStatus {

    @JvmStatic
    fun getAvailableInternalMemorySize(): Long = StatFs(Environment.getDataDirectory().path).availableBytes

    /**
     * 0 when no external storage is mounted.
     */
    @JvmStatic
    fun getAvailableExternalMemorySize(): Long =
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            StatFs(Environment.getExternalStorageDirectory().path).availableBytes
        } else {
            0L
        }
}
