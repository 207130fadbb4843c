/*
 * Combines several observables into one that emits a TransitionSet. zip waits for one emission
 * from every source, then gathers each Transition found inside emitted Lists into one set that
 * plays them together over 225 ms.
 */
package com.draralor.photoeditorviewlibrary.photoeditor;

import androidx.transition.Transition;
import androidx.transition.TransitionSet;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.Arrays;
import java.util.List;

public class TransitionsObservable {

    public static Observable add(Observable... observables) {
        return Observable.zip((List) Arrays.asList(observables), new Function<Object[], TransitionSet>() {
            @Override
            public TransitionSet apply(Object[] args) throws Exception {
                TransitionSet set = new TransitionSet();
                set.setOrdering(TransitionSet.ORDERING_TOGETHER);
                set.setDuration(225L);
                for (Object arg : args) {
                    // Emissions that are not Lists, and list items that are not Transitions, are
                    // skipped, so such inputs add nothing to the set.
                    if (arg instanceof List) {
                        for (Object transition : (List) arg) {
                            if (transition instanceof Transition)
                                set.addTransition((Transition) transition);
                        }
                    }
                }
                return set;
            }
        });

    }
}
