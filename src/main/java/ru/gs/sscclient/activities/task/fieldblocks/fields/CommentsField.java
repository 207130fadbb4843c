/*
 * Shows a task's comment thread as indented rows and lets the user add root comments or replies
 * through a dialog. initView inflates the comments layout and creates the dialog. Rows are built
 * only when the manager sends COMMENTS_LOADED, which also hides the progress bar. When the network
 * is online, a new comment is sent from a background thread and the list is reloaded. Offline, it
 * is stored in the task as pending and the list is redrawn at once. The row builder, the reply
 * listener and the dialog share task and fieldsManager.
 */
package ru.gs.sscclient.activities.task.fieldblocks.fields;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.List;
import java.util.Set;

import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.R;
import ru.gs.sscclient.activities.task.data.EditableTask;
import ru.gs.sscclient.activities.task.fieldblocks.FieldsManager;
import ru.gs.sscclient.activities.task.fieldblocks.IField;
import ru.gs.sscclient.activities.task.fieldblocks.IFieldsManager;
import ru.gs.sscclient.activities.task.fieldblocks.ModifiedField;
import ru.gs.sscclient.activities.task.fieldblocks.UpdateClause;
import ru.gs.sscclient.db.models.RowState;
import ru.gs.sscclient.jext.mono.MonoComment;
import ru.gs.sscclient.jext.multi.CommentList;
import ru.gs.sscclient.mngrs.dialogs.ErrorDialog;
import ru.gs.sscclient.mngrs.task.tools.NewsDate;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.utils.ExtensionsKt;
import ru.gs.sscclient.utils.logs.FileLog;

import timber.log.Timber;

public class CommentsField implements IField {

    EditableTask task;
    FieldsManager fieldsManager;
    /**
     * Holds the comment rows; it is cleared and refilled on each rebuild.
     */
    LinearLayout commentsContainer;
    View fullComments;
    ProgressBar commentProgressBar;
    /**
     * Created in initView, so the reply and send buttons depend on initView having run.
     */
    AddCommentDialog addCommentDialog;

    /**
     * Reply button handler for a row; the row's comment comes from the button tag set in
     * buildCommentsView.
     */
    View.OnClickListener commentThisOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ImageButton view = (ImageButton) v;
            MonoComment rowClicked = (MonoComment) view.getTag();
            // A row still waiting to be sent offers no reply. The reply points at the clicked
            // comment's id and sits one level deeper. For example, a reply to a level 1 comment
            // gets level 2, which buildCommentsView turns into a 28 px indent.
            if (rowClicked.getState() != RowState.NEED_SEND) {
                AppAccount user = AppAccount.get();
                MonoComment addedComment = new MonoComment
                        (
                                user.get_Id(),
                                user.getFio(),
                                fieldsManager.getActivity().getString(R.string.sending_required),
                                "",
                                rowClicked.getNewsId(),
                                rowClicked.getId(),
                                rowClicked.getLevel() + 1
                        );
                addedComment.setStateToNeedSend();
                // The news id is passed as rowClickedId; any non-zero value there makes the
                // offline path store the comment as a reply.
                addCommentDialog.show(rowClicked.getNewsId(), addedComment);
            }
        }
    };

    public CommentsField(FieldsManager fieldsManager, EditableTask task) {
        this.task = task;
        this.fieldsManager = fieldsManager;
    }

    @Override
    public View initView(Context context, ViewGroup parentView, View.OnClickListener lockButtonClick) {
        ViewGroup containerView = parentView.findViewById(R.id.ll_comments_container);
        // Clears earlier views so that calling initView again does not stack a second comment
        // block.
        containerView.removeAllViews();

        // Load comments layout
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false so the container supplies layout params; the view is
        // added explicitly further down.
        fullComments = inflater.inflate(R.layout.task_comments, containerView, false);

        // Init inner comment views
        commentsContainer = fullComments.findViewById(R.id.comments_container);
        commentProgressBar = fullComments.findViewById(R.id.comments_progress);
        fullComments.findViewById(R.id.send_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addRootComment();
            }
        });

        containerView.addView(fullComments);

        addCommentDialog = new AddCommentDialog();

        return fullComments;
    }

    @Override
    public boolean haveHeader() {
        return false;
    }

    @Override
    public String getFieldName(Resources resources) {
        // The resources argument is not used; the name is read through the manager's activity.
        return fieldsManager.getActivity().getString(R.string.comments);
    }

    @Override
    public void putChanges(List<ModifiedField> changes, Resources resources) {
        // Each comment in the changed task becomes its own entry, with only an after value holding
        // the comment text.
        for (MonoComment comment : task.getChanged().getComments().getItems()) {
            ModifiedField modifiedField = new ModifiedField(getFieldName(resources));
            modifiedField.setAfter(comment.getComment());
            changes.add(modifiedField);
        }
    }

    /**
     * The comment block ignores UI state sets, both allowed and denied.
     */
    @Override
    public void setUiStateAllowed(Set<String> states) {
    }

    @Override
    public void setUiStateDenied(Set<String> states) {
    }

    @Override
    public void updateState(IFieldsManager manager, UpdateClause updateClause) {
        // COMMENTS_LOADED is the only clause handled; other clauses leave the view as it is.
        if (updateClause == UpdateClause.COMMENTS_LOADED) {
            commentProgressBar.setVisibility(View.GONE);
            buildCommentsView(task);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Rebuilds every row from scratch; a null list leaves the current rows untouched.
     */
    private void buildCommentsView(CommentList comments) {
        if (comments != null) {
            LayoutInflater inflater = fieldsManager.getActivity().getLayoutInflater();
            commentsContainer.removeAllViews();
            for (MonoComment comment : comments.getItems()) {
                View view = inflater.inflate(R.layout.comment, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The indent is 14 px per nesting level, with root comments given 4 px. Level 0
                // gives 4, level 1 gives 14 and level 3 gives 42.
                int margin = (comment.getLevel() * 14);
                if (margin == 0)
                    margin = 4;
                params.setMargins((margin), 4, 4, 4);
                // A comment with a reference id is a reply, and replies get grey text.
                boolean isNotRootComment = comment.getReferenceId() != null;
                fillCommentBlock(
                        view,
                        isNotRootComment,
                        comment.getFio(),
                        comment.getDate(),
                        comment.getComment(),
                        comment.getUpdateText());
                ImageButton commentThis = (ImageButton) view.findViewById(R.id.comment_this);
                commentThis.setTag(comment);
                commentThis.setOnClickListener(commentThisOnClick);
                // Offline, the reply button is hidden on comments that are still pending.
                if (!MyApp.getInstance().isNetworkStateOnline() && comment.getState() == RowState.NEED_SEND) {
                    commentThis.setVisibility(View.GONE);
                }
                commentsContainer.addView(view, params);
            }
        }
    }

    private void fillCommentBlock(View view, boolean isNotRootComment, String fio, String date, String comment, String extraComment) {
        // The raw date string is reformatted by NewsDate before display.
        String correctDate = NewsDate.getDateStringForComments(date);

        TextView commentAuthor = (TextView) view.findViewById(R.id.comment_author);
        commentAuthor.setText(fio);

        TextView commentDate = (TextView) view.findViewById(R.id.comment_date);
        commentDate.setText(correctDate);

        TextView commentText = (TextView) view.findViewById(R.id.comment_text);
        commentText.setTypeface(null, Typeface.ITALIC);
        // A non-empty comment gets a line break so the extra text starts on its own line.
        if (!comment.equals(""))
            comment += "<br/>";
        // List markup in the extra text is turned into line breaks before HTML rendering. Example:
        // comment "ok" with extra "<ul><li>A<li>B</ul>" is rendered from "ok<br/>A<br/>B".
        commentText.setText(Html.fromHtml(comment + extraComment.replace("<ul><li>", "").replace("</ul>", "").replace("<li>", "<br/>")));
        if (isNotRootComment)
            commentText.setTextColor(Color.rgb(80, 80, 80));
    }

    /**
     * Stores the given task as the current one before drawing its comments, so later sends and
     * offline adds use that task.
     */
    void buildCommentsView(EditableTask task) {
        this.task = task;
        buildCommentsView(task.getComments());
    }

    /**
     * Does nothing until a task is set. A root comment has no parent id and level 0. It is shown
     * with rowClickedId 0, which the offline path treats as a root comment.
     */
    public void addRootComment() {
        if (task != null) {
            AppAccount user = AppAccount.get();
            MonoComment addedComment = new MonoComment
                    (
                            user.get_Id(),
                            user.getFio(),
                            fieldsManager.getActivity().getString(R.string.sending_required),
                            "",
                            task.getTaskId(),
                            null,
                            0
                    );
            addedComment.setStateToNeedSend();
            addCommentDialog.show(0, addedComment);
        }
    }

    public class AddCommentDialog {

        public AddCommentDialog() {
        }

        /**
         * rowClickedId only chooses between reply and root storage when offline; what gets the
         * typed text and is then sent or stored.
         */
        public void show(final int rowClickedId, final MonoComment what) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fieldsManager.getActivity());
            final EditText et = new EditText(fieldsManager.getActivity());
            builder.setTitle(fieldsManager.getActivity().getString(R.string.add_comment)).setView(et)
                    .setNegativeButton(fieldsManager.getActivity().getString(R.string.cancel), null)
                    .setPositiveButton(fieldsManager.getActivity().getString(R.string.save), null);

            // The positive listener is replaced after show(), once the button exists. The dialog
            // then closes only through the code below, so it stays open on empty input.
            final AlertDialog alertToShow = builder.create();
            alertToShow.show();
            ExtensionsKt.showKeyboard(et, alertToShow.getContext());

            alertToShow.getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Empty text sets an error on the input and keeps the dialog open.
                    if (!et.getText().toString().isEmpty()) {
                        what.setComment(et.getText().toString());
                        if (MyApp.getInstance().isNetworkStateOnline()) {
                            FileLog.i("T sendComment network is online");
                            Toast.makeText(fieldsManager.getActivity(), fieldsManager.getActivity().getResources().getString(R.string.send_comment_is_running), Toast.LENGTH_SHORT).show();
                            // Sending and reloading run off the UI thread, and view and toast
                            // updates are posted back with runOnUiThread. The dialog is dismissed
                            // below without waiting for the result.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        what.sendComment();
                                        // After a successful send the task's comments are
                                        // reloaded, then the rows are rebuilt on the UI thread.
                                        task.loadCommentsData(true);
                                        fieldsManager.getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                buildCommentsView(task);
                                                Toast.makeText(fieldsManager.getActivity(), fieldsManager.getActivity().getResources().getString(R.string.send_comment_complete_successfully), Toast.LENGTH_SHORT).show();
                                                FileLog.i("T sendComment executed successfully");
                                            }
                                        });
                                    } catch (final Exception e) {
                                        fieldsManager.getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ErrorDialog.show(fieldsManager.getActivity(), fieldsManager.getActivity().getResources().getString(R.string.send_comments_error_occurred), e);
                                                FileLog.i("T sendComment executed with error " + e);
                                            }
                                        });
                                        Timber.tag(CommentsField.this.toString()).e("Error in sending comment: " + e.getMessage());
                                    }
                                }
                            }).start();
                        } else {
                            FileLog.i("T sendComment network is OFFLINE");
                            // Offline, the comment is kept in the task with the pending state its
                            // creator set, and it appears at once. A non-zero rowClickedId stores
                            // it as a reply, and 0 stores it as a root comment.
                            if (rowClickedId != 0) {
                                task.addCommentToComment(what);
                            } else {
                                task.addRootComment(what);
                            }
                            buildCommentsView(task);
                        }
                        alertToShow.dismiss();
                    } else {
                        et.setError(fieldsManager.getActivity().getString(R.string.field_mustnot_be_empty));
                    }
                }

            });
        }
    }

    @Override
    public String getRequiredCapabilities() {
        return "";
    }
}
