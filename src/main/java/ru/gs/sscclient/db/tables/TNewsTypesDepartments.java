/*
 * Keeps the links between news types and departments, one row per account, news type id and
 * department id, in the NewsTypesDepartments table. TNewsTypes joins this table by news_type_id
 * and accid for its department queries. getNewsTypesIdsByDepartmentId reads the same links without
 * a join and returns only the type ids.
 */
package ru.gs.sscclient.db.tables;

import java.util.ArrayList;
import java.util.List;

import ru.gs.dbmodule.engine.Column;
import ru.gs.dbmodule.engine.Database;
import ru.gs.dbmodule.engine.Table;
import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.sscclient.db.interfaces.NewsTypesDepartmentsColumns;
import ru.gs.sscclient.jext.multi.NewsTypeDepartment;

public class TNewsTypesDepartments extends Table implements
		NewsTypesDepartmentsColumns {

	public TNewsTypesDepartments(Database database) {
		super(database);
	}

	@Override
	protected TableEntry newEntry() {
		return new NewsTypeDepartment();
	}

	@Override
	public Column[] tableColumns() {
		return new Column[] {
				new Column("accid", "integer not null"),
				new Column("news_type_id", "integer not null"),
				new Column("dep_id", "integer not null"), };
	}

	@Override
	public String getTableName() {
		return "NewsTypesDepartments";
	}

	/**
	 * Удаление всех подразделений для указанной учетной записи
	 * 
	 * @param accId
	 *            Id учетной записи.
	 * @return Количество удаленных строк.
	 */
	public int deleteOld(long accId) {
		return delete(getFieldClause("accid", accId));
	}

	/**
	 * Получение всех подразделений, используемых для указанной учетной записи.
	 * 
	 * @param accId
	 *            Id учетной записи.
	 * @return Список всех подразделений.
	 */
	public List<? extends NewsTypeDepartment> getEntriesAll(long accId) {
		return (List<? extends NewsTypeDepartment>) getEntries(getFieldClause(
				"accid", accId));
	}

	public List<Integer> getNewsTypesIdsByDepartmentId(long accId,
			long departmentId) {
		List<Integer> list = new ArrayList<Integer>();
		// Collects the news_type_id of every link row matching both the account and the
		// department. The list is empty when there are none and repeats an id if duplicate links
		// exist.
		for (TableEntry te : getEntries(getFieldClause("accid", accId) + " and "
				+ getFieldClause("dep_id", departmentId))) {
			list.add(((NewsTypeDepartment) te).getNewsTypeId());
		}
		return list;
	}
}
