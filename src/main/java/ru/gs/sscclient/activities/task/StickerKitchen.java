/*
 * Static helpers for choosing a sticker. They load the current account's stickers from the
 * database, keep those tied to a news type, and show their titles in a single-choice dialog.
 */
package ru.gs.sscclient.activities.task;

import android.content.Context;
import android.content.DialogInterface;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

import ru.gs.sscclient.R;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.jext.multi.Sticker;
import ru.gs.sscclient.mymodels.AppAccount;

public class StickerKitchen {
    public static List<Sticker> getStickers() throws SQLException {
        return DB.stickersDAO.queryForAll(AppAccount.get().get_Id());
    }

    /**
     * Keeps, in their original order, the stickers whose type ids include newsType. The break
     * stops a sticker from being added twice when its ids repeat the type. An empty input gives an
     * empty list.
     */
    public static List<Sticker> getFilteredStickersByNewsType(List<Sticker> stickers, int newsType){
        List<Sticker> resultList = new LinkedList<>();
        for (Sticker sticker: stickers) {
            for (Integer typeId:sticker.getNewsTypeIds()) {
                if (typeId.equals(newsType)) {
                    resultList.add(sticker);
                    break;
                }
            }
        }
        return resultList;
    }

    /**
     * Titles follow the list order, so dialog row i refers to filteredStickers.get(i).
     */
    public static String[] getStickerTitles(List<Sticker> filteredStickers) {
        String[] filteredStickerTitles = new String[filteredStickers.size()];
        for (int i = 0; i < filteredStickers.size(); i++) {
            filteredStickerTitles[i] = filteredStickers.get(i).getTitle();
        }
        return filteredStickerTitles;
    }

    /**
     * The listener receives the tapped row index, which maps back into filteredStickers.
     */
    public static void chooseDefaultStickerByDialog(Context context, List<Sticker> filteredStickers, DialogInterface.OnClickListener onClickListener) {
        String[] filteredStickerTitles = getStickerTitles(filteredStickers);
        new MaterialAlertDialogBuilder(context)
                .setTitle(R.string.choose_sticker)
                .setItems(filteredStickerTitles, onClickListener)
                .show();
    }
}
