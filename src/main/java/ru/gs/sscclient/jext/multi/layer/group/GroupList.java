/*
 * Holds the layer groups of one organization. Each parsed JSON item becomes a Group bound to
 * accId. saveAllToDb replaces the organization's stored groups with the current items, and
 * fillFromDb appends the stored groups back into the list.
 */
package ru.gs.sscclient.jext.multi.layer.group;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

import ru.gs.dbmodule.engine.SavableToDbModelList;
import ru.gs.rest.json.ParsableJson;
import ru.gs.rest.models.mono.newlayer.group.JGroupList;
import ru.gs.sscclient.db.DB;

import timber.log.Timber;

public class GroupList extends JGroupList implements SavableToDbModelList {

	long accId;

	public GroupList(long accId) {
		this.accId = accId;
	}

	@Override
	protected ParsableJson createNewItem() {
		return new Group(accId);
	}

	/**
	 * Сохраняет в базу данных все элементы списка.
	 */
	@Override
	public void saveAllToDb() {

		try {

			Timber.tag("GroupList").d("saveAllToDb start");

			// Runs before the inserts so that the stored set matches the current list. Any
			// exception here or in the batch is only logged, so the caller is never told that a
			// save failed.
			DB.layerGroupsDao.deleteOld(accId);

			DB.layerGroupsDao.callBatchTasks(new Callable<Object>() {
				@Override
				public Object call() throws Exception {
					for (Group group : getItems()) {
						DB.layerGroupsDao.create(group);
					}

					return null;
				}
			});

			Timber.tag("GroupList").d("saveAllToDb finish");

		} catch (Exception e) {
			Timber.tag(toString()).e(e.getMessage());
		}

	}

	/**
	 * Заполняет список данными из базы данных.
	 */
	@Override
	public void fillFromDb() {

		try {
			// Appends without clearing, so a second call duplicates the stored groups.
			items.addAll(DB.layerGroupsDao.queryForAll(accId));
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * @return Список групп слоев в виде List<Group>.
	 */
	@Override
	public List<? extends Group> getItems() {
		return (List<? extends Group>) super.getItems();
	}
}
