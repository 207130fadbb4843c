/*
 * Loader that reads the current account's layers from the local database on a background thread
 * and returns them grouped as LayerGroups. loadInBackground first fills the linked-layer list and
 * the group list, then the layer list. The first two results are discarded, and only the layer
 * list's items reach LayerGroups. Failures are printed; for the layer and linked lists they are
 * also shown in an error dialog posted through a Handler. The loader still returns whatever data
 * was filled.
 */
package ru.gs.sscclient.activities.googlemap.layers.viewmodel;

import android.content.Context;
import android.os.Handler;

import androidx.loader.content.AsyncTaskLoader;

import ru.gs.sscclient.jext.multi.LinkedLayerInfoList;
import ru.gs.sscclient.jext.multi.layer.NewLayerList;
import ru.gs.sscclient.jext.multi.layer.group.GroupList;
import ru.gs.sscclient.mngrs.dialogs.ErrorDialog;
import ru.gs.sscclient.mymodels.AppAccount;

public class OnlineLayersLoader extends AsyncTaskLoader<LayerGroups> {

    /**
     * Created on the thread that constructs the loader and bound to that thread's looper, so
     * posted error dialogs run there rather than on the background thread.
     */
    Handler handler = new Handler();
    private boolean fromServer = false;


    public OnlineLayersLoader(Context context, boolean fromServer) {
        super(context);
        this.fromServer = fromServer;
    }

    @Override
    public LayerGroups loadInBackground() {
        loadLinkedLayerInfoList();
        loadGroupList();
        NewLayerList layerList = loadLayerList();
        return new LayerGroups(layerList.getItems());
    }

    /**
     * On failure the list is returned partly filled or empty, so an error yields fewer layers or
     * none rather than a null result.
     */
    private NewLayerList loadLayerList() {
        NewLayerList data = new NewLayerList(AppAccount.get().get_Id());
        try {
            data.fillFromDb();
        } catch (final Exception e) {
            e.printStackTrace();
            // Posting moves the dialog off the worker thread; e is final so the Runnable can
            // capture it.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ErrorDialog.show(getContext(), e.getMessage());
                }
            });
        }
        return data;
    }

    private LinkedLayerInfoList loadLinkedLayerInfoList() {

        LinkedLayerInfoList data = new LinkedLayerInfoList(AppAccount.get().get_Id());
        try {
            data.fillFromDb();
        } catch (final Exception e) {
            e.printStackTrace();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ErrorDialog.show(getContext(), e);
                }
            });
        }
        return data;
    }

    /**
     * Unlike the other two loads, a failure here is only printed, with no dialog.
     */
    private GroupList loadGroupList() {
        long account = AppAccount.get().get_Id();
        GroupList groupList = new GroupList(account);
        try {
            groupList.fillFromDb();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return groupList;
    }

    /**
     * Forces a fresh load every time the loader starts, instead of reusing an earlier result.
     */
    @Override
    protected void onStartLoading() {
        forceLoad();
    }


}
