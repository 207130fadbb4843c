package ru.gs.sscclient.activities.task;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

import ru.gs.sscclient.activities.task.data.EditableTask;
import ru.gs.sscclient.jext.multi.Sticker;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.utils.logs.FileLog;

/**
 * Prepares a photo for a task: finds the stickers meant for the task's type and, when there are
 * any and the account asks for it, lets the user choose the default one first; then hands everything to the caller, which
 * starts the camera (cameralibrary).
 */
public class CameraStarter {

    /** Receives the prepared camera start. */
    public interface CameraStarterClick {
        void capturePhoto(@Nullable Integer patternFileId, @Nullable Uri patternUri,
                          List<Sticker> stickers, @Nullable Sticker defaultSticker);
    }

    private CameraStarter() {
    }

    public static void capturePhoto(Context context, @Nullable Integer patternFileId, EditableTask task,
                                    @Nullable Uri patternUri, CameraStarterClick click) {
        List<Sticker> stickers;
        try {
            stickers = StickerKitchen.getFilteredStickersByNewsType(StickerKitchen.getStickers(), task.getNewsTypeId());
        } catch (Exception e) {
            FileLog.e("CameraStarter: stickers", e);
            stickers = Collections.emptyList();
        }
        final List<Sticker> finalStickers = stickers;
        if (finalStickers.isEmpty() || !AppAccount.get().isNeedChooseStickerBeforeStartCamera()) {
            click.capturePhoto(patternFileId, patternUri, finalStickers, null);
        } else {
            StickerKitchen.chooseDefaultStickerByDialog(context, finalStickers, (dialog, which) ->
                    click.capturePhoto(patternFileId, patternUri, finalStickers, finalStickers.get(which)));
        }
    }
}
