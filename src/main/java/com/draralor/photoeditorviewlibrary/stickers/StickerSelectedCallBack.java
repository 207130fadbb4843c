/*
 * Callback that the sticker dialog invokes with the tapped sticker, just before it dismisses
 * itself.
 */
package com.draralor.photoeditorviewlibrary.stickers;

import com.draralor.photoeditorviewlibrary.models.Sticker;

public interface StickerSelectedCallBack {
    void onStickerSelected(Sticker sticker);
}
