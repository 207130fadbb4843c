/*
 * Task data that, beyond the general fields, loads and exposes media and comments and can report
 * whether it is valid.
 */
package ru.gs.sscclient.activities.task.data.models;

import ru.gs.sscclient.jext.multi.CommentList;
import ru.gs.sscclient.mngrs.task.media.Media;

public
interface ITaskData extends ITaskGeneralData
{
    void loadMediaInfoData (boolean loadInfoFromServer) throws Exception;

    void loadCommentsData (boolean isRead) throws Exception;

    Media getMedia ();

    CommentList getComments ();

    public boolean isValid();

}
