/*
 * Drives a step-by-step Wi-Fi camera setup in a single fragment_container. WifiRangeFragment goes
 * in first. Each replaceFragmentOne to Four callback from a step then swaps in the next step,
 * pushes a back-stack entry and sets the toolbar title. Success arrives through
 * sendToActivitySuccess, which shows SucessfullyConnectedFragment. Steps also call
 * closeAddCameraFinalFragment to show or hide the close icon, and the onBackPressScreen callbacks
 * to rebind the toolbar back button so that it restores the title they pass in.
 */
package com.galsavik.jss

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.galsavik.jss.interfaces.AddCameraConnectionListener
import com.galsavik.jss.ui.addcamera.ethernet.CameraAdditionFailedFragment
import com.galsavik.jss.ui.addcamera.ethernet.SucessfullyConnectedFragment
import com.galsavik.jss.ui.addcamera.wifi.WifiShowQRCodeFragment
import java.io.ByteArrayOutputStream

class WifiActivityScreens : AppCompatActivity(),
        WifiRangeFragment.OnClickContinueScreenOne, WifiCameraConnectionFargment.OnClickContinueScreenTwo,
        WifiConnectionFragment.OnClickContinueScreenThree,
        WifiShowQRCodeFragment.OnClickContinueScreenFour,
        WifiAlmostThereFragment.OnProgressBarDead, AddCameraConnectionListener {



    /**
     * All three views are bound in onCreate, and the step callbacks write to them, so no callback
     * may run before onCreate has finished.
     */
    lateinit var ic_close: ImageView
    lateinit var toolbar_title: TextView
    lateinit var backButton: ImageView

    override fun onBackPressed() {
        // The failure screen is found by its tag, so it must have been added with the tag
        // "CameraConnectionFailed" for the back press to end the flow from there.
        var cameraConnectionFailedFraagment = supportFragmentManager.findFragmentByTag("CameraConnectionFailed") as? CameraAdditionFailedFragment
       // From the success or failure screen, back leaves the whole flow
       if (supportFragmentManager.fragments.isNotEmpty()){
           if (supportFragmentManager.fragments.last() is SucessfullyConnectedFragment){
               finish()
               return
           }
       }
        // With no failure fragment, default handling pops the last step, or finishes the activity
        // once only the first step is left.
        if(cameraConnectionFailedFraagment == null){
            super.onBackPressed()
        }else{
            // If the tagged fragment exists but is no longer in the manager's list, this branch
            // does nothing and the back press is swallowed.
            if(!supportFragmentManager.fragments.isEmpty() && supportFragmentManager.fragments.contains(cameraConnectionFailedFraagment)){
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.jss_wifi_screens_fragment_holder)
        findViewById<Toolbar>(R.id.toolbar_wifiscreens).let {
            setSupportActionBar(it)
            toolbar_title = it.findViewById(R.id.toolbar_title)
            backButton = it.findViewById(R.id.back_btn)
        }
        // Blanks the action bar's own title; the visible text lives in toolbar_title.
        supportActionBar?.setTitle("")
        toolbar_title.text = resources.getString(R.string.place_your_camera)

        ic_close = findViewById(R.id.iv_close)
        ic_close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        });
        // Added without a back-stack entry, so pressing back on this first step goes to default
        // handling and leaves the activity.
        val fragment = WifiRangeFragment()
        val fm: FragmentManager = supportFragmentManager
        fm.beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commit()
        // This is the default binding; the onBackPressScreen callbacks later replace the listener.
        backButton.setOnClickListener { onBackPressed() }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()

    }


    /**
     * Each step is pushed onto the back stack. System back pops the step without touching the
     * title; only the rebound toolbar back button resets it.
     */
    override fun replaceFragmentOne() {
        toolbar_title.text = resources.getString(R.string.connect_your_camera);
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, WifiCameraConnectionFargment())
            .addToBackStack(null)
            .commit()

    }

    override fun replaceFragmentTwo() {
        toolbar_title.text = resources.getString(R.string.connecting_to_wifi);
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, WifiConnectionFragment())
            .addToBackStack(null)
            .commit()
    }

    override fun replaceFragmentThree() {
        toolbar_title.text = resources.getString(R.string.show_qr);
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, WifiShowQRCodeFragment())
            .addToBackStack(null)
            .commit()
    }

    override fun replaceFragmentFour() {
        toolbar_title.text = resources.getString(R.string.connecting);
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, WifiAlmostThereFragment())
            .addToBackStack(null)
            .commit()

    }

    override fun sendToActivitySuccess() {
        changeFragment(SucessfullyConnectedFragment())
    }

    /**
     * Encodes the password as a 512×512 QR matrix and paints each module black or white into an
     * RGB_565 bitmap, which takes 262,144 setPixel calls. It then compresses the bitmap to PNG
     * bytes and stores them under "image" in the arguments of a new WifiShowQRCodeFragment. PNG is
     * lossless, so the quality value of 100 has no effect.
     */
    @Throws(WriterException::class)
    override fun generateQR(password: String?) {

        val multiFormatWriter = QRCodeWriter()
        val bitMatrix: BitMatrix = multiFormatWriter.encode(password, BarcodeFormat.QR_CODE, 512, 512)

        val width: Int = bitMatrix.getWidth()
        val height: Int = bitMatrix.getHeight()

        var bmp: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        for (x in 0..width - 1) {
            for (y in 0..height - 1) {
                bmp.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
            }
        }
        val bos = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.PNG, 100, bos)
        val bitmapdata = bos.toByteArray()

        val bundle = Bundle()
        bundle.putByteArray("image", bitmapdata)
        val fragobj = WifiShowQRCodeFragment()
        fragobj.arguments = bundle
    }

    /**
     * Works like the step methods, but leaves the toolbar title unchanged.
     */
    fun changeFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .addToBackStack(null)
            .commit()
    }

    override fun closeAddCameraFinalFragment(addCameraScreenNumber: Int) {
        // Step 5 shows the close icon and steps 1 to 4 hide it; any other number leaves its
        // visibility as it is.
        when (addCameraScreenNumber) {
            5 -> {
                ic_close.visibility = View.VISIBLE
            }
            1, 2, 3, 4 -> {

                ic_close.visibility = View.GONE
            }
        }
    }

    override fun onBackPressScreenTwo(title: String) {
        // Replaces the earlier back-button listener. The title is captured now and written back
        // just before the back press pops this step.
        backButton.setOnClickListener {
            toolbar_title.setText(title)
            onBackPressed()
        }
    }

    override fun onBackPressScreenThree(title: String?) {
        backButton.setOnClickListener {
            // The title may be null here; TextView shows null as empty text.
            toolbar_title.setText(title)
            onBackPressed()
        }
    }

    override fun onBackPressScreenFour(title: String) {
        backButton.setOnClickListener {
            toolbar_title.setText(title)
            onBackPressed()
        }
    }

    override fun onBackPressScreenFive(title: String) {
        backButton.setOnClickListener {
            toolbar_title.setText(title)
            onBackPressed()
        }
    }
}
