package ru.gs.layerobjectslib.data.local

import ru.gs.layerobjectslib.models.ReferenceValue

/**
 * Row mapper that keeps only the third and second columns, in that order; the two numeric columns
 * are dropped.
 */
internal object ReferenceValueMapper: (String, String, String, Long, Long) -> ReferenceValue {
    override fun invoke(p1: String, p2: String, p3: String, p4: Long, p5: Long): ReferenceValue {
        return ReferenceValue(p3,p2)
    }

}
