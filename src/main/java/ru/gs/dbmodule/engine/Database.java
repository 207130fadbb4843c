/*
 * Callers register hand-made Tables, ORMLite classes and versioned DAO steps on one Database
 * before it first opens. SQLiteOpenHelper runs onCreate or onUpgrade at that first open, and those
 * see only what is registered by then. Each add*DaoData call wraps its work in a DaoStep closure
 * and files it under its version, and onUpgrade later runs the steps whose versions fall in the
 * upgraded range. Identifiers in the SQL built here go through quote.
 */
package ru.gs.dbmodule.engine;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The app's SQLite database: the {@link Table}s made by hand and the ORMLite DAO classes, with
 * the steps that bring an older database up to the current version.
 * <p>
 * On create every table and DAO class is created. On upgrade every table runs its own steps, then
 * the DAO steps registered for each version above the installed one run in version order, and
 * {@link #isNeedUpdate} is set so the app reloads its data.
 */
public class Database extends OrmLiteSqliteOpenHelper {

	private static final String TAG = "Database";

	/**
	 * Set when the database was upgraded, so the app knows its data must be reloaded.
	 */
	public boolean isNeedUpdate = false;

	private final List<Table> tables = new ArrayList<>();
	private final List<Class<?>> daoClasses = new ArrayList<>();
	/**
	 * A TreeMap, so onUpgrade walks the versions in ascending order no matter what order they were
	 * registered in.
	 */
	private final Map<Integer, List<DaoStep>> daoSteps = new TreeMap<>();

	/**
	 * Throws the checked SQLException so that ORMLite's TableUtils calls fit directly in a lambda.
	 */
	private interface DaoStep {
		void run(SQLiteDatabase db, ConnectionSource connectionSource) throws SQLException;
	}

	public Database(Context context, String name, int version) {
		super(context, name, null, version);
	}

	/**
	 * No database before DB.initialize has added its tables: a lookup made while they are still being built
	 * (TAnalytics asks for the current account) fails there, as its caller expects, instead of creating an empty file.
	 */
	@Override
	public SQLiteDatabase getReadableDatabase() {
		return tables.isEmpty() ? null : super.getReadableDatabase();
	}

	@Override
	public SQLiteDatabase getWritableDatabase() {
		// The same rule as the readable database: null until addTables has given at least one
		// table.
		return tables.isEmpty() ? null : super.getWritableDatabase();
	}

	public void addTables(Table... tables) {
		this.tables.addAll(Arrays.asList(tables));
	}

	public void addClassForDAO(Class<?>... classes) {
		daoClasses.addAll(Arrays.asList(classes));
	}

	/**
	 * The table of the class is created on an upgrade past version.
	 */
	public void addCreateDaoData(int version, final Class<?> clazz) {
		// createTableIfNotExists lets the step run on a database that already has the table.
		addStep(version, (db, cs) -> TableUtils.createTableIfNotExists(cs, clazz));
	}

	/**
	 * The table of the class is dropped and created again on an upgrade past version.
	 */
	public void addRecreateDaoData(int version, final Class<?> clazz) {
		addStep(version, (db, cs) -> {
			// ignoreErrors is true, so a table that is missing does not stop the create that
			// follows.
			TableUtils.dropTable(cs, clazz, true);
			TableUtils.createTable(cs, clazz);
		});
	}

	/**
	 * A column is added to the class's table on an upgrade past version.
	 *
	 * @throws SQLException when the class is not an ORMLite table
	 */
	public void addUpdateDaoData(int version, Class<?> clazz, String tableName, String column, String type)
			throws SQLException {
		// The check runs at registration, so a class that is not a table fails here and not during
		// an upgrade.
		checkDaoClass(clazz, tableName);
		// The type goes in unquoted, so it can carry a default or a constraint as written.
		final String sql = "ALTER TABLE " + quote(tableName) + " ADD COLUMN " + quote(column) + " " + type;
		addStep(version, (db, cs) -> db.execSQL(sql));
	}

	/**
	 * A column is removed from the class's table on an upgrade past version: the table is created
	 * again from the class and the other columns are copied over.
	 *
	 * @throws SQLException when the class is not an ORMLite table
	 */
	public void addRemoveDaoData(int version, final Class<?> clazz, final String tableName, final String column)
			throws SQLException {
		checkDaoClass(clazz, tableName);
		addStep(version, (db, cs) -> {
			String old = tableName + "_old";
			List<String> columns = new ArrayList<>();
			try (Cursor c = db.rawQuery("PRAGMA table_info(" + quote(tableName) + ")", null)) {
				while (c.moveToNext()) {
					String name = c.getString(c.getColumnIndexOrThrow("name"));
					if (!name.equalsIgnoreCase(column))
						columns.add(quote(name));
				}
			}
			// A missing table gives no rows, and so does a table whose only column is the one
			// removed; either way the step does nothing.
			if (columns.isEmpty())
				return;
			String list = String.join(", ", columns);
			// The rename comes first so that createTable can reuse the table name; only the kept
			// columns are copied, and each of them must also exist in the new table.
			db.execSQL("ALTER TABLE " + quote(tableName) + " RENAME TO " + quote(old));
			TableUtils.createTable(cs, clazz);
			db.execSQL("INSERT INTO " + quote(tableName) + " (" + list + ") SELECT " + list + " FROM " + quote(old));
			db.execSQL("DROP TABLE " + quote(old));
		});
	}

	private void checkDaoClass(Class<?> clazz, String tableName) throws SQLException {
		// The check uses the helper's own connection source; a null config is reported as an
		// SQLException.
		DatabaseTableConfig<?> config = DatabaseTableConfig.fromClass(getConnectionSource(), clazz);
		if (config == null)
			throw new SQLException(clazz.getName() + " is not a table (" + tableName + ")");
	}

	private void addStep(int version, DaoStep step) {
		// Several steps for one version run in the order they were added.
		List<DaoStep> steps = daoSteps.get(version);
		if (steps == null) {
			steps = new ArrayList<>();
			daoSteps.put(version, steps);
		}
		steps.add(step);
	}

	private static String quote(String identifier) {
		// Wraps the name in backticks and doubles any backtick inside it: a`b becomes `a``b`.
		return "`" + identifier.replace("`", "``") + "`";
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		for (Table table : tables)
			table.onCreate(db);
		for (Class<?> clazz : daoClasses) {
			// Each class is tried on its own, so a failure is logged and the next class is still
			// created.
			try {
				TableUtils.createTableIfNotExists(connectionSource, clazz);
			} catch (SQLException e) {
				Log.e(TAG, "create table for " + clazz.getName(), e);
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		for (Table table : tables)
			table.onUpgrade(db, oldVersion, newVersion);
		for (Map.Entry<Integer, List<DaoStep>> entry : daoSteps.entrySet()) {
			// Only versions above the old one and up to the new one run: from 3 to 5, the steps
			// for 4 and 5 run and those for 3 and 6 are skipped.
			if (entry.getKey() <= oldVersion || entry.getKey() > newVersion)
				continue;
			for (DaoStep step : entry.getValue()) {
				try {
					step.run(db, connectionSource);
				} catch (SQLException | android.database.SQLException e) {
					Log.e(TAG, "upgrade step for version " + entry.getKey(), e);
				}
			}
		}
		// Set after the steps whatever their outcome, and only on an upgrade, not on a first
		// create.
		isNeedUpdate = true;
		Log.i(TAG, "Upgrade from " + oldVersion + " to " + newVersion);
	}

}
