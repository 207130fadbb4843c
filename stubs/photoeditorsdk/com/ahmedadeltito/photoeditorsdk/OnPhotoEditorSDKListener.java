// Stand-in for com.ahmedadeltito.photoeditorsdk.OnPhotoEditorSDKListener (photo editor SDK, not
// served by Maven Central): the callbacks PhotoEditorSDK sends to the screen that hosts it.
package com.ahmedadeltito.photoeditorsdk;

public interface OnPhotoEditorSDKListener {

    /** A text on the photo was tapped: the host may open it for editing. */
    void onEditTextChangeListener(String text, int colorCode);

    void onAddViewListener(ViewType viewType, int numberOfAddedViews);

    void onRemoveViewListener(int numberOfAddedViews);

    /** A stroke or a drag of a text starts. */
    void onStartViewChangeListener(ViewType viewType);

    void onStopViewChangeListener(ViewType viewType);
}
