/*
 * Comparator that orders Department values by ascending depId, using compareValues semantics.
 */
package ru.gs.sscclient.domain.map.users

import ru.gs.sscclient.jext.multi.Department

class LoadLastUsersLocationUseCaseClosure2:Comparator<Department>
{
    override fun compare(o1: Department, o2: Department): Int {
        return compareValues(o1.depId, o2.depId)
    }
}
