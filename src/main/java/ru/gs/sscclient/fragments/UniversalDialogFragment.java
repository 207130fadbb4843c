/*
 * A base dialog fragment whose theme depends on the isTablet resource. It requires the host
 * activity to implement OnDialogDoneListener and stores it in mDoneListener, so subclasses can
 * pass a result Intent back.
 */
package ru.gs.sscclient.fragments;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;

import ru.gs.sscclient.R;

public class UniversalDialogFragment extends DialogFragment {

    public interface OnDialogDoneListener {
        abstract public void onDialogDone(Intent resultIntent);
    }

    protected OnDialogDoneListener mDoneListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tablets get a floating Holo dialog theme; other devices get a full-screen Holo Light
        // theme without an action bar.
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        if (isTablet){
            setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        }else{
            setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_NoActionBar);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // Failing here, with the activity named in the message, surfaces a missing listener at
            // attach time instead of at the first callback.
            mDoneListener = (OnDialogDoneListener) activity;
        } catch (ClassCastException e) {
            // The calling Activity does not implement the callback interface
            throw new ClassCastException(activity.toString()
                    + " must implement OnDialogDoneListener");
        }
    }


}
