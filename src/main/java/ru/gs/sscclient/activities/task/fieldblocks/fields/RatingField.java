package ru.gs.sscclient.activities.task.fieldblocks.fields;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.google.android.material.snackbar.Snackbar;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Set;

import retrofit2.HttpException;

import ru.gs.sscclient.R;
import ru.gs.sscclient.activities.task.data.EditableTask;
import ru.gs.sscclient.activities.task.fieldblocks.IField;
import ru.gs.sscclient.activities.task.fieldblocks.IFieldsManager;
import ru.gs.sscclient.activities.task.fieldblocks.ModifiedField;
import ru.gs.sscclient.activities.task.fieldblocks.UpdateClause;
import ru.gs.sscclient.arch.data.receive.Rating;
import ru.gs.sscclient.arch.remote.RestFactory;
import ru.gs.sscclient.rating.RatingActivity;
import ru.gs.sscclient.rating.emotionalRating.EmotionalRatingBar;
import ru.gs.sscclient.rating.remote.RatingRepo;
import ru.gs.sscclient.rating.remote.RatingRepository;
import ru.gs.sscclient.utils.logs.FileLog;

/**
 * Shows and opens the task rating; it is read-only in the field list, so putChanges and the
 * capability hooks do nothing.
 */
public class RatingField implements IField {
    AppCompatRatingBar ratingBar;
    TextView subTitle;
    int ratingScale;
    EditableTask task;
    ViewStub viewStub;
    ProgressBar progressBar;
    Rating rating;
    boolean isEmotional;
    EmotionalRatingBar emotionalRatingBar;
    CompositeDisposable compositeDisposable;
    ViewGroup view;

    public RatingField(EditableTask task) {
        this.task = task;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // 991 is the request code used when starting RatingActivity below.
        if (requestCode == 991 && resultCode == Activity.RESULT_OK && resultData != null) {
            Rating result = resultData.getParcelableExtra(RatingActivity.DEFAULT_RATING_KEY);
            rating = result;

            if (isEmotional) {
                emotionalRatingBar.setEmotion(result.getRating());
            } else {
                // The star bar only shows whole values, so a fractional rating is truncated.
                ratingBar.setRating(result.getRating().intValue());
            }
            subTitle.setText(R.string.change_rating);
            showSnackbar(R.string.successfully_sent);
        }
    }

    @Override
    public View initView(Context context, ViewGroup parent, View.OnClickListener onClickListener) {
        viewStub = parent.findViewById(R.id.need_rating_vs);
        return parent;
    }

    @Override
    public String getFieldName(Resources resources) {
        return resources.getString(R.string.set_rating);
    }

    @Override
    public void updateState(IFieldsManager fieldsManager, UpdateClause updateClause) {
        // A new repository is built on every update, including retries from the click handlers.
        RatingRepo ratingRepo = (RatingRepo) new RatingRepository(RestFactory.INSTANCE.getApiServiceWithToken());
        ratingScale = task.getRatingScale();

        // Views exist only after an INIT_DATA call; other clauses before it would hit null views.
        if (updateClause == UpdateClause.INIT_DATA) {
            // the stub can be inflated only once, a retry reuses the inflated views
            if (view == null) {
                view = (ViewGroup) viewStub.inflate();
                ratingBar = view.findViewById(R.id.rating_bar);
                progressBar = view.findViewById(ru.koscom.interaction.R.id.progress);
                subTitle = view.findViewById(R.id.sub_title);
                emotionalRatingBar = view.findViewById(R.id.emotional_rating_bar);
            }


            //проверяем, включена ли видимость блока с оценкой
            if (task.isVisibleRating()) {
                //проверяем на каком типе настроена видимость блока с оценкой
                if (isEmotional = task.isEmotionalRating()) {
                    //определяем количество шагов у эмоциональной оценки
                    emotionalRatingBar.setRatingScale(ratingScale);
                } else {
                    //отключаем взаимодействие с системным ратингом - бар
                    ratingBar.setIsIndicator(true);
                    //устанавливаем количества звезд и шаг между ними
                    ratingBar.setNumStars(ratingScale);
                    // Whole-star steps, matching the integer value set on the bar.
                    ratingBar.setStepSize(1);
                }

                // The subscription is not added to compositeDisposable, so it is not cancelled
                // with the screen.
                ratingRepo.getRating(task.getTaskId())
                        .doOnSubscribe(s -> isLoadOn())
                        .doOnTerminate(() -> isLoadOff())
                        .subscribe(
                                ratingBody -> {
                                    // Kept so the rating screen opens with the current value and
                                    // later results replace it.
                                    rating = ratingBody;
                                    if (isEmotional) {
                                        emotionalRatingBar.chooseEmotion(ratingBody.getRating());
                                        emotionalRatingBar.setOnClickListener(getClickListener(fieldsManager));
                                    } else {
                                        ratingBar.setRating(ratingBody.getRating().intValue());
                                        ratingBar.setOnTouchListener(getOnTouchListener(fieldsManager));
                                    }
                                    subTitle.setText(R.string.change_rating);
                                    subTitle.setOnClickListener(view1 -> fieldsManager.getActivity().startActivityForResult(RatingActivity.getIntent(fieldsManager.getActivity(), task.getTaskId(), rating, isEmotional, ratingScale), 991));
                                },

                                throwable -> {
                                    // 404 means no rating yet: the user is offered to set one.
                                    // Other errors show a retry.
                                    rating = null;
                                    if (throwable instanceof HttpException && ((HttpException) throwable).code() == 404) {
                                        subTitle.setText(R.string.set_rating);
                                        if (isEmotional) {
                                            emotionalRatingBar.setOnClickListener(getClickListener(fieldsManager));
                                        } else {
                                            ratingBar.setOnTouchListener(getOnTouchListener(fieldsManager));
                                        }

                                    } else {
                                        subTitle.setText(R.string.load_failed);
                                        // Retry reruns the same update clause, reusing the
                                        // inflated views.
                                        subTitle.setOnClickListener(view -> updateState(fieldsManager, updateClause));
                                        if (isEmotional) {
                                            emotionalRatingBar.setOnClickListener(view -> updateState(fieldsManager, updateClause));
                                        } else {
                                            // For the star bar, tapping after a failed load opens
                                            // the rating screen instead of retrying.
                                            ratingBar.setOnTouchListener(getOnTouchListener(fieldsManager));
                                        }
                                    }
                                }
                        );
            }
        }
    }

    /**
     * Предназначен для установки обрабочика для нажатий на системный Рейтин - бар
     *
     * @param fieldsManager менеджер полей, через активность которого открывается экран оценки
     * @return возвращает обработчик событий от рейтинг - бара
     */
    private View.OnTouchListener getOnTouchListener(IFieldsManager fieldsManager) {
        return (v1, event) -> {
            FileLog.i("RatingField Поставить оценку");
            //отслеживаем событие только отжатии пальца от рейтинг бара
            if (event.getAction() == MotionEvent.ACTION_UP) {
                fieldsManager.getActivity().startActivityForResult(RatingActivity.getIntent(fieldsManager.getActivity(), task.getTaskId(), rating, isEmotional, ratingScale), 991);
            }
            // Consumes every touch so the indicator bar never changes its value by itself.
            return true;
        };
    }

    /**
     * Предназначена для установки обработчика нажатий на Рейтин - бар,
     * используется в для варианта с оценкой эмоциональным типом рейтинг - бара
     *
     * @param fieldsManager менеджер полей, через активность которого открывается экран оценки
     * @return возвращает обработчик событий от тапов по эмоциональной рейтинг - бара
     */
    private View.OnClickListener getClickListener(IFieldsManager fieldsManager) {
        return view -> {
            FileLog.i("RatingField Поставить оценку");
            fieldsManager.getActivity().startActivityForResult(RatingActivity.getIntent(fieldsManager.getActivity(), task.getTaskId(), rating, isEmotional, ratingScale), 991);
        };
    }

    /**
     * Предназначенн для установки состояния View во время загрузки данных по рейтингу с сервера:
     * убирмает в зависимости от типа представления рейтинга View рейтинг - баров,
     * так и View для отбражения подзаголовка с рейтингом
     */
    private void isLoadOn() {
        if (isEmotional) {
            emotionalRatingBar.setVisibility(View.GONE);
        } else {
            ratingBar.setVisibility(View.GONE);
        }
        progressBar.setVisibility(View.VISIBLE);
        subTitle.setVisibility(View.GONE);
    }

    /**
     * Предназначеь для установки состояния View после загрузки данных рейнтинга, устанавливает
     * видимость для Рейтинг - бара эмоциональной или системной.
     * - Дополнительно осуществляет установку View основного подзаголовка
     * - Дополнительно сткрывает Пррогресс Бар
     */
    private void isLoadOff() {
        if (isEmotional) {
            emotionalRatingBar.setVisibility(View.VISIBLE);
            ratingBar.setVisibility(View.GONE);
        } else {
            ratingBar.setVisibility(View.VISIBLE);
            emotionalRatingBar.setVisibility(View.GONE);
        }
        subTitle.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean haveHeader() {
        return false;
    }

    @Override
    public String getRequiredCapabilities() {
        return "";
    }

    @Override
    public void putChanges(List<ModifiedField> mf, Resources res) {

    }

    @Override
    public void setUiStateAllowed(Set<String> capabilities) {

    }

    @Override
    public void setUiStateDenied(Set<String> capabilities) {

    }

    private void showSnackbar(int stringId) {
        // Duration 0 is Snackbar.LENGTH_LONG.
        Snackbar.make(view, stringId, 0).show();
    }
}
