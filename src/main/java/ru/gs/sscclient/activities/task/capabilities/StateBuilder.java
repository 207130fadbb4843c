/*
 * Works out which named states hold for one task as seen by one account, collecting their names in
 * currentTaskStates during construction. Each State in the given list goes through isCurrentState,
 * which handles "belongs_to_my_department" itself when the account has a department, and otherwise
 * hands the task to a SatisfyChecker. Before that check, the checker may be given a comparison
 * value read from the account through getValueFromSession.
 */
package ru.gs.sscclient.activities.task.capabilities;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import ru.gs.rest.models.multi.JDepartment;
import ru.gs.sscclient.activities.task.data.models.ITaskGeneralData;
import ru.gs.sscclient.jext.multi.Department;
import ru.gs.sscclient.jext.multi.State;
import ru.gs.sscclient.jext.multi.StateList;
import ru.gs.sscclient.mymodels.AppAccount;

class StateBuilder {
    /**
     * Filled once by the constructor; a state name appears at most once even if several list
     * entries share it.
     */
    Set<String> currentTaskStates = new HashSet<>();

    public StateBuilder(AppAccount account, ITaskGeneralData task, StateList stateList) {
        for (State state : stateList.getItems()) {
            if (isCurrentState(account, task, state)) {
                currentTaskStates.add(state.getName());
            }
        }
    }

    private boolean isCurrentState(AppAccount account, ITaskGeneralData task, State state) {
        // The checker is built before the special case so the generic path below can reuse it.
        SatisfyChecker satisfyChecker = new SatisfyChecker(state);

        /* belongs_to_my_department: отдел задачи совпадает с отделом пользователя или одной из его рабочих групп */
        if (state.getName().equals("belongs_to_my_department") && account.getDepartmentId() != null) {
            List<Department> workGroupList = account.getWorkGroupList();
            // Example: account department 3, task department 5, one work group with depId 5 gives
            // true; with no match the method returns false without consulting the checker.
            int bearerDepId = task.getDepartment().getId();

            if (account.getDepartmentId() == bearerDepId) {
                return true;
            }
            for (Department department : workGroupList) {
                if (department.getDepId() == bearerDepId) return true;
            }
            return false;
        }

        // A state without a session field is checked against the task using only what the State
        // itself carries.
        if (state.getFieldFromSession() != null) {
            satisfyChecker.setValue(getValueFromSession(account, state.getFieldFromSession()));
        }

        return satisfyChecker.satisfyField(task);
    }

    /**
     * @param fieldFromSession название поля из таблицы states - которое представляет собой название поля на сессии, которое нужно с чем-то сравнить
     */
    public Object getValueFromSession(AppAccount account, String fieldFromSession) {
        // Example: work groups 4 and 9 with department 4 give [4, 9]; department 2 gives [4, 9,
        // 2], so the account's own department is listed once.
        if (fieldFromSession.equals("department_id")) {
            List<Integer> result = CollectionsKt.map(account.getWorkGroupList(), JDepartment::getDepId);
            Integer departmentId = account.getDepartmentId();
            if (!result.contains(departmentId)) result.add(departmentId);
            return result;
        } else if (fieldFromSession.equals("id")) {
            return account.getUserId();
        } else {
            // Any other field name stops the whole constructor, since this exception is not caught
            // here.
            throw new IllegalArgumentException("Таблица states содержит неподдерживаемый field_from_session=" + fieldFromSession);
        }
    }
}
