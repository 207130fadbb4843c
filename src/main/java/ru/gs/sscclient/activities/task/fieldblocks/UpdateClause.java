/*
 * Names the kinds of update that task field blocks can be told about. The enum has constants only,
 * so a receiver reacts by comparing against them.
 */
package ru.gs.sscclient.activities.task.fieldblocks;

/**
 * Причина, по которой менеджер полей оповещает поля задачи об обновлении.
 */
public enum UpdateClause {
    INIT_VIEW,
    INIT_DATA,
    MEDIA_LOADED,
    COMMENTS_LOADED,
    UPDATE_STATISTIC,
    DEP,
    TYPE,
    CATEGORY,
    STATUS,
    CONFIRM,
    ASSIGN_DEP,
    ASSIGNED_USERS_ALLOWED,
    MAP_POINT,
    LINKED_OBJECT,
    UPDATE_CONTRACT,
    UPDATE_SERVICE_OBJECT,
    REINIT_NEWSYPE,
    REINIT_CATEGORY,
    REINIT_STATUS,
    REINIT_ASSIGNED_DEP,
    REINIT_CUSTOM_FIELDS
}
