/*
 * Shows a searchable sticker list and hands the tapped sticker back to the caller as an activity
 * result. Callers start it through getIntent, and the news-type id it carries is given to
 * StickersViewModel before the layout is bound. Search text goes to the view model on every
 * change, and its stickersList LiveData feeds StickersAdapter. A selectedSticker event from the
 * view model ends the activity with RESULT_OK and a "sticker" extra. Errors show a dialog and set
 * the binding's error flag, which the next list update clears.
 */
package ru.gs.sscclient.ui.stickers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import javax.inject.Inject

import ru.gs.sscclient.R
import ru.gs.sscclient.databinding.ActivityStickersBinding
import ru.gs.sscclient.mngrs.dialogs.ErrorDialog
import ru.gs.sscclient.ui.base.MapMobileActivity
import ru.gs.sscclinet.shared.result.EventObserver

class StickersActivity : MapMobileActivity() {

    companion object {
        const val NEWS_TYPE_ID = "NEWS_TYPE_ID"

        /**
         * Starting the activity through this method is the only shown way the NEWS_TYPE_ID extra
         * gets set.
         */
        fun getIntent(context: Context, newsTypeId: Int): Intent {
            val intent = Intent(context, StickersActivity::class.java)
            intent.putExtra(NEWS_TYPE_ID, newsTypeId)
            return intent
        }
    }

    /**
     * This must be injected before onCreate builds the view model, or the lateinit access throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: StickersViewModel
    private lateinit var binding: ActivityStickersBinding
    private lateinit var stickersAdapter: StickersAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(StickersViewModel::class.java)
        // When the extra is missing the view model receives -1.
        viewModel.setNewsTypeId(intent.getIntExtra(NEWS_TYPE_ID, -1))
        binding = DataBindingUtil.setContentView(this, R.layout.activity_stickers)
        binding.lifecycleOwner = this
        binding.vm = viewModel

        binding.toolbar.setNavigationOnClickListener {
            // Back navigation reports RESULT_CANCELED with no data, so the caller gets no sticker.
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        stickersAdapter = StickersAdapter(viewModel)
        binding.recyclerview.adapter = stickersAdapter

        val searchView = binding.searchView
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submitting only hides the keyboard, because filtering already happened on each text
            // change. Returning true marks the event as handled.
            override fun onQueryTextSubmit(query: String): Boolean {
                dismissKeyboard(searchView)
                return true
            }

            //Called when the user changes the text
            override fun onQueryTextChange(newText: String): Boolean {
                viewModel.onSearchQueryChanged(newText)
                return true
            }
        })
        searchView.setOnQueryTextFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                showKeyboard(view.findFocus())
            }
        }
        // Taking focus at start lets the focus listener above open the keyboard.
        searchView.requestFocus()

        viewModel.errorMessage.observe(this, EventObserver {
            ErrorDialog.show(this, it)
            binding.isError = true
            binding.executePendingBindings()
        })
        viewModel.selectedSticker.observe(this, EventObserver {
            val data = Intent()
            data.putExtra("sticker", it)
            setResult(Activity.RESULT_OK, data)
            finish()
        })
        // Each new list resets isError, so a successful load hides an earlier error.
        // executePendingBindings applies the flags at once.
        viewModel.stickersList.observe(this) { list ->
            stickersAdapter.submitList(list)
            binding.isEmpty = list.isEmpty()
            binding.isError = false
            binding.executePendingBindings()
        }
    }

    private fun showKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED)
    }

    private fun dismissKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flag 0 asks for the keyboard to be hidden whether it was opened implicitly or
        // explicitly.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

}
