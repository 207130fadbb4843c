/*
 * Holds the list of servers, each with a url, an optional name and an is_private flag, in the
 * Servers table, and reads rows back as Server entries.
 */
package ru.gs.sscclient.db.tables;

import ru.gs.dbmodule.engine.Column;
import ru.gs.dbmodule.engine.Database;
import ru.gs.dbmodule.engine.Table;
import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.sscclient.db.interfaces.ServerColumns;
import ru.gs.sscclient.jext.multi.Server;

public class TServers extends Table implements ServerColumns {

	public TServers(Database database) {
		super(database);
	}

	@Override
	protected TableEntry newEntry() {
		return new Server();
	}

	@Override
	protected Column[] tableColumns() {
		return new Column[] {
				new Column("url", "text not null"),
				new Column("name"),
				new Column("is_private", "integer not null")};
	}

	@Override
	public String getTableName() {
		return "Servers";
	}

}
