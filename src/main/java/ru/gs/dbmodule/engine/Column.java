/*
 * An immutable column description; getSqlView gives the piece that a table definition appends for
 * each column.
 */
package ru.gs.dbmodule.engine;

/**
 * One column of a {@link Table}: its name, SQL type (may be empty: SQLite then stores values as
 * given) and whether an index is made for it.
 */
public class Column {

	public final String name;
	public final String type;
	public final boolean isIndex;

	public Column(String name) {
		this(name, null, false);
	}

	public Column(String name, String type) {
		this(name, type, false);
	}

	public Column(String name, String type, boolean isIndex) {
		this.name = name;
		this.type = type;
		this.isIndex = isIndex;
	}

	/**
	 * The column's part of CREATE TABLE, starting with its separator: ", name type".
	 */
	public String getSqlView() {
		// A null type and an empty type both give the bare name: new Column("title") gives ",
		// title", and with type "TEXT" it gives ", title TEXT".
		if (type == null || type.isEmpty())
			return ", " + name;
		return ", " + name + " " + type;
	}
}
