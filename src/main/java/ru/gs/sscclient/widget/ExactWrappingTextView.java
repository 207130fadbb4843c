/*
 * Trims the view's measured height so that it holds only whole lines of text. It measures once
 * normally, finds the pixels left over beyond a whole number of line heights, and then measures
 * again with that leftover removed as an AT_MOST cap.
 */
package ru.gs.sscclient.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ExactWrappingTextView extends AppCompatTextView
{
	private int extraSpace;
	private int measureHeight;
	
	public ExactWrappingTextView(Context context)
	{
		super(context);
	}

	public ExactWrappingTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ExactWrappingTextView(Context context, AttributeSet attrs,
			int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Give back the extra space that does not fit a whole line
		extraSpace = (getMeasuredHeight() - (getPaddingTop()
				+ getPaddingBottom() + 3)) % getLineHeight();

		// For example, with a measured height of 100, top and bottom padding of 10 each and a line
		// height of 20, (100 - 23) % 20 = 17, so the second pass is capped at 83.
		super.onMeasure(widthMeasureSpec,
				measureHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight()
						- extraSpace, MeasureSpec.AT_MOST));
	}

}
