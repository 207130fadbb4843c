/*
 * Builds androidx transitions and starts them on a ViewGroup with
 * TransitionManager.beginDelayedTransition, so that the next layout changes inside that group
 * animate. The Slide transitions returned by the createTransitionTo… methods can be passed into
 * the createTransitionSet overloads, which run them together as one set.
 */
package com.draralor.photoeditorviewlibrary.utils;

import android.animation.TimeInterpolator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

public class AnimateUtils {

    /**
     * Uses an accelerating curve, intended for views entering the screen.
     */
    public static void createTransitionEnteringScreenOn(ViewGroup viewGroup, Transition... transitions) {
        createTransitionSet(viewGroup, 195, new AccelerateInterpolator(), transitions);
    }

    /**
     * Uses a decelerating curve for the same kind of set.
     */
    public static void createTransitionEnteringScreenOff(ViewGroup viewGroup, Transition... transitions) {
        createTransitionSet(viewGroup, 195, new DecelerateInterpolator(), transitions);
    }

    /**
     * Must be called before the views in viewGroup are changed, so that the changes made
     * afterwards are captured and animated.
     */
    public static void createTransitionSet(ViewGroup viewGroup, int duration, TimeInterpolator interpolator, Transition... transitions) {
        TransitionSet transitionSet = new TransitionSet();
        // ORDERING_TOGETHER starts all child transitions at once instead of one after another.
        transitionSet.setOrdering(TransitionSet.ORDERING_TOGETHER);
        for (Transition transition : transitions) {
            transitionSet.addTransition(transition);
        }
        transitionSet.setDuration(225L);
        transitionSet.setInterpolator(interpolator);
        TransitionManager.beginDelayedTransition(viewGroup, transitionSet);
    }

    /**
     * Applies the given duration in milliseconds and always uses an accelerating curve.
     */
    public static void createTransitionSet(ViewGroup viewGroup, int duration, Transition... transitions) {
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.setOrdering(TransitionSet.ORDERING_TOGETHER);
        for (Transition transition : transitions) {
            transitionSet.addTransition(transition);
        }
        transitionSet.setDuration(duration);
        transitionSet.setInterpolator(new AccelerateInterpolator());
        TransitionManager.beginDelayedTransition(viewGroup, transitionSet);
    }

    public static void beginDelayedTransition(ViewGroup viewGroup, Transition transition) {
        TransitionManager.beginDelayedTransition(viewGroup, transition);
    }

    public static Transition createTransitionToLeft(View view, boolean withAnimate) {
        return createTransitionTo(view, withAnimate, Gravity.START);
    }

    public static Transition createTransitionToRight(View view, boolean withAnimate) {
        return createTransitionTo(view, withAnimate, Gravity.END);
    }

    public static Transition createTransitionToTop(View view, boolean withAnimate) {
        return createTransitionTo(view, withAnimate, Gravity.TOP);
    }

    public static Transition createTransitionToBottom(View view, boolean withAnimate) {
        return createTransitionTo(view, withAnimate, Gravity.BOTTOM);
    }

    /**
     * Builds a Slide that moves the view in or out across the given edge. START and END follow the
     * layout direction, so they swap sides in right-to-left layouts.
     */
    private static Transition createTransitionTo(View view, boolean withAnimate, int gravity) {
        Slide slide = new Slide();
        slide.setSlideEdge(gravity);
        slide.addTarget(view);
        // Without the animate flag, no duration is set here, so the Slide uses its default
        // duration or the duration set on an enclosing TransitionSet, with a linear curve.
        if (withAnimate) {
            slide.setDuration(300);
            slide.setInterpolator(new FastOutLinearInInterpolator());
        } else {
            slide.setInterpolator(new LinearInterpolator());
        }
        return slide;
    }
}
