/*
 * Contract for a model that writes its own state to the database and may fail with SQLException.
 */
package ru.gs.dbmodule.engine;

import java.sql.SQLException;

public interface SavableToDbModel {
	void saveToDb() throws SQLException;
}
