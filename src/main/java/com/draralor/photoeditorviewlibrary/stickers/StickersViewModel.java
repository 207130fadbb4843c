/*
 * Keeps the full sticker list and the current search query, and publishes the filtered result and
 * the tapped sticker as LiveData for the dialog to observe. Both setStickerList and a changed
 * query recompute the filtered list through releaseList. The selection is published on each call
 * to onItemSelected.
 */
package com.draralor.photoeditorviewlibrary.stickers;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.draralor.photoeditorviewlibrary.models.Sticker;

import java.util.ArrayList;
import java.util.List;

public class StickersViewModel extends ViewModel {

    private final MutableLiveData<Sticker> mSelectedSticker = new MutableLiveData<>();
    private final MutableLiveData<List<Sticker>> mStickersList = new MutableLiveData<>();

    private String textQuery = "";
    /**
     * setStickerList copies the caller's elements into this list, so later additions to or
     * removals from the caller's list are not seen here.
     */
    private ArrayList<Sticker> stickers = new ArrayList<>();

    public StickersViewModel() {
    }

    public void setStickerList(List<Sticker> stickers) {
        this.stickers.clear();
        this.stickers.addAll(stickers);
        releaseList();
    }

    public List<Sticker> filter(List<Sticker> stickers) {
        // An empty query returns the given list object itself, not a copy. Matching is a
        // case-insensitive substring test, so the query "Cat" matches the title "Wildcats".
        if (textQuery.isEmpty()) {
            return stickers;
        } else {
            List<Sticker> newList = new ArrayList<>();
            for (Sticker s : stickers) {
                if (s.getTitle().toLowerCase().contains(textQuery.toLowerCase())) {
                    newList.add(s);
                }
            }
            return newList;
        }
    }

    public void onSearchQueryChanged(String query) {
        // Because of trimming, "cat " and "cat" count as the same query, so typing a trailing
        // space does not republish the list.
        final String newQuery = query.trim();
        if (!textQuery.equals(newQuery)) {
            this.textQuery = newQuery;
            releaseList();
        }
    }

    private void releaseList() {
        // setValue must run on the main thread, which holds for the calls made from the dialog's
        // listeners and onViewCreated.
        mStickersList.setValue(filter(this.stickers));
    }

    public void onItemSelected(Sticker sticker) {
        mSelectedSticker.setValue(sticker);
    }

    public MutableLiveData<Sticker> getSelectedSticker() {
        return mSelectedSticker;
    }

    public MutableLiveData<List<Sticker>> getStickersList() {
        return mStickersList;
    }

}
