/*
 * A RelativeLayout that hosts at most one MessageCardView at a time through makeMessage. A
 * MessageBuilder collects the title, content, expand behavior and action button into params, and
 * its show() hands them to makeMessage. makeMessage refills the existing card or creates,
 * attaches, fills, reduces, orients and shows a new one. The layout stores the latest orientation
 * so that a card created later starts out matching it, and it forwards its own size changes to the
 * card.
 */
package ru.gs.cameralibrary.stockcamera.views

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes

class RelativeLayoutWithExpandableMessage: RelativeLayout, OrientableViewWithSavingViewBounds {

    var message: MessageCardView? = null
        private set

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context?, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Kept even while no card exists, so a card created later can start in the last orientation
     * that was requested.
     */
    private var currentOrientation = OrientableViewWithSavingViewBounds.Orientation.BOTTOM

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        message?.run {
            onParentSizeChanged()
        }
    }

    internal fun makeMessage(params: MessageCardView.MessageViewParams): MessageCardView {
        val v = message?.apply { 
            // Refilling the card in place keeps repeated show() calls from stacking several cards
            // in the layout.
            fillFromParams(params, true)
        } ?: run {
            MessageCardView(context).apply { 
                this@RelativeLayoutWithExpandableMessage.addView(this)

                fillFromParams(params, false)

                reduce()
                // A duration of 0 applies the stored orientation at once, without animating the
                // new card.
                changeOrientation(currentOrientation, 0)
                
                show()
            }
        }
        
        message = v
        
        return v
    }

    override fun changeOrientation(orientation: OrientableViewWithSavingViewBounds.Orientation, duration: Long) {
        currentOrientation = orientation
        message?.changeOrientation(orientation, duration)
    }

    /**
     * Each access creates a fresh builder with empty params, so a chain of calls must stay on one
     * instance and nothing carries over between messages.
     */
    val builder
        get() = MessageBuilder()

    /**
     * Clearing the reference makes the next show() build a new card instead of refilling the
     * dismissed one.
     */
    fun dismissMessage() {
        message?.run {
            dismiss()
        }

        message = null
    }

    inner class MessageBuilder {
        private val mParams = MessageCardView.MessageViewParams()
        
        val context: Context
            get() = this@RelativeLayoutWithExpandableMessage.context


        fun setTitle(title: String) = apply {
            mParams.title = title
        }

        fun setExpandBehavior(expandBehavior: MessageCardView.MessageViewParams.ExpandBehavior) = apply {
            mParams.expandBehavior = expandBehavior
        }

        /**
         * Resolves the resource through the layout's context and delegates, still returning the
         * builder for chaining.
         */
        fun setTitle(@StringRes titleId: Int) = context.getString(titleId).run { setTitle(this) }

        fun addMessage(message: String) = apply {
            mParams.content = message
        }

        fun addMessage(@StringRes messageId: Int) = context.getString(messageId).run { addMessage(this) }

        fun addActionButton(text: String, listener: OnClickListener) = apply {
            mParams.run {
                actionButtonTitle = text
                actionOnClickListener = listener
            }
        }

        fun addActionButton(@StringRes textId: Int, listener: OnClickListener) = context.getString(textId).run {
            addActionButton(this, listener)
        }

        /**
         * Returns the card that is actually shown, which may be the reused existing one.
         */
        fun show() = this@RelativeLayoutWithExpandableMessage.makeMessage(mParams)
    }
}
