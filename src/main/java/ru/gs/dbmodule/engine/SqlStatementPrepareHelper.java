/*
 * Static helpers that build SQL text for SQLiteStatement use: a delete filtered by account id and
 * an INSERT with one positional placeholder per column. A third helper binds any value as text, or
 * as SQL NULL when it is null.
 */
package ru.gs.dbmodule.engine;

import android.database.sqlite.SQLiteStatement;

public class SqlStatementPrepareHelper {

    public static String getDeleteQueryForStatement(String table_name, long acc_id) {
        return "DELETE FROM " + table_name + " WHERE accid=" + acc_id + ";";
    }

    /**
     * Example: table t with columns a and b gives INSERT INTO t (a, b) VALUES (?, ?); an empty
     * array gives INSERT INTO t () VALUES ().
     */
    public static String getQueryForStatement(String tableName, Column[] columns) {
        StringBuilder columnsBuilder = new StringBuilder();
        StringBuilder valuesBuilder = new StringBuilder();

        columnsBuilder.append("INSERT INTO ");
        columnsBuilder.append(tableName);
        columnsBuilder.append(" (");

        for (int i = 0; i < columns.length; i++) {
            columnsBuilder.append(columns[i].name);
            valuesBuilder.append("?");
            // A separator follows every column except the last, so the name list and the
            // placeholder list stay aligned.
            if (i != ((columns.length) - 1)) {
                columnsBuilder.append(", ");
                valuesBuilder.append(", ");
            }
        }
        columnsBuilder.append(") VALUES (");
        valuesBuilder.append(")");
        columnsBuilder.append(valuesBuilder.toString());
        return columnsBuilder.toString();
    }

    /**
     * itemNumber is the 1-based SQLite parameter index. Non-null values are bound as their
     * String.valueOf text, so numbers are stored as text.
     */
    public static void bindStringOrNull(SQLiteStatement statement, int itemNumber, Object valueToBind) {
        if (valueToBind == null) {
            statement.bindNull(itemNumber);
        } else {
            statement.bindString(itemNumber, String.valueOf(valueToBind));
        }
    }
}
