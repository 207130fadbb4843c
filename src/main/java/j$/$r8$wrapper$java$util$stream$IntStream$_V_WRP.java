/*
 * Gives platform java.util.stream.IntStream objects the j$.util.stream.IntStream interface by
 * delegating each method to one held platform stream. Arguments of j$ functional types are
 * converted before the call. Results that are streams, optionals, iterators or spliterators are
 * converted after it, including the widening stages asDoubleStream and asLongStream, which land in
 * the double and long stream wrappers. int, long and array results return unchanged. The static
 * convert is the sole factory and keeps a j$ to platform to j$ round trip from stacking wrappers.
 */
package j$;

import j$.time.Clock$OffsetClock_$$ExternalSynthetic0;
import j$.util.IntSummaryStatistics;
import j$.util.OptionalDouble;
import j$.util.OptionalInt;
import j$.util.PrimitiveIterator;
import j$.util.Spliterator;
import j$.util.function.BiConsumer;
import j$.util.function.IntBinaryOperator;
import j$.util.function.IntConsumer;
import j$.util.function.IntFunction;
import j$.util.function.IntPredicate;
import j$.util.function.IntToDoubleFunction;
import j$.util.function.IntToLongFunction;
import j$.util.function.IntUnaryOperator;
import j$.util.function.ObjIntConsumer;
import j$.util.function.Supplier;
import j$.util.stream.DoubleStream;
import j$.util.stream.IntStream;
import j$.util.stream.LongStream;
import j$.util.stream.Stream;

import java.util.Iterator;
import java.util.stream.BaseStream;

public final class $r8$wrapper$java$util$stream$IntStream$_V_WRP implements IntStream {
    /**
     * The only state: fixed at construction and used by every call, so the wrapper lives and dies
     * with this one platform stream.
     */
    final java.util.stream.IntStream wrappedValue;

    private $r8$wrapper$java$util$stream$IntStream$_V_WRP(java.util.stream.IntStream intStream) {
        this.wrappedValue = intStream;
    }

    /**
     * Returns null for null input. For a $r8$wrapper$java$util$stream$IntStream$_WRP it returns
     * that object's own wrappedValue instead of wrapping, so converting a j$ stream out and back
     * in returns the same j$ object.
     */
    public static IntStream convert(java.util.stream.IntStream intStream) {
        if (intStream == null) {
            return null;
        }
        if (intStream instanceof $r8$wrapper$java$util$stream$IntStream$_WRP) {
            return (($r8$wrapper$java$util$stream$IntStream$_WRP) intStream).wrappedValue;
        }
        return new $r8$wrapper$java$util$stream$IntStream$_V_WRP(intStream);
    }

    @Override // j$.util.stream.IntStream
    public final boolean allMatch(IntPredicate intPredicate) {
        // The predicate is converted first; an empty stream yields true without any test.
        return this.wrappedValue.allMatch($r8$wrapper$java$util$function$IntPredicate$_WRP.convert(intPredicate));
    }

    @Override // j$.util.stream.IntStream
    public final boolean anyMatch(IntPredicate intPredicate) {
        return this.wrappedValue.anyMatch($r8$wrapper$java$util$function$IntPredicate$_WRP.convert(intPredicate));
    }

    @Override // j$.util.stream.IntStream
    public final DoubleStream asDoubleStream() {
        // Every int fits exactly in a double, so for example 7 becomes 7.0; the result is wrapped
        // by the double stream wrapper.
        return $r8$wrapper$java$util$stream$DoubleStream$_V_WRP.convert(this.wrappedValue.asDoubleStream());
    }

    @Override // j$.util.stream.IntStream
    public final LongStream asLongStream() {
        // Widening to long, so each value keeps its exact value and the result is wrapped by the
        // long stream wrapper.
        return $r8$wrapper$java$util$stream$LongStream$_V_WRP.convert(this.wrappedValue.asLongStream());
    }

    @Override // j$.util.stream.IntStream
    public final OptionalDouble average() {
        // The average of ints is a double, hence OptionalDouble; it is empty when no elements
        // exist, and the helper call yields the j$ type.
        return Clock$OffsetClock_$$ExternalSynthetic0.convert(this.wrappedValue.average());
    }

    @Override // j$.util.stream.IntStream
    public final Stream boxed() {
        return $r8$wrapper$java$util$stream$Stream$_V_WRP.convert(this.wrappedValue.boxed());
    }

    @Override // j$.util.stream.BaseStream
    public final void close() {
        this.wrappedValue.close();
    }

    @Override // j$.util.stream.IntStream
    public final Object collect(Supplier supplier, ObjIntConsumer objIntConsumer, BiConsumer biConsumer) {
        return this.wrappedValue.collect($r8$wrapper$java$util$function$Supplier$_WRP.convert(supplier), $r8$wrapper$java$util$function$ObjIntConsumer$_WRP.convert(objIntConsumer), $r8$wrapper$java$util$function$BiConsumer$_WRP.convert(biConsumer));
    }

    @Override // j$.util.stream.IntStream
    public final long count() {
        return this.wrappedValue.count();
    }

    @Override // j$.util.stream.IntStream
    public final IntStream distinct() {
        return convert(this.wrappedValue.distinct());
    }

    @Override // j$.util.stream.IntStream
    public final IntStream filter(IntPredicate intPredicate) {
        return convert(this.wrappedValue.filter($r8$wrapper$java$util$function$IntPredicate$_WRP.convert(intPredicate)));
    }

    @Override // j$.util.stream.IntStream
    public final OptionalInt findAny() {
        return Clock$OffsetClock_$$ExternalSynthetic0.convert(this.wrappedValue.findAny());
    }

    @Override // j$.util.stream.IntStream
    public final OptionalInt findFirst() {
        return Clock$OffsetClock_$$ExternalSynthetic0.convert(this.wrappedValue.findFirst());
    }

    @Override // j$.util.stream.IntStream
    public final IntStream flatMap(IntFunction intFunction) {
        return convert(this.wrappedValue.flatMap($r8$wrapper$java$util$function$IntFunction$_WRP.convert(intFunction)));
    }

    @Override // j$.util.stream.IntStream
    public final void forEach(IntConsumer intConsumer) {
        this.wrappedValue.forEach($r8$wrapper$java$util$function$IntConsumer$_WRP.convert(intConsumer));
    }

    @Override // j$.util.stream.IntStream
    public final void forEachOrdered(IntConsumer intConsumer) {
        this.wrappedValue.forEachOrdered($r8$wrapper$java$util$function$IntConsumer$_WRP.convert(intConsumer));
    }

    @Override // j$.util.stream.BaseStream
    public final boolean isParallel() {
        return this.wrappedValue.isParallel();
    }

    @Override // j$.util.stream.IntStream
    public final PrimitiveIterator.OfInt iterator() {
        return $r8$wrapper$java$util$PrimitiveIterator$OfInt$_V_WRP.convert(this.wrappedValue.iterator());
    }

    @Override // j$.util.stream.BaseStream
    public final Iterator iterator_2() {
        // The platform iterator is returned unwrapped because the j$ BaseStream form declares
        // java.util.Iterator; iterator() instead converts to the j$ PrimitiveIterator.OfInt.
        return ((BaseStream) this.wrappedValue).iterator();
    }

    @Override // j$.util.stream.IntStream
    public final IntStream limit(long maxSize) {
        return convert(this.wrappedValue.limit(maxSize));
    }

    @Override // j$.util.stream.IntStream
    public final IntStream map(IntUnaryOperator intUnaryOperator) {
        return convert(this.wrappedValue.map($r8$wrapper$java$util$function$IntUnaryOperator$_WRP.convert(intUnaryOperator)));
    }

    @Override // j$.util.stream.IntStream
    public final DoubleStream mapToDouble(IntToDoubleFunction intToDoubleFunction) {
        // The j$ function is converted to the platform type, as in map(). A null argument
        // converts to null and is passed to the platform mapToDouble unchanged.
        return $r8$wrapper$java$util$stream$DoubleStream$_V_WRP.convert(this.wrappedValue.mapToDouble($r8$wrapper$java$util$function$IntToDoubleFunction$_WRP.convert(intToDoubleFunction)));
    }

    @Override // j$.util.stream.IntStream
    public final LongStream mapToLong(IntToLongFunction intToLongFunction) {
        return $r8$wrapper$java$util$stream$LongStream$_V_WRP.convert(this.wrappedValue.mapToLong($r8$wrapper$java$util$function$IntToLongFunction$_WRP.convert(intToLongFunction)));
    }

    @Override // j$.util.stream.IntStream
    public final Stream mapToObj(IntFunction intFunction) {
        return $r8$wrapper$java$util$stream$Stream$_V_WRP.convert(this.wrappedValue.mapToObj($r8$wrapper$java$util$function$IntFunction$_WRP.convert(intFunction)));
    }

    @Override // j$.util.stream.IntStream
    public final OptionalInt max() {
        return Clock$OffsetClock_$$ExternalSynthetic0.convert(this.wrappedValue.max());
    }

    @Override // j$.util.stream.IntStream
    public final OptionalInt min() {
        return Clock$OffsetClock_$$ExternalSynthetic0.convert(this.wrappedValue.min());
    }

    @Override // j$.util.stream.IntStream
    public final boolean noneMatch(IntPredicate intPredicate) {
        return this.wrappedValue.noneMatch($r8$wrapper$java$util$function$IntPredicate$_WRP.convert(intPredicate));
    }

    @Override // j$.util.stream.BaseStream
    public final j$.util.stream.BaseStream onClose(Runnable runnable) {
        // The Runnable crosses unchanged because both APIs share java.lang.Runnable; the returned
        // stage is only a j$ BaseStream, not an IntStream.
        return $r8$wrapper$java$util$stream$BaseStream$_V_WRP.convert(this.wrappedValue.onClose(runnable));
    }

    @Override // j$.util.stream.BaseStream
    public final j$.util.stream.BaseStream parallel_2() {
        // Calls the same platform parallel as parallel() below; only the wrapper chosen for the
        // result differs, to match the BaseStream signature.
        return $r8$wrapper$java$util$stream$BaseStream$_V_WRP.convert(((BaseStream) this.wrappedValue).parallel());
    }

    @Override // j$.util.stream.IntStream
    public final IntStream parallel() {
        return convert(this.wrappedValue.parallel());
    }

    @Override // j$.util.stream.IntStream
    public final IntStream peek(IntConsumer intConsumer) {
        return convert(this.wrappedValue.peek($r8$wrapper$java$util$function$IntConsumer$_WRP.convert(intConsumer)));
    }

    @Override // j$.util.stream.IntStream
    public final int reduce(int identity, IntBinaryOperator intBinaryOperator) {
        // identity is returned as is for an empty stream, so reduce(1, multiply) over no elements
        // gives 1.
        return this.wrappedValue.reduce(identity, $r8$wrapper$java$util$function$IntBinaryOperator$_WRP.convert(intBinaryOperator));
    }

    @Override // j$.util.stream.IntStream
    public final OptionalInt reduce(IntBinaryOperator intBinaryOperator) {
        return Clock$OffsetClock_$$ExternalSynthetic0.convert(this.wrappedValue.reduce($r8$wrapper$java$util$function$IntBinaryOperator$_WRP.convert(intBinaryOperator)));
    }

    @Override // j$.util.stream.BaseStream
    public final j$.util.stream.BaseStream sequential_2() {
        return $r8$wrapper$java$util$stream$BaseStream$_V_WRP.convert(((BaseStream) this.wrappedValue).sequential());
    }

    @Override // j$.util.stream.IntStream
    public final IntStream sequential() {
        return convert(this.wrappedValue.sequential());
    }

    @Override // j$.util.stream.IntStream
    public final IntStream skip(long n) {
        return convert(this.wrappedValue.skip(n));
    }

    @Override // j$.util.stream.IntStream
    public final IntStream sorted() {
        return convert(this.wrappedValue.sorted());
    }

    @Override // j$.util.stream.IntStream
    public final Spliterator.OfInt spliterator_2() {
        return $r8$wrapper$java$util$Spliterator$OfInt$_V_WRP.convert(this.wrappedValue.spliterator());
    }

    @Override // j$.util.stream.BaseStream
    public final Spliterator spliterator() {
        // The same platform spliterator as spliterator_2, wrapped generically; either call is
        // terminal and can be made only once per stream.
        return $r8$wrapper$java$util$Spliterator$_V_WRP.convert(((BaseStream) this.wrappedValue).spliterator());
    }

    @Override // j$.util.stream.IntStream
    public final IntSummaryStatistics summaryStatistics() {
        // The platform statistics are computed and thrown away, which consumes the stream and runs
        // upstream actions, and then an Error is thrown on every call.
        this.wrappedValue.summaryStatistics();
        throw new Error("Java 8+ API desugaring (library desugaring) cannot convert from java.util.IntSummaryStatistics");
    }

    @Override // j$.util.stream.IntStream
    public final int sum() {
        // Int addition wraps on overflow, so two elements of Integer.MAX_VALUE sum to -2.
        return this.wrappedValue.sum();
    }

    @Override // j$.util.stream.IntStream
    public final int[] toArray() {
        // An int[] needs no conversion; an empty stream gives a zero-length array.
        return this.wrappedValue.toArray();
    }

    @Override // j$.util.stream.BaseStream
    public final j$.util.stream.BaseStream unordered() {
        // The result is wrapped as a j$ BaseStream, the declared return type, so IntStream methods
        // are no longer visible on it without a cast.
        return $r8$wrapper$java$util$stream$BaseStream$_V_WRP.convert(this.wrappedValue.unordered());
    }
}
