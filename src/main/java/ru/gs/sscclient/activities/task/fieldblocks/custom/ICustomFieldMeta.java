/*
 * Queries describing one custom task field: name, group, format, default, a validity check and
 * whether a task type needs it.
 */
package ru.gs.sscclient.activities.task.fieldblocks.custom;

/**
 * Описание пользовательского поля задачи.
 */
public interface ICustomFieldMeta {
    String getGroupName();

    boolean needForThisTask(int taskType);

    String getErrorMessage();

    boolean dataIsCorrect();

    String getName();

    String getFormat();

    String getDefaultValue();
}
