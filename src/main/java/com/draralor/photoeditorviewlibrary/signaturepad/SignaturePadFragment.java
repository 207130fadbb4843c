package com.draralor.photoeditorviewlibrary.signaturepad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.ahmedadeltito.photoeditorsdk.BrushDrawingView;
import com.ahmedadeltito.photoeditorsdk.OnPhotoEditorSDKListener;
import com.ahmedadeltito.photoeditorsdk.PhotoEditorSDK;
import com.ahmedadeltito.photoeditorsdk.ViewType;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.draralor.photoeditorviewlibrary.R;
import com.draralor.photoeditorviewlibrary.common.fragment.BaseEditorFragment;
import com.draralor.photoeditorviewlibrary.common.widget.ColorPicker;
import com.draralor.photoeditorviewlibrary.utils.AnimateUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * Signature drawing screen. A screen-sized white bitmap is the canvas, and the inherited
 * photoEditorSDK is built over it in brush mode so touches draw strokes. A colour picker streams
 * brush colour and size into the SDK through an Rx subscription held until the view is destroyed.
 * A stroke start sets isSignatureChanged, which gates saving: done saves the image and returns its
 * file Uri with RESULT_OK, while back or home asks whether to save or discard once something was
 * drawn. The settings button and the picker's done button swap the floating buttons and the picker
 * panel with animated transitions.
 */
public class SignaturePadFragment extends BaseEditorFragment implements OnPhotoEditorSDKListener {
    public static String TAG = "SignaturePadFragment";
    private FloatingActionButton recyclerBinFabBtn;
    private FloatingActionButton doneFabBtn;
    private FloatingActionButton settingFabBtn;
    private FloatingActionButton deleteView;

    private ImageView photoEditImageView;
    private BrushDrawingView brushDrawingView;
    private RelativeLayout parentImageRelativeLayout;
    private RelativeLayout relativeLayoutPopWindow;
    private RelativeLayout colorPickerView;
    private RelativeLayout mLayout;
    private Button donePaintBtn;
    private Button cancelPaintBtn;
    /**
     * Becomes true when a stroke starts and false again on clear; it decides whether done saves
     * and whether leaving asks for confirmation.
     */
    private boolean isSignatureChanged = false;
    private Menu menu;

    private ColorPicker colorPicker;

    /**
     * File of the last save attempt; it is null when nothing was saved or the save failed, and
     * positiveClose then stays open.
     */
    private File savedSignature = null;

    /**
     * Holds the colour picker subscription so onDestroyView can drop it and stop brush updates
     * after the view is gone.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.gs_photoeditor_lib_new_ed, container, false);
        // The bitmap is created first because it serves both as the displayed background and as
        // the size handed to the SDK builder below.
        Bitmap whiteBgBmp = createWhiteBitmap();
        mLayout = rootView.findViewById(R.id.parent);
        parentImageRelativeLayout = (RelativeLayout) rootView.findViewById(R.id.parent_image_rl);
        photoEditImageView = (ImageView) rootView.findViewById(R.id.photo_edit_iv);
        brushDrawingView = (BrushDrawingView) rootView.findViewById(R.id.drawing_view);
        colorPickerView = (RelativeLayout) rootView.findViewById(R.id.drawing_view_pickers_view);

        photoEditImageView.setImageBitmap(whiteBgBmp);

        colorPicker = rootView.findViewById(R.id.drawing_view_color_picker);

        recyclerBinFabBtn = (FloatingActionButton) rootView.findViewById(R.id.fab_recyclerbin);
        doneFabBtn = (FloatingActionButton) rootView.findViewById(R.id.fab_done);
        settingFabBtn = (FloatingActionButton) rootView.findViewById(R.id.fab_camera);
        // The camera-id button is used as the settings button; it and the recycle bin start hidden
        // here, and settings is shown again further down.
        rootView.findViewById(R.id.fab_camera).setVisibility(View.GONE);
        rootView.findViewById(R.id.fab_recyclerbin).setVisibility(View.GONE);

        donePaintBtn = rootView.findViewById(R.id.done_btn);
        cancelPaintBtn = rootView.findViewById(R.id.cancel_btn);

        donePaintBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_primary));
        cancelPaintBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_primary));
        // Closing the picker panel reverses the settings transition: the two floating buttons
        // slide back in and the panel slides out to the bottom.
        donePaintBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimateUtils.createTransitionEnteringScreenOn(mLayout,
                        AnimateUtils.createTransitionToLeft(settingFabBtn, true),
                        AnimateUtils.createTransitionToRight(doneFabBtn, true),
                        AnimateUtils.createTransitionToBottom(colorPickerView, false));
                doneFabBtn.show();
                settingFabBtn.show();
                colorPickerView.setVisibility(View.GONE);
            }
        });

        // Clearing wipes every stroke and resets the change flag, so done then reports that no
        // signature exists.
        cancelPaintBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoEditorSDK.clearBrushAllViews();
                isSignatureChanged = false;
            }
        });

        // The SDK is built before initColorPicker subscribes, because brush emissions are
        // forwarded to it.
        photoEditorSDK = new PhotoEditorSDK.PhotoEditorSDKBuilder(getActivity())
                .setBitmapSize(whiteBgBmp)
                .parentView(parentImageRelativeLayout)
                .childView(photoEditImageView)
                .brushDrawingView(brushDrawingView)
                .buildPhotoEditorSDK();
        photoEditorSDK.setOnPhotoEditorSDKListener(this);
        photoEditorSDK.setBrushDrawingMode(true);
        initColorPicker();
        doneFabBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving happens only after a stroke; otherwise a snackbar says there is no
                // signature and the screen stays open.
                if (isSignatureChanged) {
                    savedSignature = saveSignatureToGallery();
                    positiveClose();
                } else {
                    Snackbar.make(getView(), getString(R.string.gs_photoeditor_lib_gs_photoeditor_lib_signature_not_found), Snackbar.LENGTH_LONG).show();
                }
            }
        });
        settingFabBtn.setImageResource(R.drawable.gs_photoeditor_lib_ic_settings);
        settingFabBtn.show();
        settingFabBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the picker hides both floating buttons and slides the panel up from the
                // bottom, the opposite of the picker's done button.
                AnimateUtils.createTransitionEnteringScreenOn(mLayout,
                        AnimateUtils.createTransitionToLeft(settingFabBtn, false),
                        AnimateUtils.createTransitionToRight(doneFabBtn, false),
                        AnimateUtils.createTransitionToBottom(colorPickerView, true));
                doneFabBtn.hide();
                settingFabBtn.hide();
                colorPickerView.setVisibility(View.VISIBLE);
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The root view takes focus so its key listener receives the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d("KEY", keyCode + " " + KeyEvent.KEYCODE_BACK);
                // Key-up events are passed on; every key-down is consumed, and only back leads to
                // closeActivity.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        closeActivity();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Each brush emitted by the picker updates both colour and size on the SDK.
     */
    private void initColorPicker() {
        disposables.add(colorPicker.getBrush().subscribe(new Consumer<ColorPicker.Brush>() {
            @Override
            public void accept(ColorPicker.Brush brush) throws Exception {
                photoEditorSDK.setBrushColor(brush.getColor());
                photoEditorSDK.setBrushSize(brush.getSize());
            }
        }));
    }

    @Override
    public void onEditTextChangeListener(String text, int colorCode) {
        // No text views are added on this screen, which draws only brush strokes, so this callback
        // throws if reached.
        throw new UnsupportedOperationException();
    }

    @Override
    public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {
        Log.d("SPF", "onAddViewListener");
    }

    @Override
    public void onRemoveViewListener(int numberOfAddedViews) {
        Log.d("SPF", "onRemoveViewListener");
    }

    @Override
    public void onStartViewChangeListener(ViewType viewType) {
        Log.d("SPF", "onStartViewChangeListener");
        // Any stroke start marks the pad as changed; only the clear button resets the flag.
        isSignatureChanged = true;
    }

    @Override
    public void onStopViewChangeListener(ViewType viewType) {
        Log.d("SPF", "onStopViewChangeListener");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings menu item shows the picker without the floating-button animations and also
        // hides the support action bar.
        if (id == R.id.signature_pad_settings) {
            doneFabBtn.hide();
            colorPickerView.setVisibility(View.VISIBLE);
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
            return true;
        } else if (id == android.R.id.home) {
            closeActivity();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing rather than disposing keeps the container usable if the view is created again.
        disposables.clear();
    }

    /**
     * Sized to the full display so the canvas matches the screen; at 4 bytes per pixel a 1080 by
     * 1920 display needs 8,294,400 bytes.
     */
    private Bitmap createWhiteBitmap() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;
        Bitmap whiteBgBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        whiteBgBmp.eraseColor(Color.WHITE);
        return whiteBgBmp;
    }


    private File saveSignatureToGallery() {
        try {
            // The millisecond timestamp in the file name keeps successive saves from sharing a
            // name; the returned path becomes the result file.
            String savedPath = photoEditorSDK.saveImage("MapMobile", String.format("mm_signature_%d.jpg", System.currentTimeMillis()));
            Toast.makeText(getActivity(), getString(R.string.gs_photoeditor_lib_gs_photoeditor_lib_add_signature_saved), Toast.LENGTH_LONG).show();
            return new File(savedPath);
        } catch (Exception e) {
            // Any failure shows its message in a dialog and returns null, which keeps
            // positiveClose from finishing.
            new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setTitle(R.string.gs_photoeditor_lib_add_signature_error)
                    .setMessage(e.getMessage()).setPositiveButton(getString(R.string.gs_photoeditor_lib_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
            e.printStackTrace();
            return null;
        }
    }

    private void closeActivity() {
        // With nothing drawn, the activity goes back without this fragment setting a result.
        if (!isSignatureChanged) {
            getActivity().onBackPressed();
        } else {
            // The positive button discards and finishes with RESULT_CANCELED; the negative button
            // saves and, if that succeeds, returns the file like the done button.
            new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setTitle(R.string.gs_photoeditor_lib_add_signature_attention)
                    .setMessage(R.string.gs_photoeditor_lib_add_signature_save_warning).setPositiveButton(getString(R.string.gs_photoeditor_lib_add_signature_save_dialog_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    negativeClose();
                }
            }).setNegativeButton(getString(R.string.gs_photoeditor_lib_add_signature_save_dialog_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    savedSignature = saveSignatureToGallery();
                    positiveClose();
                }
            }).create().show();
        }
    }

    private void positiveClose() {
        // A failed save leaves savedSignature null and has already shown its error dialog, so the
        // screen stays open.
        if (savedSignature == null) {
            return;
        }
        // The caller receives the saved image as a file Uri in the result data.
        Intent intent = new Intent();
        intent.setData(Uri.fromFile(savedSignature));
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Finishes with RESULT_CANCELED and no data, discarding any strokes.
     */
    private void negativeClose() {
        getActivity().setResult(Activity.RESULT_CANCELED);
        getActivity().finish();
    }

}
