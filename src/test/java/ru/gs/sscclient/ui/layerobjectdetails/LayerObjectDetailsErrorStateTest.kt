package ru.gs.sscclient.ui.layerobjectdetails

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.gs.sscclient.R
import ru.gs.sscclient.databinding.FragmentLayerObjectDetailsBinding
import ru.gs.sscclient.databinding.FragmentLayerObjectDetailsBindingImpl

/**
 * The object card's layout, inflated through the app's binding mapper: the error flag shows
 * and hides the retry area, and a retry before any view model is set does nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayerObjectDetailsErrorStateTest {

    @Test
    fun errorFlagTogglesRetryArea() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val binding = DataBindingUtil.inflate<FragmentLayerObjectDetailsBinding>(
            LayoutInflater.from(context), R.layout.fragment_layer_object_details, null, false)
        assertTrue(binding is FragmentLayerObjectDetailsBindingImpl)
        val retryArea = binding.buttonRetry.parent as View

        binding.setIsError(true)
        binding.executePendingBindings()
        assertEquals(View.VISIBLE, retryArea.visibility)

        binding.buttonRetry.performClick()

        binding.setIsError(null)
        binding.executePendingBindings()
        assertEquals(View.GONE, retryArea.visibility)
    }
}
