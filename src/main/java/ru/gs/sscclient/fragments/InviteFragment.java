/*
 * Lets the user get a short invite link, then share or copy it. CURRENT_STATE moves from not
 * started to in process when the button is tapped, then to finished, or back to not started, when
 * ShortenedLinkDownloader ends; setUpUI redraws the views from that state. The downloader builds a
 * JSON request from the account's server URL, its department and the package known for its map
 * informer type, posts it to the link API and keeps the returned url. The fragment is retained, so
 * the state and link outlive recreation of its views.
 */
package ru.gs.sscclient.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;
import org.json.JSONStringer;

import ru.gs.rest.server.Rest;
import ru.gs.sscclient.R;
import ru.gs.sscclient.analytics.AnalyticsHelper;
import ru.gs.sscclient.mngrs.dialogs.ErrorDialog;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.ui.MainNavigationFragment;
import ru.gs.sscclient.utils.BranchManager;

import timber.log.Timber;

public class InviteFragment extends MainNavigationFragment {

    /**
     * Values for CURRENT_STATE; the int field starts at 0, the not-started state.
     */
    private static final int DOWNLOADING_DID_NOT_STARTED = 0;
    private static final int DOWNLOADING_IN_PROCESS = 1;
    private static final int DOWNLOADING_FINISHED = 2;

    private int CURRENT_STATE;

    private Button mInviteButton;

    private ProgressBar mProgressBar;

    private TextView mLinkTextView;

    private String mShortenedLink;

    private String mMapInformerType;

    @Inject
    AnalyticsHelper analyticsHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps CURRENT_STATE and mShortenedLink, and onCreateView redraws
        // them through setUpUI.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite, container, false);

        mProgressBar = (ProgressBar) view.findViewById(R.id.invite_progress_bar);
        mLinkTextView = (TextView) view.findViewById(R.id.invite_link);
        mInviteButton = (Button) view.findViewById(R.id.invite_button);
        setUpUI();

        analyticsHelper.sendScreenView("Invite", requireActivity());

        return view;
    }

    private void setCurrentState(int currentState) {
        CURRENT_STATE = currentState;
    }

    private void setUpUI() {
        // Each state sets the text, progress bar and button together, so calling setUpUI after any
        // state change refreshes the whole screen; the in-process state only disables the button.
        switch (CURRENT_STATE) {
            case (DOWNLOADING_DID_NOT_STARTED):
                mLinkTextView.setText(getString(R.string.in_this_place_will_be_the_link));
                mProgressBar.setVisibility(View.GONE);
                mInviteButton.setText(getString(R.string.get_link));
                mInviteButton.setEnabled(true);
                mInviteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The state changes before the download starts, so the button is disabled
                        // at once and a second tap cannot start another task.
                        setCurrentState(DOWNLOADING_IN_PROCESS);
                        setUpUI();
                        getShortenedLink();
                    }
                });
                break;

            case (DOWNLOADING_IN_PROCESS):
                mLinkTextView.setText(getString(R.string.link_forming));
                mProgressBar.setVisibility(View.VISIBLE);
                mInviteButton.setText(getString(R.string.get_link));
                mInviteButton.setEnabled(false);
                break;

            case (DOWNLOADING_FINISHED):
                // Only the finished state makes the link text copyable on tap.
                mLinkTextView.setText(mShortenedLink);
                mProgressBar.setVisibility(View.GONE);
                mInviteButton.setText(getString(R.string.invite));
                mInviteButton.setEnabled(true);
                mInviteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        inviteUsers();
                    }
                });
                mLinkTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        copyTextToClipboard();
                    }
                });
        }
    }


    private void copyTextToClipboard()
    {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", mShortenedLink);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getActivity(), getString(R.string.link_copied), Toast.LENGTH_SHORT).show();
    }

    private String getTextForInvite() {
        // The template comes from BranchManager for the informer type; its placeholders receive
        // the account's getFio() value and the short link, in that order.
        return (String.format(BranchManager.getInviteText(mMapInformerType), AppAccount.get().getFio(), mShortenedLink));
    }

    private void inviteUsers() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, getTextForInvite());
        intent.setType("text/plain");
        // The chooser lets the user pick any app that accepts plain text.
        startActivity(Intent.createChooser(intent, getResources().getText((R.string.invite_via))));
    }

    private void getShortenedLink() {
        ShortenedLinkDownloader downloader = new ShortenedLinkDownloader();
        downloader.execute();
    }

    private class ShortenedLinkDownloader extends AsyncTask<Void, Void, Exception> {

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the in-process screen shows
            // however the task was started.
            setCurrentState(DOWNLOADING_IN_PROCESS);
            setUpUI();
        }

        @Override
        protected Exception doInBackground(Void... voids) {
            // Errors are returned rather than thrown, so onPostExecute can show them on the main
            // thread.
            try {
                mMapInformerType = AppAccount.get().getMapInformerTypeForInvitesKey();
                if (mMapInformerType == null)
                    throw new IllegalArgumentException("Не удалось создать приглашение. Нет ключа mapinformer_type");

                Map<BranchManager.BranchData, String> branchDataMap = BranchManager.getBranchData(mMapInformerType);
                String appPackage = branchDataMap.get(BranchManager.BranchData.appPackage);
                String branchKey = branchDataMap.get(BranchManager.BranchData.branchKey);

                // Only the package is required; a null branch key is written as JSON null.
                if (appPackage == null)
                    throw new IllegalArgumentException("Не удалось создать приглашение. mapinformer_type имеет значение = " + mMapInformerType);

                String url = BranchManager.getApiUrl("https://api.branch.io/v1/url");

                String urlServer = AppAccount.get().getServerUrl();

                // Body shape: {"branch_key": key, "data": {backend_key, dep_id, $android_url,
                // $ios_url, $fallback_url}}, where the server URL serves as both backend key and
                // fallback URL.
                JSONStringer jsonStringer = new JSONStringer().object();
                jsonStringer
                        .key("branch_key").value(branchKey)
                        .key("data").object()
                        .key("backend_key").value(urlServer)
                        .key("dep_id").value(AppAccount.get().getDepartmentId())
                        .key("$android_url").value("https://play.google.com/store/apps/details?id=" + appPackage)
                        .key("$ios_url").value("https://itunes.apple.com/us/app/idYOUR_APP_STORE_ID")
                        .key("$fallback_url").value(urlServer)
                        .endObject();
                jsonStringer.endObject();

                JSONObject jsonObject = Rest.requestPostWithJsonHeader(url, jsonStringer);

                // optString returns an empty string for a missing key, so the isEmpty check is
                // what catches an answer without a link.
                mShortenedLink = jsonObject.optString("url");
                if (mShortenedLink == null || mShortenedLink.isEmpty())
                    throw new IllegalArgumentException("Не удалось создать приглашение. Ответ не содержит короткой ссылки");
                else
                    Timber.d("url = " + mShortenedLink);

                // A null result means success to onPostExecute.
                return null;
            } catch (Exception e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(Exception e) {
            // The task can finish after the fragment is detached, when getString and getActivity
            // are unavailable; the result is then dropped and the state stays in process.
            if (!isAdded()) {
                return;
            }
            if (e == null) {
                setCurrentState(DOWNLOADING_FINISHED);
            } else {
                // A failure returns to the not-started state, so the button can be tapped again.
                setCurrentState(DOWNLOADING_DID_NOT_STARTED);
                ErrorDialog.show(getActivity(), e);
            }
            setUpUI();
        }
    }

    public String getTitle() {
        return getString(R.string.invite);
    }
}
