/*
 * Builds the list of users to pick from when a task's department changes. The constructor loads
 * the account's users from the database once. Each departmentChanged call filters a copy of them
 * into a Catalog, picks the value to select, and notifies observers. Observers then read
 * getUserCatalog and getIndexForSet. Before the first call, userCatalog is null and indexForSet is
 * 0.
 */
package ru.gs.sscclient.mngrs.task;

import android.content.Context;

import java.util.Observable;

import ru.gs.sscclient.jext.multi.UserList;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.mymodels.Catalog;
import ru.gs.sscclient.mymodels.CatalogItem;

/** Класс для обработки списка users
 *
 */
public class TaskAssignedUserManager extends Observable {

    //переменные для списков
    CatalogItem assignedTo; //departmentId
    /**
     * The user the task is assigned to now. It is put back into the catalog when its department is
     * chosen again.
     */
    CatalogItem assignedToUser; //userId
    UserList userList;
    //контекст для доступа к ресурсам
    Context context;

    //объекты списков для отбражения в модели
    Catalog userCatalog;

    //индекс выбранного пользователя
    int indexForSet;//для userCatalog

    public TaskAssignedUserManager(Context context, CatalogItem assignedTo, CatalogItem assignedToUser) {
        this.assignedTo = assignedTo;
        this.assignedToUser = assignedToUser;
        this.context = context;
        userList = new UserList(AppAccount.get().get_Id(), AppAccount.get().getDepartmentId());
        userList.fillFromDb();
    }

    public void departmentChanged(int selectedOrganizationId) {
        //0 - подразделение не выбрано
        if (selectedOrganizationId != 0) {
            // The filter runs on a fresh list filled from userList, and userList itself is never
            // passed to setItemsByDepartment.
            final UserList usersList = new UserList(AppAccount.get().get_Id(), AppAccount.get().getDepartmentId());
            usersList.addAll(userList);
            usersList.setItemsByDepartment(selectedOrganizationId);
            userCatalog = new Catalog(true, usersList, context.getResources());
            // When the chosen department is the task's own department, the assigned user is added
            // if missing and selected. indexForSet then holds that user's id, not a list position.
            if (selectedOrganizationId == assignedTo.getId()) {
                if (!userCatalog.contains(assignedToUser)) {
                    userCatalog.add(assignedToUser);
                }
                indexForSet = assignedToUser.getId();
            } else {
                indexForSet = 0;
            }

        } else {
            // With no department chosen, the catalog is built over a new UserList that is not
            // filled from the database.
            userCatalog = new Catalog(true, new UserList(AppAccount.get().get_Id(), AppAccount.get().getDepartmentId()), context.getResources());
            indexForSet = 0;
        }

        // Observable sends nothing unless setChanged is called first.
        setChanged();
        notifyObservers();
    }

    public int getIndexForSet() {
        return indexForSet;
    }

    public Catalog getUserCatalog() {
        return userCatalog;
    }


}
