/*
 * Maps a confirmation code to its icon: 1 gives the confirmed image, 2 gives the not-confirmed
 * image, and any other code gives null, which callers must handle.
 */
package ru.gs.sscclient.mngrs.task.tools;

import android.graphics.Bitmap;

import ru.gs.sscclient.mngrs.AppResources;

/**
 * Вспомогательный класс Сообщение верно
 *
 */
public class Confirmed {
    
    public static Bitmap getConfirmedImage(int confirmedCode) {
        
        switch (confirmedCode) {
            case 1: return AppResources.getConfirmedImage();
            case 2: return AppResources.getNotConfirmedImage();
            default: return null;
        }
    }
}
