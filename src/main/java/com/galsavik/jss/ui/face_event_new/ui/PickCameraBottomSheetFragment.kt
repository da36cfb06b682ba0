package com.galsavik.jss.ui.face_event_new.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProviders
import com.galsavik.jss.R
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.ui.face_event_new.model.AddPhotoResponse
import com.galsavik.jss.ui.face_event_new.viewmodel.NewFaceEventsViewModel
import com.galsavik.jss.ui.face_event_new.viewmodel.SharedViewModel
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.json.JSONObject
import java.io.ByteArrayOutputStream

/**
 * Picks a face photo from the camera or the gallery. With isLocal the photo, as Base64 JPEG, joins
 * the pref set "BITMAP_SET" (at most 3) and SharedViewModel is told; otherwise it is uploaded to
 * the face `id` at once.
 */
class PickCameraBottomSheetFragment : BottomSheetDialogFragment() {

    private var targetId: String? = null
    private var isLocal: Boolean = true

    private val takePhoto = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { it?.let { bitmap -> onPicked(bitmap) } }
    private val choosePhoto = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { requireContext().contentResolver.openInputStream(it)?.use { s -> BitmapFactory.decodeStream(s) } }?.let { onPicked(it) }
    }

    private val faceEventViewModel: NewFaceEventsViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(requireActivity().application)).get(NewFaceEventsViewModel::class.java)
    }

    companion object {
        private const val ARG_ID = "id"
        private const val ARG_IS_LOCAL = "is_local"
        private const val BITMAP_SET = "BITMAP_SET"

        @JvmStatic
        fun newInstance(id: String, isLocal: Boolean) = PickCameraBottomSheetFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_ID, id)
                putBoolean(ARG_IS_LOCAL, isLocal)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        targetId = arguments?.getString(ARG_ID)
        isLocal = arguments?.getBoolean(ARG_IS_LOCAL, true) ?: true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_pick_camera_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.tv_take_photo).setOnClickListener { takePhoto.launch(null) }
        view.findViewById<View>(R.id.tv_choose_photo).setOnClickListener { choosePhoto.launch("image/*") }
        faceEventViewModel.mFaceEvent.observe(viewLifecycleOwner) {
            if (it is AddPhotoResponse) {
                ViewModelProviders.of(requireActivity()).get(SharedViewModel::class.java).select(true)
                dismiss()
            }
        }
        faceEventViewModel.mError.observe(viewLifecycleOwner) { it?.let { error -> showToast(error.message) } }
    }

    private fun onPicked(bitmap: Bitmap) {
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
        val image = Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
        if (isLocal) {
            val preferences = JssSharedPreferenceUtils(requireActivity())
            val images = preferences.getValueSet(BITMAP_SET, setOf()).toMutableSet()
            if (images.size >= 3) {
                showToast("You can add at most 3 photos")
                return
            }
            images.add(image)
            preferences.save(BITMAP_SET, images)
            ViewModelProviders.of(requireActivity()).get(SharedViewModel::class.java).select(true)
            dismiss()
        } else {
            faceEventViewModel.addPhoto(targetId!!, JSONObject().put("image_data", image))
        }
    }
}
