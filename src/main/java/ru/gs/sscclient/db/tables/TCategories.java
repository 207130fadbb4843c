/*
 * Stores category reference rows for all accounts in a single Categories table, keyed by accid and
 * categoryId. Lookups build where clauses with getFieldClause and keep only the first entry
 * returned by getEntries. The name and icon lookups use the current AppAccount and return null
 * when there is none.
 */
package ru.gs.sscclient.db.tables;

import android.graphics.Bitmap;

import java.io.IOException;
import java.util.List;

import ru.gs.dbmodule.engine.Column;
import ru.gs.dbmodule.engine.Database;
import ru.gs.dbmodule.engine.Table;
import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.sscclient.db.interfaces.CategoryColumns;
import ru.gs.sscclient.jext.multi.Category;
import ru.gs.sscclient.mymodels.AppAccount;

public class TCategories extends Table implements CategoryColumns {
    //<editor-fold desc="ctor">
    public TCategories(Database database) {
        super(database);
        // Registers, under key 236, the ALTER that adds dateForSort. It must match the name and
        // type of the dateForSort column below.
        alterTableSqlMap.put(236, getAlterQuery("dateForSort", "long"));
    }
    //</editor-fold>

    @Override
    protected TableEntry newEntry() {
        // Each row read through getEntries becomes a Category.
        return new Category();
    }


    @Override
    public Column[] tableColumns() {
        return new Column[]{
                new Column("accid", "integer not null"),
                new Column("categoryId", "integer not null"),
                new Column("name", "text not null"),
                new Column("icon", "text not null"),
                new Column("order_important", "integer not null"),
                new Column("dateForSort", "long")
        };
    }

    @Override
    public String getNameById(int categoryId) {
        // Returns null without an account. When no category matches, it defers to the base
        // implementation.
        final AppAccount appAccount = AppAccount.get();
        if (appAccount == null)
            return null;
        Category category = getCategoryById(appAccount.get_Id(), categoryId);
        if (category != null)
            return category.getName();
        return super.getNameById(categoryId);
    }

    /**
     * Uses the same lookup as getNameById, but returns null rather than falling back when nothing
     * matches. getIcon may throw IOException.
     */
    public Bitmap getIconById(int categoryId) throws IOException {
        final AppAccount appAccount = AppAccount.get();
        if (appAccount == null)
            return null;
        Category category = getCategoryById(appAccount.get_Id(), categoryId);
        if (category != null)
            return category.getIcon();
        return null;
    }

    /**
     * Removes every category of the given account and returns how many rows were deleted.
     */
    public int deleteOld(long acc_id) {
        final String whereClause = getFieldClause("accid", acc_id);
        return delete(whereClause);
    }

    public List<? extends Category> getEntriesAll(long acc_id) {
        final String whereClause = getFieldClause("accid", acc_id);
        return (List<? extends Category>) getEntries(whereClause);
    }

    public Category getCategoryByName(long accId, String categoryName) {
        final String whereClause = getFieldClause("accid", accId) + " and " +
                getFieldClause("name", categoryName);
        List<? extends TableEntry> entries = getEntries(whereClause);
        // Returns on the first iteration, so only the first match counts and any duplicates are
        // ignored. Returns null when there is no match.
        for (TableEntry category : entries)
            return (Category) category;
        return null;
    }

    public Category getCategoryById(long accId, long categoryId) {
        final String whereClause = getFieldClause("accid", accId) + " and " +
                getFieldClause("categoryId", categoryId);
        List<? extends TableEntry> entries = getEntries(whereClause);
        for (TableEntry category : entries)
            return (Category) category;
        return null;
    }


    public Category getFirstCategoryByDateForSort(long accId) {
        // ORDER BY and LIMIT travel inside the where clause text. In descending order, rows with a
        // null dateForSort come last in SQLite.
        final String whereClause = getFieldClause("accid", accId) + " ORDER BY dateForSort DESC LIMIT 1";
        List<? extends TableEntry> entries = getEntries(whereClause);
        for (TableEntry category : entries)
            return (Category) category;
        return null;
    }

    public List<? extends Category> getEntriesOrderedByDate(long accId) {
        final String whereClause = getFieldClause("accid", accId) + " ORDER BY dateForSort DESC";
        return (List<? extends Category>) getEntries(whereClause);
    }

    @Override
    public String getTableName() {
        return "Categories";
    }

}
