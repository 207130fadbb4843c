/*
 * Shows a pattern image and a photo together, sends both files to the server for comparison and
 * shows the returned match percentage with a pass or fail background. newInstance stores the two
 * paths in the arguments, onCreate reads them back, and onViewCreated decodes the images, sets up
 * the display-mode switch and starts compareRequest. The upload runs on the IO dispatcher and
 * hands the reply or any failure to onResponseSuccess or onResponseError on the main thread; both
 * do nothing once the fragment is no longer added. Error dialogs offer a retry that calls
 * compareRequest again.
 */
package ru.gs.sscclient.fragments.tasks

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONObject
import ru.gs.cameralibrary.camerawithpattern.views.EnumerableRadioGroup
import ru.gs.cameralibrary.stockcamera.OrientableFragment
import ru.gs.cameralibrary.stockcamera.views.RadioGroupBuildable
import ru.gs.sscclient.R
import ru.gs.sscclient.arch.remote.RestFactory
import ru.gs.sscclient.mngrs.dialogs.ErrorDialog
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclient.widget.CompareComponentsContainer
import java.io.File
import java.net.SocketTimeoutException

class ComparisonFragment : OrientableFragment() {

    /**
     * Both paths are set in onCreate from the arguments that newInstance fills; without arguments
     * they stay uninitialised.
     */
    private lateinit var mediaItemPath: String
    private lateinit var patternFilepath: String

    companion object {
        const val TAG = "ComparisonFragment"

        const val IMAGE_FOR_COMPARISON_PATH = "MEDIA_ITEM_PATH"
        const val PATTERN_MEDIA_ITEM_PATH = "FORESHORTENING_MEDIA_ITEM_PATH "

        /**
         * Read once, when the companion object is first used, so a later change to the account's
         * allowablePercentage is not picked up; 90.0 applies when the account has none. The value
         * is in percent, not a 0–1 fraction.
         */
        private val ALLOWABLE_PERCENTAGE = AppAccount.get().allowablePercentage ?: 90.0

        fun newInstance(patternPath: String, photoForComparisonPath: String): ComparisonFragment {
            val args = Bundle()
            args.putString(PATTERN_MEDIA_ITEM_PATH, patternPath)
            args.putString(IMAGE_FOR_COMPARISON_PATH, photoForComparisonPath)
            val fragment = ComparisonFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Get parameter MediaItem path
        arguments?.let {
            // The !! throws if either key is missing from the bundle.
            mediaItemPath = it.getString(IMAGE_FOR_COMPARISON_PATH)!!
            patternFilepath = it.getString(PATTERN_MEDIA_ITEM_PATH)!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.comparison_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enableProgressBar(true)

        // Both images are decoded at full size in ARGB_8888, four bytes per pixel.
        val options = BitmapFactory.Options().apply {
            inPreferredConfig = Bitmap.Config.ARGB_8888
        }
        val bitmap1 = BitmapFactory.decodeFile(patternFilepath, options)
        val bitmap2 = BitmapFactory.decodeFile(mediaItemPath, options)
        // If either file cannot be decoded, the container gets no images and the error dialog is
        // shown, but the upload below still runs.
        if (bitmap1 != null && bitmap2 != null) {
            view.findViewById<CompareComponentsContainer>(R.id.compare_view).setPattern(bitmap1)
            view.findViewById<CompareComponentsContainer>(R.id.compare_view).setComparableImage(bitmap2)
        } else {
            showMessage(getString(R.string.media_handling_error_occurred), Throwable("Images is null"))
        }
        val enumerableRadioGroup = view.findViewById<EnumerableRadioGroup>(R.id.modes)
        // Opacity is stored on the enum constants themselves, so these values apply to every
        // CompareComponentsContainer that reads them, not just this screen.
        CompareComponentsContainer.ShowingType.MINIMIZED.opacity = 200
        CompareComponentsContainer.ShowingType.FULLSCREEN.opacity = 128
        enumerableRadioGroup.fill(
            CompareComponentsContainer.ShowingType.FULLSCREEN as RadioGroupBuildable.Iconable,
            CompareComponentsContainer.ShowingType.MINIMIZED as RadioGroupBuildable.Iconable,
            CompareComponentsContainer.ShowingType.SPLIT as RadioGroupBuildable.Iconable
        )
        // Maps the checked button back to its ShowingType; an id that does not resolve to one is
        // ignored.
        enumerableRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            val modeType = enumerableRadioGroup.getItemById(checkedId) as? CompareComponentsContainer.ShowingType
            if (modeType != null)
                view.findViewById<CompareComponentsContainer>(R.id.compare_view).showingType = modeType
        }
        compareRequest()
    }

    /**
     * Builds a two-part multipart body, photo first and pattern second, both under the form field
     * name "images". The error dialog's retry button calls this again.
     */
    private fun compareRequest() {
        enableProgressBar(true)

        val partList = mutableListOf<MultipartBody.Part>()
        // Определяем название загружаемого файла
        val fileName = mediaItemPath.substringAfterLast("/", "")
        // Определяем тип загружаемого файла
        val mediaType = MediaType.parse("image/*")
        // Создаем поток из файла, который нужно загрузить
        val fileRequestBody = RequestBody.create(mediaType, File(mediaItemPath))
        val formData = MultipartBody.Part.createFormData("images", fileName, fileRequestBody)
        partList.add(formData)

        // Определяем название загружаемого файла
        val fileName2 = patternFilepath.substringAfterLast("/", "")
        // Определяем тип загружаемого файла
        val mediaType2 = MediaType.parse("image/*")
        // Создаем поток из файла, который нужно загрузить
        val fileRequestBody2 = RequestBody.create(mediaType2, File(patternFilepath))
        val formData2 = MultipartBody.Part.createFormData("images", fileName2, fileRequestBody2)
        partList.add(formData2)

        // lifecycleScope cancels this coroutine when the fragment is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            // onResponseSuccess runs inside this try, so a malformed JSON reply or a probability
            // that is not a Double is caught below and reported the same way as a network failure.
            try {
                val compareString = RestFactory.getFormattedServerUrl(AppAccount.get().comparePatternUrl)
                val apiService = RestFactory.apiServiceWithToken
                val responseBody = apiService.compareForeshortening(compareString, partList)
                withContext(Dispatchers.Main) {
                    onResponseSuccess(responseBody.string())
                }
            } catch (e: Throwable) {
                withContext(Dispatchers.Main) {
                    FileLog.e(e)
                    onResponseError(e)
                }
            }
        }
    }


    /**
     * requireView throws if the fragment has no view at the time of the call.
     */
    private fun enableProgressBar(enable: Boolean) {
        if(enable) requireView().findViewById<ProgressBar>(R.id.compare_foreshortening_pb).visibility = View.VISIBLE
        else requireView().findViewById<ProgressBar>(R.id.compare_foreshortening_pb).visibility = View.GONE
    }

    /**
     * The server's probability is a 0–1 fraction. Multiplying by 10000 and dividing by 100 turns
     * 0.9347 into 93.47, which is above the default 90.0 and gets the done background and the text
     * "93.47%". A value exactly equal to the threshold counts as a bad result.
     */
    internal fun onResponseSuccess(responseBodyString: String) {
        if(isAdded) {
            val jsonObject = JSONObject(responseBodyString)
            val probability = jsonObject["probability"] as Double
            val percentage = (probability * 10000) / 100

            if (percentage > ALLOWABLE_PERCENTAGE)
                requireView().findViewById<TextView>(R.id.probability_tv)
                    .background = ResourcesCompat.getDrawable(resources, R.drawable.done_background, requireContext().theme)
            else
                requireView().findViewById<TextView>(R.id.probability_tv)
                    .background = ResourcesCompat.getDrawable(resources, R.drawable.bad_result_background, requireContext().theme)

            //Отображаем видимым
            requireView().findViewById<TextView>(R.id.probability_tv).visibility = View.VISIBLE
            // %,.2f formats with the default locale, so the decimal and grouping separators follow
            // the device language.
            requireView().findViewById<TextView>(R.id.probability_tv).text = String.format("%,.2f%%", percentage)

            enableProgressBar(false)
        }
    }

    /**
     * Only a SocketTimeoutException gets the bad-connection text; every other failure, including
     * parse errors from onResponseSuccess, gets the generic server message.
     */
    internal fun onResponseError(throwable: Throwable) {
        if(isAdded) {
            enableProgressBar(false)

            if (throwable is SocketTimeoutException) {
                val stringMessage = getString(R.string.exception_bad_connection)
                showMessage(stringMessage, throwable)
            } else {
                val stringException = getString(R.string.server_exception)
                showMessage(stringException, throwable)
            }
        }
    }

    /**
     * Again dismisses the dialog and repeats the whole upload with both files. Cancel only
     * dismisses it, leaving the screen without a result.
     */
    private fun showMessage(stringException: String, throwable: Throwable) {
        //Маскируем Exception под наш формат вывода ошибок
        fun onSuccess(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
            compareRequest()
        }
        fun onCancel(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }
        ErrorDialog.show(
            requireContext(),
            null,
            stringException,
            throwable,
            ::onSuccess,
            ::onCancel,
            R.string.again,
            R.string.cancel
        )
    }
}
