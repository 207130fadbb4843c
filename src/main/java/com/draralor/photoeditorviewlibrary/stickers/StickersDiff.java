/*
 * Tells ListAdapter how to compare stickers across list updates: an equal id means the same row,
 * and an equal title means the row needs no redraw.
 */
package com.draralor.photoeditorviewlibrary.stickers;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.draralor.photoeditorviewlibrary.models.Sticker;

public class StickersDiff extends DiffUtil.ItemCallback<Sticker> {
    @Override
    public boolean areItemsTheSame(@NonNull Sticker oldItem, @NonNull Sticker newItem) {
        return oldItem.getId() == newItem.getId();
    }

    @Override
    public boolean areContentsTheSame(@NonNull Sticker oldItem, @NonNull Sticker newItem) {
        // Only the title is compared because the title is the only thing a row displays. getTitle
        // must not return null here.
        return oldItem.getTitle().equals(newItem.getTitle());
    }
}
