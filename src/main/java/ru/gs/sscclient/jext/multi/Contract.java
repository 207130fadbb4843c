/*
 * Maps one contract between its JSON model and a row keyed by account: fillFromDb reads a cursor
 * row and packToDb writes the same columns back, with dates kept as epoch milliseconds and the
 * grant flag as an int.
 */
package ru.gs.sscclient.jext.multi;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Date;

import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.dbmodule.engine.Types;
import ru.gs.rest.models.multi.JContract;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.db.interfaces.ContractColumns;

/**
 * A contract of one account, stored in the "Contracts" table (dates as epoch milliseconds).
 */
public class Contract extends JContract implements TableEntry, ContractColumns {

    /**
     * Local row id, separate from the server's contractId.
     */
    long _id;
    protected long accId;

    public Contract() {
    }

    public Contract(long accId) {
        this.accId = accId;
    }

    @Override
    public long get_Id() {
        return _id;
    }

    @Override
    public void set_Id(long id) {
        _id = id;
    }

    @Override
    public void fillFromDb(Cursor c) {
        _id = c.getLong(c.getColumnIndex("_id"));
        accId = c.getLong(c.getColumnIndex("accid"));
        contractId = c.getLong(c.getColumnIndex("CONTRACT_ID"));
        title = c.getString(c.getColumnIndex("TITLE"));
        int start = c.getColumnIndex("START_DATE");
        // A NULL column gives a null date rather than the epoch start.
        startDate = c.isNull(start) ? null : new Date(c.getLong(start));
        int finish = c.getColumnIndex("FINISH_DATE");
        finishDate = c.isNull(finish) ? null : new Date(c.getLong(finish));
        // Types.convert turns the stored int into the flag; packToDb uses its other form for the
        // reverse.
        isGrantTaskCreation = Types.convert(c.getInt(c.getColumnIndex("GRANT_TASK_CREATION")));
    }

    @Override
    public void packToDb(ContentValues cv) {
        cv.put("accid", accId);
        cv.put("CONTRACT_ID", contractId);
        cv.put("TITLE", title);
        // A missing date is stored as SQL NULL, which fillFromDb reads back as null.
        cv.put("START_DATE", startDate != null ? startDate.getTime() : null);
        cv.put("FINISH_DATE", finishDate != null ? finishDate.getTime() : null);
        cv.put("GRANT_TASK_CREATION", Types.convert(isGrantTaskCreation));
    }

    @Override
    public void saveToDb() {
        DB.CONTRACTS.save(this);
    }

    @Override
    public String toString() {
        return title;
    }
}
