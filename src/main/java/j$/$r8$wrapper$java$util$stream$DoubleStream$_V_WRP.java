/*
 * Adapts a platform java.util.stream.DoubleStream to the j$.util.stream.DoubleStream interface, so
 * code typed against j$ can drive a stream the platform produced. Every method forwards to the one
 * held platform stream. Functional arguments are converted to platform types on the way in.
 * Returned streams, iterators, spliterators and optionals are converted back on the way out, so a
 * whole chain stays wrapped stage by stage. Primitive and array results pass straight through, and
 * instances are made only by convert.
 */
package j$;

import j$.time.Clock$OffsetClock_$$ExternalSynthetic0;
import j$.util.DoubleSummaryStatistics;
import j$.util.OptionalDouble;
import j$.util.PrimitiveIterator;
import j$.util.Spliterator;
import j$.util.function.BiConsumer;
import j$.util.function.DoubleBinaryOperator;
import j$.util.function.DoubleConsumer;
import j$.util.function.DoubleFunction;
import j$.util.function.DoublePredicate;
import j$.util.function.DoubleToIntFunction;
import j$.util.function.DoubleToLongFunction;
import j$.util.function.DoubleUnaryOperator;
import j$.util.function.ObjDoubleConsumer;
import j$.util.function.Supplier;
import j$.util.stream.DoubleStream;
import j$.util.stream.IntStream;
import j$.util.stream.LongStream;
import j$.util.stream.Stream;

import java.util.Iterator;
import java.util.stream.BaseStream;

public final class $r8$wrapper$java$util$stream$DoubleStream$_V_WRP implements DoubleStream {
    /**
     * Set once by the constructor; each intermediate call returns a new wrapper around the new
     * platform stream, so a wrapper is exactly as single-use as the stream it holds.
     */
    final java.util.stream.DoubleStream wrappedValue;

    /**
     * Private, so convert is the only way to build one and its null and unwrap checks apply on
     * every path.
     */
    private $r8$wrapper$java$util$stream$DoubleStream$_V_WRP(java.util.stream.DoubleStream doubleStream) {
        this.wrappedValue = doubleStream;
    }

    /**
     * Null maps to null rather than to a wrapper around nothing. A
     * $r8$wrapper$java$util$stream$DoubleStream$_WRP already holds a j$ stream, so its
     * wrappedValue is returned directly; a j$ stream converted to the platform type and back is
     * the original object, not two nested wrappers.
     */
    public static DoubleStream convert(java.util.stream.DoubleStream doubleStream) {
        if (doubleStream == null) {
            return null;
        }
        if (doubleStream instanceof $r8$wrapper$java$util$stream$DoubleStream$_WRP) {
            return (($r8$wrapper$java$util$stream$DoubleStream$_WRP) doubleStream).wrappedValue;
        }
        return new $r8$wrapper$java$util$stream$DoubleStream$_V_WRP(doubleStream);
    }

    @Override // j$.util.stream.DoubleStream
    public final boolean allMatch(DoublePredicate doublePredicate) {
        // On an empty stream the platform returns true without ever calling the converted
        // predicate; anyMatch returns false there and noneMatch true.
        return this.wrappedValue.allMatch($r8$wrapper$java$util$function$DoublePredicate$_WRP.convert(doublePredicate));
    }

    @Override // j$.util.stream.DoubleStream
    public final boolean anyMatch(DoublePredicate doublePredicate) {
        return this.wrappedValue.anyMatch($r8$wrapper$java$util$function$DoublePredicate$_WRP.convert(doublePredicate));
    }

    @Override // j$.util.stream.DoubleStream
    public final OptionalDouble average() {
        // The platform returns an empty optional when there are no elements; the helper call
        // yields the j$ OptionalDouble type that this interface declares.
        return Clock$OffsetClock_$$ExternalSynthetic0.convert(this.wrappedValue.average());
    }

    @Override // j$.util.stream.DoubleStream
    public final Stream boxed() {
        return $r8$wrapper$java$util$stream$Stream$_V_WRP.convert(this.wrappedValue.boxed());
    }

    @Override // j$.util.stream.BaseStream
    public final void close() {
        this.wrappedValue.close();
    }

    @Override // j$.util.stream.DoubleStream
    public final Object collect(Supplier supplier, ObjDoubleConsumer objDoubleConsumer, BiConsumer biConsumer) {
        // Each of the three functions is converted on its own; the container built by the supplier
        // comes back as a plain Object and needs no conversion.
        return this.wrappedValue.collect($r8$wrapper$java$util$function$Supplier$_WRP.convert(supplier), $r8$wrapper$java$util$function$ObjDoubleConsumer$_WRP.convert(objDoubleConsumer), $r8$wrapper$java$util$function$BiConsumer$_WRP.convert(biConsumer));
    }

    @Override // j$.util.stream.DoubleStream
    public final long count() {
        return this.wrappedValue.count();
    }

    @Override // j$.util.stream.DoubleStream
    public final DoubleStream distinct() {
        // The new platform stage is wrapped again, so the next call in the chain also goes through
        // this class.
        return convert(this.wrappedValue.distinct());
    }

    @Override // j$.util.stream.DoubleStream
    public final DoubleStream filter(DoublePredicate doublePredicate) {
        return convert(this.wrappedValue.filter($r8$wrapper$java$util$function$DoublePredicate$_WRP.convert(doublePredicate)));
    }

    @Override // j$.util.stream.DoubleStream
    public final OptionalDouble findAny() {
        return Clock$OffsetClock_$$ExternalSynthetic0.convert(this.wrappedValue.findAny());
    }

    @Override // j$.util.stream.DoubleStream
    public final OptionalDouble findFirst() {
        return Clock$OffsetClock_$$ExternalSynthetic0.convert(this.wrappedValue.findFirst());
    }

    @Override // j$.util.stream.DoubleStream
    public final DoubleStream flatMap(DoubleFunction doubleFunction) {
        return convert(this.wrappedValue.flatMap($r8$wrapper$java$util$function$DoubleFunction$_WRP.convert(doubleFunction)));
    }

    @Override // j$.util.stream.DoubleStream
    public final void forEach(DoubleConsumer doubleConsumer) {
        this.wrappedValue.forEach($r8$wrapper$java$util$function$DoubleConsumer$_WRP.convert(doubleConsumer));
    }

    @Override // j$.util.stream.DoubleStream
    public final void forEachOrdered(DoubleConsumer doubleConsumer) {
        this.wrappedValue.forEachOrdered($r8$wrapper$java$util$function$DoubleConsumer$_WRP.convert(doubleConsumer));
    }

    @Override // j$.util.stream.BaseStream
    public final boolean isParallel() {
        return this.wrappedValue.isParallel();
    }

    @Override // j$.util.stream.DoubleStream
    public final PrimitiveIterator.OfDouble iterator() {
        return $r8$wrapper$java$util$PrimitiveIterator$OfDouble$_V_WRP.convert(this.wrappedValue.iterator());
    }

    @Override // j$.util.stream.BaseStream
    public final Iterator iterator_2() {
        // The j$ BaseStream form of iterator returns the platform iterator unwrapped, because its
        // declared type is java.util.Iterator; the cast does not change which implementation runs.
        return ((BaseStream) this.wrappedValue).iterator();
    }

    @Override // j$.util.stream.DoubleStream
    public final DoubleStream limit(long maxSize) {
        // maxSize is passed unchanged, so a negative value is rejected by the platform limit with
        // IllegalArgumentException.
        return convert(this.wrappedValue.limit(maxSize));
    }

    @Override // j$.util.stream.DoubleStream
    public final DoubleStream map(DoubleUnaryOperator doubleUnaryOperator) {
        return convert(this.wrappedValue.map($r8$wrapper$java$util$function$DoubleUnaryOperator$_WRP.convert(doubleUnaryOperator)));
    }

    @Override // j$.util.stream.DoubleStream
    public final IntStream mapToInt(DoubleToIntFunction doubleToIntFunction) {
        // The j$ function goes through convert, as in map(). A null argument converts to null,
        // which the platform mapToInt then receives and applies its own null handling to.
        return $r8$wrapper$java$util$stream$IntStream$_V_WRP.convert(this.wrappedValue.mapToInt($r8$wrapper$java$util$function$DoubleToIntFunction$_WRP.convert(doubleToIntFunction)));
    }

    @Override // j$.util.stream.DoubleStream
    public final LongStream mapToLong(DoubleToLongFunction doubleToLongFunction) {
        return $r8$wrapper$java$util$stream$LongStream$_V_WRP.convert(this.wrappedValue.mapToLong($r8$wrapper$java$util$function$DoubleToLongFunction$_WRP.convert(doubleToLongFunction)));
    }

    @Override // j$.util.stream.DoubleStream
    public final Stream mapToObj(DoubleFunction doubleFunction) {
        return $r8$wrapper$java$util$stream$Stream$_V_WRP.convert(this.wrappedValue.mapToObj($r8$wrapper$java$util$function$DoubleFunction$_WRP.convert(doubleFunction)));
    }

    @Override // j$.util.stream.DoubleStream
    public final OptionalDouble max() {
        return Clock$OffsetClock_$$ExternalSynthetic0.convert(this.wrappedValue.max());
    }

    @Override // j$.util.stream.DoubleStream
    public final OptionalDouble min() {
        return Clock$OffsetClock_$$ExternalSynthetic0.convert(this.wrappedValue.min());
    }

    @Override // j$.util.stream.DoubleStream
    public final boolean noneMatch(DoublePredicate doublePredicate) {
        return this.wrappedValue.noneMatch($r8$wrapper$java$util$function$DoublePredicate$_WRP.convert(doublePredicate));
    }

    @Override // j$.util.stream.BaseStream
    public final j$.util.stream.BaseStream onClose(Runnable runnable) {
        // Runnable is a java.lang type shared by both sides and passes without conversion; the
        // result is typed as a j$ BaseStream, unlike parallel(), which keeps the DoubleStream
        // type.
        return $r8$wrapper$java$util$stream$BaseStream$_V_WRP.convert(this.wrappedValue.onClose(runnable));
    }

    @Override // j$.util.stream.BaseStream
    public final j$.util.stream.BaseStream parallel_2() {
        // Makes the same platform call as parallel() but wraps the result for the BaseStream
        // signature, so DoubleStream methods are lost at the static type.
        return $r8$wrapper$java$util$stream$BaseStream$_V_WRP.convert(((BaseStream) this.wrappedValue).parallel());
    }

    @Override // j$.util.stream.DoubleStream
    public final DoubleStream parallel() {
        return convert(this.wrappedValue.parallel());
    }

    @Override // j$.util.stream.DoubleStream
    public final DoubleStream peek(DoubleConsumer doubleConsumer) {
        return convert(this.wrappedValue.peek($r8$wrapper$java$util$function$DoubleConsumer$_WRP.convert(doubleConsumer)));
    }

    @Override // j$.util.stream.DoubleStream
    public final double reduce(double identity, DoubleBinaryOperator doubleBinaryOperator) {
        // With no elements the platform returns identity untouched; for example reduce(0.0, sum)
        // over an empty stream gives 0.0.
        return this.wrappedValue.reduce(identity, $r8$wrapper$java$util$function$DoubleBinaryOperator$_WRP.convert(doubleBinaryOperator));
    }

    @Override // j$.util.stream.DoubleStream
    public final OptionalDouble reduce(DoubleBinaryOperator doubleBinaryOperator) {
        return Clock$OffsetClock_$$ExternalSynthetic0.convert(this.wrappedValue.reduce($r8$wrapper$java$util$function$DoubleBinaryOperator$_WRP.convert(doubleBinaryOperator)));
    }

    @Override // j$.util.stream.BaseStream
    public final j$.util.stream.BaseStream sequential_2() {
        return $r8$wrapper$java$util$stream$BaseStream$_V_WRP.convert(((BaseStream) this.wrappedValue).sequential());
    }

    @Override // j$.util.stream.DoubleStream
    public final DoubleStream sequential() {
        return convert(this.wrappedValue.sequential());
    }

    @Override // j$.util.stream.DoubleStream
    public final DoubleStream skip(long n) {
        return convert(this.wrappedValue.skip(n));
    }

    @Override // j$.util.stream.DoubleStream
    public final DoubleStream sorted() {
        return convert(this.wrappedValue.sorted());
    }

    @Override // j$.util.stream.DoubleStream
    public final Spliterator.OfDouble spliterator_2() {
        return $r8$wrapper$java$util$Spliterator$OfDouble$_V_WRP.convert(this.wrappedValue.spliterator());
    }

    @Override // j$.util.stream.BaseStream
    public final Spliterator spliterator() {
        // spliterator_2 reads the same platform spliterator through the OfDouble wrapper. Both are
        // terminal, so only one of them, or any other terminal call, can be made on a given
        // stream.
        return $r8$wrapper$java$util$Spliterator$_V_WRP.convert(((BaseStream) this.wrappedValue).spliterator());
    }

    @Override // j$.util.stream.DoubleStream
    public final DoubleSummaryStatistics summaryStatistics() {
        // Runs the platform terminal operation, which consumes the stream and runs any upstream
        // peek or map actions, discards its result, and then always throws an Error.
        this.wrappedValue.summaryStatistics();
        throw new Error("Java 8+ API desugaring (library desugaring) cannot convert from java.util.DoubleSummaryStatistics");
    }

    @Override // j$.util.stream.DoubleStream
    public final double sum() {
        return this.wrappedValue.sum();
    }

    @Override // j$.util.stream.DoubleStream
    public final double[] toArray() {
        // double[] is the same type on both sides, so the platform array is returned as is; an
        // empty stream gives a zero-length array.
        return this.wrappedValue.toArray();
    }

    @Override // j$.util.stream.BaseStream
    public final j$.util.stream.BaseStream unordered() {
        return $r8$wrapper$java$util$stream$BaseStream$_V_WRP.convert(this.wrappedValue.unordered());
    }
}
