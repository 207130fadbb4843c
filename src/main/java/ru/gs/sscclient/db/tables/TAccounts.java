/*
 * Defines the "Accounts" table, whose rows are built as AppAccount objects. tableColumns gives the
 * full schema for a new table, while a map from upgrade keys to ALTER statements adds later
 * columns to tables that already exist. Lookup methods filter by id, credentials, the active flag
 * or role and return the first match or null. The is_active flag is shared state:
 * getCurrentAccount reads the row where it equals 1, and deactivateAccounts sets it to 0 on every
 * row.
 */
package ru.gs.sscclient.db.tables;

import android.content.ContentValues;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import ru.gs.dbmodule.engine.Column;
import ru.gs.dbmodule.engine.Database;
import ru.gs.dbmodule.engine.Table;
import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.dbmodule.engine.Types;
import ru.gs.sscclient.db.interfaces.AccountColumns;
import ru.gs.sscclient.mymodels.AppAccount;

public class TAccounts extends Table implements AccountColumns {
	
	/**
	 * Each alterTableSqlMap entry pairs an upgrade key with one ALTER that adds a single column.
	 * Every column added here also appears in tableColumns, so a table created new and a table
	 * upgraded step by step end up with the same columns. Keys need not be consecutive; gaps such
	 * as 75 to 81 simply have no entry.
	 */
	public TAccounts(Database db) {
		super(db);

        alterTableSqlMap.put(71, getAlterQuery("news_read_state_check_date", "long"));
        alterTableSqlMap.put(74, getAlterQuery("zoom", "integer"));
        // версия аутентификационного сервера
        alterTableSqlMap.put(82, getAlterQuery("cerebellum_server_version", "text"));
        alterTableSqlMap.put(87, getAlterQuery("server_settings", "text"));
        alterTableSqlMap.put(88, getAlterQuery("settings_mapadmin", "text"));

        alterTableSqlMap.put(89, getAlterQuery("is_landing", "integer"));

        alterTableSqlMap.put(93, getAlterQuery("tile_sources_data", "text"));

		// ключ нахождения настройки TYPE_FOR_INVITES в карте
        alterTableSqlMap.put(94, getAlterQuery("MAP_INFORMER_TYPE_FOR_INVITES_KEY", "text"));
        alterTableSqlMap.put(98, getAlterQuery("glonass_id", "long"));
		// управление настройкой слежения за самим собой
        alterTableSqlMap.put(99, getAlterQuery("is_tracking_enabled", "integer"));

        // настройки камеры
        alterTableSqlMap.put(101, getAlterQuery("is_camera_needs_to_use_location", "integer",
                Types.convert(false)));
        // From here on, getAlterQuery receives a third argument with the setting's initial value.
        // The cast makes the 10000 a long to match the column type. Boolean settings above and
        // below go through Types.convert because their columns are integer.
        alterTableSqlMap.put(102, getAlterQuery("camera_maximum_location_delay_millis", "long",
                (long) 10000));
        alterTableSqlMap.put(103, getAlterQuery("camera_maximum_location_error_meters", "integer", 50));
        alterTableSqlMap.put(104, getAlterQuery("is_need_to_use_custom_camera", "integer",
                Types.convert(true)));
        alterTableSqlMap.put(105, getAlterQuery("camera_is_put_date_stamp", "integer",
                Types.convert(true)));
        alterTableSqlMap.put(106, getAlterQuery("is_need_choose_sticker_before_start_camera", "integer",
                Types.convert(false)));
        alterTableSqlMap.put(107, getAlterQuery("is_need_choose_sticker_after_stop_camera", "integer",
                Types.convert(false)));
        alterTableSqlMap.put(108, getAlterQuery("is_need_add_caption_mode", "integer",
                Types.convert(false)));
        alterTableSqlMap.put(109, getAlterQuery("is_required_add_caption", "integer",
                Types.convert(false)));
        // The four camera checks added here start as false, and the maximum distance below starts
        // at 50, the same figure used for the location error.
        alterTableSqlMap.put(112, getAlterQuery("camera_accurate_time", "integer", Types.convert(false)));
        alterTableSqlMap.put(113, getAlterQuery("camera_gps_only", "integer", Types.convert(false)));
        alterTableSqlMap.put(114, getAlterQuery("camera_be_near_the_task", "integer", Types.convert(false)));
        alterTableSqlMap.put(115, getAlterQuery("camera_maximum_distance_to_the_task", "integer", 50));

        // Номер версии библиотеки MapSurfer.Net
        alterTableSqlMap.put(190, getAlterQuery("mapsurfer_version", "text"));
        // Организации в профиле
        alterTableSqlMap.put(198, getAlterQuery("assigned_organization_name", "text"));
        alterTableSqlMap.put(199, getAlterQuery("assigned_organization_id", "long"));
        alterTableSqlMap.put(215, getAlterQuery("avatar_update_date", "long"));
        alterTableSqlMap.put(216, getAlterQuery("tag_source_data", "text"));

		// атрибуты пользователя
		alterTableSqlMap.put(217, getAlterQuery("phone", "text"));
        alterTableSqlMap.put(218, getAlterQuery("email", "text"));
        alterTableSqlMap.put(219, getAlterQuery("passport", "text"));
        alterTableSqlMap.put(220, getAlterQuery("address", "text"));
        alterTableSqlMap.put(221, getAlterQuery("user_type_title", "text"));

        alterTableSqlMap.put(222, getAlterQuery("user_type_id", "integer"));
        alterTableSqlMap.put(223, getAlterQuery("WORKGROUP_SOURCE_DATA", "text"));
        // Протокол сервера
        alterTableSqlMap.put(228, getAlterQuery("server_protocol", "text"));

		// координаты камеры на карте
		alterTableSqlMap.put(229, getAlterQuery("lon_left_angle", "real"));
		alterTableSqlMap.put(230, getAlterQuery("lat_left_angle", "real"));
		alterTableSqlMap.put(231, getAlterQuery("lon_right_angle", "real"));
		alterTableSqlMap.put(232, getAlterQuery("lat_right_angle", "real"));
	}

	@Override
	public String getTableName() {
		return "Accounts";
	}

	@Override
	protected Column[] tableColumns() {
		// Columns given only a name take whatever type Column assigns by default. Each "not null"
		// column must have a value in every insert, or SQLite rejects the row.
		return new Column[] { 
				new Column("serverUrl"), 
				new Column("serverName"), 
				new Column("serverVersion"), 
					// версия аутентификационного сервера
				new Column("cerebellum_server_version"),
				new Column("login", "text not null"), 
				new Column("password", "text not null"),
				new Column("isHash", "integer not null"), 
				new Column("lastSynchronize", "long not null"),
				new Column("news_read_state_check_date", "long not null"),
				new Column("lastDataSynchronize", "long"),
				new Column("lastanalyticsync", "long"),
				new Column("is_active", "integer not null"), 
				new Column("is_landing", "integer"),
				new Column("user_id", "integer"), 
				new Column("fio"),
				new Column("role_id", "integer"),
				new Column("department_id"), 
				new Column("matrix"), 
				new Column("token", "text not null"),
				new Column("zoom", "integer"),
				new Column("server_settings"),
				new Column("settings_mapadmin"),

				new Column("tile_sources_data"),

                // ключ нахождения настройки TYPE_FOR_INVITES в карте
                new Column("MAP_INFORMER_TYPE_FOR_INVITES_KEY"),
                new Column("glonass_id", "long"),
                new Column("is_tracking_enabled", "integer not null"),

                // для работы с камерой
                new Column("currentPosition", "integer not null"),
                new Column("is_need_to_use_custom_camera", "integer not null"),
                new Column("is_camera_needs_to_use_location", "integer not null"),
                new Column("camera_maximum_location_delay_millis", "long"),
                new Column("camera_maximum_location_error_meters", "integer not null"),
                new Column("camera_is_put_date_stamp", "integer not null"),
                new Column("is_need_choose_sticker_before_start_camera", "integer not null"),
                new Column("is_need_choose_sticker_after_stop_camera", "integer not null"),
                new Column("is_need_add_caption_mode", "integer not null"),
                new Column("is_required_add_caption", "integer not null"),
                // требование использовать точное время телефона
                new Column("camera_accurate_time", "integer not null"),
                new Column("camera_gps_only", "integer not null"),
                new Column("camera_be_near_the_task", "integer not null"),
                new Column("camera_maximum_distance_to_the_task", "integer not null"),
                // Номер версии библиотеки MapSurfer.Net
                new Column("mapsurfer_version", "text"),
                // Организации в профиле
                new Column("assigned_organization_name"),
                new Column("assigned_organization_id", "long"),
                new Column("avatar_update_date", "long"),
                new Column("tag_source_data", "text"),
                // атрибуты пользователя
                new Column("phone", "text"),
                new Column("email", "text"),
                new Column("passport", "text"),
                new Column("address", "text"),
                new Column("user_type_title", "text"),
                new Column("user_type_id", "integer"),
				new Column("WORKGROUP_SOURCE_DATA", "text"),

                // Протокол сервера
                new Column("server_protocol", "text"),

				// координаты камеры на карте
				new Column("lon_left_angle", "real"),
				new Column("lat_left_angle", "real"),
				new Column("lon_right_angle", "real"),
				new Column("lat_right_angle", "real"),

                };
	}

	/**
	 * The base class fills this object from each row, which is why getEntries results below can be
	 * cast to AppAccount.
	 */
	@Override
	protected TableEntry newEntry() {
		return new AppAccount();
	}

	public AppAccount getAccount(long id) {
		// Builds "_id=<id>" and returns the first matching entry, or null when no row has that id.
		List<? extends TableEntry> accs = getEntries("_id" + "=" + id);
		Iterator<? extends TableEntry> iterator = accs.iterator();
		return iterator.hasNext() ? (AppAccount) iterator.next() : null;
	}

	public AppAccount getAccount(String login, String password, String serverUrl) {
		// getFieldClause builds each condition and all three must match. When several rows match,
		// the first in the order getEntries returns is used.
		List<? extends TableEntry> accs = getEntries(getFieldClause("login", login) + " AND "
				+ getFieldClause("password", password) + " AND "
				+ getFieldClause("serverUrl", serverUrl));
		Iterator<? extends TableEntry> iterator = accs.iterator();
		return iterator.hasNext() ? (AppAccount) iterator.next() : null;
	}

	public AppAccount getCurrentAccount() {
		// If more than one row carries the flag, the first returned wins. With none active, the
		// result is null.
		List<? extends TableEntry> accs = getEntries("is_active" + "=1");
		Iterator<? extends TableEntry> iterator = accs.iterator();
		return iterator.hasNext() ? (AppAccount) iterator.next() : null;
	}

	/**
	 * Narrows the base class's list type. The unchecked cast holds because newEntry builds only
	 * AppAccount objects.
	 */
	public List<AppAccount> getEntriesAll() {
		@SuppressWarnings("unchecked")
		List<AppAccount> entries = (List<AppAccount>) super.getEntriesAll();
		return entries;
	}


	/**
	 * Collects each account's id as a string; with no rows the set is empty, and a HashSet keeps
	 * no order.
	 */
	public Set<String> getAccountsIds(){
		Set<String> ids = new HashSet<>();
		for (AppAccount account: getEntriesAll()){
			ids.add(String.valueOf(account.get_Id()));
		}
		return ids;
	}

	/**
	 * Sets is_active to 0 with a null filter and returns the count that update reports.
	 */
	public int deactivateAccounts() {
		ContentValues cv = new ContentValues();
		cv.put("is_active", 0);
		return update(cv, null);
	}

    /**
     * The serverName argument is matched against the serverUrl column, together with login. The
     * result is true when at least one row matches both.
     */
    public boolean exist(String serverName, String login) {
        String where = getFieldClause("serverUrl", serverName);
        where += " and " + getFieldClause("login", login);
        return !getEntries(where).isEmpty();
    }

    public AppAccount getGhostAcc() {
        // String.format builds the filter "role_id = 0". The first matching account is returned,
        // or null if there is none.
        List<? extends TableEntry> accs = getEntries(String.format("%s = %s", "role_id", 0));
        return accs.isEmpty() ? null : (AppAccount) accs.get(0);
    }
}
