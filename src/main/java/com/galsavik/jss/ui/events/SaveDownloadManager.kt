/*
 * Saves a remote video into a subfolder of the public Pictures directory through the system
 * DownloadManager. Both public entry points build a file name, pick the subfolder from the package
 * name and create it if missing. They then either show a snackbar, when a file with that name is
 * already in the folder, or enqueue a download. fileName is shared state that each entry point
 * sets before the private request builder reads it, and the enqueued id is kept in downloadId.
 */
package com.galsavik.jss.ui.events

import android.annotation.SuppressLint
import android.app.Dialog
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import com.google.android.material.snackbar.Snackbar
import com.galsavik.jss.R
import com.galsavik.jss.uitls.JssUtils
import java.io.File
import java.text.SimpleDateFormat

class SaveDownloadManager(val context: Context) {

    var uri: Uri? = null
    /**
     * Stays -1 until a download is enqueued; after that it holds the id returned by enqueue,
     * overwritten by each new download.
     */
    var downloadId: Long = -1
    /**
     * Set by each download method and read by initDownloaadManagerRequest, so it must be assigned
     * before the request is built.
     */
    var fileName: String = ""
    /**
     * Produces an abbreviated month name, a two-digit day and a four-digit year, so names made
     * with it change only once a day.
     */
    private val outputDateFormatwithyear = SimpleDateFormat("MMM dd yyyy")
    var downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    private fun initDownloaadManagerRequest(videoUrl: String, videoPath: String, destination: File) {
        // Deletes any file already at the destination; if the delete fails, a RuntimeException is
        // thrown and nothing is enqueued.
        removeDuplicateFileIfExist(destination, fileName)
        val downloadRequest = DownloadManager.Request(Uri.parse(videoUrl)).setDestinationUri(Uri.fromFile(destination))
            .setDestinationInExternalPublicDir(
                Environment.DIRECTORY_PICTURES,
                "$videoPath${File.separator}$fileName"
            )
            .setAllowedOverMetered(true)
            .setAllowedOverRoaming(true)
        downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        downloadRequest.allowScanningByMediaScanner()
        downloadId = downloadManager.enqueue(downloadRequest)
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(destination)))
    }

    /**
     * Compares name with the last '/'-separated segment of each file's absolute path, so only file
     * names are matched; a null or empty listing gives false.
     */
    private fun isSamePathExit(kFiles: Array<File>?, name: String): Boolean {
        if (kFiles != null && kFiles.size > 0) {
            for (kFile in kFiles) {
                val arr = kFile.absoluteFile.toString().split("/").toTypedArray()
                if (name == arr[arr.size - 1]) {
                    return true
                }
            }
        }
        return false
    }

    private fun removeDuplicateFileIfExist(mFile: File, name: String) {
        if (mFile.exists()) {
            if (!mFile.delete()) {
                throw RuntimeException("Can't delete file")
            }
        }
    }

    fun downloadArchiveVideo(videoUrl: String, view: ViewGroup) {
        // The name comes from JssUtils.generateFileName with the current time, so whether it
        // clashes with an existing file depends on that helper's output.
        fileName = JssUtils.generateFileName(System.currentTimeMillis()) + ".mp4"
        // The package name chooses the folder: one package gets one folder name, and every other
        // package gets the other.
        val isSCenter = context.packageName == "com.galsavik.surveillance"
        val videoPath = if (isSCenter) "/JioSmartMonitoring" else "/JioHome"
        val jssFiles = if (isSCenter) File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            "/JioSmartMonitoring"
        ) else File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "/JioHome")

        val jioHomeDir = File("${jssFiles}${File.separator}")
        if (!jioHomeDir.exists()) {
            jioHomeDir.mkdirs()
        }
        val destination = File(jioHomeDir, fileName)
        // When a file with the same name is found, only the snackbar is shown and no download
        // starts.
        if (isSamePathExit(jioHomeDir.listFiles(), fileName)) {
            showSnackBar(context.getString(R.string.msg_clip_save), view)
        } else {
            initDownloaadManagerRequest(videoUrl, videoPath, destination)
        }
    }

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    @RequiresApi(Build.VERSION_CODES.O)
    fun downloadVideo(videoUrl: String, event_id: String, dialog: Dialog?, jss_event_layout: ViewGroup, clipName: String) {
        // For example, clipName "Door" gives "Door" followed by the formatted date and ".mp4".
        // Saving the same clip name twice on one day therefore finds the earlier file and shows
        // the snackbar instead of downloading.
        fileName = "${clipName}${outputDateFormatwithyear.format(System.currentTimeMillis())}" + ".mp4"
        val isSCenter = context.packageName == "com.galsavik.surveillance"
        val videoPath = if (isSCenter) "/JioSmartMonitoring" else "/JioHome"
        val jssFiles = if (isSCenter) File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            "/JioSmartMonitoring"
        ) else File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "/JioHome")

        val jioHomeDir = File("${jssFiles}${File.separator}")
        if (!jioHomeDir.exists()) {
            jioHomeDir.mkdirs()
        }
        val destination = File(jioHomeDir, fileName)

        // The dialog is dismissed only in this branch; when a download is enqueued it is left as
        // it is.
        if (isSamePathExit(jioHomeDir.listFiles(), fileName)) {
            dialog?.dismiss()
            showSnackBar(context.getString(R.string.msg_clip_save), jss_event_layout)
        } else {
            initDownloaadManagerRequest(videoUrl, videoPath, destination)
        }
    }

    fun showSnackBar(message: String, view: ViewGroup) {
        val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
        snackbar.show()
    }

}
