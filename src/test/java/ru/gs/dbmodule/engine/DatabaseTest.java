/*
 * Robolectric test of the Database and Table engine. A Notes table maps the Note entry to name and
 * count columns: packToDb writes them into ContentValues and fillFromDb reads them back from a
 * Cursor. The test opens the same database file at version 1, saves and reads a note, and closes
 * it. It then reopens the file at version 2. The version-2 ALTER must add a comment column without
 * losing the row, and the Label table created through ORMLite at version 2 must accept and return
 * a row.
 */
package ru.gs.dbmodule.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

// a library test: the plain Application, not the app's start-up
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseTest {

    /**
     * The id starts as NO_ID_VALUE and is set through set_Id. After the first save it differs from
     * NO_ID_VALUE, so the second save of the same note updates its row instead of adding one.
     */
    static class Note implements TableEntry {
        long id = NO_ID_VALUE;
        String name;
        int count;

        Note() {
        }

        Note(String name, int count) {
            this.name = name;
            this.count = count;
        }

        @Override
        public void fillFromDb(Cursor c) {
            // getColumnIndexOrThrow makes a missing column fail with an exception instead of
            // reading index -1.
            id = c.getLong(c.getColumnIndexOrThrow(_ID));
            name = c.getString(c.getColumnIndexOrThrow("name"));
            count = c.getInt(c.getColumnIndexOrThrow("count"));
        }

        @Override
        public long get_Id() {
            return id;
        }

        @Override
        public void set_Id(long id) {
            this.id = id;
        }

        @Override
        public void packToDb(ContentValues cv) {
            // Only name and count are written; the row id travels separately through get_Id and
            // set_Id.
            cv.put("name", name);
            cv.put("count", count);
        }

        @Override
        public void saveToDb() {
        }
    }

    static class Notes extends Table {
        Notes(Database database) {
            super(database);
            // version 2 brings a comment column
            alterTableSqlMap.put(2, getAlterQuery("comment", Types.TEXT));
        }

        @Override
        public String getTableName() {
            return "notes";
        }

        @Override
        protected TableEntry newEntry() {
            return new Note();
        }

        @Override
        protected Column[] tableColumns() {
            // Only name and count are declared as columns here; _ID, which fillFromDb reads, is
            // not listed.
            return new Column[]{new Column("name", Types.NN_TEXT), new Column("count", Types.INTEGER, true)};
        }
    }

    /**
     * ORMLite entity for the labels table, whose id ORMLite generates on create.
     */
    @DatabaseTable(tableName = "labels")
    static class Label {
        @DatabaseField(generatedId = true)
        long id;
        @DatabaseField
        String title;
    }

    private Database open(int version) {
        Context context = RuntimeEnvironment.getApplication();
        // Every call uses the same file name, so a later call with a higher version reopens the
        // existing file and upgrades it.
        Database database = new Database(context, "test.db", version);
        database.addTables(new Notes(database));
        if (version >= 2) {
            // the Label DAO came with version 2
            database.addClassForDAO(Label.class);
            // The Label class and its create data are registered only at version 2 and above. A
            // version-1 database therefore has no labels table, as hasTable confirms.
            database.addCreateDaoData(2, Label.class);
        }
        return database;
    }

    @Test
    public void tableIsCreatedWrittenReadBackAndUpgraded() throws Exception {
        Database database = open(1);
        Notes notes = new Notes(database);
        Note note = new Note("pump", 3);
        notes.save(note);
        assertNotEquals(TableEntry.NO_ID_VALUE, note.get_Id());
        note.count = 4;
        notes.save(note);

        List<? extends TableEntry> all = notes.getEntriesAll();
        assertEquals(1, all.size());
        Note read = (Note) all.get(0);
        assertEquals(note.get_Id(), read.get_Id());
        assertEquals("pump", read.name);
        assertEquals(4, read.count);
        // A database created fresh at version 1 has no upgrade pending.
        assertFalse(database.isNeedUpdate);
        assertFalse(hasTable(database, "labels"));
        // The file is closed before it is reopened at version 2, so that the second open performs
        // the upgrade.
        database.close();

        Database upgraded = open(2);
        Notes notes2 = new Notes(upgraded);
        assertEquals(1, notes2.getEntriesAll().size());
        // Reopening at version 2 flags an update. The old row survives, and its new comment column
        // reads as NULL.
        assertTrue(upgraded.isNeedUpdate);
        try (Cursor c = upgraded.getReadableDatabase().rawQuery("SELECT comment FROM notes", null)) {
            assertTrue(c.moveToFirst());
            assertTrue(c.isNull(0));
        }
        // The DAO works over the upgraded database's connection source, so create succeeds only if
        // the version-2 step made the labels table.
        Dao<Label, Long> labels = DaoManager.createDao(upgraded.getConnectionSource(), Label.class);
        Label label = new Label();
        label.title = "red";
        labels.create(label);
        assertEquals("red", labels.queryForAll().get(0).title);
        upgraded.close();
    }

    private boolean hasTable(Database database, String name) {
        // The name is bound as an argument. The method returns true when sqlite_master holds a
        // table of that name.
        try (Cursor c = database.getReadableDatabase().rawQuery(
                "SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{name})) {
            return c.moveToFirst();
        }
    }
}
