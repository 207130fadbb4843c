package ru.gs.sscclient.activities.task.capabilities;

import java.util.List;

import ru.gs.sscclient.activities.task.data.models.ITaskGeneralData;
import ru.gs.sscclient.activities.task.data.models.IdValue;
import ru.gs.sscclient.jext.multi.State;

/** Действительно ли в задаче есть такое условие?
 * Хранит поле, знак и требуемое значение или множество из State
 * и проверяет их на данных задачи. */
class SatisfyChecker{

    String     field;
    String     sign;
    Object     needValue;

    /**
     * The State row fixes field, sign and expected value at construction; setValue can replace the
     * value, e.g. with a List.
     */
    public SatisfyChecker(State csw){
        field = csw.getField();
        sign = csw.getSign();
        needValue = csw.getValue();
    }

    /** Устанавливает требуемое значение */
    public void setValue(Object newValue){
        needValue = newValue;
    }



    /** Определяет наличие критерия фильтра в целевой задаче.
     * Для каждого поля условия берется соответствующее значение задачи. */
    public boolean satisfyField(ITaskGeneralData task){
        // Several aliases read the same task property; an unrecognized field throws instead of
        // silently failing.
        if (field.equals("id"))                         return satisfies(task.getTaskId());
        else if (field.equals("confirmed"))             return satisfies( task.getConfirm());
        else if (field.equals("assigned_status_id"))    return satisfies(task.getAssignStatus());
        else if (field.equals("assigned_status"))       return satisfies(task.getAssignStatus());
        else if (field.equals("assigned_organization_id"))  return satisfies(task.getAssignDepartment());
        else if (field.equals("assigned_to"))           return satisfies(task.getAssignDepartment());
        else if (field.equals("assigned_user_id"))      return satisfies(task.getAssignUser());
        else if (field.equals("assigned_to_user"))      return satisfies(task.getAssignUser());
        else if (field.equals("organization_id"))       return satisfies(task.getDepartment());
        else if (field.equals("department_id"))         return satisfies(task.getDepartment());
        else if (field.equals("user_id"))               return satisfies( task.getUser());
        else if (field.equals("restricted"))            return satisfies( task.isRestricted());
        else if (field.equals("people_dep"))            return false;
        else if (field.equals("user_from_people_dep"))  return false;
        else if (field.equals("type_id"))               return satisfies(task.getType());
        else if (field.equals("is_template"))           return satisfies( task.isTemplate());
        else throw new IllegalArgumentException("Таблица states содержит неподдерживаемый field=" + field);

    }

    /** Сравнивает id значения; отсутствующее значение сравнивается как null */
    private boolean satisfies(IdValue prop){
        // IdValue is compared by its id; a missing value is compared as null.
        if (prop ==null)
            return satisfies(null, sign,needValue);
        else
            return satisfies(prop.getId(), sign,needValue);
    }

    private boolean satisfies(Object o) {
        return satisfies(o, sign, needValue);
    }

    /** Сравнивает значение с требуемым с учетом знака: без знака - равенство, "!=" - неравенство */
    private static boolean satisfies(Object value, String sign, Object needValue){
        // A null sign means equality; "!=" inverts it; any other sign throws.
        if (null == sign)
            return objectsEquals(value,needValue);

        else if (sign.equals("!=")){
            return !objectsEquals(value,needValue);
        }

        else throw new IllegalArgumentException("Таблица states содержит неподдерживаемый знак " + sign);
    }

    /** Сравнивает значения по строковому представлению */
    private static boolean objectsEquals(Object objValue, Object objNeedValue)   {


        // приводим к строковому представлению
        String value = String.valueOf(objValue);
        // Comparison is by String.valueOf, so 5 and "5" are equal.
        String needValue = String.valueOf(objNeedValue);

        // 2типа null
        if (value.equals("null"))
        {
            // A null task value matches only the literal "NULL"; note "null" is what
            // String.valueOf(null) returns.
            return needValue.equals("NULL");
        }

        // Short forms "f"/"t" are mapped to the strings Boolean prints.
        if (needValue.equals("f"))
            needValue = "false";

        if (needValue.equals("t"))
            needValue = "true";

        // если требуемое значение - список, проверяем вхождение значения задачи
        if (objNeedValue instanceof List){
            // Each list element is compared by its string form, so value "1" does not match "[12, 3]".
            for (Object item : (List<?>) objNeedValue)
                if (value.equals(String.valueOf(item))) return true;
            return false;
        }



        return value.equals(needValue);
    }



}
