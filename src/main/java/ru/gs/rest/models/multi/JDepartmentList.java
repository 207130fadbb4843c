/*
 * Lets the shared array receiver request "departments" and read the array of the same name, making
 * a fresh JDepartment for each element.
 */
package ru.gs.rest.models.multi;

import ru.gs.rest.json.ParsableJson;
import ru.gs.rest.json.ReceivableArrayJson;

/**
 * Departments (organisations) visible to the signed-in user.
 */
public class JDepartmentList extends ReceivableArrayJson {
    @Override
    protected ParsableJson createNewItem() {
        return new JDepartment();
    }

    @Override
    public String getInnerTag() {
        return "departments";
    }

    @Override
    public String getRestPath() {
        return "departments";
    }
}
