/*
 * Stores news types (topics) per account in the NewsTypes table and reads them back as NewsType
 * entries. The column list merges its own columns with those of SortableTable, and the constructor
 * registers ALTER queries for the two columns added later. Lookups by id or name go through
 * getEntries with clauses built from accid and the wanted field. The department queries instead
 * join the NewsTypesDepartments link table by raw SQL and fill NewsType objects from the cursor
 * themselves. getNameById and getIconById look up the type for the account currently held by
 * AppAccount.
 */
package ru.gs.sscclient.db.tables;

import android.database.Cursor;
import android.graphics.Bitmap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.gs.dbmodule.engine.Column;
import ru.gs.dbmodule.engine.Database;
import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.db.interfaces.NewsTypeColumns;
import ru.gs.sscclient.jext.multi.NewsType;
import ru.gs.sscclient.mymodels.AppAccount;

/**
 * Таблица тем.
 */
public class TNewsTypes extends SortableTable implements NewsTypeColumns {

	/**
	 * Создание таблицы тем.
	 * 
	 * @param database
	 *            БД.
	 */
	public TNewsTypes(Database database) {
		super(database);
		// Registers, under key 83, the query from getAlterQuery for the long column
		// period_of_review_in_sec; key 111 below does the same for the integer column group_id.
		this.alterTableSqlMap.put(
				83,
				this.getAlterQuery("period_of_review_in_sec",
						"long"));
		this.alterTableSqlMap.put(111,
				this.getAlterQuery("group_id", "integer"));
	}

	/**
	 * Создание новой строки в таблице тем.
	 * 
	 * @return NewsType.
	 */
	@Override
	protected TableEntry newEntry() {
		return new NewsType();
	}

	/**
	 * Получение всех столбцов таблицы тем.
	 * 
	 * @return Массив столбцов.
	 */
	@Override
	public Column[] tableColumns() {
		// Arrays.asList gives a fixed-size list, so the columns are copied into an ArrayList
		// before the base columns are inserted at index 10. Example: with the eleven own columns
		// at indices 0 to 10, N base columns land at 10 to 9+N and group_id moves to index 10+N.
		List<Column> columns = new ArrayList<Column>();
		columns.addAll(Arrays
				.asList(new Column[] {
						new Column("accid", "integer not null"),
						new Column("news_type_id",
								"integer not null"),
						new Column("name", "text not null"),
						new Column("icon"), new Column("icon3d"),
						new Column("map_icon"),
						new Column("map_icon_highlight"),
						new Column("default_type"),
						new Column("periodOfReview", "integer"),
						new Column("period_of_review_in_sec", "long") ,
						new Column("group_id", "integer")}));
		// столбцы базового класса вставляются перед group_id
		columns.addAll(10, Arrays.asList(super.tableColumns()));
		return columns.toArray(new Column[0]);
	}

	@Override
	public String getNameById(int stid){
		// Falls back to the SortableTable name when the current account has no type with this id.
		NewsType nt = getNewsTypeById(AppAccount.get().get_Id(), stid);
		if (nt != null)
			return nt.getName();
		return super.getNameById(stid);
	}
	
	public Bitmap getIconById(int stid) throws IOException{
		NewsType nt = getNewsTypeById(AppAccount.get().get_Id(), stid);
		// Returns the type's default icon with false passed in, or null when the current account
		// has no such type; an IOException from loading the icon propagates.
		if (nt != null)
			return nt.getDefaultIcon(false);
		return null;
	}
	
	/**
	 * Формирование имени таблицы тем.
	 * 
	 * @return Имя.
	 */
	@Override
	public String getTableName() {
		return "NewsTypes";
	}

	/**
	 * Удаление всех тем для указанной учетной записи
	 * 
	 * @param accId
	 *            Id учетной записи.
	 * @return Количество удаленных строк.
	 */
	public int deleteOld(long accId) {
		return delete(getFieldClause("accid", accId));
	}

	/**
	 * Получение всех тем используемых для указанной учетной записи.
	 * 
	 * @param accId
	 *            Id учетной записи.
	 * @return Список всех тем.
	 */
	public List<? extends NewsType> getEntriesAll(long accId) {
		return (List<? extends NewsType>) getEntries(getFieldClause("accid", accId));
	}

	public List<? extends NewsType> getEntriesOrderedByDate(long accId) {
		return (List<? extends NewsType>) super
				.getEntriesOrderedByDate(getFieldClause("accid", accId));
	}

	public List<? extends NewsType> getNewsTypesByDepartment(long accId,
			long departmentId) {

		List<NewsType> entries = new ArrayList<NewsType>();
		String depid = DB.NEWSTYPESDEPARTMENTS.getTableName();
		String newsT = DB.NEWSTYPES.getTableName();
		// Joins on both news_type_id and accid so that link rows of another account never match.
		// The placeholders are bound in order dep_id then accid, and the newest dateForSort comes
		// first. Returns an empty list when nothing matches.
		String sqlNewsTypesByDepartment = "SELECT * FROM " + newsT + " a "
				+ "INNER JOIN " + depid
				+ " b ON a.news_type_id=b.news_type_id AND a.accid=b.accid "
				+ "WHERE b.dep_id=? AND b.accid=?" + " ORDER BY dateForSort DESC";
		db = database.getReadableDatabase();
		Cursor c = db.rawQuery(
				sqlNewsTypesByDepartment,
				new String[] { String.valueOf(departmentId),
						String.valueOf(accId) });

		while (c.moveToNext()) {
			NewsType e = new NewsType();
			e.fillFromDb(c);
			entries.add(e);
		}

		c.close();

		return entries;
	}
	public NewsType getFirstNewsTypesByDepartment(long accId,
			long departmentId) {

		String depid = DB.NEWSTYPESDEPARTMENTS.getTableName();
		String newsT = DB.NEWSTYPES.getTableName();
		// A row qualifies through the given department or by being a default type of the account,
		// but because of the inner join a default type still needs at least one link row. The
		// three arguments are bound as department, account, account, and the result is the newest
		// by dateForSort, or null.
		String sqlNewsTypesByDepartment = "SELECT * FROM " + newsT + " a "
				+ "INNER JOIN " + depid
				+ " b ON a.news_type_id=b.news_type_id AND a.accid=b.accid "
				+ "WHERE (b.dep_id=? AND b.accid=?) OR (a.default_type='t' AND a.accid=?)" + " ORDER BY dateForSort DESC LIMIT 1";
		db = database.getReadableDatabase();
		Cursor c = db.rawQuery(
				sqlNewsTypesByDepartment,
				new String[] { String.valueOf(departmentId),
						String.valueOf(accId),String.valueOf(accId) });
		NewsType e=null;
		if(c.moveToNext()){
			e = new NewsType();
			e.fillFromDb(c);
			
		}
		c.close();
		return e;
	}
	
	public NewsType getFirstNewsTypesByDateForSort(long accId
			) {

		 String depid = DB.NEWSTYPESDEPARTMENTS.getTableName();
			String newsT = DB.NEWSTYPES.getTableName();
			// Same choice as above without the department filter: the newest linked type of the
			// account, or null.
			String sqlNewsTypesByDepartment = "SELECT * FROM " + newsT + " a "
					+ "INNER JOIN " + depid
					+ " b ON a.news_type_id=b.news_type_id AND a.accid=b.accid "
					+ "WHERE (b.accid=?) OR (a.default_type='t' AND a.accid=?)" + " ORDER BY dateForSort DESC LIMIT 1";
		db = database.getReadableDatabase();
		Cursor c = db.rawQuery(
				sqlNewsTypesByDepartment,
				new String[] { 
						String.valueOf(accId),String.valueOf(accId) });
		NewsType e=null;
		if(c.moveToNext()){
			e = new NewsType();
			e.fillFromDb(c);
			
		}
		c.close();
		return e;
	}

	/**
	 * Получение темы по имени.
	 * 
	 * @param accId
	 *            Id учетной записи.
	 * @param newsTypeName
	 *            Имя темы.
	 * @return Найденное значение темы или null.
	 */
	public NewsType getNewsTypeByName(long accId, String newsTypeName) {
		// The loop returns the first entry it sees, so with duplicate names the one the query
		// yields first wins; null when there is none.
		for (TableEntry p : getEntries(getFieldClause("accid", accId) + " and "
				+ getFieldClause("name", newsTypeName))) {
			return (NewsType) p;
		}
		return null;
	}

	/**
	 * Получение темы по Id.
	 * 
	 * @param accId
	 *            Id учетной записи.
	 * @param newsTypeId
	 *            Id темы.
	 * @return Найденное значение темы или null.
	 */
	public NewsType getNewsTypeById(long accId, long newsTypeId) {
		for (TableEntry p : getEntries(getFieldClause("accid", accId) + " and "

		+ getFieldClause("news_type_id", newsTypeId)))

			return (NewsType) p;

		return null;
	}
}
