package ru.gs.sscclient.jext.multi.lazy;

import android.location.Location;

import j$.$r8$wrapper$java$util$function$Function$_V_WRP;
import j$.$r8$wrapper$java$util$function$ToDoubleFunction$_V_WRP;
import j$.$r8$wrapper$java$util$function$ToIntFunction$_V_WRP;
import j$.$r8$wrapper$java$util$function$ToLongFunction$_V_WRP;
import j$.util.Comparator$_CC;
import j$.util.function.Function;
import j$.util.function.ToDoubleFunction;
import j$.util.function.ToIntFunction;
import j$.util.function.ToLongFunction;

import java.util.Comparator;

/**
 * Sorts ShortNewsExt items by comparing each against the Location captured at construction; the
 * actual ordering is in LazyShortNewsExtList._lambda$fillDataFromDb$0.
 */
public final class _$$Lambda$LazyShortNewsExtList$bo_Beyp3viPtBlGY034yztFEl_w implements Comparator {
    /**
     * Reference point passed to every comparison; it is kept as given and may be whatever the
     * caller supplied.
     */
    public final Location f$0;

    public _$$Lambda$LazyShortNewsExtList$bo_Beyp3viPtBlGY034yztFEl_w(Location location) {
        this.f$0 = location;
    }

    /**
     * The default Comparator methods below forward to the j$ backport helpers, so chaining works
     * on platforms without native default methods.
     */
    @Override
    public Comparator reversed() {
        return Comparator$_CC.$default$reversed(this);
    }

    public Comparator thenComparing(Function function) {
        return Comparator$_CC.$default$thenComparing(this, function);
    }

    public Comparator thenComparing(Function function, Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, function, comparator);
    }

    @Override
    public Comparator thenComparing(Comparator keyExtractor) {
        return Comparator$_CC.$default$thenComparing(this, keyExtractor);
    }

    /**
     * java.util.function arguments are converted to their j$ equivalents before they are
     * forwarded.
     */
    @Override
    public Comparator thenComparing(java.util.function.Function function) {
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(function));
    }

    @Override
    public Comparator thenComparing(java.util.function.Function function, Comparator comparator) {
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(function), comparator);
    }

    public Comparator thenComparingDouble(ToDoubleFunction toDoubleFunction) {
        return Comparator$_CC.$default$thenComparingDouble(this, toDoubleFunction);
    }

    @Override
    public Comparator thenComparingDouble(java.util.function.ToDoubleFunction function) {
        return thenComparingDouble($r8$wrapper$java$util$function$ToDoubleFunction$_V_WRP.convert(function));
    }

    public Comparator thenComparingInt(ToIntFunction toIntFunction) {
        return Comparator$_CC.$default$thenComparingInt(this, toIntFunction);
    }

    @Override
    public Comparator thenComparingInt(java.util.function.ToIntFunction function) {
        return thenComparingInt($r8$wrapper$java$util$function$ToIntFunction$_V_WRP.convert(function));
    }

    public Comparator thenComparingLong(ToLongFunction toLongFunction) {
        return Comparator$_CC.$default$thenComparingLong(this, toLongFunction);
    }

    @Override
    public Comparator thenComparingLong(java.util.function.ToLongFunction function) {
        return thenComparingLong($r8$wrapper$java$util$function$ToLongFunction$_V_WRP.convert(function));
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return LazyShortNewsExtList._lambda$fillDataFromDb$0(this.f$0, (ShortNewsExt) obj, (ShortNewsExt) obj2);
    }
}
