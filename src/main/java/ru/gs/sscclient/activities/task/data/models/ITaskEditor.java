/*
 * Editable task data: combines the readable task view with the general setters, plus adding media
 * and updating custom fields.
 */
package ru.gs.sscclient.activities.task.data.models;

import ru.gs.sscclient.mngrs.task.media.MediaItem;

public
interface ITaskEditor extends ITaskData, ITaskGeneralEditor
{
    public
    void addMedia (MediaItem mediaItem);

    public
    void updateCustomFields (String date, int i, String value);
}
