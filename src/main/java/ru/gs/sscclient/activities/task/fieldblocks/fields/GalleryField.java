/*
 * Drives the media section of a task screen: a grid of the task's photos, videos and NFC tag
 * files, buttons to attach new media, a multi-select contextual action bar, a full-screen image
 * viewer and a per-sticker statistics table. Data arrives through updateState, where fillGallery
 * loads the task's media into a MediaAdapter and creates the TaskMediaManager that capture and
 * pick actions need; before that, clicks are ignored and media results only produce an error
 * toast. Camera, gallery and sticker results come back through onActivityResult, are processed off
 * the UI thread and then added to both the task and the adapter. The shared checkedItems list ties
 * together the adapter's check marks, the action mode and the bulk commands, while three
 * capability sub-fields set the canDelete and canAttach flags that gate deleting and attaching.
 */
package ru.gs.sscclient.activities.task.fieldblocks.fields;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.common.util.UriUtil;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.draralor.nfcworker.nfcreader.ui.NfcCompareActivity;
import com.stfalcon.frescoimageviewer.ImageViewer;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONStringer;

import ru.gs.rest.server.SscRestServer;
import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.R;
import ru.gs.sscclient.activities.task.CameraStarter;
import ru.gs.sscclient.activities.task.ExifHelper;
import ru.gs.sscclient.activities.task.MapMobileFileProvider;
import ru.gs.sscclient.activities.task.MediaAdapter;
import ru.gs.sscclient.activities.task.MediaManager;
import ru.gs.sscclient.activities.task.RequirePermission;
import ru.gs.sscclient.activities.task.StickerKitchen;
import ru.gs.sscclient.activities.task.TaskActivity;
import ru.gs.sscclient.activities.task.TaskMediaManager;
import ru.gs.sscclient.activities.task.capabilities.CapabilityMode;
import ru.gs.sscclient.activities.task.data.EditableTask;
import ru.gs.sscclient.activities.task.fieldblocks.FieldsManager;
import ru.gs.sscclient.activities.task.fieldblocks.IField;
import ru.gs.sscclient.activities.task.fieldblocks.IFieldsManager;
import ru.gs.sscclient.activities.task.fieldblocks.ModifiedField;
import ru.gs.sscclient.activities.task.fieldblocks.UpdateClause;
import ru.gs.sscclient.db.models.RowState;
import ru.gs.sscclient.jext.multi.Sticker;
import ru.gs.sscclient.mngrs.FileInformation;
import ru.gs.sscclient.mngrs.dialogs.ErrorDialog;
import ru.gs.sscclient.mngrs.task.CacheFiles;
import ru.gs.sscclient.mngrs.task.Dirs;
import ru.gs.sscclient.mngrs.task.media.FileTypes;
import ru.gs.sscclient.mngrs.task.media.Media;
import ru.gs.sscclient.mngrs.task.media.MediaItem;
import ru.gs.sscclient.mngrs.task.tools.TaskPoint;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.time.FastDateFormat;
import ru.gs.sscclient.ui.stickers.StickersActivity;
import ru.gs.sscclient.utils.ExtensionsKt;
import ru.gs.sscclient.utils.FileUtils;
import ru.gs.sscclient.utils.MapMobileAlbumUtils;
import ru.gs.sscclient.utils.ThreadUtilities;
import ru.gs.sscclient.utils.logs.FileLog;

/**
 * Acts as a field for the fields manager and receives the adapter's click, long-click and check
 * callbacks. It also receives permission grants through RequirePermission and forwards them to the
 * current TaskMediaManager.
 */
public class GalleryField implements IField, View.OnClickListener, MediaAdapter.ParentGalleryInterActor,
        RequirePermission {

    private final String TAG = "GalleryField";

    /**
     * Only stores the task and the manager. Views are built later in initView, the adapter is
     * created there, and the media manager is created only when fillGallery runs.
     */
    public GalleryField(FieldsManager fieldsManager, EditableTask task) {
        this.task = task;
        this.fieldsManager = fieldsManager;
    }

    View lockLayout;
    View lock;
    GridView galleryGridView;
    Button fromGallery;
    Button newPhoto;
    Button newVideo;
    View galleryProgressBar;

    ImageViewer imageViewer;
    /**
     * GalleryDelete, GalleryAttach and CameraAttach hold no views of their own and only flip flags
     * of this class from their allowed and denied callbacks. Statistic draws the per-sticker table
     * below the grid.
     */
    GalleryDelete galleryDelete = new GalleryDelete();
    GalleryAttach galleryAttach = new GalleryAttach();
    CameraAttach cameraAttach = new CameraAttach();
    Statistic statistic = new Statistic();
    EditableTask task;
    MediaAdapter adapter;
    /**
     * Holds the current multi-selection in the order items were checked. The adapter reads it
     * through getCheckedItems and isItemChecked, and every action-mode command works on it, with
     * single-item commands using getFirst.
     */
    LinkedList<MediaItem> checkedItems = new LinkedList<>();

    /**
     * canDelete starts false, so until GalleryDelete enables it only items without a server file
     * id can be deleted. The two attach flags start true and are passed to fromGallery on each
     * gallery pick.
     */
    boolean canDelete = false;
    boolean canAttachFromGallery = true;
    boolean canAttachFromCamera = true;

    /**
     * Holds the last result-processing task. onClick refuses to start a new capture while this
     * task has not reached FINISHED.
     */
    AsyncTask<Void, Void, LinkedList<MediaItem>> captureMediaAsyncTask;
    /**
     * Replaced on every fillGallery call and null before the first one, which is why the click,
     * image and result handlers check it.
     */
    TaskMediaManager taskMediaManager;

    FieldsManager fieldsManager;
    /**
     * Contextual action bar for the selection. It is started when the first item is checked and
     * finished when the selection is emptied or a command completes.
     */
    ActionMode mActionMode;

    @Override
    public void onChecked(int position, boolean isChecked) {
        if (isChecked) {
            for (MediaItem checkedItem : checkedItems) {
                if (checkedItem.equals(adapter.items.get(position)))
                    return;
            }

            checkedItems.add(adapter.items.get(position));
            if (checkedItems.size() == 1)
                mActionMode = fieldsManager.getActivity().startActionMode(new ActionBarCallBack());
            mActionMode.invalidate();
            mActionMode.setTitle(String.valueOf(checkedItems.size()));
        } else {
            checkedItems.remove(adapter.items.get(position));
            if (checkedItems.isEmpty()) {
                mActionMode.finish();
                adapter.notifyDataSetChanged();
            } else {
                mActionMode.invalidate();
                mActionMode.setTitle(String.valueOf(checkedItems.size()));
            }
        }
    }

    /**
     * Callback for the selection action bar. Menu visibility depends on how many items are checked
     * and on account, capability and server-version checks, and each command acts on checkedItems.
     */
    class ActionBarCallBack implements android.view.ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(android.view.ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.task_gallery_action_mode, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(android.view.ActionMode mode, Menu menu) {
            menu.findItem(R.id.save_to_gallery).setVisible(true);

            // Single-item commands appear only when exactly one item is checked, and they then
            // read that item through getFirst.
            if (checkedItems.size() == 1) {
                // Foreshortening comparison is offered only when the checked item's template file
                // is still in the grid and the account has a comparison URL configured.
                menu.findItem(R.id.compare_foreshortening).setVisible(isPatternFileAlive(checkedItems.getFirst()) && AppAccount.get().getComparePatternUrl() != null);
                menu.findItem(R.id.information).setVisible(true);
                menu.findItem(R.id.use_coordinates).setVisible(FileInformation.getPhotoCoordinates(checkedItems.getFirst().path) != null && fieldsManager.getCapabilityManager().canChangeCoordinates());

                // Making an item the main photo is hidden when it already is the main photo.
                // Otherwise the command is allowed only for photos, and only in a new task or for
                // a ghost account.
                if (task.getNumMainPhoto() != null && checkedItems.getFirst().name.equals(task.getNumMainPhoto()))
                    menu.findItem(R.id.make_main_photo).setVisible(false);
                else {
                    boolean makeMainPhotoVisible = fieldsManager.getCapabilityManager().isNew() || AppAccount.get().isGhost();

                    menu.findItem(R.id.make_main_photo).setVisible(makeMainPhotoVisible &&
                            checkedItems.getFirst().type == FileTypes.PHOTO);
                }
            } else {
                menu.findItem(R.id.information).setVisible(false);
                menu.findItem(R.id.use_coordinates).setVisible(false);
                menu.findItem(R.id.make_main_photo).setVisible(false);
                menu.findItem(R.id.compare_foreshortening).setVisible(false);
            }

            // Delete is offered when the delete capability is granted or when none of the checked
            // items has a server file id yet. For example, two freshly shot photos can always be
            // removed.
            boolean onlyNewItems = true;
            for (MediaItem mediaItem : checkedItems) {
                if (mediaItem.getFileId() != null) {
                    onlyNewItems = false;
                    break;
                }
            }

            menu.findItem(R.id.delete)
                    .setVisible((canDelete || onlyNewItems));

            // Sticker ids of -1 and 0 both mean that no sticker is attached, so detaching appears
            // only when some checked item has a real sticker id. Both sticker commands also
            // require a cerebellum version above 0.15.0.
            boolean hasStickerFiles = false;
            for (MediaItem mediaItem : checkedItems) {
                if(mediaItem.getStickerId() != -1 && mediaItem.getStickerId() != 0){
                    hasStickerFiles = true;
                    break;
                }
            }

            menu.findItem(R.id.delete_sticker).setVisible(hasStickerFiles &&
                    AppAccount.get().cerebellumVersionAbove("0.15.0"));

            menu.findItem(R.id.add_sticker).setVisible(AppAccount.get().cerebellumVersionAbove("0.15.0"));

            return true;
        }

        @Override
        public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {
            // Each case consumes the click. The trailing return true also covers menu ids that
            // have no case.
            switch (item.getItemId()) {
                case R.id.select_all:
                    FileLog.i("GalleryField#ActionBarCallBack: select all");
                    // Select all replaces the selection with every adapter item instead of
                    // appending to it, so no item ends up in the list twice.
                    checkedItems.clear();
                    checkedItems.addAll(adapter.items);
                    adapter.notifyDataSetChanged();
                    mActionMode.setTitle(String.valueOf(checkedItems.size()));
                    mActionMode.invalidate();
                    return true;

                case R.id.save_to_gallery:
                    FileLog.i("GalleryField#ActionBarCallBack: save gallery");
                    // Copying runs on the general queue over a snapshot of checkedItems. Each
                    // file that is copied is announced to the media scanner and toasted on the UI
                    // thread. A failure is logged and the loop moves on to the next item.
                    final List<MediaItem> itemsToSave = new ArrayList<>(checkedItems);
                    ThreadUtilities.getGeneralQueue().postRunnable(() -> {
                        for (MediaItem checkedItem : itemsToSave) {
                            try {
                                File sourceLocation = new File(checkedItem.path);
                                // The copy goes into the album storage directory under the item's
                                // file name, not its display name.
                                File targetLocation = new File(MapMobileAlbumUtils.getAlbumStorageDir() + "/" + checkedItem.getFileName());
                                FileUtils.copyFile(sourceLocation, targetLocation);
                                MediaScannerConnection.scanFile(fieldsManager.getActivity(),
                                        new String[]{targetLocation.getPath()}, null,
                                        (path, uri1) -> FileLog.i("ExternalStorage Scanned " + path));
                                ThreadUtilities.getUiHandler().post(() -> {
                                    final AppCompatActivity activity = fieldsManager.getActivity();
                                    if (activity != null) {
                                        Toast.makeText(activity, checkedItem.name, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } catch (Exception e) {
                                FileLog.i(e.getMessage());
                            }
                        }
                    });
                    return true;

                case R.id.make_main_photo:
                    FileLog.i("GalleryField#ActionBarCallBack: make main photo");
                    // The main photo is stored as a file name. This is the same value that the
                    // delete command and putChanges compare against.
                    task.setNumMainPhoto(checkedItems.getFirst().getFileName());
                    checkedItems.clear();
                    mActionMode.finish();
                    adapter.notifyDataSetChanged();
                    return true;

                case R.id.information:
                    FileLog.i("GalleryField#ActionBarCallBack: information");
                    final MediaItem mediaItem = checkedItems.getFirst();

                    // Any earlier fragment tagged "dialog" is removed in the same transaction, so
                    // repeated taps show a single info dialog.
                    final FragmentManager fragmentManager = fieldsManager.getActivity().getSupportFragmentManager();
                    final FragmentTransaction ft = fragmentManager.beginTransaction();
                    Fragment prev = fragmentManager.findFragmentByTag("dialog");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);

                    FileInfoDialogFragment.Companion.newInstance(mediaItem).show(ft, "dialog");

                    return true;

                case R.id.delete:
                    new MaterialAlertDialogBuilder(fieldsManager.getActivity())
                            .setTitle(fieldsManager.getActivity().getString(R.string.confirm_the_action))
                            .setMessage(fieldsManager.getActivity().getString(R.string.delete) + "?")
                            .setPositiveButton(fieldsManager.getActivity().getString(R.string.delete), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Deleted items are not simply dropped. Each one is marked
                                    // deleted and handed back to the task so the deletion is kept,
                                    // and only then removed from the grid. Deleting the current
                                    // main photo also clears the task's main-photo value.
                                    for (MediaItem checkedItem : checkedItems) {
                                        if ((task.getNumMainPhoto() != null) && (task.getNumMainPhoto().equals(checkedItem.getFileName()))) {
                                            task.setNumMainPhoto(null);
                                        }
                                        checkedItem.setStateDeleted();
                                        task.addMedia(checkedItem);
                                        adapter.remove(checkedItem);
                                    }
                                    fieldsManager.notifyHasUpdate(UpdateClause.UPDATE_STATISTIC);
                                    checkedItems.clear();
                                    // With photo links on, parent indexes are recomputed on the
                                    // general queue, because removals shift the position of every
                                    // later item.
                                    if (adapter.isPhotoLinksEnabled()) {
                                        ThreadUtilities.getGeneralQueue().postRunnable(() -> {
                                            updateMediaData(mediaItemsTree);
                                        });
                                        adapter.notifyDataSetChanged();
                                    }
                                    mActionMode.finish();
                                }
                            })
                            .setNegativeButton(fieldsManager.getActivity().getString(R.string.cancel), null).show();
                    return true;

                case R.id.compare_foreshortening:
                    // Finds the first grid item whose name or path contains the checked photo's
                    // template name. The comparison then opens with that item's path first and the
                    // checked photo's path second.
                    MediaItem originalPhoto = checkedItems.getFirst();
                    for (MediaItem mediaItemTemp : adapter.items) {
                        if (mediaItemTemp.name.contains(originalPhoto.getPatternNameFile()) ||
                                mediaItemTemp.path.contains(originalPhoto.getPatternNameFile())) {
                            MyApp.getInstance().startComparisionFragment(mediaItemTemp.path, originalPhoto.path);
                            break;
                        }
                    }
                    return true;

                case R.id.add_sticker:
                    FileLog.i("GalleryField#ActionBarCallBack: adding sticker");

                    // Reading stickers can throw SQLException, which is logged and reported in an
                    // error dialog. Two empty cases give different toasts: no stickers at all, or
                    // none for this task's news type. Otherwise StickersActivity is started with
                    // request code 110. The selection is left in place so that onActivityResult
                    // can apply the chosen sticker to the same items.
                    try{
                        List<Sticker> stickers = StickerKitchen.getStickers();

                        if(stickers == null || stickers.isEmpty()){
                            Toast.makeText(fieldsManager.getActivity(),
                                    fieldsManager.getActivity().getString(R.string.stickers_list_is_empty),
                                    Toast.LENGTH_LONG).show();
                        } else {
                            List<Sticker> finalStickers = StickerKitchen.getFilteredStickersByNewsType(stickers, fieldsManager.getTask().getNewsTypeId());

                            if (finalStickers.isEmpty()) {
                                Toast.makeText(fieldsManager.getActivity(),
                                        fieldsManager.getActivity().getString(R.string.available_stickers_list_is_empty),
                                        Toast.LENGTH_LONG).show();
                            } else {
                                final Intent intent = StickersActivity.Companion.getIntent(adapter.context, task.getNewsTypeId());
                                ((AppCompatActivity) adapter.context).startActivityForResult(intent, 110);
                            }
                        }


                    }catch (SQLException e){
                        FileLog.e(e);
                        ErrorDialog.show(fieldsManager.getActivity(),
                                fieldsManager.getActivity().getString(R.string.stickers_retrieving));
                    }

                    return true;

                case R.id.delete_sticker:
                    FileLog.i("GalleryField#ActionBarCallBack: deleting sticker");
                    new MaterialAlertDialogBuilder(fieldsManager.getActivity())
                            .setTitle(fieldsManager.getActivity().getString(R.string.confirm_the_action))
                            .setMessage(fieldsManager.getActivity().getString(R.string.detach_sticker) + "?")
                            .setPositiveButton(fieldsManager.getActivity().getString(R.string.detach), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Detaching sets the sticker id to -1 and the title to null,
                                    // marks the item for sending and hands it back to the task.
                                    // The selection is then cleared and the bar closed.
                                    for (MediaItem checkedItem : checkedItems) {
                                        checkedItem.setStickerId(-1L);
                                        checkedItem.setStickerTitle(null);
                                        checkedItem.setStateNeedSend();

                                        task.addMedia(checkedItem);
                                    }

                                    checkedItems.clear();
                                    mActionMode.finish();
                                    adapter.notifyDataSetChanged();
                                }
                            })
                            .setNegativeButton(fieldsManager.getActivity().getString(R.string.cancel), null).show();
                    return true;

                case R.id.use_coordinates:
                    FileLog.i("GalleryField#ActionBarCallBack: use coordinates");
                    new MaterialAlertDialogBuilder(fieldsManager.getActivity())
                            .setTitle(fieldsManager.getActivity().getString(R.string.confirm_the_action))
                            .setMessage(fieldsManager.getActivity().getString(R.string.use_these_coordinates))
                            .setPositiveButton(fieldsManager.getActivity().getString(R.string.use), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The coordinates are read again from the first checked
                                    // photo's file when the user confirms, and turned into the
                                    // task point. MAP_POINT is then announced through the fields
                                    // manager.
                                    task.setPoint(TaskPoint.createTaskPoint(FileInformation.getPhotoCoordinates(checkedItems.getFirst().getFilePath())));
                                    fieldsManager.notifyHasUpdate(UpdateClause.MAP_POINT);
                                    checkedItems.clear();
                                    mActionMode.finish();
                                    adapter.notifyDataSetChanged();
                                }
                            })
                            .setNegativeButton(fieldsManager.getActivity().getString(R.string.cancel), null).show();
                    return true;
            }
            return true;
        }

        @Override
        public void onDestroyActionMode(android.view.ActionMode mode) {
            checkedItems.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Looks up a MIME type from the path's extension through MimeTypeMap and returns an empty
     * string when none is known, so the startsWith("image/") checks simply fail. For example, a
     * path ending in photo.JPG gives extension jpg and image/jpeg, while a path with no extension
     * gives an empty string.
     */
    private static String getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url).toLowerCase();
        String mimeType = null;
        if (extension != null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return mimeType == null ? "" : mimeType;
    }

    /**
     * Opens the full-screen viewer over every image in the grid. The uris and imageItems lists are
     * filled in step, so position N in the viewer and item N in the overlay are the same media
     * item; NFC tag files are shown as a fixed drawable. startPosition is the clicked item's index
     * in this filtered list, so if the grid holds a video, a photo and then the clicked photo, the
     * viewer starts at 1. Any failure is shown in an error dialog and logged.
     */
    private void showImages(MediaItem mediaItem) {
        int startPosition = 0;
        try {
            List<Uri> uris = new ArrayList<>(adapter.getCount());
            List<MediaItem> imageItems = new ArrayList<>(adapter.getCount());
            for (MediaItem item : adapter.items) {
                if (FileUtils.isNfcTagFile(item.path)) {
                    if (item.equals(mediaItem))
                        startPosition = uris.size();
                    uris.add(UriUtil.getUriForResourceId(R.drawable.baseline_nfc_white));
                    imageItems.add(item);
                }
                File file = new File(item.path);
                if (file.exists() && getMimeType(item.path).startsWith("image/")) {
                    if (item.equals(mediaItem))
                        startPosition = uris.size();
                    uris.add(Uri.fromFile(file));
                    imageItems.add(item);
                }
            }

            // Wires the overlay's two buttons. The camera button dismisses the viewer and then
            // either starts an NFC comparison for a tag file or a new photo based on the shown
            // image. The share button sends the file through the app's file provider.
            ImageOverlayView overlayView = new ImageOverlayView(fieldsManager.getActivity(), imageItems) {
                @Override
                public void onImageButtonClick(MediaItem image) {
                    imageViewer.onDismiss();
                    Uri uri = Uri.fromFile(new File(image.getFilePath()));
                    if (uri != null && com.draralor.nfcworker.nfcreader.utils.FileUtils.isNfcTagFile(uri.toString())) {
                        // The comparison writes to a new file in the DIF_FILES cache directory,
                        // named from the current time in the yyyyMMdd_HHmmss pattern. The activity
                        // reports back with REQUEST_NFC_TAG, which falls in the range that
                        // onActivityResult passes to the media manager.
                        FastDateFormat dateFormat = FastDateFormat.getInstance("yyyyMMdd_HHmmss", Locale.US);
                        File targetFile = new File(CacheFiles.getDirectory(Dirs.DIF_FILES),
                                String.format("nfc_tag_%s.nfctag", dateFormat.format(System.currentTimeMillis())));
                        ((Activity) adapter.context).startActivityForResult(
                                NfcCompareActivity.Companion.getIntent(adapter.context, new File(uri.getPath()),
                                        targetFile, R.style.AppTheme_Legacy), MediaManager.REQUEST_NFC_TAG);
                    } else {
                        // Starts the camera with the shown image's uri and server file id as the
                        // source and foreshortening arguments of capturePhoto.
                        capturePhoto(uri, image.fileId);
                    }
                }

                @Override
                public void onShareImageClick(MediaItem image) {
                    try {
                        Context activity = fieldsManager.getActivity();
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_STREAM,
                                MapMobileFileProvider.getUri(activity, new File(image.getFilePath())));
                        intent.setType("image/jpg");
                        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
                    } catch (Exception e) {
                        Toast.makeText(getContext(), R.string.sharing_image_error, Toast.LENGTH_LONG).show();
                    }
                }
            };

            // One view serves as both the image-change listener and the overlay, so its
            // selectedPosition follows every swipe.
            imageViewer = new ImageViewer.Builder<>(fieldsManager.getActivity(), uris)
                    .setStartPosition(startPosition)
                    .allowSwipeToDismiss(true)
                    .hideStatusBar(true)
                    .allowZooming(true)
                    .setImageChangeListener(overlayView)
                    .setOverlayView(overlayView)
                    .show();
        } catch (Exception e) {
            ErrorDialog.show(fieldsManager.getActivity(), e);
            FileLog.i("ImageViewer error:" + e.toString());
        }
    }

    /**
     * Opens a non-image file in an external app. It passes a file-provider content uri with a read
     * grant. If the uri cannot be built or no app can handle the file, an error dialog names the
     * file and asks the user to install a suitable program.
     */
    private void openMediaFile(MediaItem mediaItem) {
        try {
            File file = new File(mediaItem.path);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(MapMobileFileProvider.getUri(fieldsManager.getActivity(), file),
                    mediaItem.getFileMimeType());
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            fieldsManager.getActivity().startActivity(intent);
        } catch (Exception e) {
            ErrorDialog.show(fieldsManager.getActivity(),
                    fieldsManager.getActivity().getString(R.string.open_file) + mediaItem.name
                            + fieldsManager.getActivity().getString(R.string.set_up_necessary_programs));
        }
    }

    @Override
    public void onImageClicked(int position) {
        if (taskMediaManager == null || position >= adapter.items.size())
            return;

        if (checkedItems.size() > 0) {
            boolean check = true;
            for (MediaItem checkedItem : checkedItems) {
                if (checkedItem.equals(adapter.items.get(position)))
                    check = false;
            }
            onChecked(position, check);
            adapter.notifyDataSetChanged();
            return;
        }

        MediaItem mediaItem = adapter.items.get(position);
        if (!getMimeType(mediaItem.path).startsWith("image/")
                && !com.draralor.nfcworker.nfcreader.utils.FileUtils.isNfcTagFile(mediaItem.path)) {
            openMediaFile(mediaItem);
        } else {
            showImages(mediaItem);
        }
    }

    @Override
    public void onImageLongClicked(int position) {
        onChecked(position, true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean isItemChecked(int position) {
        if (position < adapter.items.size())
            return checkedItems.contains(adapter.items.get(position));
        else
            return false;
    }

    @Override
    public LinkedList<MediaItem> getCheckedItems() {
        return checkedItems;
    }

    @Override
    public void onCameraPermissionGranted() {
        taskMediaManager.onCameraPermissionGranted();
    }

    @Override
    public void onReadExternalStoragePermissionGranted(int resultCode, String fileType) {
        taskMediaManager.onReadExternalStoragePermissionGranted(resultCode,fileType);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (resultCode == Activity.RESULT_CANCELED ||
                !(requestCode >= MediaManager.REQUEST_CAPTURE_PHOTO
                        && requestCode <= MediaManager.REQUEST_NFC_TAG)) {

            if(resultCode != Activity.RESULT_CANCELED) {
                if (requestCode == 110) {
                    // The picker returns its choice as the parcelable extra "sticker". The choice
                    // is applied to every item still checked from the add_sticker command, and
                    // each item is handed back to the task.
                    final Sticker selectedSticker = data.getParcelableExtra("sticker");

                    for (MediaItem checkedItem : checkedItems) {
                        checkedItem.setStickerId(selectedSticker.getId());
                        checkedItem.setStickerTitle(selectedSticker.getTitle());
                        checkedItem.setStateNeedSend();

                        task.addMedia(checkedItem);
                    }

                    fieldsManager.notifyHasUpdate(UpdateClause.UPDATE_STATISTIC);
                    checkedItems.clear();

                    // Finishing the mode also runs onDestroyActionMode, which clears and redraws
                    // the grid again.
                    if(mActionMode != null) {
                        mActionMode.finish();
                    }

                    adapter.notifyDataSetChanged();
                }
            }

        } else if (taskMediaManager == null) {
            Toast.makeText(fieldsManager.getActivity(),
                    fieldsManager.getActivity().getResources().getString(R.string.media_handling_error_occurred),
                    Toast.LENGTH_SHORT)
                    .show();
        } else {
            captureMediaAsyncTask = new AsyncTask<Void, Void, LinkedList<MediaItem>>() {

                @Override
                protected void onPreExecute() {
                    Toast.makeText(fieldsManager.getActivity(),
                                   fieldsManager.getActivity().getString(R.string.mediafile_processed),
                                   Toast.LENGTH_SHORT)
                         .show();
                }

                @Override
                protected LinkedList<MediaItem> doInBackground(Void... voids) {
                    FileLog.i("GalleryField#onActivityResult#AsyncTask#doInBackground threadId=" + Thread.currentThread().getId());
                    Thread.currentThread().setName("AsyncTask " + "GalleryField#onActivityResult");
                    LinkedList<MediaItem> items = taskMediaManager.onActivityResult(requestCode, resultCode, data);

                    //Запись ExifHelper
                    if (requestCode == MediaManager.REQUEST_CAPTURE_PHOTO) {
                        //Запись в набор данных фото Exif параметра с parent_photo_id и/или с parent_template_name (для сгенерированных
                        //шаблонов)
                        for(MediaItem item : items) {
                            try {
                                if (item.path != null) {
                                    ExifInterface exifInterface = new ExifInterface(item.path);
                                    JSONStringer jsonStringer = new JSONStringer();
                                    // The EXIF user comment becomes a JSON object that holds only
                                    // the keys that apply, for example
                                    // {"parent_template_name":"tpl.jpg","parent_photo_id":57}, or
                                    // {} when neither applies. The template name keeps only the
                                    // part after its last slash, or the whole name when it has no
                                    // slash. An I/O or JSON error skips this item's EXIF but not
                                    // the marking below.
                                    jsonStringer.object();

                                    if (item.getPatternNameFile() != null) {
                                        CharSequence patternNameFil = StringsKt.substringAfterLast(item.getPatternNameFile(), "/", item.getPatternNameFile());
                                        jsonStringer.key("parent_template_name").value(patternNameFil);
                                    }

                                    if (item.getParentPhotoId() != null && item.getParentPhotoId() != 0 ) {
                                        jsonStringer.key("parent_photo_id").value(item.getParentPhotoId());
                                    }

                                    jsonStringer.endObject();
                                    exifInterface.setAttribute(ExifInterface.TAG_USER_COMMENT, jsonStringer.toString());

                                    exifInterface.saveAttributes();
                                }
                            } catch (IOException | JSONException e) {
                                e.printStackTrace();
                            }

                            //Задание useForeshortening: делается на вкладке галерея в задании
                            // таким образом, что бы уже загруженное фото имело useForeshortening
                            String filePath = item.getFilePath();

                            if (filePath != null){
                                // Reads the links back from the saved file. Each grid item whose
                                // file name equals the template name is flagged as used for
                                // foreshortening and given the parent photo id. Every grid item is
                                // saved to the database inside this loop.
                                String patternNameFile = ExifHelper.getParentNameFile(filePath);
                                Integer patternFileId = ExifHelper.getParentPhotoId(filePath);

                                if (patternNameFile != null) {
                                    for (MediaItem mediaItem : adapter.items) {
                                        if (StringsKt.substringAfterLast(mediaItem.getFilePath(),"/","").equals(patternNameFile)) {
                                            mediaItem.setUsedAsForeshortening(true);
                                            mediaItem.setParentPhotoId(patternFileId);
                                        }
                                        mediaItem.saveToDb();
                                    }
                                }
                            }

                        }
                    }

                    return taskMediaManager.onActivityResult(requestCode, resultCode, data);
                }

                @Override
                protected void onPostExecute(LinkedList<MediaItem> items) {
                    FileLog.i("GalleryField#onActivityResult#AsyncTask#onPostExecute items size = " + (items == null ? 0 : items.size()));

                    if (items != null && !items.isEmpty()) {
                        if(AppAccount.get().isNeedToUseCustomCamera() ||
                                !AppAccount.get().isNeedChooseStickerAfterStopCamera()){
                            executePostProduction(items, null);
                        } else {
                            try {
                                final List<Sticker> finalStickers = StickerKitchen.getFilteredStickersByNewsType(
                                        StickerKitchen.getStickers(), task.getNewsTypeId());

                                if (!finalStickers.isEmpty()) {
                                    StickerKitchen.chooseDefaultStickerByDialog(fieldsManager.getActivity(),
                                            finalStickers,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, final int which) {
                                                    Sticker selectedSticker = finalStickers.get(which);

                                                    executePostProduction(items, selectedSticker);
                                                }
                                            });
                                    // Returning here skips the statistic refresh below on this
                                    // path. The items are added only when the user clicks an entry
                                    // in the dialog.
                                    return;
                                } else {
                                    executePostProduction(items, null);
                                }
                            } catch (Exception e){
                                e.printStackTrace();
                                FileLog.e(e);

                                ErrorDialog.show(fieldsManager.getActivity(), fieldsManager.getActivity().getString(R.string.stickers_retrieving));
                            }
                        }
                    }

                    // The statistic recounts only for the photo capture and photo pick request
                    // codes.
                    statistic.onActivityResult(requestCode, resultCode, data);
                }

                // Applies the chosen sticker, if any, to every item, then adds each item without
                // errors to both the task and the grid. Items with errors are left out, and their
                // messages are joined one per line into a single error dialog. Parent indexes are
                // recomputed directly on the UI thread when photo links are on.
                private void executePostProduction(final LinkedList<MediaItem> items, final Sticker selectedSticker){
                    String errors = "";
                    for (MediaItem item : items) {
                        if(selectedSticker != null) {
                            item.setStickerTitle(selectedSticker.getTitle());
                            item.setStickerId(selectedSticker.getId());
                        }

                        if (item.getErrors() == null) {
                            task.addMedia(item);
                            adapter.add(item);
                        } else {
                            errors = errors + "\n" + item.getErrors();
                        }
                    }
                    if (!errors.isEmpty()) {
                        FileLog.e("GalleryField we get error while processing media file. Error=" + errors);
                        ErrorDialog.show(fieldsManager.getActivity(), fieldsManager.getActivity().getResources().getString(R.string.media_handling_error_occurred) + "\n" + errors);
                    }

                    if (adapter.isPhotoLinksEnabled())
                        updateMediaData(mediaItemsTree);
                }
            }.execute();
        }
    }

    @Override
    public View initView(Context context, ViewGroup container, View.OnClickListener onLockClickListener) {
        ViewGroup parent = container.findViewById(R.id.ll_gallery_container);
        parent.removeAllViews();
        View v = LayoutInflater.from(context).inflate(R.layout.task_gallery, parent, false);

        galleryGridView = v.findViewById(R.id.gallery_grid_view);

        adapter = new MediaAdapter(fieldsManager, new ArrayList<>(), this);
        galleryGridView.setAdapter(adapter);

        fromGallery = v.findViewById(R.id.from_gallery);
        fromGallery.setOnClickListener(this);

        galleryProgressBar = v.findViewById(R.id.gallery_progress);

        lockLayout = v.findViewById(R.id.gallery_locked);
        lock = v.findViewById(R.id.lock);
        lock.setTag(R.string.tag_field_name, getFieldName(context.getResources()));
        lock.setTag(R.string.tag_field_capabilities, getRequiredCapabilities());
        lock.setOnClickListener(onLockClickListener);

        newPhoto = v.findViewById(R.id.new_photo);
        newPhoto.setOnClickListener(this);
        newVideo = v.findViewById(R.id.new_video);
        newVideo.setOnClickListener(this);

        // Inflating with attachToRoot set to false leaves the view without a parent. This check
        // keeps addView, which throws for a view that already has a parent, from failing.
        if (v.getParent() != null)
            ((ViewGroup) (v.getParent())).removeView(v);

        parent.addView(v);
        statistic.initView(context,container, null);
        return v;
    }

    @Override
    public String getFieldName(Resources r) {
        return fieldsManager.getActivity().getString(R.string.mediafiles);
    }

    @Override
    public void setUiStateAllowed(Set<String> deniedStates) {
        setUIEnabled(true);
    }

    @Override
    public void setUiStateDenied(Set<String> deniedStates) {
        setUIEnabled(false);
    }

    @Override
    public void putChanges(List<ModifiedField> changes, Resources r) {
        ModifiedField f;

        for (MediaItem mf : task.getChanged().getMedia()) {
            f = new ModifiedField(getFieldName(r));
            if (mf.getState() == RowState.NEED_DELETE) {
                f.setBefore(mf.getFileName());
            } else {
                MediaItem originalItem = null;
                if (task.getOriginal() != null) {
                    for (MediaItem item : task.getOriginal().getMedia()) {
                        if (mf.getFileName().equals(item.getFileName())) {
                            originalItem = item;
                            break;
                        }
                    }
                }
                if (originalItem == null)
                    f.setAfter(mf.getFileName());
                else if (!originalItem.getFileName().equals(mf.getFileName())
                        || originalItem.getStickerId() != mf.getStickerId()) {
                    f.setBefore(originalItem.getFileName() + ", " + r.getString(R.string.sticker).toLowerCase() + " - " + (originalItem.getStickerTitle() != null ? originalItem.getStickerTitle() : fieldsManager.getActivity().getString(R.string.not_attached)));
                    f.setAfter(mf.getFileName() + ", " + r.getString(R.string.sticker).toLowerCase() + " - " + (mf.getStickerTitle() != null ? mf.getStickerTitle() : fieldsManager.getActivity().getString(R.string.not_attached)));
                } else {
                    continue;
                }
            }
            changes.add(f);
        }

        // The main-photo entry is added only when the changed task has a main photo. Its before
        // value is the original task's main photo, if there is one.
        f = new ModifiedField(fieldsManager.getActivity().getString(R.string.main_tasks_photo));
        if (task.getOriginal() != null)
            if (task.getOriginal().getNumMainPhoto() != null)
                f.setBefore(task.getOriginal().getNumMainPhoto());
        if (task.getChanged().getNumMainPhoto() != null) {
            f.setAfter(task.getChanged().getNumMainPhoto());
            changes.add(f);
        }
    }

    @Override
    public boolean haveHeader() {
        return false;
    }

    /**
     * Does nothing until initView has created the adapter. Otherwise it turns links on in both
     * flags, queues a recomputation of parent indexes on the general queue and redraws the grid.
     */
    public void enablePhotoLinks() {
        if (adapter == null) return;
        setPhotoLinksActive(true);
        ThreadUtilities.getGeneralQueue().postRunnable(() -> {
            updateMediaData(mediaItemsTree);
        });
        adapter.notifyDataSetChanged();
    }

    public void disablePhotoLinks() {
        if (adapter == null) return;
        setPhotoLinksActive(false);
        if (adapter != null) {
            adapter.enablePhotoLinks(false);
            adapter.notifyDataSetChanged();

        }


    }

    /**
     * Keeps this class's flag and the adapter's photo-link flag in step.
     */
    private void setPhotoLinksActive(boolean active) {
        mPhotoLinksActive = active;
       if (adapter != null) adapter.enablePhotoLinks(active);
    }

    public boolean isPhotoLinksActive() {
        return mPhotoLinksActive;
    }

    private boolean mPhotoLinksActive;

    /**
     * Maps every name an item can be referenced by to that item's zero-based grid index.
     * updateMediaData rebuilds it from scratch on each call.
     */
    TreeMap<String, Integer> mediaItemsTree = new TreeMap<>();
    /**
     * Computes each item's parentIndex, the 1-based grid position of its parent, for photo links.
     * Every item is indexed under its file name, the last segment of its path and its file id as a
     * string, so a child finds its parent through whichever reference it carries. For example, a
     * parent at index 2 with file id 57 gives a child whose parent photo id is 57 a parentIndex of
     * 3. An unmatched reference sets parentIndex to null and lostParent to true, and items with
     * neither reference are left untouched.
     */
    private void updateMediaData(TreeMap<String, Integer> mediaItemsTree) {
        mediaItemsTree.clear();
        for (MediaItem item : adapter.items) {
            String itemNameTemplate = StringsKt.substringAfterLast(item.getFilePath(), "/", "");
            mediaItemsTree.put(item.getFileName(), adapter.items.indexOf(item));
            mediaItemsTree.put(itemNameTemplate, adapter.items.indexOf(item));
            mediaItemsTree.put(String.valueOf(item.getFileId()), adapter.items.indexOf(item));
        }

        // On servers above version 0.33.3 the parent photo id is tried first, and the template
        // name only when there is no id. Older servers match by template name alone.
        if (SscRestServer.versionAbove(AppAccount.get().getServerVersion(), "0.33.3")) {
            for (MediaItem item: adapter.items) {
                String itemNameTemplate = item.getPatternNameFile();
                Integer parentFileId = item.getParentPhotoId();
                if (parentFileId != null) {
                    Integer parentIndex = mediaItemsTree.get(String.valueOf(parentFileId));
                    if (parentIndex != null) {
                        item.setParentIndex(parentIndex + 1);
                        item.setLostParent(false);
                    } else {
                        item.setParentIndex(null);
                        item.setLostParent(true);
                    }
                } else if (itemNameTemplate != null) {
                    Integer parentIndex = mediaItemsTree.get(itemNameTemplate);
                    if (parentIndex != null) {
                        item.setParentIndex(parentIndex  + 1);
                        item.setLostParent(false);
                    } else {
                        item.setParentIndex(null);
                        item.setLostParent(true);
                    }
                }
            }
        } else {
            for (MediaItem item: adapter.items) {
                String itemNameTemplate = item.getPatternNameFile();
                if (itemNameTemplate != null) {
                    Integer parentIndex = mediaItemsTree.get(itemNameTemplate);
                    if (parentIndex != null) {
                        item.setParentIndex(parentIndex + 1);
                        item.setLostParent(false);
                    } else {
                        item.setParentIndex(null);
                        item.setLostParent(true);
                    }
                }
            }
        }
    }

    /**
     * Returns until initView has run. Toggles the three buttons and the lock overlay, then asks
     * the capability manager about deleting and attaching, unless the mode is ALL_ALLOWED, in
     * which case the sub-fields are enabled directly. Ghost accounts skip the delete check, so
     * canDelete keeps its current value for them.
     */
    private void setUIEnabled(boolean enabled) {
        if (galleryGridView == null) return;

        galleryGridView.setEnabled(enabled);

        fromGallery.setVisibility(enabled ? View.VISIBLE : View.GONE);
        newPhoto.setVisibility(enabled ? View.VISIBLE : View.GONE);
        newVideo.setVisibility(enabled ? View.VISIBLE : View.GONE);
        lockLayout.setVisibility(enabled ? View.GONE : View.VISIBLE);

        if(!AppAccount.get().isGhost()) {
            if (fieldsManager.getCapabilityManager().getMode() != CapabilityMode.ALL_ALLOWED)
                fieldsManager.getCapabilityManager().checkPermissions(galleryDelete);
            else
                galleryDelete.setEnabled(true);
        }

        if (fieldsManager.getCapabilityManager().getMode() != CapabilityMode.ALL_ALLOWED) {
            fieldsManager.getCapabilityManager().checkPermissions(galleryAttach);
            fieldsManager.getCapabilityManager().checkPermissions(cameraAttach);
        } else {
            galleryAttach.setEnabled(true);
            cameraAttach.setEnabled(true);

        }

        // One particular server host never shows the gallery button. An error while reading the
        // active account leaves the button as it was set above.
        try {
            String serverHost = SscRestServer.GetActiveAccount().getServerHost();
            if (serverHost.equals("field-client.example")) fromGallery.setVisibility(View.GONE);
        } catch (Exception ignored) {

        }
    }

    @Override
    public void updateState(IFieldsManager taskFragment, UpdateClause updateClause) {
        if (updateClause == UpdateClause.MEDIA_LOADED) {
            fillGallery(task);
            statistic.updateState(taskFragment, updateClause);
        } else if (updateClause == UpdateClause.UPDATE_STATISTIC) {
            fillGallery(task);
            statistic.updateState(taskFragment, updateClause);
        }
    }

    @Override
    public void onClick(View v) {
        if (taskMediaManager == null) return;
        if (captureMediaAsyncTask == null || captureMediaAsyncTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
            switch (v.getId()) {
                case R.id.from_gallery:
                    FileLog.i("GalleryField#onClick: gallery");
                    FileLog.i("News Type Id is:" + task.getNewsTypeId());
                    FileLog.i("Category is:" + task.getCategory());
                    taskMediaManager.fromGallery(canAttachFromGallery,canAttachFromCamera);
                    break;
                case R.id.new_photo:
                    FileLog.i("GalleryField#onClick: new photo");
                    FileLog.i("News Type Id is:" + task.getNewsTypeId());
                    FileLog.i("Category is:" + task.getCategory());
                    capturePhoto(null, null);
                    break;
                case R.id.new_video:
                    FileLog.i("GalleryField#onClick: new video");
                    FileLog.i("News Type Id is:" + task.getNewsTypeId());
                    FileLog.i("Category is:" + task.getCategory());

                        taskMediaManager.captureTimeLapseVideo();

                    break;
            }
        } else {
            Toast.makeText(fieldsManager.getActivity(),
                    fieldsManager.getActivity().getResources().getString(R.string.wait_for_the_end_of_downloading),
                    Toast.LENGTH_SHORT)
                    .show();
        }

    }

    /**
     * CameraStarter receives the task and calls back into the media manager to open the camera
     * with the source image, the foreshortening file id and the sticker choice. Both arguments are
     * null for a plain new photo.
     */
    public void capturePhoto(Uri sourceViewPhotoUri, Integer forenshoteningFileId) {
        CameraStarter.capturePhoto(fieldsManager.getActivity(), forenshoteningFileId, fieldsManager.getTask(), sourceViewPhotoUri, new CameraStarter.CameraStarterClick() {
            @Override
            public void capturePhoto(Integer forenshoteningFileId, Uri sourceViewPhotoUri, List<Sticker> finalStickers, Sticker selectedSticker) {
                taskMediaManager.startCameraForPhoto(forenshoteningFileId, sourceViewPhotoUri, finalStickers, selectedSticker);
            }
        });

    }

    /**
     * Reloads the grid from the task. A non-empty adapter is replaced with a new empty one, then
     * the task's media is processed for foreshortening and set as the items. The progress bar is
     * hidden and a new TaskMediaManager replaces the old one, which enables clicks and media
     * results. The cast requires the activity to be a TaskActivity, since its analytics helper is
     * used.
     */
    void fillGallery(EditableTask task) {
        if (adapter == null) return;
        if (!adapter.isEmpty()) {
            adapter = new MediaAdapter(fieldsManager, new ArrayList<>(), this);
            galleryGridView.setAdapter(adapter);
        }
        adapter.setTask(task);

        Media media = task.getMedia();
        if (media != null) {
            media.processingMediaOnForeshortening();
            adapter.setItems(media);
        }

        galleryProgressBar.setVisibility(View.GONE);

        taskMediaManager = new TaskMediaManager(fieldsManager.getActivity(), task, ((TaskActivity) fieldsManager.getActivity()).getAnalyticsHelper());

    }

    /**
     * Returns true when the item has a template name and some grid item's name, or the last
     * segment of its path, equals that name. For example, template "tpl.jpg" matches an item at
     * "/x/tpl.jpg".
     */
    private boolean isPatternFileAlive(MediaItem mainPhotoOrigin) {
        if (mainPhotoOrigin.getPatternNameFile() == null)
            return false;

        for (MediaItem mediaItemTemp: adapter.items) {
            if (mainPhotoOrigin.getPatternNameFile().equals(mediaItemTemp.name) ||
                    mainPhotoOrigin.getPatternNameFile().equals(StringsKt.substringAfterLast(mediaItemTemp.path, "/", ""))) {
                return true;
            }
        }

        return false;
    }

    @Override
    public String getRequiredCapabilities() {
        return "update";
    }

    /**
     * Overlay drawn over the image viewer. It shows the current item's sticker title and
     * description and offers camera and share buttons. Its items list must match the viewer's uri
     * list position for position, because selectedPosition, set by onImageChange, picks the item
     * that both buttons act on.
     */
    abstract static class ImageOverlayView extends RelativeLayout implements ImageViewer.OnImageChangeListener {
        private TextView description;
        private int selectedPosition;
        private TextView sticker;
        private List<MediaItem> items;

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public ImageOverlayView(Context context, List<MediaItem> items) {
            super(context);
            this.items = items;
            init();
        }

        public ImageOverlayView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public ImageOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }

        private void init() {
            View view = inflate(getContext(), R.layout.view_image_overlay, this);
            description = view.findViewById(R.id.desc_bottom);
            sticker = view.findViewById(R.id.sticker_top);
            view.findViewById(R.id.btn_open_camera_with_preview).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileLog.i("clicked open camera with preview button");
                    onImageButtonClick(items.get(selectedPosition));
                }
            });
            view.findViewById(R.id.btn_share_image).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileLog.i("clicked share image btn");
                    onShareImageClick(items.get(selectedPosition));
                }
            });
        }

        @Override
        public void onImageChange(int position) {
            selectedPosition = position;
            MediaItem item = items.get(position);
            // Sticker ids of -1 and 0 both hide the sticker label, the same test the action bar
            // uses for detaching.
            if (item.getStickerId() != -1L && item.getStickerId() != 0L) {
                sticker.setVisibility(View.VISIBLE);
                sticker.setText(item.getStickerTitle());
            } else {
                sticker.setVisibility(View.GONE);
            }
            if (item.getDesc() == null) {
                description.setVisibility(View.GONE);
            } else {
                description.setVisibility(View.VISIBLE);
                description.setText(item.getDesc());
            }
        }

        public abstract void onImageButtonClick(MediaItem image);

        public abstract void onShareImageClick(MediaItem image);
    }

    /**
     * Represents the "edit_files" capability. Its verdict sets canDelete and redraws the grid.
     */
    class GalleryDelete implements IField {

        @Override
        public void setUiStateAllowed(Set<String> deniedStates) {
            setEnabled(true);
        }

        @Override
        public void setUiStateDenied(Set<String> deniedStates) {
            setEnabled(false);
        }

        void setEnabled(boolean enabled) {
            canDelete = enabled;
            adapter.notifyDataSetChanged();
        }

        @Override
        public String getFieldName(Resources r) {
            return null;
        }

        @Override
        public String getRequiredCapabilities() {
            return "edit_files";
        }

        @Override
        public boolean haveHeader() {
            return false;
        }

        @Override
        public View initView(Context context, ViewGroup container, View.OnClickListener onLockClickListener) {
            return null;
        }

        @Override
        public void putChanges(List<ModifiedField> list, Resources r) {
        }

        @Override
        public void updateState(IFieldsManager taskFragment, UpdateClause clause) {
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }
    }

    /**
     * Represents the capability to attach from the gallery. When the cerebellum server version is
     * not above 0.17.0, the verdict is ignored and gallery attaching stays allowed.
     */
    class GalleryAttach implements IField {

        @Override
        public void setUiStateAllowed(Set<String> deniedStates) {
           setEnabled(true);
        }

        @Override
        public void setUiStateDenied(Set<String> deniedStates) {
            setEnabled(false);
        }

        void setEnabled(boolean enabled) {
            if (SscRestServer.cerebellumVersionAboveSync(AppAccount.get().getCerebellumServerVersion(), "0.17.0")) {
                canAttachFromGallery = enabled;
            } else
                canAttachFromGallery = true;
        }

        @Override
        public String getFieldName(Resources r) {
            return null;
        }

        @Override
        public String getRequiredCapabilities() {
            return "attach_photo_video_from_gallery";
        }

        @Override
        public boolean haveHeader() {
            return false;
        }

        @Override
        public View initView(Context context, ViewGroup container, View.OnClickListener onLockClickListener) {
            return null;
        }

        @Override
        public void putChanges(List<ModifiedField> list, Resources r) {
        }

        @Override
        public void updateState(IFieldsManager taskFragment, UpdateClause clause) {
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }
    }

    /**
     * Represents the capability to attach from the camera, with the same version rule as gallery
     * attaching. On newer servers a denial also hides the photo and video buttons.
     */
    class CameraAttach implements IField {

        @Override
        public void setUiStateAllowed(Set<String> deniedStates) {
            setEnabled(true);
        }

        @Override
        public void setUiStateDenied(Set<String> deniedStates) {
            setEnabled(false);
        }

        void setEnabled(boolean enabled) {
            if (SscRestServer.cerebellumVersionAboveSync(AppAccount.get().getCerebellumServerVersion(), "0.17.0")) {
                canAttachFromCamera = enabled;
                newPhoto.setVisibility(canAttachFromCamera ? View.VISIBLE : View.GONE);
                newVideo.setVisibility(!canAttachFromCamera ? View.GONE : View.VISIBLE);
            } else
                canAttachFromCamera = true;
        }

        @Override
        public String getFieldName(Resources r) {
            return null;
        }

        @Override
        public String getRequiredCapabilities() {
            return "attach_photo_video_from_camera";
        }

        @Override
        public boolean haveHeader() {
            return false;
        }

        @Override
        public View initView(Context context, ViewGroup container, View.OnClickListener onLockClickListener) {
            return null;
        }

        @Override
        public void putChanges(List<ModifiedField> list, Resources r) {
        }

        @Override
        public void updateState(IFieldsManager taskFragment, UpdateClause clause) {
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }
    }

    /**
     * Holds photo counts for one sticker title. The difference is the number not used as
     * foreshortening, so 5 photos with 2 used gives 3.
     */
    class StickerStatistic{
        StickerStatistic(int count, int countUsedAsForeshortening){
            this.count = count;
            this.countUsedAsForeshortening = countUsedAsForeshortening;
        }

        int count = 0;
        int countUsedAsForeshortening = 0;

        public int getCountNotUsedAsForeshortening(){
            return (count - countUsedAsForeshortening);
        }
    }

    /**
     * Builds the table showing how many photos with each sticker were used for foreshortening. The
     * table view comes from the container passed to initView.
     */
    class Statistic implements IField {
        TableLayout statistic;
        Map<String, StickerStatistic> stat = new LinkedHashMap<>();

        /**
         * Counts only photos, grouped by sticker title in the order each title is first seen;
         * photos without a sticker are grouped under a null key. The table rows are rebuilt in a
         * task posted to the UI handler.
         */
        void updateStatistic() {
            stat.clear();

            for (MediaItem item : adapter.items) {
                if (item.type == FileTypes.PHOTO) {
                    StickerStatistic stickerStatistic = stat.get(item.getStickerTitle());
                    if (stickerStatistic == null) {
                        stickerStatistic = new StickerStatistic(1, item.isUsedAsForeshortening() ? 1 : 0);
                        stat.put(item.getStickerTitle(), stickerStatistic);
                    } else {
                        stickerStatistic.count++;
                        stickerStatistic.countUsedAsForeshortening += item.isUsedAsForeshortening() ? 1 : 0;
                    }
                }
            }


            ThreadUtilities.getUiHandler().post(() -> {
                statistic.removeAllViews();

                final StringBuilder percentString = new StringBuilder();
                for(Map.Entry<String, StickerStatistic> item : stat.entrySet()){
                    percentString.setLength(0);
                    // The percentage is rounded to the nearest whole number, so 2 of 3 used gives
                    // 67 and the text "67% (2 из 3)". Rows whose rounded percentage is 0, such as
                    // no use at all or 1 of 250, are left out.
                    long diff = Math.round(((double)item.getValue().countUsedAsForeshortening * 100.0) / ((double)item.getValue().count));
                    if (diff > 0) {
                        percentString.append(diff);
                        percentString.append("%");
                        percentString.append(" ");
                        percentString.append("(");
                        percentString.append(item.getValue().countUsedAsForeshortening);
                        percentString.append(" из ");
                        percentString.append(item.getValue().count);
                        percentString.append(")");

                        TableRow tableRow = new TableRow(statistic.getContext());
                        tableRow.setPadding(ExtensionsKt.toDip(5),
                                ExtensionsKt.toDip(5),
                                ExtensionsKt.toDip(5),
                                ExtensionsKt.toDip(5));

                        TextView operatorTextView = new TextView(statistic.getContext());
                        TableRow.LayoutParams operatorTextViewLayoutParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        operatorTextViewLayoutParams.weight = 2;
                        operatorTextView.setLayoutParams(operatorTextViewLayoutParams);
                        operatorTextView.setPadding(ExtensionsKt.toDip(0),
                                ExtensionsKt.toDip(0),
                                ExtensionsKt.toDip(20),
                                ExtensionsKt.toDip(0));
                        operatorTextView.setGravity(Gravity.END);
                        // A null key holds the photos without a sticker and is labelled as such.
                        operatorTextView.setText((item.getKey() == null) ? "Без стикера" : item.getKey());

                        TextView percentesTextView = new TextView(statistic.getContext());
                        TableRow.LayoutParams percentesTextViewLayoutParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        percentesTextViewLayoutParams.weight = 1;
                        percentesTextView.setLayoutParams(percentesTextViewLayoutParams);
                        percentesTextView.setGravity(Gravity.START);
                        percentesTextView.setText(percentString.toString());

                        tableRow.removeView(operatorTextView);
                        tableRow.removeView(percentesTextView);

                        tableRow.addView(operatorTextView);
                        tableRow.addView(percentesTextView);

                        statistic.addView(tableRow);
                    }
                }

                // The table is made visible even when every row was skipped.
                statistic.setVisibility(View.VISIBLE);
            });
        }

        @Override
        public void setUiStateAllowed(Set<String> deniedStates) {
        }

        @Override
        public void setUiStateDenied(Set<String> deniedStates) {
        }

        @Override
        public String getFieldName(Resources r) {
            return null;
        }

        @Override
        public String getRequiredCapabilities() {
            return "";
        }

        @Override
        public boolean haveHeader() {
            return false;
        }

        @Override
        public View initView(Context context, ViewGroup container, View.OnClickListener onLockClickListener) {
            statistic = container.findViewById(R.id.statistics);
            return statistic;
        }

        @Override
        public void putChanges(List<ModifiedField> list, Resources r) {
        }

        @Override
        public void updateState(IFieldsManager taskFragment, UpdateClause clause) {
            if (clause == UpdateClause.MEDIA_LOADED || clause == UpdateClause.UPDATE_STATISTIC)
                updateStatistic();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Recounts only after a photo capture or a photo pick.
            if (requestCode == MediaManager.REQUEST_CAPTURE_PHOTO || requestCode == MediaManager.REQUEST_PICK_PHOTO)
                updateStatistic();
        }
    }
}
