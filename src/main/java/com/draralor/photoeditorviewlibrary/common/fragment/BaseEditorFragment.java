/*
 * Shares one protected PhotoEditorSDK field among the editor fragments; it stays null until a
 * subclass assigns it.
 */
package com.draralor.photoeditorviewlibrary.common.fragment;

import androidx.fragment.app.Fragment;

import com.ahmedadeltito.photoeditorsdk.PhotoEditorSDK;

/**
 * Base of the editor screens (photo editor, signature pad): each builds its PhotoEditorSDK in
 * onCreateView and keeps it here.
 */
public abstract class BaseEditorFragment extends Fragment {

    protected PhotoEditorSDK photoEditorSDK;
}
