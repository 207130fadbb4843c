/*
 * A department belonging to one account that maps to one database row: fillFromDb reads the
 * columns that packToDb writes, and saveToDb stores it through DB.DEPARTMENTS. The logo file name
 * is turned into a cached local Uri, a server URL, a fetched bitmap or a prefetched file, all
 * under the same department logo path. Departments sort by account id and then by department id,
 * which DepartmentList uses to order and deduplicate search results in a TreeSet.
 */
package ru.gs.sscclient.jext.multi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.dbmodule.engine.Types;
import ru.gs.rest.models.multi.JDepartment;
import ru.gs.sscclient.activities.task.MapMobileFileProvider;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.db.interfaces.DepartmentColumns;
import ru.gs.sscclient.mngrs.task.AppServerFiles;
import ru.gs.sscclient.mngrs.task.CacheFiles;
import ru.gs.sscclient.mymodels.AppAccount;

public class Department extends JDepartment implements TableEntry, DepartmentColumns, Comparable<Department> {

    /**
     * Local row id, separate from the server's depId; packToDb never writes it, so it is assigned
     * on the database side.
     */
    long _id;
    protected long accId;

    /**
     * Leaves accId at 0 until fillFromDb sets it from a cursor.
     */
    public Department() {
    }

    public Department(long accId) {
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
        depId = c.getInt(c.getColumnIndex("dep_id"));
        name = c.getString(c.getColumnIndex("name"));
        logo = c.getString(c.getColumnIndex("logo"));
        rightId = c.getInt(c.getColumnIndex("right_id"));
        peopleDep = c.getString(c.getColumnIndex("people_dep"));
        armView = c.getString(c.getColumnIndex("arm_view"));
        usersCount = c.getString(c.getColumnIndex("users_count"));
        // is_public counts as true only when the stored text is exactly "true"; any other value,
        // including null, gives false. The round trip with packToDb holds only if
        // Types.convert(true) stores that exact text.
        isPublic = "true".equals(c.getString(c.getColumnIndex("is_public")));
    }

    @Override
    public void packToDb(ContentValues cv) {
        cv.put("accid", accId);
        cv.put("dep_id", depId);
        cv.put("name", name);
        cv.put("logo", logo);
        cv.put("right_id", rightId);
        cv.put("people_dep", peopleDep);
        cv.put("arm_view", armView);
        cv.put("users_count", usersCount);
        cv.put("is_public", Types.convert(isPublic));
    }

    @Override
    public void saveToDb() {
        DB.DEPARTMENTS.save(this);
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public String getLogoName() {
        return logo;
    }

    /**
     * Returns null when logo is null or empty, or when CacheFiles gives no file for it; otherwise
     * a content Uri for the cached file.
     */
    public Uri getLogoUri(Context contex) {
        if (logo != null && !logo.equals("")) {
            File dest = CacheFiles.getFile("/department_files/department_logo/", logo);
            if (dest != null) {
                return MapMobileFileProvider.getUri(contex, dest);
            }
        }
        return null;
    }
    public URL getLogoUrl() throws MalformedURLException {
        String serverUrl = AppAccount.get().getServerUrl();
        // The URL is plain concatenation: a server URL S and logo a.png give
        // S/department_files/department_logo/a.png.
        return new URL(serverUrl + "/department_files/department_logo/" + logo);
    }
    public Bitmap getLogo() throws IOException {
        // A null logo returns null without any server call; an empty logo, unlike in getLogoUri,
        // is still passed on.
        if (logo != null) {
            return AppServerFiles.getImage("/department_files/department_logo/", logo);
        }
        return null;
    }
    public void loadIcon() throws IOException {
        if (logo != null) {
            // The result is discarded, so the call is made only for fetching the file.
            AppServerFiles.getFile("/department_files/department_logo/", logo);
        }
    }

    // from Comparable

    @Override
    public int compareTo(Department another) {
        // Example: (account 1, dep 9) sorts before (account 2, dep 1), and within one account dep
        // 3 sorts before dep 5. Equal account and department ids compare as 0, so a TreeSet keeps
        // only one of them.
        int accc = Long.compare(accId, another.accId);
        if (accc == 0)
            return Integer.compare(depId, another.depId);
        else
            return accc;
    }
}
