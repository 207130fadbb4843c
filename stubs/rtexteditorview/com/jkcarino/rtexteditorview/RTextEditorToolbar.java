// Stand-in for com.jkcarino.rtexteditorview.RTextEditorToolbar (the rich-text editor library, not served):
// a row of RTextEditorButtons that apply their formatting command to the editor view.
package com.jkcarino.rtexteditorview;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

public class RTextEditorToolbar extends LinearLayout {

    /** Button id names and the document.execCommand commands they run. */
    private static final Map<String, String> COMMANDS = new HashMap<>();

    static {
        COMMANDS.put("format_bold", "bold");
        COMMANDS.put("format_italic", "italic");
        COMMANDS.put("format_underline", "underline");
        COMMANDS.put("format_strikethrough", "strikeThrough");
        COMMANDS.put("format_align_left", "justifyLeft");
        COMMANDS.put("format_align_center", "justifyCenter");
        COMMANDS.put("format_align_right", "justifyRight");
        COMMANDS.put("format_align_justify", "justifyFull");
        COMMANDS.put("format_list_bulleted", "insertUnorderedList");
        COMMANDS.put("format_list_numbered", "insertOrderedList");
        COMMANDS.put("format_indent_increase", "indent");
        COMMANDS.put("format_indent_decrease", "outdent");
        COMMANDS.put("format_clear", "removeFormat");
        COMMANDS.put("undo", "undo");
        COMMANDS.put("redo", "redo");
    }

    public RTextEditorToolbar(Context context) {
        super(context);
    }

    public RTextEditorToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RTextEditorToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Binds every button of the toolbar that has a command to the given editor. */
    public void setEditorView(RTextEditorView editorView) {
        bind(this, editorView);
    }

    private void bind(ViewGroup group, RTextEditorView editorView) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RTextEditorButton) {
                final String command = commandOf(child);
                if (command != null) {
                    child.setOnClickListener(v -> editorView.exec(command, null));
                }
            } else if (child instanceof ViewGroup) {
                bind((ViewGroup) child, editorView);
            }
        }
    }

    private String commandOf(View button) {
        if (button.getTag() instanceof String) {
            return (String) button.getTag();
        }
        if (button.getId() == View.NO_ID) {
            return null;
        }
        try {
            return COMMANDS.get(getResources().getResourceEntryName(button.getId()));
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
