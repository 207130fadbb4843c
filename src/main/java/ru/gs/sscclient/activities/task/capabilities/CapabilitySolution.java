package ru.gs.sscclient.activities.task.capabilities;

import java.util.LinkedList;

/** Список вариантов состояния задачи, при котором разрешена работа с capability.
 *
 */
class CapabilitySolution extends LinkedList<Variant> {

    /**
     * Empty list: allowedVariantExist() returns false until a satisfied variant is added.
     */
    public CapabilitySolution(){

    }

    /** true, если есть вариант, в котором все требуемые состояния выполнены */
    public boolean allowedVariantExist(){
        // A variant is satisfied when no unmet states remain in it.
        for(Variant variant: this)
            if (variant.isEmpty())
                return true;

        return false;
    }

}
