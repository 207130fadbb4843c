/*
 * Builds its whole layout in code: either an EmotionalRatingBar or a star bar sized to the task's
 * scale, then a comment field, a hidden progress bar and a send button. The old rating from the
 * intent prefills these controls and decides whether send() posts or patches. The send button is
 * enabled only while chosenRating() is above zero. The request is held in a CompositeDisposable
 * that is cleared in onDestroy.
 */
package ru.gs.sscclient.rating

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatRatingBar

import io.reactivex.disposables.CompositeDisposable

import ru.gs.sscclient.R
import ru.gs.sscclient.arch.data.receive.Rating
import ru.gs.sscclient.arch.remote.RestFactory
import ru.gs.sscclient.mngrs.dialogs.ErrorDialog
import ru.gs.sscclient.rating.emotionalRating.EmotionalRatingBar
import ru.gs.sscclient.rating.models.SendableRating
import ru.gs.sscclient.rating.remote.RatingRepo
import ru.gs.sscclient.rating.remote.RatingRepository

/**
 * Rates a task: stars or faces on the task's scale and a comment. A task without a rating gets
 * one posted, a rated task gets it changed; the saved rating is returned under
 * [DEFAULT_RATING_KEY] with RESULT_OK.
 */
class RatingActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_RATING_KEY = "default_rating"
        private const val TASK_ID_KEY = "task_id"
        private const val IS_EMOTIONAL_KEY = "is_emotional"
        private const val RATING_SCALE_KEY = "rating_scale"

        /**
         * The Rating goes in as a Parcelable extra; null marks a task without a rating.
         */
        @JvmStatic
        fun getIntent(context: Context, taskId: Int, rating: Rating?, isEmotional: Boolean, ratingScale: Int): Intent =
            Intent(context, RatingActivity::class.java).apply {
                putExtra(TASK_ID_KEY, taskId)
                putExtra(DEFAULT_RATING_KEY, rating)
                putExtra(IS_EMOTIONAL_KEY, isEmotional)
                putExtra(RATING_SCALE_KEY, ratingScale)
            }
    }

    private val disposables = CompositeDisposable()
    private lateinit var repo: RatingRepo
    private var starsBar: AppCompatRatingBar? = null
    private var facesBar: EmotionalRatingBar? = null
    private lateinit var comment: EditText
    private lateinit var send: Button
    private lateinit var progress: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.rating_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // RatingRepository delivers results on the main thread, which the view changes in the
        // callbacks of send() rely on.
        repo = RatingRepository(RestFactory.getApiServiceWithToken())

        val oldRating: Rating? = intent.getParcelableExtra(DEFAULT_RATING_KEY)
        val isEmotional = intent.getBooleanExtra(IS_EMOTIONAL_KEY, false)
        // A missing, zero or negative scale becomes 5; a scale of 10 stays 10.
        val scale = intent.getIntExtra(RATING_SCALE_KEY, 5).takeIf { it > 0 } ?: 5

        // 16 dp in pixels, for example 48 at density 3.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        if (isEmotional) {
            facesBar = EmotionalRatingBar(this).apply {
                isSelectable = true
                setRatingScale(scale)
                setEmotion(oldRating?.getRating())
                // Only a tap reaches this callback, not the setEmotion prefill above. That is why
                // the initial button state comes from the updateSendButton() call at the end of
                // onCreate.
                onEmotionChosen = { updateSendButton() }
            }
            root.addView(facesBar)
        } else {
            starsBar = AppCompatRatingBar(this).apply {
                numStars = scale
                stepSize = 1f
                // Set before the listener is attached, so the prefill does not call
                // updateSendButton() while send is still uninitialized.
                rating = (oldRating?.getRating() ?: 0).toFloat()
                setOnRatingBarChangeListener { _, _, _ -> updateSendButton() }
            }
            root.addView(starsBar, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
        comment = EditText(this).apply {
            hint = getString(R.string.rating_comment_hint)
            setText(oldRating?.getComment().orEmpty())
        }
        root.addView(comment)
        progress = ProgressBar(this).apply { visibility = View.GONE }
        root.addView(progress)
        send = Button(this).apply {
            text = getString(R.string.rating_send)
            // oldRating is captured here, so every send from this screen, retries included, posts
            // or patches as decided at creation.
            setOnClickListener { send(oldRating) }
        }
        root.addView(send)
        setContentView(root)
        updateSendButton()
    }

    /**
     * Faces win when present, then stars truncated to whole points (3.0 becomes 3), and otherwise
     * 0.
     */
    private fun chosenRating(): Int = facesBar?.emotion ?: starsBar?.rating?.toInt() ?: 0

    private fun updateSendButton() {
        send.isEnabled = chosenRating() > 0
    }

    private fun send(oldRating: Rating?) {
        val taskId = intent.getIntExtra(TASK_ID_KEY, 0)
        // A blank comment is sent as null rather than as spaces.
        val body = SendableRating(chosenRating(), comment.text.toString().takeIf { it.isNotBlank() })
        val request = if (oldRating == null) repo.sendRating(taskId, body) else repo.changeRating(taskId, body)
        progress.visibility = View.VISIBLE
        // Disabled while the request runs so that a second tap cannot send twice.
        send.isEnabled = false
        disposables.add(request.subscribe({ saved ->
            setResult(Activity.RESULT_OK, Intent().putExtra(DEFAULT_RATING_KEY, saved))
            finish()
        }, { error ->
            progress.visibility = View.GONE
            // The button comes back only if a score is still chosen.
            updateSendButton()
            ErrorDialog.show(this, error)
        }))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // Disposing keeps a late reply from calling finish() or showing a dialog on a destroyed
        // screen.
        disposables.clear()
        super.onDestroy()
    }
}
