/*
 * Holds the app's database as process-wide static state. initialize must run first. It opens the
 * Database with DB_NAME and DB_VERSION, registers 26 table wrappers and 10 entity classes, records
 * entity changes keyed by version numbers, sets up the separate layer-object store and the
 * flexible settings, and builds the DAOs. Until then every static field is null, and the other
 * methods fail on first use. The delete methods clear one account's rows table by table,
 * backupDatabaseInRoot copies the database file aside, and isNeedUpdate reports the Database's
 * update flag.
 */
package ru.gs.sscclient.db;

import android.content.Context;
import android.os.Environment;

import com.j256.ormlite.field.DataType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.sql.Date;
import java.sql.SQLException;

import ru.gs.dbmodule.engine.Database;
import ru.gs.layerobjectslib.data.local.LocalLayerObjectsDb;
import ru.gs.layerobjectslib.domain.DriverFactory;
import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.arch.cache.newflexible.Flexible;
import ru.gs.sscclient.arch.cache.newflexible.FlexibleDao;
import ru.gs.sscclient.arch.cache.newflexible.FlexibleSettingsManager;
import ru.gs.sscclient.db.DAO.AllowedDAO;
import ru.gs.sscclient.db.DAO.CapabilitiesDAO;
import ru.gs.sscclient.db.DAO.GroupNewsTypeDAO;
import ru.gs.sscclient.db.DAO.LayerFieldDao;
import ru.gs.sscclient.db.DAO.LayerGroupsDao;
import ru.gs.sscclient.db.DAO.LayerInfoDAO;
import ru.gs.sscclient.db.DAO.LayerInfoFieldDao;
import ru.gs.sscclient.db.DAO.NotUnSubscribedUserDAO;
import ru.gs.sscclient.db.DAO.StatesDAO;
import ru.gs.sscclient.db.DAO.StickersDAO;
import ru.gs.sscclient.db.models.NotUnSubscribedUser;
import ru.gs.sscclient.db.tables.TAccounts;
import ru.gs.sscclient.db.tables.TAnalytics;
import ru.gs.sscclient.db.tables.TCategories;
import ru.gs.sscclient.db.tables.TComments;
import ru.gs.sscclient.db.tables.TContracts;
import ru.gs.sscclient.db.tables.TCustomFields;
import ru.gs.sscclient.db.tables.TDepartments;
import ru.gs.sscclient.db.tables.TGeometries;
import ru.gs.sscclient.db.tables.TLayerObjectNews;
import ru.gs.sscclient.db.tables.TLinkedLayerInfo;
import ru.gs.sscclient.db.tables.TMedia;
import ru.gs.sscclient.db.tables.TMessages;
import ru.gs.sscclient.db.tables.TNewsTypes;
import ru.gs.sscclient.db.tables.TNewsTypesDepartments;
import ru.gs.sscclient.db.tables.TPoints;
import ru.gs.sscclient.db.tables.TReadTasks;
import ru.gs.sscclient.db.tables.TServers;
import ru.gs.sscclient.db.tables.TSettingsGeoportal;
import ru.gs.sscclient.db.tables.TShortTasks;
import ru.gs.sscclient.db.tables.TStatuses;
import ru.gs.sscclient.db.tables.TTags;
import ru.gs.sscclient.db.tables.TTasks;
import ru.gs.sscclient.db.tables.TTasksUploadWorks;
import ru.gs.sscclient.db.tables.TUpdatePackage;
import ru.gs.sscclient.db.tables.TUserTypes;
import ru.gs.sscclient.db.tables.TUsers;
import ru.gs.sscclient.jext.multi.Allowed;
import ru.gs.sscclient.jext.multi.Capability;
import ru.gs.sscclient.jext.multi.GroupNewsType;
import ru.gs.sscclient.jext.multi.State;
import ru.gs.sscclient.jext.multi.Sticker;
import ru.gs.sscclient.jext.multi.layer.Info;
import ru.gs.sscclient.jext.multi.layer.NewLayerInfo;
import ru.gs.sscclient.jext.multi.layer.field.LayerField;
import ru.gs.sscclient.jext.multi.layer.group.Group;
import ru.gs.sscclient.mymodels.AppAccount;

import timber.log.Timber;

/**
 * Инициализация базы данных приложения, её таблиц и DAO
 */
public class DB {

    /**
     * Passed to the Database and also used to locate the file that backupDatabaseInRoot copies.
     */
    public static final String DB_NAME = "mapmobilegs.db";
    /**
     * Handed to both the Database and FlexibleSettingsManager. Every version number used in
     * initialize's version-keyed calls (72 to 233) lies below it.
     */
    public static final int DB_VERSION = 240;

    /**
     * Table wrappers are assigned inside initialize's addTables call, so each field and the
     * Database share the same instance.
     */
    public static TServers SERVERS;
    public static TAccounts ACCOUNTS;
    public static TCategories CATEGORIES;
    public static TDepartments DEPARTMENTS;
    public static TNewsTypes NEWSTYPES;
    public static TNewsTypesDepartments NEWSTYPESDEPARTMENTS;
    public static TStatuses STATUSES;
    public static TShortTasks SHORT_TASKS;
    public static TReadTasks READ_TASKS;
    public static TUpdatePackage UPDATE_PACKAGE;
    public static TUsers USERS;
    public static TMessages MESSAGES;
    public static TMedia MEDIA;
    public static TComments COMMENTS;
    public static TAnalytics ANALYTICS;
    public static TCustomFields CUSTOM_FIELDS;
    public static TGeometries GEOMETRIES;
    public static TPoints POINTS;
    public static TSettingsGeoportal ACCOUNT_GEOPORTAL;
    public static TTasks TASKS;
    public static TLinkedLayerInfo LINKED_LAYER_INFO;
    public static TLayerObjectNews LAYEROBJECTNEWS;
    public static TUserTypes USER_TYPES;
    public static TTags TAGS;
    public static TTasksUploadWorks TASKS_UPLOAD_WORKS;
    public static TContracts CONTRACTS;

    /**
     * These DAOs are built at the end of initialize. If one constructor throws, that DAO and every
     * later one stay null.
     */
    public static AllowedDAO allowedDAO;
    public static CapabilitiesDAO capabilitiesDAO;
    public static StatesDAO statesDAO;
    public static NotUnSubscribedUserDAO notUnSubscribedUserDAO;
    public static StickersDAO stickersDAO;

    public static GroupNewsTypeDAO groupNewsTypesDAO;
    public static LayerFieldDao layerFieldDao;
    public static LayerGroupsDao layerGroupsDao;
    public static LayerInfoFieldDao layerInfoFieldDao;
    public static LayerInfoDAO layerInfoDao;


    /**
     * Null until initialize runs. getDbHelper returns it as is, so callers that run before
     * initialize get null.
     */
    private static Database database;

    public static Database getDbHelper() {
        return database;
    }


    public static void initialize(Context context) {
        // Each call builds a new Database and reassigns the static fields that follow.
        database = new Database(context, DB_NAME, DB_VERSION);

        // Each assignment runs as its argument is evaluated, so the fields are set in the listed
        // order before addTables receives them.
        database.addTables(
                SERVERS = new TServers(database),
                ACCOUNTS = new TAccounts(database),
                CATEGORIES = new TCategories(database),
                DEPARTMENTS = new TDepartments(database),
                NEWSTYPES = new TNewsTypes(database),
                NEWSTYPESDEPARTMENTS = new TNewsTypesDepartments(database),
                STATUSES = new TStatuses(database),
                SHORT_TASKS = new TShortTasks(database),
                READ_TASKS = new TReadTasks(database),
                UPDATE_PACKAGE = new TUpdatePackage(database),
                USERS = new TUsers(database),
                MESSAGES = new TMessages(database),
                MEDIA = new TMedia(database),
                COMMENTS = new TComments(database),
                ANALYTICS = new TAnalytics(database, 0),
                CUSTOM_FIELDS = new TCustomFields(database),
                GEOMETRIES = new TGeometries(database),
                POINTS = new TPoints(database),
                ACCOUNT_GEOPORTAL = new TSettingsGeoportal(database),
                TASKS = new TTasks(database),
                LINKED_LAYER_INFO = new TLinkedLayerInfo(database),
                LAYEROBJECTNEWS = new TLayerObjectNews(database),
                USER_TYPES = new TUserTypes(database),
                TAGS = new TTags(database),
                TASKS_UPLOAD_WORKS = new TTasksUploadWorks(database),
                CONTRACTS = new TContracts(database)
        );

        // Registers ten entity classes. The DAO block below builds one DAO for each of the same
        // classes.
        database.addClassForDAO(Allowed.class,
                Capability.class,
                State.class,
                NotUnSubscribedUser.class,
                Sticker.class,
                GroupNewsType.class,
                Group.class,
                LayerField.class,
                Info.class,
                NewLayerInfo.class);
        // The layer-object store gets its own driver from DriverFactory rather than this Database
        // instance.
        LocalLayerObjectsDb.INSTANCE.dbSetup(new DriverFactory(context).createDriver());
        // Gets the same Database and DB_VERSION as the tables above.
        FlexibleSettingsManager.INSTANCE.init(database, DB_VERSION);

        // Each call pairs a version number with an entity class. Info and NewLayerInfo first
        // appear at 117 and 119, then again at 120 and 121 under the recreate variant.
        database.addCreateDaoData(72, NotUnSubscribedUser.class);
        database.addCreateDaoData(95, Sticker.class);
        database.addCreateDaoData(111, GroupNewsType.class);
        database.addCreateDaoData(116, Group.class);
        database.addCreateDaoData(117, Info.class);
        database.addCreateDaoData(118, LayerField.class);
        database.addCreateDaoData(119, NewLayerInfo.class);
        database.addRecreateDaoData(120, Info.class);
        database.addRecreateDaoData(121, NewLayerInfo.class);
        try {
            // Pairs version 201 with the boolean column isChecked on table layer_LayerInfo. The
            // type is passed as the string form of DataType.BOOLEAN.
            database.addUpdateDaoData(201,
                    NewLayerInfo.class,
                    "layer_LayerInfo",
                    "isChecked",
                    DataType.BOOLEAN.toString());
            // Sits in the same try as the 201 call, so an SQLException there skips this 233 entry.
            // The exception is only printed, and initialize continues.
            database.addUpdateDaoData(233, NewLayerInfo.class, "layer_LayerInfo", "isServiceObject",
                    DataType.BOOLEAN.toString());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            // Pairs version 122 with column totalLayers on layer_Group. A failure here also skips
            // the 123 entry, and the error is logged with Timber rather than thrown.
            database.addRemoveDaoData(122,
                    Group.class,
                    "layer_Group",
                    "totalLayers");

            database.addRemoveDaoData(123,
                    Group.class,
                    "layer_Group",
                    "createdOrganizationId");

        } catch (SQLException e) {
            Timber.tag("DB.java").e("Ошибка при создании запроса для миграции " + e.getMessage());
        }

        try {
            new FlexibleDao(database.getConnectionSource(), Flexible.class);


            // Every DAO uses the Database's connection source. Any exception stops the sequence at
            // that point and is logged, not rethrown.
            allowedDAO = new AllowedDAO(database.getConnectionSource(), Allowed.class);
            capabilitiesDAO = new CapabilitiesDAO(database.getConnectionSource(), Capability.class);
            statesDAO = new StatesDAO(database.getConnectionSource(), State.class);
            notUnSubscribedUserDAO = new NotUnSubscribedUserDAO(database.getConnectionSource(), NotUnSubscribedUser.class);
            stickersDAO = new StickersDAO(database.getConnectionSource(), Sticker.class);
            groupNewsTypesDAO = new GroupNewsTypeDAO(database.getConnectionSource(), GroupNewsType.class);
            layerFieldDao = new LayerFieldDao(database.getConnectionSource(), LayerField.class);
            layerGroupsDao = new LayerGroupsDao(database.getConnectionSource(), Group.class);
            layerInfoFieldDao = new LayerInfoFieldDao(database.getConnectionSource(), Info.class);
            layerInfoDao = new LayerInfoDAO(database.getConnectionSource(), NewLayerInfo.class);
        } catch (SQLException e) {
            Timber.tag("DB.java").e("Ошибка при инициализации объекта DAO: " + e.getMessage());
        } catch (Exception e) {
            Timber.tag("DB.java").e(e.getMessage());
        }


    }


    /**
     * Returns null on success and the caught exception on failure, so callers check the return
     * value instead of catching.
     */
    public static Exception backupDatabaseInRoot(Context context) {
        // Получаем путь к текущей базе данных
        // В данном примере мы используем папку "databases" в директории приложения
        try {
            File directory = Environment.getDataDirectory();
            File backupDirectory = context.getExternalFilesDir("Backups");
            // The source path is the app's data directory followed by databases/ and DB_NAME,
            // taken from PackageManager.
            String currentDBPath = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).applicationInfo.dataDir + "/databases/" + DB_NAME;
            Date d = new Date(System.currentTimeMillis());
            String date = d.toLocaleString();
            // In the locale date string, spaces become underscores and colons become dots. For
            // example, a stamp 'x y:z' becomes 'x_y.z', giving backup_x_y.z_mapmobilegs.db in the
            // Backups folder of the app's external files directory.
            String backupDBPath = backupDirectory.getAbsolutePath() + "/backup_" + date.replace(" ", "_").replace(":", ".") + "_" + DB_NAME;

            File currentDB = new File(currentDBPath);
            File backupDB = new File(backupDBPath);

            FileChannel src = new FileInputStream(currentDB).getChannel();
            FileChannel dst = new FileOutputStream(backupDB).getChannel();
            // Copies the whole file through channels, writing src.size() bytes from position 0 of
            // the backup.
            dst.transferFrom(src, 0, src.size());
            src.close();
            dst.close();

            Timber.tag("Database Backup created").i(backupDBPath);
        } catch (Exception ex) {
            // Any exception raised above is logged as a warning and returned.
            Timber.tag("EX catched Database Backup").w(ex);
            return ex;
        }

        return null;
    }

    /**
     * Requires initialize to have run. Clears eleven per-account tables by account id. These calls
     * are not guarded, so an exception from one propagates and skips the rest.
     */
    public static void deleteOldConstantCatalogs(AppAccount account) {
        long account_id = account.get_Id();
        CATEGORIES.deleteOld(account_id);
        NEWSTYPES.deleteOld(account_id);
        DEPARTMENTS.deleteOld(account_id);
        STATUSES.deleteOld(account_id);
        USERS.deleteOld(account_id);
        USER_TYPES.deleteOld(account_id);
        TAGS.deleteOld(account_id);
        TASKS_UPLOAD_WORKS.deleteOld(account_id);
        UPDATE_PACKAGE.deleteOld(account_id);
        CUSTOM_FIELDS.deleteOld(account_id);
        CONTRACTS.deleteOld(account_id);

        try {
            // Analytics are cleared with no account id. The account's last analytics sync is then
            // reset to 0 and saved, and failures in this block are printed and swallowed.
            ANALYTICS.deleteOld();
            account.setLastAnalyticSync(0L);
            account.saveToDb();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes the account's user data: seven tables, its flexible settings, and its rows in the
     * separate layer-object store. UPDATE_PACKAGE is also cleared by deleteOldConstantCatalogs, so
     * calling both runs that deletion twice.
     */
    public static void deleteOldCatalogsWithUserData(long account_id) {

        SHORT_TASKS.deleteOld(account_id);
        READ_TASKS.deleteOld(account_id);
        UPDATE_PACKAGE.deleteOld(account_id);
        MESSAGES.deleteOld(account_id);
        MEDIA.deleteOld(account_id);
        COMMENTS.deleteOld(account_id);
        TASKS.deleteOld(account_id);
        FlexibleSettingsManager.INSTANCE.removeFlexible(account_id);
        LocalLayerObjectsDb.INSTANCE.deleteAll(account_id);
    }

    public static boolean isNeedUpdate() {
        if (database.isNeedUpdate) {
            // While the flag is set, every call rewrites USER_IDS_FOR_DATA_UPDATE with the current
            // account ids. commit writes synchronously, and its result is ignored.
            MyApp.getGeneralPreference().edit().putStringSet(MyApp.USER_IDS_FOR_DATA_UPDATE, ACCOUNTS.getAccountsIds())
                    .commit();
        }
        return database.isNeedUpdate;
    }

    public static void setNeedUpdate(boolean value) {
        // Writes the Database's flag directly, so the Database must already exist from initialize.
        database.isNeedUpdate = value;
    }
}
