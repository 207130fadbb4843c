/*
 * Loads task summaries (ShortNewsExt) page by page from the server, or for one organization from
 * the local database, and hands each batch out through getLastDownloadedItems. getNextNews fills
 * the inherited items list from the server, moves those items into lastItems and remembers the
 * news id of the last one. getRestPath then puts that id into the listAfterId path, so the next
 * request continues after it. requestTail holds the filters and the task data type, and both the
 * server path and the database query read it. fillWithJsonData also keeps totalCount from each
 * reply.
 */
package ru.gs.sscclient.jext.multi.lazy;

import android.location.Location;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.ParsableJson;
import ru.gs.rest.models.multi.JShortNewsList;
import ru.gs.rest.server.RestJson;
import ru.gs.rest.server.SscRestServer;
import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.ui.tasks.TaskDataType;

public class LazyShortNewsExtList extends JShortNewsList {

	/**
	 * Page size once a page has been received; the first request, made while lastID is still 0,
	 * asks for AMOUNT_OF_NEWS_FAST items instead.
	 */
	private static final int AMOUNT_OF_NEWS = 40;
	private static final int AMOUNT_OF_NEWS_FAST = 12;

	private int lastID;
	private List<ShortNewsExt> lastItems = new ArrayList<ShortNewsExt>();
	private int countForDrafts = 0;

	RequestTail requestTail;

	/**
	 * Number of tasks the server holds for this filter, from "count" of the last page received.
	 */
	public int totalCount;

	public LazyShortNewsExtList(TaskDataType taskDataType) {
		requestTail = new RequestTail(taskDataType);
	}

	public RequestTail getRequestTail() {
		return requestTail;
	}

	@Override
	protected ParsableJson createNewItem() {
		return new ShortNewsExt();
	}

	@Override
	public List<ShortNewsExt> getItems() {
		return (List<ShortNewsExt>) super.getItems();
	}

	/**
	 * Получает с сервера АРМ очередную порцию новостей.
	 * 
	 * @return Результат загрузки данных с сервера.
	 * @throws Exception
	 */
	public boolean getNextNews() throws Exception {
		boolean res = fillDataFromServer();
		List<ShortNewsExt> items = getItems();
		lastItems.clear();
		lastItems.addAll(items);
		// items is emptied after copying so that the next page does not carry the previous one.
		// When a page comes back empty, lastID keeps its old value.
		items.clear();
		if (lastItems.size() != 0) {
			lastID = lastItems.get(lastItems.size() - 1).getNewsId();
		}
		return res;
	}

	/**
	 * Loads a single task into lastItems and replaces the previous batch without changing lastID,
	 * so paging continues from where it stopped.
	 */
	public boolean getNewsById(Long newsId) throws Exception {
		boolean res = fillDataFromServer(newsId);

		List<ShortNewsExt> items = getItems();
		lastItems.clear();
		lastItems.addAll(items);
		items.clear();

		return res;
	}

	/**
	 * Загружает из базы данных порцию новостей для данной организации.
	 * 
	 * @param accId
	 *            Идентификатор организации
	 * @return Всегда ИСТИНА.
	 */
	public Boolean fillDataFromDb(long accId) {
		boolean res = true;
		// lastItems is appended to, not cleared, so these results add to whatever batch is already
		// held.
		if (requestTail.taskDataType == TaskDataType.ASSIGNED_TO_ME) {
			lastItems.addAll(DB.TASKS.getAssignedToMe());
		} else if (requestTail.taskDataType == TaskDataType.MY_TASKS) {
			lastItems.addAll(DB.TASKS.getAllMy(accId));
		} else {
			List<ShortNewsExt> all = DB.TASKS.getAll(accId, requestTail.filter.onlyStatus,
					requestTail.filter.confirmedType, requestTail.filter.onlyCategories, requestTail.filter.sortType,
					requestTail.filter.sortDirection, requestTail.filter.withArchive, requestTail.filter.ltUpdateDate,
					requestTail.filter.gtUpdateDate, requestTail.filter.ltDeadline, requestTail.filter.gtDeadline,
					requestTail.filter.ltCreateDate, requestTail.filter.gtCreateDate, requestTail.filter.onlyNewsTypes,
					requestTail.filter.onlyAssignedOrgs, requestTail.filter.onlyOrgs,
					requestTail.filter.onlyAssignedUsers);

			if (Objects.equals(requestTail.filter.sortType, "distance")) {
				Location currentLocation;
				// Prefers the live location and falls back to the last known one; with neither,
				// the list keeps the database order.
				if (MyApp.getInstance().getCurrentLocation() == null) {
					currentLocation = MyApp.getLastKnownLocation();
				} else {
					currentLocation = MyApp.getInstance().getCurrentLocation();
				}
				if (currentLocation != null) {
					Comparator<ShortNewsExt> shortNewsComparator = (shortNews1, shortNews2) ->
							compareByDistanceFrom(currentLocation, shortNews1, shortNews2);
					// The check is exact and case-sensitive: only "DESC" puts the farthest task
					// first, and any other value sorts the nearest first.
					if (Objects.equals(requestTail.filter.sortDirection, "DESC")) {
						Collections.sort(all, Collections.reverseOrder(shortNewsComparator));
					} else {
						Collections.sort(all, shortNewsComparator);
					}
				}
			}

			lastItems.addAll(all);
		}

		return res;
	}

	/**
	 * Compares tasks by straight-line distance in meters from currentLocation to each task's
	 * lat/lon. For example, a task 300 m away sorts before one 1200 m away.
	 */
	static int compareByDistanceFrom(Location currentLocation, ShortNewsExt shortNews1, ShortNewsExt shortNews2) {
		Location shortNewsLoc1 = new Location("TaskLocation1");
		shortNewsLoc1.setLatitude(shortNews1.getLat());
		shortNewsLoc1.setLongitude(shortNews1.getLon());

		Location shortNewsLoc2 = new Location("TaskLocation2");
		shortNewsLoc2.setLatitude(shortNews2.getLat());
		shortNewsLoc2.setLongitude(shortNews2.getLon());

		return Float.valueOf(currentLocation.distanceTo(shortNewsLoc1))
				.compareTo(currentLocation.distanceTo(shortNewsLoc2));
	}

	/**
	 * Загружает черновики из базы. Черновики добавляются только при первом вызове.
	 * 
	 * @param accId
	 *            Идентификатор организации
	 * @return ИСТИНА, если черновики были загружены при этом вызове.
	 */
	public Boolean fillDraftsFromDb(long accId) {
		boolean res = false;
		// Only the first call loads drafts, into items rather than lastItems; later calls return
		// false and add nothing.
		if (countForDrafts == 0) {
			items.addAll(DB.TASKS.getAllMyDrafts(accId));
			countForDrafts++;
			res = true;
		}
		return res;
	}

	@Override
	public boolean fillDataFromServer() throws Exception {
		return super.fillDataFromServer();
	}

	@Override
	protected void fillWithJsonData(RestJson json) throws Exception {
		super.fillWithJsonData(json);
		// optInt keeps the previous totalCount when the reply has no "count".
		totalCount = json.getJsonObject().optInt("count", totalCount);
	}

	public List<ShortNewsExt> getLastDownloadedItems() {
		return lastItems;
	}

	@Override
	public String getRestPath() {
		// With lastID 0 the path is base/listAfterId/0/12. After a page that ends with news id 57,
		// the next path is base/listAfterId/57/40, and the filter tail follows it in both cases.
		int amount = lastID == 0 ? AMOUNT_OF_NEWS_FAST : AMOUNT_OF_NEWS;
		String restPath = String.format("%s/listAfterId/%s/%s", super.getRestPath(), lastID, amount);
		if (requestTail != null) {
			restPath += requestTail.getRequestTail();
		}
		return restPath;
	}

	public String getRestPath(Long newsId) {
		return String.format("%s/%s/", super.getRestPath(), newsId);
	}

	/**
	 * Always returns true. A RestException is only printed, and a reply without news_data adds
	 * nothing.
	 */
	public boolean fillDataFromServer(Long newsId) throws JSONException, IOException {
		try {
			RestJson result = SscRestServer.getAppServer().requestGet(getRestPath(newsId));
			fillWithJsonData(result, newsId);
		} catch (RestException e) {
			e.printStackTrace();
		}

		return true;
	}

	protected void fillWithJsonData(RestJson json, Long newsId) throws RestException {
		try {

			JSONObject data = json.getData("news_data");
			if (data != null) {
				ParsableJson shortNews = createNewItem();
				shortNews.fillWithJsonData(data);
				items.add(shortNews);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// Clears every item, not only this one, so after a parse failure the caller sees an
			// empty list.
			items.clear();
		}
	}

}
