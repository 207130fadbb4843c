/*
 * Runs a photo editor screen. It shows a bitmap and lets the user paint, add text, pick a label
 * and type a caption, then writes the edited image to an output Uri and returns the label and
 * caption to the host activity. Editing state lives in currentFragmentModeSubject, and each mode
 * helper subscribes to it, reacts to a new FragmentMode and publishes a list of transitions. The
 * transitions are combined, started on the root layout, and followed by a visibilitySubject tick
 * on which the helpers set their final view visibility. Arguments are parsed in onCreate, views
 * are built in onCreateView, helpers are created in onViewCreated, and subscriptions are wired in
 * onStart and cleared in onStop.
 */
package com.draralor.photoeditorviewlibrary.photoeditor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.ahmedadeltito.photoeditorsdk.BrushDrawingView;
import com.ahmedadeltito.photoeditorsdk.OnPhotoEditorSDKListener;
import com.ahmedadeltito.photoeditorsdk.PhotoEditorSDK;
import com.ahmedadeltito.photoeditorsdk.ViewType;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.draralor.photoeditorviewlibrary.R;
import com.draralor.photoeditorviewlibrary.common.KeyboardHeightProvider;
import com.draralor.photoeditorviewlibrary.common.PhotoEditorFinishingCallback;
import com.draralor.photoeditorviewlibrary.common.fragment.BaseEditorFragment;
import com.draralor.photoeditorviewlibrary.common.widget.AndroidUtilities;
import com.draralor.photoeditorviewlibrary.common.widget.ColorPicker;
import com.draralor.photoeditorviewlibrary.models.Label;
import com.draralor.photoeditorviewlibrary.models.Sticker;
import com.draralor.photoeditorviewlibrary.stickers.StickersDialog;
import com.draralor.photoeditorviewlibrary.utils.AnimateUtils;
import com.draralor.photoeditorviewlibrary.utils.ApplySchedulers;
import com.draralor.photoeditorviewlibrary.utils.BitmapUtils;
import com.draralor.photoeditorviewlibrary.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class PhotoEditorFragment extends BaseEditorFragment implements OnPhotoEditorSDKListener {

    /**
     * Bundle key under which onSaveInstanceState stores chosenLabel and onActivityCreated reads it
     * back.
     */
    private static String USER_CHOOSED_STICKER = "USER_CHOOSE_STICKER";

    /**
     * Holds the onStart subscriptions and the save and compare tasks. onStop calls clear rather
     * than dispose, so the container stays usable and the next onStart can add subscriptions
     * again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Current editing mode. As a BehaviorSubject it keeps the latest value for getValue checks in
     * key listeners and transition consumers. It is empty, so getValue is null, until the first
     * onNext. A subscriber added later, such as after onStop and onStart, receives the last mode
     * at once.
     */
    private final BehaviorSubject<FragmentMode> currentFragmentModeSubject = BehaviorSubject.create();
    /**
     * Tick sent after a transition set has begun. The emitted value 1 only triggers the transition
     * consumers, which read currentFragmentModeSubject to decide what to show.
     */
    private final BehaviorSubject<Integer> visibilitySubject = BehaviorSubject.create();
    /**
     * Text pre-filled into the add-text popup. The text menu item resets it to empty,
     * onEditTextChangeListener sets it when existing text is tapped, and the popup's TextWatcher
     * keeps it in step with typing.
     */
    private String editTextChangeString = "";
    /**
     * Color of the text being added. Starts white, is replaced by each brush from the popup's
     * color picker, and is passed to photoEditorSDK.addText on done.
     */
    private int editTextChangeColorCode = Color.WHITE;
    /**
     * Combined transition stream built in onStart from the mode helpers' transition subjects.
     */
    private Observable transitionObservable;
    private RelativeLayout mLayout;
    /**
     * Label returned with the result. It comes from the DEFAULT_LABEL argument or the appended
     * placeholder, then from StickersDialog picks or from saved instance state.
     */
    private Sticker chosenLabel;
    /**
     * Source image handed over by newInstance, not through the Bundle, so it is kept only on this
     * instance. It sizes the drawing view, fills the image view and is copied by saveAndExit.
     */
    private Bitmap bitmap;
    private ShareActionProvider shareActionProvider;
    private View view;
    /**
     * Root layout of the add-text popup, animated out when the user cancels.
     */
    private RelativeLayout relativeLayoutPopWindow;
    private RelativeLayout colorPickerView;
    private ProgressBar doneFabProgress;
    private Button donePaintBtn, cancelPaintBtn;
    private ColorPicker colorPicker;
    /**
     * Mode helpers, created in onViewCreated and subscribed in onStart. onDestroyView nulls all of
     * them except changeMode, and the next onViewCreated rebuilds them.
     */
    private ChangeMode changeMode;
    private PainterMode painterMode;
    private AddTextMode addTextMode;
    /**
     * Created only when isNeedAddCaptionMode is true, so null means the screen has no caption
     * field.
     */
    private AddCaptionMode addCaptionMode;
    /**
     * Created only when labels is non-null.
     */
    private ChooseLabelMode chooseLabelMode;
    /**
     * Target of the saved image. Its getPath() is passed to BitmapUtils, so it must carry a file
     * path. When it is null, the save flows show an error dialog instead of saving.
     */
    private Uri outputPath;
    /**
     * Pattern to compare against. The compare menu item stays visible only when this is non-null
     * and isComparePatternUrlAvailable is true.
     */
    private Uri patternPath;
    private Location location;
    /**
     * Date stamped on the image when isNeedStamp is true. When newInstance got a null date, DATE
     * is absent, Bundle.getLong returns 0 and this becomes Date(0).
     */
    private Date date;
    /**
     * Save quality forwarded to BitmapUtils.saveBitmap.
     */
    private int quality;
    /**
     * Label choices with the without-label placeholder appended at the end. It is null when no
     * labels were passed.
     */
    private ArrayList<Sticker> labels;
    /**
     * Created by the AddCaptionMode constructor and closed by AddCaptionMode.dispose in
     * onDestroyView.
     */
    private KeyboardHeightProvider keyboardHeightProvider;
    /**
     * Add-text popup. AddTextMode builds it the first time ADD_TEXT arrives and reuses it after
     * that. Other modes and the back key dismiss it.
     */
    PopupWindow pop;
    /**
     * mode applied when the fragment starts
     */
    private FragmentMode modeAtStart;
    /**
     * When false, no caption helper is built, so checkCaption always returns null and no caption
     * is written to EXIF.
     */
    private boolean isNeedAddCaptionMode = true;
    /**
     * When true, the done button refuses to save until the caption field holds text.
     */
    private boolean isRequiredCaption = true;
    /**
     * When true, BitmapUtils.setDateToBitmap stamps date onto the image before it is saved.
     */
    private boolean isNeedStamp = true;
    /**
     * Text view inside the add_label menu action view. It shows chosenLabel's title and is updated
     * by StickersDialog picks.
     */
    private TextView labelNameTv;
    /**
     * Done area. It is disabled while a save is in progress so a second tap does nothing, and
     * ChangeMode hides it in any mode other than DEFAULT and ADD_CAPTION.
     */
    private RelativeLayout doneAreaRl;
    private FloatingActionButton doneBtn;
    /**
     * Value which we set after exiting
     */
    private Integer originalSoftMode = null;
    /**
     * Receives the saved file path when the compare item is used. It is set by newInstance outside
     * the Bundle.
     */
    private ComparePatternClickConsumer comparePatternClickConsumer = null;
    private boolean isComparePatternUrlAvailable = false;
    /**
     * When false, onCreate saves the unedited bitmap and leaves, and onCreateView hides the whole
     * view.
     */
    private boolean hasEditingFeature = true;
    /**
     * Bundle keys written by newInstance and read by parseArguments. Both sides must use the same
     * keys.
     */
    private static String MODE = "MODE",
            QUALITY = "QUALITY",
            DEFAULT_LABEL = "DEFAULT_LABEL",
            LABELS = "LABELS",
            OUTPUT_PATH = "OUTPUT_PATH",
            DATE = "DATE",
            NEED_ADD_CAPTION_MODE = "NEED_ADD_CAPTION_MODE",
            REQUIRED_CAPTION = "REQUIRED_CAPTION",
            REQUIRED_STAMP = "REQUIRED_STAMP";

    /**
     * Extra keys on the result Intent when the host activity does not implement
     * PhotoEditorFinishingCallback.
     */
    public static String INTENT_TAG_CAPTION = "INTENT_TAG_CAPTION";
    public static String INTENT_TAG_CHOSEN_LABEL = "INTENT_TAG_CHOSEN_LABEL";

    private static int STICKER_PICK_UP_REQUEST_CODE = 12;

    private static final String HAS_EDITING_FEATURE = "HAS_EDITING_FEATURE";
    private static final String COMPARE_PATTERN_URL_AVAILABLE = "COMPARE_PATTERN_URL_AVAILABLE";
    private static final String PATTERN_PATH = "PATTERN_PATH";

    private static String LOCATION = "LOCATION";

    /**
     * Rebuilds the configuration from the arguments Bundle. It is called from onCreate and needs
     * an attached context for getString. Labels are copied into a new list with a without-label
     * entry appended, and that entry becomes chosenLabel when no default label was given.
     */
    public void parseArguments(Bundle bundle) {
        setOutputPath((Uri) bundle.getParcelable(OUTPUT_PATH));
        setLocation((Location) bundle.getParcelable(LOCATION));
        setDate(new Date(bundle.getLong(DATE)));
        setQuality(bundle.getInt(QUALITY));
        setPatternPath((Uri) bundle.getParcelable(PATTERN_PATH));
        setChosenLabel((Sticker) bundle.getParcelable(DEFAULT_LABEL));
        setHasEditingFeature(bundle.getBoolean(HAS_EDITING_FEATURE));
        setComparePatternUrlAvailable(bundle.getBoolean(COMPARE_PATTERN_URL_AVAILABLE));
        // MODE holds an ordinal. When newInstance got a null mode the key is absent, getInt
        // returns 0 and valueOf(0) gives DEFAULT.
        setModeAtStart(FragmentMode.valueOf(bundle.getInt(MODE)));
        setNeedAddCaptionMode(bundle.getBoolean(NEED_ADD_CAPTION_MODE));
        setRequiredCaption(bundle.getBoolean(REQUIRED_CAPTION));
        setNeedStamp(bundle.getBoolean(REQUIRED_STAMP));
        Parcelable[] parcelables = bundle.getParcelableArray(LABELS);
        // Placeholder label with id -1 and the same string for both text fields. It lets the user
        // choose to have no label.
        Label withoutLabel = new Label(-1L,
                getString(R.string.gs_photoeditor_lib_without_sticker),
                getString(R.string.gs_photoeditor_lib_without_sticker)
        );
        if (parcelables != null) {
            ArrayList<Sticker> labels;
            // An array put into a Bundle can come back as the same Sticker[] or as a plain
            // Parcelable[]. The first branch copies it directly. The second casts each element to
            // Label, so each element must then be a Label.
            if (parcelables instanceof Sticker[]) {
                labels = new ArrayList<>(Arrays.asList(((Sticker[]) parcelables)));
            } else {
                labels = new ArrayList<>(parcelables.length);
                for (int i = 0; i < parcelables.length; i++) {
                    labels.add(((Label) parcelables[i]));
                }
            }
            // Appended last, so it appears after the supplied labels. When labels were passed, the
            // list is therefore never empty.
            labels.add(withoutLabel);
            // The placeholder is used only when no DEFAULT_LABEL was given. A choice saved in
            // instance state still replaces it later, in onActivityCreated.
            if (chosenLabel == null) {
                chosenLabel = withoutLabel;
            }
            setLabels(labels);
        }
    }


    /**
     * @return true if user have pattern to compare
     */
    public boolean isComparePatternUrlAvailable() {
        return isComparePatternUrlAvailable;
    }

    public void setComparePatternUrlAvailable(boolean comparePatternUrlAvailable) {
        isComparePatternUrlAvailable = comparePatternUrlAvailable;
    }


    public void setNeedStamp(boolean needStamp) {
        isNeedStamp = needStamp;
    }

    public boolean isNeedStamp() {
        return isNeedStamp;
    }


    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setNeedAddCaptionMode(boolean needAddCaptionMode) {
        isNeedAddCaptionMode = needAddCaptionMode;
    }

    public void setRequiredCaption(boolean requiredCaption) {
        isRequiredCaption = requiredCaption;
    }


    public void setModeAtStart(FragmentMode modeAtStart) {
        this.modeAtStart = modeAtStart;
    }

    public void setChosenLabel(Sticker chosenLabel) {
        this.chosenLabel = chosenLabel;
    }

    public void setHasEditingFeature(boolean hasEditingFeature) {
        this.hasEditingFeature = hasEditingFeature;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setLabels(ArrayList<Sticker> labels) {
        this.labels = labels;
    }

    public void setOutputPath(Uri outputPath) {
        this.outputPath = outputPath;
    }

    public void setPatternPath(Uri patternPath) {
        this.patternPath = patternPath;
    }

    public Uri getPatternPath() {
        return patternPath;
    }

    public Uri getOutputPath() {
        return outputPath;
    }

    public ComparePatternClickConsumer getComparePatternClickConsumer() {
        return comparePatternClickConsumer;
    }

    public void setComparePatternClickConsumer(ComparePatternClickConsumer comparePatternClickConsumer) {
        this.comparePatternClickConsumer = comparePatternClickConsumer;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * Builds the fragment. Plain values go into the arguments Bundle, while the bitmap and the
     * compare consumer are set directly on the instance. For example, date null and mode null
     * leave DATE and MODE absent, so parseArguments reads Date(0) and DEFAULT. A null labels array
     * leaves the label UI out.
     */
    public static Fragment newInstance(Bitmap bitmap,
                                       Uri outputPath,
                                       @Nullable
                                               Uri patternPath,
                                       Date date,
                                       int quality,
                                       Sticker[] labels,
                                       Sticker chooseLabel,
                                       FragmentMode mode,
                                       boolean needAddCaptionMode,
                                       boolean requiredCaption,
                                       boolean requiredStamp,
                                       boolean hasEditingFeature,
                                       ComparePatternClickConsumer comparePatternClickConsumer,
                                       boolean isComparePatternUrlAvailable) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(OUTPUT_PATH, outputPath);
        bundle.putParcelable(PATTERN_PATH, patternPath);
        if (date != null) bundle.putLong(DATE, date.getTime());
        bundle.putInt(QUALITY, quality);
        bundle.putBoolean(COMPARE_PATTERN_URL_AVAILABLE, isComparePatternUrlAvailable);
        bundle.putParcelableArray(LABELS, labels);
        bundle.putParcelable(DEFAULT_LABEL, chooseLabel);
        // Stored as the enum ordinal, so reordering FragmentMode changes what stored values mean.
        if (mode != null) bundle.putInt(MODE, mode.ordinal());
        bundle.putBoolean(NEED_ADD_CAPTION_MODE, needAddCaptionMode);
        bundle.putBoolean(REQUIRED_CAPTION, requiredCaption);
        bundle.putBoolean(REQUIRED_STAMP, requiredStamp);
        bundle.putBoolean(HAS_EDITING_FEATURE, hasEditingFeature);
        PhotoEditorFragment fragment = new PhotoEditorFragment();
        // Kept only on this instance, because the Bundle does not carry it.
        fragment.setBitmap(bitmap);
        fragment.setComparePatternClickConsumer(comparePatternClickConsumer);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseArguments(getArguments());
        // Captured before any helper changes the soft input mode, so onDestroy can restore what
        // the activity had.
        originalSoftMode = getActivity().getWindow().getAttributes().softInputMode;
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setHasOptionsMenu(true);
        // Without editing, the image is saved right away. saveAndExit reads the field bitmap,
        // because photoEditorSDK and the views are not built yet.
        if (!hasEditingFeature) {
            saveAndExit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Density is handed to AndroidUtilities before the layout is inflated.
        float density = getActivity().getResources().getDisplayMetrics().density;
        AndroidUtilities.setDensity(density);
        view = inflater.inflate(R.layout.gs_photoeditor_lib_new_ed, container, false);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // The toolbar becomes the support action bar with an up button. The home id is handled in
        // onOptionsItemSelected.
        toolbar.setTitle("");
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayUseLogoEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        setHasOptionsMenu(true);

        mLayout = view.findViewById(R.id.parent);
        RelativeLayout parentImageLayout = view.findViewById(R.id.parent_image_rl);
        FloatingActionButton recyclerBinButton = view.findViewById(R.id.fab_recyclerbin);
        ImageView photoEditImageView = view.findViewById(R.id.photo_edit_iv);
        BrushDrawingView brushDrawingView = view.findViewById(R.id.drawing_view);
        // Sized from the source bitmap, so setBitmap must have been called before the view is
        // created.
        brushDrawingView.setBitmapSize(bitmap);
        colorPickerView = view.findViewById(R.id.drawing_view_pickers_view);
        colorPicker = view.findViewById(R.id.drawing_view_color_picker);
        recyclerBinButton = view.findViewById(R.id.fab_recyclerbin);
        doneAreaRl = view.findViewById(R.id.done_area_rl);
        doneBtn = view.findViewById(R.id.fab_done);
        doneFabProgress = view.findViewById(R.id.fab_progress);
        FloatingActionButton cameraBtn = view.findViewById(R.id.fab_camera);
        cameraBtn.hide();
        donePaintBtn = view.findViewById(R.id.done_btn);
        cancelPaintBtn = view.findViewById(R.id.cancel_btn);
        // photoEditorSDK, inherited from the base class, ties together the image container, the
        // image view, the delete button and the brush view. Later code adds text, draws and reads
        // the composed bitmap through it.
        photoEditorSDK = new PhotoEditorSDK.PhotoEditorSDKBuilder(getActivity())
                .setBitmapSize(bitmap)
                .parentView(parentImageLayout)
                .childView(photoEditImageView)
                .deleteView(recyclerBinButton)
                .brushDrawingView(brushDrawingView)
                .buildPhotoEditorSDK();
        // This fragment receives SDK callbacks. onEditTextChangeListener reopens text editing.
        photoEditorSDK.setOnPhotoEditorSDKListener(this);
        photoEditImageView.setImageBitmap(bitmap);
        photoEditImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        photoEditImageView.invalidate();
        // The view stays hidden when editing is off, since onCreate has already started saving and
        // leaving.
        if (!hasEditingFeature) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Focus on the root view lets the back-key listener set in onStart receive key events.
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        // Each helper reads views built in onCreateView. PainterMode wires the paint buttons and
        // AddCaptionMode inflates its ViewStub in their initializers, so onCreateView must run
        // first.
        painterMode = new PainterMode();
        changeMode = new ChangeMode();
        addTextMode = new AddTextMode();
        if (isNeedAddCaptionMode) {
            addCaptionMode = new AddCaptionMode();
        }
        if (labels != null) {
            chooseLabelMode = new ChooseLabelMode();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        View view = getView();
        if (view != null) {
            // Back on key-down leaves any mode other than DEFAULT for DEFAULT, or finishes the
            // activity when already in DEFAULT. When no mode was ever emitted, getValue is null
            // and differs from DEFAULT, so the first back press emits DEFAULT instead of
            // finishing.
            view.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    Log.d("KEY", keyCode + " 4");
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN &&
                                keyCode == KeyEvent.KEYCODE_BACK) {
                            if (currentFragmentModeSubject.getValue() != FragmentMode.DEFAULT) {
                                currentFragmentModeSubject.onNext(FragmentMode.DEFAULT);
                            } else {
                                if (getActivity() != null)
                                    getActivity().finish();
                            }
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
        // The picker subscription and default brush are set before the mode subscriptions, so the
        // SDK has a color and size before PAINTER can start.
        initColorPicker();
        initDefaultColors();
        setClickListenersForFabButton();
        // A BehaviorSubject delivers each mode to its subscribers in the order they subscribed:
        // change, painter, text, then label and caption when present.
        disposables.add(currentFragmentModeSubject.subscribe(changeMode.getConsumer()));
        disposables.add(currentFragmentModeSubject.subscribe(painterMode.getConsumer()));
        disposables.add(currentFragmentModeSubject.subscribe(addTextMode.getConsumer()));
        // chooseLabelMode exists only when labels is non-null, matching onViewCreated.
        if (labels != null) {
            disposables.add(currentFragmentModeSubject.subscribe(chooseLabelMode.getConsumer()));
        }
        if (addCaptionMode != null) {
            disposables.add(currentFragmentModeSubject.subscribe(addCaptionMode.getConsumer()));
            disposables.add(visibilitySubject.subscribe(addCaptionMode.getTransitionsConsumer()));
        }

        // The transition consumers run on each visibilitySubject tick, after
        // beginDelayedTransition, so the visibility changes they make are animated.
        disposables.add(visibilitySubject.subscribe(changeMode.getTransitionsConsumer()));
        disposables.add(visibilitySubject.subscribe(painterMode.getTransitionsConsumer()));
        disposables.add(visibilitySubject.subscribe(addTextMode.getTransitionsConsumer()));

        // The transition subjects of the painter, change, text and caption helpers are combined.
        // ChooseLabelMode's subject is not added, so it never affects animations.
        List<Observable<List<Transition>>> transitionSetObservableList = new ArrayList<>();
        if (painterMode != null)
            transitionSetObservableList.add(painterMode.getTransitionObservable());
        if (changeMode != null)
            transitionSetObservableList.add(changeMode.getTransitionObservable());
        if (addTextMode != null)
            transitionSetObservableList.add(addTextMode.getTransitionObservable());
        if (addCaptionMode != null)
            transitionSetObservableList.add(addCaptionMode.getTransitionObservable());
        // TransitionsObservable.add combines the helper streams into one stream that the
        // subscriber below reads as TransitionSet values.
        transitionObservable = TransitionsObservable.add(transitionSetObservableList.toArray(new Observable[transitionSetObservableList.size()]));
        disposables.add(transitionObservable.subscribe(new Consumer<TransitionSet>() {
            @Override
            public void accept(TransitionSet transitionSet) throws Exception {
                // A set with no transitions starts nothing and sends no visibility tick. Otherwise
                // running transitions on mLayout are ended first, so a new mode does not stack on
                // an unfinished animation.
                if (transitionSet.getTransitionCount() != 0) {
                    TransitionManager.endTransitions(mLayout);
                    TransitionManager.beginDelayedTransition(mLayout, transitionSet);
                    visibilitySubject.onNext(1);
                }
            }
        }));
        // The starting mode is pushed last, once every helper is subscribed. When modeAtStart is
        // null the subjects stay empty until the user acts.
        if (modeAtStart != null)
            currentFragmentModeSubject.onNext(modeAtStart);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null chosenLabel is not saved, and restoring then leaves the value parseArguments set.
        if (chosenLabel != null) {
            outState.putParcelable(USER_CHOOSED_STICKER, chosenLabel);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // Runs after onCreate's parseArguments, so a restored choice overrides the default
            // label or placeholder.
            Sticker sticker = savedInstanceState.getParcelable(USER_CHOOSED_STICKER);
            if (sticker != null) {
                setChosenLabel(sticker);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Builds the toolbar menu. The share action view calls shareImage directly, and the
        // compare item is hidden unless a pattern Uri exists and comparing is allowed.
        inflater.inflate(R.menu.toolbar_menu, menu);

        MenuItem shareItem = menu.findItem(R.id.share_item_menu);
        shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(shareItem);
        shareItem.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareImage();
            }
        });
        if (patternPath == null || !isComparePatternUrlAvailable) {
            MenuItem comparePatternMenuItem = menu.findItem(R.id.compare_pattern_item_menu);
            comparePatternMenuItem.setVisible(false);
        }
        // Because parseArguments appends the placeholder, labels is non-empty whenever it is
        // non-null. chosenLabel is then non-null as well, since it defaults to the placeholder.
        if (labels != null && !labels.isEmpty()) {
            menu.setGroupVisible(R.id.additional_group, true);
            labelNameTv = menu.findItem(R.id.add_label).getActionView().findViewById(R.id.label_name);
            labelNameTv.setText(chosenLabel.getTitle());

            // Taps on the label action view go through currentFragmentModeSubject, so
            // ChooseLabelMode opens the dialog.
            menu.findItem(R.id.add_label).getActionView().findViewById(R.id.add_label_main_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    currentFragmentModeSubject.onNext(FragmentMode.CHOOSE_LABEL);
                }
            });
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Disposes every subscription and pending save task while keeping the container reusable
        // for the next onStart.
        disposables.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Puts back the soft input mode that AddCaptionMode may have replaced with ADJUST_NOTHING.
        if (originalSoftMode != null)
            getActivity().getWindow().setSoftInputMode(originalSoftMode);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches and closes the keyboard height provider before the caption helper is dropped.
        if (addCaptionMode != null)
            addCaptionMode.dispose();
        addTextMode = null;
        addCaptionMode = null;
        painterMode = null;
        chooseLabelMode = null;
        view = null;
        mLayout = null;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

    }

    //    Menu state selector

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is forwarded to an activity implementing OnBackClickListener. The brush and text
        // items switch mode, and the text item first clears the pre-filled string so the popup
        // opens empty. The compare item saves the edited image and then hands its path to
        // comparePatternClickConsumer inside one callable, with errors only logged. The add_label
        // and share items act and then fall through to super.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            if (getActivity() instanceof OnBackClickListener) {
                ((OnBackClickListener) getActivity()).onBackClick();
            }
            return true;
        } else if (id == R.id.brush_item_menu) {
            currentFragmentModeSubject.onNext(FragmentMode.PAINTER);
            return true;
        } else if (id == R.id.text_item_menu) {
            editTextChangeString = "";
            currentFragmentModeSubject.onNext(FragmentMode.ADD_TEXT);
            return true;
        } else if (id == R.id.add_label) {
            currentFragmentModeSubject.onNext(FragmentMode.CHOOSE_LABEL);
        } else if (id == R.id.share_item_menu) {
            shareImage();
        } else if (id == R.id.compare_pattern_item_menu) {
            // Saving and the consumer call share one callable, so the consumer sees the path only
            // after the file has been written.
            Disposable disposable = Observable.fromCallable(() -> {
                processingAndSaveImage();
                comparePatternClickConsumer.consume(outputPath.getPath());
                return true;
            })

                    .compose(new ApplySchedulers<>())
                    .subscribe(result -> {
                    }, e -> Log.e("PhotoEditorFragment", "Compare pattern failed", e));
            disposables.add(disposable);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onEditTextChangeListener(String text, int colorCode) {
        editTextChangeString = text;
        editTextChangeColorCode = colorCode;
        currentFragmentModeSubject.onNext(FragmentMode.ADD_TEXT);
    }

    private void initColorPicker() {

        // Each brush the main picker emits sets both the color and the size on the SDK.
        disposables.add(colorPicker.getBrush().subscribe(new Consumer<ColorPicker.Brush>() {
            @Override
            public void accept(ColorPicker.Brush brush) throws Exception {
                photoEditorSDK.setBrushColor(brush.getColor());
                photoEditorSDK.setBrushSize(brush.getSize());
            }
        }));
    }

    private void initDefaultColors() {
        int defaultColor = colorPicker.getSwatch().color;
        // The swatch weight is scaled by 100 here, so a weight of 0.1 gives size 10, while brush
        // emissions pass getSize unchanged.
        float weightBrush = colorPicker.getSwatch().brushWeight * 100.0f;
        photoEditorSDK.setBrushColor(defaultColor);
        photoEditorSDK.setBrushSize(weightBrush);
    }

    /**
     * Listener callbacks this screen does not react to.
     */
    @Override
    public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {
    }

    @Override
    public void onRemoveViewListener(int numberOfAddedViews) {
    }

    @Override
    public void onStartViewChangeListener(ViewType viewType) {
    }

    @Override
    public void onStopViewChangeListener(ViewType viewType) {
    }

    /**
     * @return the chosen label, or null if none was chosen
     */
    @Nullable
    private Sticker checkLabel() {
        // Returns chosenLabel, which may be the placeholder with id -1.
        if (chosenLabel != null && chosenLabel.isCorrectly()) {
            return chosenLabel;
        }
        return chosenLabel;
    }

    @Nullable
    private String checkCaption() {
        // Returns null when there is no caption helper or the field is empty, so callers add no
        // caption extra.
        if (addCaptionMode != null && !addCaptionMode.getCaption().isEmpty())
            return addCaptionMode.getCaption();
        return null;
    }

    private void setClickListenersForFabButton() {
        // Handles the done button. The done area is disabled first, so a second tap during the
        // dialog or the save does nothing. For example, with isRequiredCaption true and
        // isNeedAddCaptionMode false, addCaptionMode is null and the alert always shows.
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doneAreaRl.setEnabled(false);
                if (isRequiredCaption && (addCaptionMode == null || !StringUtils.stringIsNotEmpty(addCaptionMode.getCaption()))) {
                    new AlertDialog.Builder(getContext())
                            .setTitle(R.string.gs_photoeditor_lib_add_a_caption_if_required_alert_dialog_title)
                            .setMessage(R.string.gs_photoeditor_lib_add_a_caption_if_required_alert_dialog_message)
                            .setNegativeButton(getString(R.string.gs_photoeditor_lib_ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    doneAreaRl.setEnabled(true);
                                }
                            }).create().show();
                } else {
                    // The composed image is saved inside a callable composed with ApplySchedulers,
                    // and the subscriber then reports to the activity.
                    if (outputPath != null) {
                        doneFabProgress.setVisibility(View.VISIBLE);
                        Disposable disposable = Observable.fromCallable(() -> {
                            Log.d("Done btn", String.valueOf(Thread.currentThread().getId()));
                            processingAndSaveImage();
                            return outputPath;
                        })
                                .compose(new ApplySchedulers<>())
                                .subscribe(uri -> {
                                    // The progress is hidden and the done area re-enabled before
                                    // reporting, on success and failure alike.
                                    doneFabProgress.setVisibility(View.GONE);
                                    doneAreaRl.setEnabled(true);
                                    Activity activity = getActivity();
                                    if (activity != null) {
                                        Sticker label = checkLabel();
                                        String caption = checkCaption();
                                        // A host implementing PhotoEditorFinishingCallback gets
                                        // the label and caption directly. Any other host gets
                                        // RESULT_OK with the Uri as data plus optional extras, and
                                        // is finished.
                                        if (activity instanceof PhotoEditorFinishingCallback) {
                                            ((PhotoEditorFinishingCallback) activity).onSuccess(label, caption);
                                        } else {
                                            Intent intent = new Intent();
                                            intent.setData(uri);
                                            if (label != null) {
                                                intent.putExtra(INTENT_TAG_CHOSEN_LABEL, label);
                                            }
                                            if (caption != null) {
                                                intent.putExtra(INTENT_TAG_CAPTION, caption);
                                            }
                                            activity.setResult(Activity.RESULT_OK, intent);
                                            activity.finish();
                                        }
                                    }
                                }, e -> {
                                    // Only a host implementing PhotoEditorFinishingCallback hears
                                    // about the failure. Other hosts just see the progress go
                                    // away.
                                    doneFabProgress.setVisibility(View.GONE);
                                    doneAreaRl.setEnabled(true);
                                    FragmentActivity activity = getActivity();
                                    if (activity instanceof PhotoEditorFinishingCallback) {
                                        ((PhotoEditorFinishingCallback) activity).onFailure(e);
                                    }
                                });
                        disposables.add(disposable);
                    } else {
                        // With no output path the done area is re-enabled at once and an error
                        // dialog is shown instead of saving.
                        doneAreaRl.setEnabled(true);
                        new AlertDialog.Builder(getContext()).setTitle(R.string.gs_photoeditor_lib_error_by_save).setMessage(String.format(getString(R.string.gs_photoeditor_lib_picture_path), outputPath)).setCancelable(false).setNegativeButton(getString(R.string.gs_photoeditor_lib_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        }).create().show();
                    }
                }
            }
        });

    }

    /**
     * Saves the unedited source bitmap and leaves, for the no-editing case called from onCreate.
     * It copies the bitmap into a mutable ARGB_8888 bitmap, so the date stamp does not touch the
     * original. addCaptionMode is still null at that point, so no EXIF caption is written and
     * checkCaption returns null.
     */
    private void saveAndExit() {
        if (outputPath != null) {
            Disposable disposable = Observable.fromCallable(() -> {
                Log.d("Done btn", String.valueOf(Thread.currentThread().getId()));
                Bitmap bitmap = Bitmap.createBitmap(this.bitmap).copy(Bitmap.Config.ARGB_8888, true);
                if (isNeedStamp())
                    BitmapUtils.setDateToBitmap(bitmap, date);
                BitmapUtils.saveBitmap(bitmap, quality, outputPath.getPath());
                if (addCaptionMode != null) {
                    BitmapUtils.setExifToPhoto(addCaptionMode.getCaption(), outputPath.getPath());
                }
                return outputPath;
            })
                    .compose(new ApplySchedulers<>())
                    .subscribe(uri -> {

                        Activity activity = getActivity();
                        if (activity != null) {
                            Sticker label = checkLabel();
                            String caption = checkCaption();
                            if (activity instanceof PhotoEditorFinishingCallback) {
                                ((PhotoEditorFinishingCallback) activity).onSuccess(label, caption);
                            } else {
                                Intent intent = new Intent();
                                intent.setData(uri);
                                if (label != null) {
                                    intent.putExtra(INTENT_TAG_CHOSEN_LABEL, label);
                                }
                                if (caption != null) {
                                    intent.putExtra(INTENT_TAG_CAPTION, caption);
                                }
                                activity.setResult(Activity.RESULT_OK, intent);
                                activity.finish();
                            }
                        }
                    }, e -> {
                        Log.e("1234567890", String.valueOf(e.getMessage()));
                        // Only callback hosts are told about a failed save.
                        FragmentActivity activity = getActivity();
                        if (activity instanceof PhotoEditorFinishingCallback) {
                            ((PhotoEditorFinishingCallback) activity).onFailure(e);
                        }

                    });
            disposables.add(disposable);
        } else {
            // With no output path nothing is saved and an error dialog is shown.
            new AlertDialog.Builder(getContext()).setTitle(R.string.gs_photoeditor_lib_error_by_save).setMessage(String.format(getString(R.string.gs_photoeditor_lib_picture_path), outputPath)).setCancelable(false).setNegativeButton(getString(R.string.gs_photoeditor_lib_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            }).create().show();
        }
    }

    /**
     * Reads the composed bitmap from the SDK, stamps the date when isNeedStamp is true, saves it
     * at quality to outputPath, then writes the caption to EXIF. outputPath must be non-null. An
     * IOException reaches the caller: the error handlers for done and compare, or shareImage's
     * toast.
     */
    private void processingAndSaveImage() throws IOException {
        Bitmap bitmap = photoEditorSDK.getPhotoBitmap();
        if (isNeedStamp())
            BitmapUtils.setDateToBitmap(bitmap, date);
        BitmapUtils.saveBitmap(bitmap, quality, outputPath.getPath());
        // When the caption helper exists, its text is written even if it is empty.
        if (addCaptionMode != null) {
            BitmapUtils.setExifToPhoto(addCaptionMode.getCaption(), outputPath.getPath());
        }
    }

    /**
     * Key listener for the add-text popup and its edit text. Back on key-down dismisses the popup
     * and returns to DEFAULT. Every key-down is consumed, and key-up events are not.
     */
    private View.OnKeyListener getOnKeyListenerForAddTextMode() {
        return new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                        if (currentFragmentModeSubject.getValue() != FragmentMode.DEFAULT) {
                            if (pop != null)
                                pop.dismiss();
                            currentFragmentModeSubject.onNext(FragmentMode.DEFAULT);
                        }
                        return true;
                    }
                    return true;
                }
                return false;
            }
        };
    }

    /**
     * Closes any open options menu, then shows or hides the support action bar. Like onCreateView,
     * it assumes the host is an AppCompatActivity.
     */
    private void setVisibilitySupportActionBar(boolean visibility) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.closeOptionsMenu();
            ActionBar supportActionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (supportActionBar != null)
                if (visibility) {
                    supportActionBar.show();
                } else {
                    supportActionBar.hide();

                }
        }
    }

    /**
     * Opens a StickersDialog on CHOOSE_LABEL. A pick updates chosenLabel and the toolbar label
     * text, and dismissing the dialog returns to DEFAULT. Any other mode dismisses the dialog if
     * it is still added. Its transition subject never emits.
     */
    private class ChooseLabelMode {

        private StickersDialog stickersDialog;

        private BehaviorSubject<List<Transition>> transitionObservable = BehaviorSubject.create();

        private Consumer<Integer> transitionsConsumer = new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {

            }
        };

        private Consumer<FragmentMode> consumer = new Consumer<FragmentMode>() {

            ImageView labelIconIv;

            @Override
            public void accept(FragmentMode fragmentMode) throws Exception {
                if (fragmentMode == FragmentMode.CHOOSE_LABEL) {
                    // A new dialog is built each time the mode arrives, over the current labels
                    // list.
                    stickersDialog = new StickersDialog(labels, sticker -> {
                        setChosenLabel(sticker);
                        labelNameTv.setText(sticker.getTitle());
                    }, dialog -> currentFragmentModeSubject.onNext(FragmentMode.DEFAULT));
                    stickersDialog.show(requireActivity().getSupportFragmentManager(), "StickersDialog");
                } else {
                    if (stickersDialog != null && stickersDialog.isAdded()) {
                        stickersDialog.dismiss();
                    }

                }
            }
        };

        Consumer<Integer> getTransitionsConsumer() {
            return transitionsConsumer;
        }

        BehaviorSubject<List<Transition>> getTransitionObservable() {
            return transitionObservable;
        }

        Consumer<FragmentMode> getConsumer() {
            return consumer;
        }

    }

    /**
     * Handles the caption field. It inflates the caption ViewStub and tracks keyboard height
     * through KeyboardHeightProvider, raising the field by a bottom margin equal to that height.
     * Focusing the field enters ADD_CAPTION, and the keyboard closing (height 0) returns to
     * DEFAULT.
     */
    private class AddCaptionMode implements KeyboardHeightProvider.KeyboardHeightObserver {
        private BehaviorSubject<List<Transition>> transitionObservable = BehaviorSubject.create();

        private Consumer<Integer> transitionsConsumer = new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                Log.d("AddCaptionMode", "transitionsConsumer.accept");
                // DEFAULT shows the caption box. Other modes hide it, except ADD_CAPTION, which
                // shows it together with its done button.
                if (currentFragmentModeSubject.getValue() == FragmentMode.DEFAULT) {
                    addCaptionParent.setVisibility(View.VISIBLE);
                } else {
                    if (currentFragmentModeSubject.getValue() != FragmentMode.ADD_CAPTION) {
                        addCaptionParent.setVisibility(View.GONE);
                    } else {
                        addCaptionParent.setVisibility(View.VISIBLE);
                        addCaptionDoneBtn.setVisibility(View.VISIBLE);
                    }
                }

            }
        };

        Consumer<Integer> getTransitionsConsumer() {
            return transitionsConsumer;
        }

        BehaviorSubject<List<Transition>> getTransitionObservable() {
            return transitionObservable;
        }

        private Consumer<FragmentMode> consumer;

        private View addCaptionParent;
        private EditText addCaptionEditText;
        private View addCaptionDoneBtn;

        /**
         * Needs mLayout and the activity, so it is built in onViewCreated. start is posted so it
         * runs once mLayout is attached.
         */
        private AddCaptionMode() {
            keyboardHeightProvider = new KeyboardHeightProvider(getActivity());
            keyboardHeightProvider.setKeyboardHeightObserver(AddCaptionMode.this);
            mLayout.post(new Runnable() {
                @Override
                public void run() {
                    keyboardHeightProvider.start();
                }
            });
            // A ViewStub can be inflated only once, so there is one AddCaptionMode per created
            // view.
            addCaptionParent = ((ViewStub) mLayout.findViewById(R.id.add_text_vs)).inflate();
            addCaptionEditText = addCaptionParent.findViewById(R.id.add_caption_et);
            addCaptionDoneBtn = addCaptionParent.findViewById(R.id.add_caption_button_ok);
            if (isRequiredCaption) {
                addCaptionEditText.setHint(R.string.gs_photoeditor_lib_add_a_caption_if_required);
            }
            addCaptionDoneBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hiding the keyboard makes the provider report height 0, and
                    // onKeyboardHeightChanged then returns to DEFAULT.
                    hideKeyobard();
                }
            });
            addCaptionEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Gaining focus is what enters ADD_CAPTION. viewsToDefault clears focus, so
                    // the next tap can enter it again.
                    if (hasFocus) {
                        currentFragmentModeSubject.onNext(FragmentMode.ADD_CAPTION);
                    }
                }
            });
            consumer = new Consumer<FragmentMode>() {

                // Always publishes an empty list, so this helper adds no animation of its own.
                private void setTransitions(boolean visibility) {
                    List<Transition> transitions = new ArrayList<>();
                    transitionObservable.onNext(transitions);
                }

                @Override
                public void accept(FragmentMode fragmentMode) throws Exception {
                    // Leaving or not being in ADD_CAPTION hides the keyboard, resets the margin
                    // and clears focus. ADD_CAPTION sets ADJUST_NOTHING, so the window does not
                    // resize, and the keyboard-height margin alone lifts the box.
                    if (fragmentMode == FragmentMode.DEFAULT) {
                        setTransitions(true);
                        viewsToDefault();
                    } else {
                        if (fragmentMode != FragmentMode.ADD_CAPTION) {
                            setTransitions(false);
                            viewsToDefault();
                        } else {
                            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        }
                    }
                }
            };

        }

        /**
         * Detaches this observer before closing the provider, so no height callback reaches a
         * dropped helper.
         */
        public void dispose() {
            keyboardHeightProvider.setKeyboardHeightObserver(null);
            keyboardHeightProvider.close();
        }

        Consumer<FragmentMode> getConsumer() {
            return consumer;
        }

        private void viewsActived() {
            addCaptionDoneBtn.setVisibility(View.VISIBLE);
        }

        /**
         * Hides the keyboard, drops the margin to 0 and clears focus, so the field returns to the
         * bottom and can be focused again.
         */
        private void viewsToDefault() {
            hideKeyobard();
            editTextCustomMargin(0);
            addCaptionEditText.clearFocus();
        }

        private void hideKeyobard() {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(addCaptionParent.getWindowToken(), 0);

        }

        /**
         * Sets only the bottom margin. A reported keyboard height of 800 gives a bottom margin of
         * 800, placing the box above the keyboard, and 0 puts it back.
         */
        private void editTextCustomMargin(int margin) {
            RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) addCaptionParent.getLayoutParams());
            params.setMargins(0, 0, 0, margin);
            addCaptionParent.setLayoutParams(params);
            addCaptionParent.requestLayout();
        }

        @Override
        public void onKeyboardHeightChanged(int height, int orientation) {
            // Heights are used only while in ADD_CAPTION. A drop to 0, as when the keyboard is
            // closed by back or by the done button, returns to DEFAULT.
            if (currentFragmentModeSubject.getValue() == FragmentMode.ADD_CAPTION) {
                editTextCustomMargin(height);
                if (height == 0) {
                    currentFragmentModeSubject.onNext(FragmentMode.DEFAULT);
                }
            }

        }

        /**
         * Never null. It is empty when nothing has been typed.
         */
        public String getCaption() {
            return addCaptionEditText.getText().toString();
        }

        public void setCaption(String caption) {
            addCaptionEditText.setText(caption);
        }
    }

    /**
     * Shows the done area and action bar in DEFAULT and hides them in painting, text or label
     * modes.
     */
    private class ChangeMode {

        private BehaviorSubject<List<Transition>> transitionObservable = BehaviorSubject.create();

        Consumer<Integer> getTransitionsConsumer() {
            return transitionsConsumer;
        }

        BehaviorSubject<List<Transition>> getTransitionObservable() {
            return transitionObservable;
        }

        private Consumer<Integer> transitionsConsumer = new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                // ADD_CAPTION leaves the done area and action bar as they were, so the user can
                // still save while typing a caption.
                if (currentFragmentModeSubject.getValue() == FragmentMode.ADD_CAPTION) {
                    return;
                }
                if (currentFragmentModeSubject.getValue() != FragmentMode.DEFAULT) {
                    doneAreaRl.setVisibility(View.GONE);
                    setVisibilitySupportActionBar(false);
                } else {
                    doneAreaRl.setVisibility(View.VISIBLE);
                    setVisibilitySupportActionBar(true);
                }
            }
        };

        private Consumer<FragmentMode> consumer = new Consumer<FragmentMode>() {
            // Slides the done area to the right. visibility is true only for DEFAULT, and a copy
            // of the list is published.
            private void setTransitions(boolean visibility) {
                List<Transition> transitionSet = new ArrayList<>();
                transitionSet.add(AnimateUtils.createTransitionToRight(doneAreaRl, visibility));
                transitionObservable.onNext(new ArrayList(transitionSet));
            }

            @Override
            public void accept(FragmentMode fragmentMode) throws Exception {
                if (fragmentMode != FragmentMode.DEFAULT) {
                    setTransitions(false);
                } else {
                    setTransitions(true);
                }
            }
        };

        Consumer<FragmentMode> getConsumer() {
            return consumer;
        }


    }

    /**
     * Turns brush drawing on in PAINTER and slides the color picker in. Leaving PAINTER turns
     * drawing off and slides the picker out. Done returns to DEFAULT, and cancel clears all
     * strokes.
     */
    private class PainterMode {

        private BehaviorSubject<List<Transition>> transitionObservable = BehaviorSubject.create();

        Consumer<Integer> getTransitionsConsumer() {
            return transitionsConsumer;
        }

        BehaviorSubject<List<Transition>> getTransitionObservable() {
            return transitionObservable;
        }

        private Consumer<Integer> transitionsConsumer = new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                Log.d("PainterMode", "transitionsConsumer.accept");
                // The picker is shown in PAINTER and hidden elsewhere, and is touched only when it
                // is visible.
                if (currentFragmentModeSubject.getValue() == FragmentMode.PAINTER) {
                    colorPickerView.setVisibility(View.VISIBLE);
                } else {
                    if (colorPickerView.getVisibility() == View.VISIBLE)
                        colorPickerView.setVisibility(View.GONE);
                }
            }
        };

        private Consumer<FragmentMode> consumer = new Consumer<FragmentMode>() {
            {
                initOnClicks();
            }

            private void setTransitions(boolean visibility) {
                List<Transition> transitions = new ArrayList<>();
                transitions.add(AnimateUtils.createTransitionToBottom(colorPickerView, visibility));
                transitionObservable.onNext(transitions);
            }

            private void initOnClicks() {
                donePaintBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        currentFragmentModeSubject.onNext(FragmentMode.DEFAULT);
                    }
                });
                cancelPaintBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes every brush stroke but stays in PAINTER.
                        photoEditorSDK.clearBrushAllViews();
                    }
                });
            }

            @Override
            public void accept(FragmentMode fragmentMode) throws Exception {
                if (fragmentMode == FragmentMode.PAINTER) {
                    photoEditorSDK.setBrushDrawingMode(true);
                    setTransitions(true);
                } else {
                    // Drawing is turned off and the slide-out animated only when the picker is
                    // visible, which means PAINTER was the previous mode. Otherwise an empty list
                    // is published, so this stream still emits for the new mode.
                    if (colorPickerView.getVisibility() == View.VISIBLE) {
                        photoEditorSDK.setBrushDrawingMode(false);
                        setTransitions(false);
                    } else {
                        transitionObservable.onNext(new ArrayList<Transition>());
                    }
                }
            }
        };


        Consumer<FragmentMode> getConsumer() {
            return consumer;
        }

    }

    /**
     * Shows a full-screen popup for entering text, built on the first ADD_TEXT and reused after
     * that. Done adds non-empty text to the image in the chosen color. Cancel and back close the
     * popup without adding anything.
     */
    private class AddTextMode {

        private BehaviorSubject<List<Transition>> transitionObservable = BehaviorSubject.create();

        Consumer<FragmentMode> getConsumer() {
            return consumer;
        }

        private EditText addTextEditText;
        private Button cancelBtn;
        private Button doneBtn;
        private ColorPicker addTextColorPicker;
        private View addTextPopupWindowRootView;
        private Disposable colorsSubscription;


        private Consumer<FragmentMode> consumer = new Consumer<FragmentMode>() {
            @Override
            public void accept(FragmentMode fragmentMode) throws Exception {
                if (fragmentMode == FragmentMode.ADD_TEXT) {
                    // Returns early when detached, since inflating and showing the popup need the
                    // activity.
                    if (getActivity() == null) return;
                    // The popup and its listeners are built only once. Later ADD_TEXT events only
                    // refill and show it.
                    if (addTextPopupWindowRootView == null) {
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        // Inflate the custom layout/view
                        addTextPopupWindowRootView = inflater.inflate(R.layout.gs_photoeditor_lib_add_text_popup_window, null);
                        relativeLayoutPopWindow = addTextPopupWindowRootView.findViewById(R.id.popup_window_rl);
                        addTextColorPicker = addTextPopupWindowRootView.findViewById(R.id.drawing_view_color_picker);
                        addTextColorPicker.setLocation(1.0f);
                        addTextEditText = addTextPopupWindowRootView.findViewById(R.id.add_text_edit_text);
                        cancelBtn = addTextPopupWindowRootView.findViewById(R.id.cancel_btn);
                        doneBtn = addTextPopupWindowRootView.findViewById(R.id.done_btn);

                        pop = new PopupWindow(getContext());
                        pop.setContentView(addTextPopupWindowRootView);
                        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                        // A null background leaves the layout's own background showing across the
                        // full-screen popup.
                        pop.setBackgroundDrawable(null);
                        pop.getContentView().setFocusableInTouchMode(true);


                        // Both the popup content and the edit text get the back-key handler, so
                        // back closes the popup whichever view has focus.
                        pop.getContentView().setOnKeyListener(getOnKeyListenerForAddTextMode());
                        addTextEditText.setOnKeyListener(getOnKeyListenerForAddTextMode());

                        addTextEditText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Keeps the typed text, so the popup reopens with it.
                                editTextChangeString = String.valueOf(s);
                            }
                        });

                        cancelBtn.setText(R.string.gs_photoeditor_lib_btn_cancel);
                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Animates the popup out, returns to DEFAULT and dismisses without
                                // adding the text.
                                AnimateUtils.createTransitionEnteringScreenOff(relativeLayoutPopWindow,
                                        AnimateUtils.createTransitionToBottom(addTextColorPicker, false),
                                        AnimateUtils.createTransitionToBottom(pop.getContentView(), false));
                                currentFragmentModeSubject.onNext(FragmentMode.DEFAULT);
                                pop.dismiss();
                            }
                        });
                        doneBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Blank text is not added. The text uses editTextChangeColorCode,
                                // the last color picked.
                                if (StringUtils.stringIsNotEmpty(addTextEditText.getText().toString())) {
                                    photoEditorSDK.addText(addTextEditText.getText().toString(), editTextChangeColorCode);
                                }
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                                        Context.INPUT_METHOD_SERVICE);
                                if (imm != null)
                                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                pop.dismiss();
                                // Publishes an empty list before switching to DEFAULT, so this
                                // helper contributes no animation to that switch.
                                transitionObservable.onNext(new ArrayList<Transition>());
                                currentFragmentModeSubject.onNext(FragmentMode.DEFAULT);
                            }
                        });
                    }


                    // The popup picker is reset only when the color is white, the starting value.
                    if (editTextChangeColorCode == Color.WHITE) {
                        addTextColorPicker.setLocation(1.0f);
                    }
                    // Focuses the field and fills it with the stored text and color, new or being
                    // edited.
                    addTextEditText.requestFocus();
                    addTextEditText.setText(editTextChangeString);
                    addTextEditText.setTextColor(editTextChangeColorCode);
                    // Subscribes only when there is no live subscription. After onStop clears and
                    // disposes it, the next ADD_TEXT subscribes again, and each brush recolors the
                    // field and is stored for done.
                    if (colorsSubscription == null || colorsSubscription.isDisposed()) {
                        colorsSubscription = addTextColorPicker.getBrush().subscribe(new Consumer<ColorPicker.Brush>() {
                            @Override
                            public void accept(ColorPicker.Brush brush) throws Exception {
                                addTextEditText.setTextColor(brush.getColor());
                                editTextChangeColorCode = brush.getColor();
                            }
                        });
                    }
                    disposables.add(colorsSubscription);
                    // Shown only when not already visible. A focusable popup with
                    // INPUT_METHOD_NEEDED lets the edit text take the keyboard, and ADJUST_RESIZE
                    // shrinks the popup around it.
                    if (!pop.isShowing()) {
                        pop.setFocusable(true);
                        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                        pop.showAtLocation(addTextPopupWindowRootView, Gravity.TOP, 0, 0);


                        // The keyboard request is delayed 50 ms so it runs after the popup window
                        // is shown.
                        if (getActivity() != null)
                            addTextEditText.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    InputMethodManager imm =
                                            (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.showSoftInput(addTextEditText, 0);
                                }
                            }, 50);
                    }
                    transitionObservable.onNext(new ArrayList<Transition>());

                } else {
                    // Any other mode dismisses the popup if it was ever created.
                    if (pop != null) {
                        pop.dismiss();
                    }
                    transitionObservable.onNext(new ArrayList<Transition>());

                }
            }
        };


        private Consumer<Integer> transitionsConsumer = new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                // Only logs. Text mode changes no views on the visibility tick.
                Log.d("AddTextMode", "transitionsConsumer.accept");
            }
        };

        Consumer<Integer> getTransitionsConsumer() {
            return transitionsConsumer;
        }

        BehaviorSubject<List<Transition>> getTransitionObservable() {
            return transitionObservable;
        }

    }

    /**
     * Saves the edited image synchronously on the calling thread, then opens a share chooser with
     * outputPath as the stream and also gives the intent to the ShareActionProvider. Any
     * exception, including a null outputPath, ends in a toast.
     */
    @Deprecated
    private void shareImage() {
        try {
            processingAndSaveImage();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpg");
            intent.putExtra(Intent.EXTRA_STREAM, outputPath);
            startActivity(Intent.createChooser(intent, getString(R.string.gs_photoeditor_lib_share_string)));
            if (shareActionProvider != null) {
                shareActionProvider.setShareIntent(intent);
            }
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.gs_photoeditor_lib_sharing_image_error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Editing modes pushed through currentFragmentModeSubject. Ordinals are stored in the Bundle,
     * and a missing MODE reads as 0, so DEFAULT must stay first.
     */
    public static enum FragmentMode {
        DEFAULT,
        PAINTER,
        ADD_TEXT,
        CHOOSE_LABEL,
        ADD_CAPTION;

        /**
         * Indexes values() by ordinal. An ordinal outside 0 to 4 throws
         * ArrayIndexOutOfBoundsException.
         */
        public static FragmentMode valueOf(int ordinal) {
            return FragmentMode.values()[ordinal];
        }
    }

}
