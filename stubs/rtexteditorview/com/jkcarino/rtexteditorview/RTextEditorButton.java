// Stand-in for com.jkcarino.rtexteditorview.RTextEditorButton (the rich-text editor library, not served):
// an image button of the editor toolbar. Its command is its android:tag, or else follows from its id
// name (format_bold, format_align_right, ...); see RTextEditorToolbar.
package com.jkcarino.rtexteditorview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

public class RTextEditorButton extends AppCompatImageButton {

    public RTextEditorButton(Context context) {
        super(context);
    }

    public RTextEditorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RTextEditorButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
