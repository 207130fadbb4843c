/*
 * Downloads a list of media files into an app-private temp directory on the loader's background
 * thread and shows their progress in a horizontal progress dialog. loadInBackground first empties
 * that directory. It then fetches each non-page file that has a valid name with OkHttp, retrying
 * once after re-authorizing when NotAuthorizedException is thrown. Any failure is returned as the
 * loader result instead of being thrown. Every UI update is posted through a Handler and reaches
 * the activity through a weak reference that attach sets, so attach must be called before loading
 * starts. The nested dialog fragment is found by a fixed tag, and its back-key handler cancels the
 * loader through the static singleton field.
 */
package ru.gs.sscclient.activities.googlemap.layers.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.AsyncTaskLoader;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.gs.rest.exceptions.NotAuthorizedException;
import ru.gs.rest.server.Account;
import ru.gs.rest.server.GeoportalRestServer;
import ru.gs.rest.server.ServerInforamtion;
import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.R;
import ru.gs.sscclient.activities.googlemap.layers.model.MediaFile;
import ru.gs.sscclient.mymodels.AppAccount;

import timber.log.Timber;

public class MediaDownloader extends AsyncTaskLoader<Exception> {
    /**
     * Set to the most recently constructed loader; the dialog's back-key listener uses it to
     * cancel loading.
     */
    static MediaDownloader singleton;
    /**
     * Weak so the loader does not keep a closed activity in memory; it stays unassigned until
     * attach is called.
     */
    WeakReference<MediaSlideActivity> activityWeakReference;
    private String serverUrl;
    /**
     * Created with no Looper argument, so posted runnables run on the thread that constructed the
     * loader.
     */
    Handler handler = new Handler();
    /**
     * One-based number of the file being downloaded, shown as "n/total". Skipped entries do not
     * advance it, but total is mediaFiles.size(), so with three files of which one is a page the
     * messages read 1/3 and then 2/3.
     */
    int mediaNumber = 1;

    ArrayList<MediaFile> mediaFiles;

    Account geoportalAccount;
    private final String token;

    public MediaDownloader(MediaSlideActivity context, ArrayList<MediaFile> mediaFiles) {
        super(context);
        this.mediaFiles = mediaFiles;
        geoportalAccount = AppAccount.get();
        // Must run before any loadFile call, because relative media URLs are prefixed with
        // serverUrl.
        initServerUrl();
        token = geoportalAccount.getToken();
        singleton = this;
    }

    /**
     * Returns null when every file was handled; otherwise it returns the first exception, and the
     * remaining files are not fetched.
     */
    @Override
    public Exception loadInBackground() {
        try {
            MediaSlideActivity context = activityWeakReference.get();
            // Returned rather than thrown, and the finally block still posts closeDialog.
            if (context == null) return new IllegalAccessException("Activity may not null");
            File root = MyApp.getAppContext().getExternalFilesDir("/temp_files/");
            // getExternalFilesDir returns null when external storage is unavailable.
            if (root == null)
                throw new Exception(context.getString(R.string.sd_availability_error));
            root.mkdirs();
            // Removes the previous run's files so the directory holds only this batch.
            clearDir(root);
            for (MediaFile mediaFile : mediaFiles) {
                // Entries of type "page" are skipped before the dialog is shown and without
                // advancing mediaNumber.
                if (mediaFile.getType().getName().equals("page")) continue;
                // Posted on every iteration, but showStatic adds a dialog only when none with the
                // tag is found.
                showDialog();
                if (!mediaFile.checkName()) continue;
                try {
                    loadFile(mediaFile, root);
                } catch (NotAuthorizedException exception) {
                    // Re-authorizes against the app server, recomputes serverUrl in case the host
                    // changed, and retries once; a second failure falls through to the outer
                    // catch.
                    geoportalAccount.authorize(GeoportalRestServer.getAppServer());
                    initServerUrl();
                    loadFile(mediaFile, root);
                }
                mediaNumber++;
            }
        } catch (Exception exception) {
            return exception;
        } finally {
            closeDialog();
        }
        return null;
    }

    private void initServerUrl() {
        this.serverUrl = ServerInforamtion.getFullProtocolBy(geoportalAccount.getServerHost()) + geoportalAccount.getServerHost();
    }

    /**
     * Posted through the same handler, so it runs after progress updates that are already queued.
     */
    private void closeDialog() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // обновляем UI
                MediaSlideActivity context = activityWeakReference.get();
                if (context == null) return;
                ProgressHorizontalDialogFragment.closeProgressDialogSuccessfully(context.getSupportFragmentManager());
            }
        });
    }

    private void showDialog() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // обновляем UI
                MediaSlideActivity context = activityWeakReference.get();
                // Skips a finishing activity so that no fragment is added to it.
                if (context == null || context.isFinishing()) return;
                ProgressHorizontalDialogFragment.showStatic(context.getSupportFragmentManager(), context.getString(R.string.alert_loading), false);
            }
        });
    }

    /**
     * Wraps a ProgressDialog; the static helpers find the instance by fragmentKey, so callers need
     * only a FragmentManager.
     */
    public static class ProgressHorizontalDialogFragment extends DialogFragment {
        private ProgressDialog dialog;
        private String message;
        /**
         * Static, so it is shared by every instance: the last two-argument newInstance call sets
         * it, and onCreateDialog reads it. The one-argument newInstance leaves it unchanged.
         */
        private static boolean cancelable = false;
        private static final String fragmentKey = "progress_dialog";

        public static ProgressHorizontalDialogFragment newInstance(String message) {
            ProgressHorizontalDialogFragment frag = new ProgressHorizontalDialogFragment();
            Bundle args = new Bundle();
            args.putString("message", message);
            frag.setArguments(args);
            frag.setCancelable(false);
            return frag;
        }

        public static ProgressHorizontalDialogFragment newInstance(String message, boolean cancelable) {
            ProgressHorizontalDialogFragment frag = new ProgressHorizontalDialogFragment();
            Bundle args = new Bundle();
            args.putString("message", message);
            args.putBoolean("cancelable", cancelable);
            frag.setArguments(args);
            frag.setCancelable(cancelable);
            ProgressHorizontalDialogFragment.cancelable = cancelable;
            return frag;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A retained instance keeps its message and dialog fields across configuration
            // changes.
            setRetainInstance(true);
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            // message is set only by setMessage, so until then null is saved.
            outState.putString("message", message);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            dialog = new ProgressDialog(getActivity(), 0);
            // A message set through setMessage takes precedence over the one stored in the
            // arguments.
            if (message == null)
                dialog.setMessage(getArguments().getString("message"));
            else
                dialog.setMessage(message);
            dialog.setCancelable(cancelable);
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Determinate mode: progress runs from 0 to max, and loadFile sets max to 100.
            dialog.setIndeterminate(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back cancels the loader and notifies the activity; returning true consumes
                    // the key so default back handling does not also run.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        singleton.cancelLoad();
                        ((MediaSlideActivity) getActivity()).onKeyBack();
                        return true;
                    }
                    return false;
                }
            });
            return dialog;
        }

        // Clears the dismiss message so a retained dialog is not shown again when restored
        @Override
        public void onDestroyView() {
            if (getDialog() != null && getRetainInstance())
                getDialog().setDismissMessage(null);
            super.onDestroyView();
        }

        public void setMax(int max) {
            if (dialog != null) dialog.setMax(max);
        }

        public static void setProgressStatic(FragmentManager manager, int progress) {
            ProgressHorizontalDialogFragment dlg = (ProgressHorizontalDialogFragment) manager.findFragmentByTag(fragmentKey);
            if (dlg != null) dlg.setProgress(progress);
        }

        public static void setMessageStatic(FragmentManager manager, String message) {
            ProgressHorizontalDialogFragment dlg = (ProgressHorizontalDialogFragment) manager.findFragmentByTag(fragmentKey);
            if (dlg != null) dlg.setMessage(message);
        }

        public static void setMaxStatic(FragmentManager manager, int max) {
            ProgressHorizontalDialogFragment dlg = (ProgressHorizontalDialogFragment) manager.findFragmentByTag(fragmentKey);
            if (dlg != null) dlg.setMax(max);
        }

        public void setProgress(int progress) {
            if (dialog != null) dialog.setProgress(progress);
        }

        public void setMessage(String message) {
            // While no dialog exists the message is ignored and not remembered.
            if (dialog != null) {
                dialog.setMessage(message);
                this.message = message;
            }
        }

        public static void showStatic(FragmentManager manager, String message) {
            ProgressHorizontalDialogFragment dlg = (ProgressHorizontalDialogFragment) manager.findFragmentByTag(fragmentKey);
            if (dlg == null) {
                dlg = newInstance(message);
                dlg.show(manager, fragmentKey);
            }
        }

        /**
         * show commits a fragment transaction, which throws IllegalStateException once the
         * activity state is saved; here that is logged instead of crashing.
         */
        public static void showStatic(FragmentManager manager, String message, boolean cancelable) {
            ProgressHorizontalDialogFragment dlg = (ProgressHorizontalDialogFragment) manager.findFragmentByTag(fragmentKey);
            if (dlg == null) {
                dlg = newInstance(message, cancelable);
                try {
                    dlg.show(manager, fragmentKey);
                } catch (IllegalStateException ex) {
                    Timber.tag("MediaSlideActivity")
                            .e("error showing dialogFragment: " + ex.getMessage());
                }
            }
        }

        public static void closeProgressDialogSuccessfully(FragmentManager manager) {
            ProgressHorizontalDialogFragment dlg = (ProgressHorizontalDialogFragment) manager.findFragmentByTag(fragmentKey);
            if (dlg != null) {
                // dismissAllowingStateLoss also works after the state has been saved
                dlg.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Deletes only the direct children, and ignores each delete result; a non-empty subdirectory
     * is not removed.
     */
    public static void clearDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                new File(dir, children[i]).delete();
            }
        }
    }

    private void loadFile(MediaFile mediaFile, File root) throws Exception {
        // The canonical path must lie under root plus a separator, so a name like "../x" is
        // rejected, and so is a sibling such as "temp_files2".
        File target = new File(root, mediaFile.getFileName());
        if (!target.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator))
            throw new IOException("Invalid file name: " + mediaFile.getFileName());
        String url = mediaFile.getUrl();
        // A URL without "http" is taken as a server-relative path.
        if (!mediaFile.getUrl().contains("http"))
            url = serverUrl + mediaFile.getUrl();
        // The token is read from the account here, so the retry after re-authorization uses the
        // refreshed token.
        URL source = new URL(url + "?token=" + geoportalAccount.getToken());
        Request request = new Request.Builder()
                .url(source)
                .build();
        Response response = new OkHttpClient().newCall(request).execute();
        // Posted before the response status is checked, so "n/total" is shown even for a request
        // that then fails.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // обновляем UI
                MediaSlideActivity context = activityWeakReference.get();
                if (context == null) return;
                ProgressHorizontalDialogFragment.setMessageStatic(
                        context.getSupportFragmentManager(),
                        context.getString(R.string.alert_loading) + mediaNumber + "/" + mediaFiles.size()
                );
                ProgressHorizontalDialogFragment.setMaxStatic(context.getSupportFragmentManager(), 100);
            }
        });
        if (!response.isSuccessful() || response.body() == null)
            throw new IOException("Failed to download file: " + response + "");
        InputStream inputStreamReader = new BufferedInputStream(response.body().byteStream());
        // Used as the percentage base: after 512 of 2048 bytes the posted progress is 512 * 100 /
        // 2048 = 25.
        long fileLength = response.body().contentLength();
        OutputStream outputStreamWriter = new FileOutputStream(target);
        // Reads 1 KiB chunks, posting one progress update per chunk.
        byte data[] = new byte[1024];
        long total = 0;
        int count;
        while ((count = inputStreamReader.read(data)) != -1) {
            total += count;
            publishProgress((int) (total * 100 / fileLength));
            outputStreamWriter.write(data, 0, count);
        }
        // Flushes and closes the output before the input; the file is complete only after this
        // point.
        outputStreamWriter.flush();
        outputStreamWriter.close();
        inputStreamReader.close();
    }
    /**
     * Posts to the handler because the dialog may only be touched from the thread that owns it.
     */
    private void publishProgress(final int progress) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // обновляем UI
                MediaSlideActivity context = activityWeakReference.get();
                if (context == null) return;
                ProgressHorizontalDialogFragment.setProgressStatic(context.getSupportFragmentManager(), progress);
            }
        });
    }

    /**
     * A fresh load runs only when the activity's loaded flag is false; otherwise its stored
     * exception is delivered again and nothing is downloaded.
     */
    @Override
    protected void onStartLoading() {
        MediaSlideActivity context = activityWeakReference.get();
        if (context != null) {
            if (!context.loaded) {
                forceLoad();
            } else {
                deliverResult(context.oldException);
            }
        }
    }

    /**
     * The cast requires a MediaSlideActivity; any other Activity throws ClassCastException.
     */
    public void attach(Activity activity) {
        this.activityWeakReference = new WeakReference<>((MediaSlideActivity) activity);
    }

    /**
     * Clears the reference, so later callbacks have no activity to reach.
     */
    public void detach() {
        this.activityWeakReference = null;
    }

}
