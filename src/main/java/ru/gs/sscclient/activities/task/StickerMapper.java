/*
 * Converts stickers into photo editor Label objects, copying the id, title and description. A null
 * list gives null, and a null sticker in the list becomes a null label.
 */
package ru.gs.sscclient.activities.task;

import com.draralor.photoeditorviewlibrary.models.Label;

import java.util.ArrayList;
import java.util.List;

import ru.gs.sscclient.jext.multi.Sticker;

public class StickerMapper {
    public static ArrayList<Label> mapToLabels(List<Sticker> stickers) {
        if (stickers == null)
            return null;

        ArrayList<Label> labels = new ArrayList<>();
        for (Sticker sticker: stickers) {
            labels.add(mapToLabel(sticker));
        }
        return labels;
    }

    public static Label mapToLabel(Sticker sticker) {
        if (sticker == null)
            return null;
        return new Label(sticker.getId(), sticker.getTitle(), sticker.getDescription());
    }
}
