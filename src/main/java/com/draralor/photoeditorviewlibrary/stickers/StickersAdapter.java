/*
 * Binds a list of stickers to RecyclerView rows, and uses StickersDiff to work out changes when a
 * new list is submitted. Every holder it creates gets the same view model, so a tap on any row
 * reports back through that one object.
 */
package com.draralor.photoeditorviewlibrary.stickers;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;

import com.draralor.photoeditorviewlibrary.R;
import com.draralor.photoeditorviewlibrary.models.Sticker;

public class StickersAdapter extends ListAdapter<Sticker, StickersViewHolder> {

    StickersViewModel stickersViewModel;

    protected StickersAdapter(StickersViewModel stickersViewModel) {
        super(new StickersDiff());
        this.stickersViewModel = stickersViewModel;
    }

    @NonNull
    @Override
    public StickersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item_sticker layout root must be a TextView because StickersViewHolder.bind casts
        // it. attachToRoot is false because RecyclerView adds the view itself.
        return new StickersViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sticker,parent,false),stickersViewModel);
    }

    @Override
    public void onBindViewHolder(@NonNull StickersViewHolder holder, int position) {
        holder.bind(getItem(position));
    }
}
