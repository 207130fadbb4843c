/*
 * Loads the stickers of one task type through FetchStickersFromBDUseCase and publishes them to
 * stickersList, filtered by a trimmed, case-insensitive search text. Both a finished load and a
 * query change end in releaseList, which always filters the full list kept in stickers, so
 * clearing the query brings every sticker back. Until a load succeeds the full list is empty, so
 * any query yields an empty list.
 */
package ru.gs.sscclient.ui.stickers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.gs.sscclient.domain.stikers.FetchStickersFromBDUseCase
import ru.gs.sscclient.jext.multi.Sticker
import ru.gs.sscclinet.shared.result.Event
import ru.gs.sscclinet.shared.result.Result
import java.util.Locale
import javax.inject.Inject

/**
 * Stickers for one task type, filtered by the search text; a tapped sticker is returned once.
 */
class StickersViewModel @Inject constructor(
    private val fetchStickersFromBDUseCase: FetchStickersFromBDUseCase
) : ViewModel() {

    /**
     * The unfiltered result of the last successful load; stickersList only ever holds this list or
     * a filtered copy of it.
     */
    private var stickers: List<Sticker> = emptyList()
    private var textQuery = ""
    private var newsTypeId: Int? = null

    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    private val _stickersList = MutableLiveData<List<Sticker>>()
    val stickersList: LiveData<List<Sticker>> = _stickersList

    private val _selectedSticker = MutableLiveData<Event<Sticker>>()
    val selectedSticker: LiveData<Event<Sticker>> = _selectedSticker

    private val _errorMessage = MutableLiveData<Event<String>>()
    val errorMessage: LiveData<Event<String>> = _errorMessage

    /** Loads the stickers of the task type; the same id again does not reload. */
    fun setNewsTypeId(id: Int) {
        // The id is recorded before the load begins, so a repeated call while a load runs starts
        // no second one.
        if (newsTypeId == id) return
        newsTypeId = id
        _isLoading.value = true
        viewModelScope.launch {
            // Any result other than Success or Error changes nothing but the loading flag.
            when (val result = fetchStickersFromBDUseCase(id)) {
                is Result.Success -> {
                    stickers = result.data
                    releaseList()
                }
                is Result.Error -> _errorMessage.value = Event(result.exception.message ?: result.exception.toString())
                else -> Unit
            }
            // Cleared after success and error alike, so the spinner ends on either outcome.
            _isLoading.value = false
        }
    }

    fun onSearchQueryChanged(query: String) {
        // The query is trimmed before comparing, so "cat" and "cat " count as one query and do not
        // filter again.
        val newQuery = query.trim()
        if (textQuery != newQuery) {
            textQuery = newQuery
            releaseList()
        }
    }

    fun onItemSelected(sticker: Sticker) {
        _selectedSticker.value = Event(sticker)
    }

    private fun releaseList() {
        // The query "Cat" becomes "cat" and matches the title "Black cat". A null title counts as
        // empty, so such a sticker shows only when the query is blank.
        val needle = textQuery.lowercase(Locale.getDefault())
        _stickersList.value = if (needle.isEmpty()) stickers
        else stickers.filter { (it.title ?: "").lowercase(Locale.getDefault()).contains(needle) }
    }
}
