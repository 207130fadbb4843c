/*
 * Static routines that refresh one account's reference catalogs from the server and store them
 * locally. Each routine builds list objects for the account, calls fillDataFromServer() on them,
 * and only then calls saveAllToDb(). Several fetches run only when a server version is above a
 * threshold. Department and news type icon downloads are deduplicated by file name, and their
 * IOExceptions are swallowed so a missing icon does not fail the update. Every routine returns
 * true when it finishes and lets any other exception propagate to the caller.
 */
package ru.gs.sscclient.autoupdatecatalogs;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.gs.rest.server.SscRestServer;
import ru.gs.sscclient.jext.multi.AllowedList;
import ru.gs.sscclient.jext.multi.CapabilityList;
import ru.gs.sscclient.jext.multi.CategoryList;
import ru.gs.sscclient.jext.multi.ContractList;
import ru.gs.sscclient.jext.multi.CustomFieldList;
import ru.gs.sscclient.jext.multi.Department;
import ru.gs.sscclient.jext.multi.DepartmentList;
import ru.gs.sscclient.jext.multi.GroupNewsTypeList;
import ru.gs.sscclient.jext.multi.NewsType;
import ru.gs.sscclient.jext.multi.NewsTypeList;
import ru.gs.sscclient.jext.multi.StateList;
import ru.gs.sscclient.jext.multi.StatusList;
import ru.gs.sscclient.jext.multi.StickerList;
import ru.gs.sscclient.jext.multi.TagsList;
import ru.gs.sscclient.jext.multi.UserList;
import ru.gs.sscclient.jext.multi.UserTypesList;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.utils.logs.FileLog;

public class CatalogsUpdater {
    public static final String TAG = "CatalogsUpdater";

    public static boolean updateOrganizations(long accId) throws Exception {
        DepartmentList departmentList = new DepartmentList(accId);
        departmentList.fillDataFromServer();
        // Remembers the logo names already loaded, so departments sharing a logo cause one
        // download. For example, three departments with logo a.png lead to a single loadIcon()
        // call.
        Set<String> admDone = new HashSet<>();
        for (Department department : departmentList.getItems()) {
            if (!admDone.contains(department.getLogoName())) {
                admDone.add(department.getLogoName());

                // A failed icon download is ignored, so the list is still saved.
                try {
                    department.loadIcon();
                } catch (IOException e) {
                }
            }
        }
        // The save runs after icon loading, so an exception other than IOException from loadIcon()
        // leaves the database unchanged.
        departmentList.saveAllToDb();
        return true;
    }


    public static boolean updateUsers(long accId, Integer contractorId) throws Exception {
        UserList userList = new UserList(accId, contractorId);
        userList.fillDataFromServer();
        userList.saveAllToDb();
        return true;
    }

    public static boolean updateTagsAndTypes(long accId) throws Exception {
        // Tags and user types are fetched only when the Cerebellum version saved on the account is
        // above 0.32.0. Otherwise nothing is fetched and true is still returned. The version is
        // read from the account, which updateOthers() refreshes, rather than asked from the
        // server.
        if (SscRestServer.versionAbove(AppAccount.get(accId).getCerebellumServerVersion(), "0.32.0")) {
            TagsList tagsList = new TagsList(accId);
            tagsList.fillDataFromServer();
            tagsList.saveAllToDb();
            UserTypesList userTypesList = new UserTypesList(accId);
            userTypesList.fillDataFromServer();
            userTypesList.saveAllToDb();
        }
        return true;
    }

    public static boolean updateNewsType(long accId) throws Exception {
        NewsTypeList newsTypeList = new NewsTypeList(accId);
        GroupNewsTypeList groupNewsTypeList = new GroupNewsTypeList(accId);
        // Both lists are fetched before either is saved, so a failure in the second fetch stores
        // neither.
        newsTypeList.fillDataFromServer();
        groupNewsTypeList.fillDataFromServer();
        newsTypeList.saveAllToDb();
        groupNewsTypeList.saveAllToDb();
        Set<String> admDone = new HashSet<>();
        for (NewsType newsType : newsTypeList.getItems()) {
            // Deduplicated by 3D icon name, the same way as the department logos above.
            if (!admDone.contains(newsType.getIcon3dName())) {
                admDone.add(newsType.getIcon3dName());
                // Both variants of the 3D icon are requested. Each failure is ignored on its own,
                // so a missing first variant does not skip the second.
                try {
                    newsType.load3DIcon(true);
                } catch (IOException e) {
                }
                try {
                    newsType.load3DIcon(false);
                } catch (IOException e) {
                }
            }

        }
        return true;
    }

    /**
     * Refreshes the account's server versions first, then the general catalogs, which are gated by
     * those versions. doAfter receives the saved account as the last step.
     */
    public static boolean updateOthers(long accId, boolean isContractor, Function1<AppAccount, Unit> doAfter) throws Exception {
        FileLog.i("Updating other settings");
        SscRestServer.getAppServer().knowVersion();
        // Only the part before the first hyphen is kept; for example, "1.6.0-rc2" becomes "1.6.0".
        // A version that fails isVersionCorrect() leaves the account's stored value unchanged.
        String actualRestServerVersion = SscRestServer.getAppServer().knowRestVersion().split("-")[0];
        String actualCerebellumServerVersion = SscRestServer.getAppServer().knowCerebellumVersion().split("-")[0];
        String actualMapSurferServerVersion = SscRestServer.getAppServer().knowMapSurferVersion().split("-")[0];
        AppAccount account = AppAccount.get(accId);
        if (SscRestServer.isVersionCorrect(actualRestServerVersion)) { account.setServerVersion(actualRestServerVersion); }
        if (SscRestServer.isVersionCorrect(actualCerebellumServerVersion)) { account.setCerebellumServerVersion(actualCerebellumServerVersion); }
        if (SscRestServer.isVersionCorrect(actualMapSurferServerVersion)) { account.setMapSurferVersion(actualMapSurferServerVersion); }
        account.updateMapPoint();
        CategoryList categoryList = new CategoryList(accId);
        categoryList.fillDataFromServer();
        StatusList statusList = new StatusList(accId, isContractor);
        statusList.fillDataFromServer();
        CapabilityList capabilityList = new CapabilityList(accId);
        // These lists are created even when their fetch is skipped, so the saves below run on
        // every path. On older servers saveAllToDb() is then called on lists that were never
        // filled.
        AllowedList allowedList = new AllowedList(accId);
        StateList stateList = new StateList(accId);
        ContractList contractList = new ContractList(accId);

        // These gates use the versions just read from the server, not the values stored on the
        // account.
        if (SscRestServer.versionAbove(actualRestServerVersion, "1.5.3")) {
            capabilityList.fillDataFromServer();
            allowedList.fillDataFromServer();
            stateList.fillDataFromServer();
        }
        CustomFieldList customFieldList = new CustomFieldList(accId);
        customFieldList.fillDataFromServer();
        StickerList stickerList = new StickerList(accId);
        if (SscRestServer.versionAbove(actualCerebellumServerVersion, "0.15.0")) {
            stickerList.fillDataFromServer();
        }
        if (SscRestServer.versionAbove(actualCerebellumServerVersion, "0.37.0")) {
            contractList.fillDataFromServer();
        }
        // All saves happen only after every fetch has succeeded. If any fetch throws, nothing is
        // saved to the database and doAfter is not called.
        categoryList.saveAllToDb();
        statusList.saveAllToDb();
        capabilityList.saveAllToDb();
        allowedList.saveAllToDb();
        stateList.saveAllToDb();
        customFieldList.saveAllToDb();
        stickerList.saveAllToDb();
        contractList.saveAllToDb();
        // The account, now carrying the refreshed versions, is saved before doAfter sees it.
        account.saveToDb();
        doAfter.invoke(account);
        return true;
    }
}
