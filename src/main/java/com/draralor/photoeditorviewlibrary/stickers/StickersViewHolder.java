/*
 * Holds one sticker row, which shows the sticker's title and routes taps on it to the view model
 * shared by all rows.
 */
package com.draralor.photoeditorviewlibrary.stickers;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draralor.photoeditorviewlibrary.models.Sticker;

public class StickersViewHolder extends RecyclerView.ViewHolder {

    View view;
    StickersViewModel stickersViewModel;

    public StickersViewHolder(@NonNull View itemView,StickersViewModel stickersViewModel) {
        super(itemView);
        this.view = itemView;
        this.stickersViewModel = stickersViewModel;
    }

    /**
     * Called again each time the row is reused, so the text and click listener are replaced rather
     * than added. The item view must be a TextView.
     */
    void bind(Sticker item) {
        TextView textView = (TextView) view;
        textView.setText(item.getTitle());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view model publishes this sticker as the new selection, which the dialog
                // observes.
                stickersViewModel.onItemSelected(item);
            }
        });
    }
}
