/*
 * Turns a tab's saved filter into the query string of a task-list request. The constructor reads
 * the filter once into Filter; getRequestTail then adds the tab's base flag, the id lists, flags,
 * dates, text, custom fields and sort, each only when set, and reads the schedule, layer and
 * object ids from the general preferences at call time. Text values are URL-encoded, numbers and
 * id lists are added as they are, and the parts are joined with "&" after a leading "?".
 */
package ru.gs.sscclient.jext.multi.lazy;

import android.content.SharedPreferences;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import ru.gs.sscclient.Elements;
import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.fragments.tasks.RightFilterDrawer;
import ru.gs.sscclient.mngrs.task.ConfirmType;
import ru.gs.sscclient.ui.tasks.TaskDataType;

/**
 * The filter of one task list, read from the right-filter settings saved for its tab, and the
 * query that carries it to the server: "?name=value&name=value" appended to the list path, or ""
 * when nothing narrows the list.
 */
public class RequestTail {

	final TaskDataType taskDataType;
	final Filter filter;

	public RequestTail(TaskDataType taskDataType) {
		this.taskDataType = taskDataType;
		// The filter is read here only, so settings changed later need a new RequestTail; the
		// schedule, layer and object ids are the exception.
		this.filter = new Filter(suffixOf(taskDataType));
	}

	/**
	 * The suffix of the tab's preference keys, as RightFilterDrawer and the filter rows write them.
	 */
	static String suffixOf(TaskDataType taskDataType) {
		// A null type and any type not listed use the bare keys.
		if (taskDataType == null) return "";
		switch (taskDataType) {
			case MY_COMPACT_TASKS:
				return "_MCT";
			case MAP:
				return "_M";
			case TEMPLATES:
				return "_T";
			case ASSIGNED_TO_ME:
				return "_ATM";
			case MY_TASKS:
				return "_MT";
			default:
				return "";
		}
	}

	public String getRequestTail() {
		List<String> params = new ArrayList<>();
		// Example: ASSIGNED_TO_ME with statuses {3, 1}, words "a b" and every other value at its
		// default (confirmed -1, empty sets, zero ids) gives
		// "?assigned_to_me=1&status=1,3&search=a+b".
		if (taskDataType == TaskDataType.ASSIGNED_TO_ME) {
			add(params, "assigned_to_me", "1");
		} else if (taskDataType == TaskDataType.MY_TASKS || taskDataType == TaskDataType.MY_COMPACT_TASKS) {
			add(params, "my", "1");
		} else if (taskDataType == TaskDataType.TEMPLATES) {
			add(params, "is_template", "1");
		}
		addIds(params, "status", filter.onlyStatus);
		addIds(params, "category_id", filter.onlyCategories);
		addIds(params, "news_type_id", filter.onlyNewsTypes);
		addIds(params, "department_id", filter.onlyOrgs);
		addIds(params, "assigned_to", filter.onlyAssignedOrgs);
		addIds(params, "assigned_to_user", filter.onlyAssignedUsers);
		// -1 means any stage; 0 and above are sent as the stage number.
		if (filter.confirmedType != -1) add(params, "confirmed", String.valueOf(filter.confirmedType));
		if (filter.withArchive) add(params, "with_archive", "1");
		if (filter.expired) add(params, "expired", "1");
		// add drops null or empty text, so unset text settings leave no parameter.
		add(params, "id", filter.taskId);
		add(params, "search", filter.words);
		// 0 means no bound, so a date of exactly 0 is never sent.
		if (filter.gtCreateDate != 0) add(params, "date_from", String.valueOf(filter.gtCreateDate));
		if (filter.ltCreateDate != 0) add(params, "date_till", String.valueOf(filter.ltCreateDate));
		if (filter.gtDeadline != 0) add(params, "deadline_from", String.valueOf(filter.gtDeadline));
		if (filter.ltDeadline != 0) add(params, "deadline_till", String.valueOf(filter.ltDeadline));
		add(params, "update_date_from", filter.gtUpdateDate);
		add(params, "update_date_till", filter.ltUpdateDate);
		// "[]" is the stored default with no conditions; any other JSON text is sent URL-encoded.
		if (!"[]".equals(filter.customFields)) add(params, "custom_fields", filter.customFields);
		// Only the compact tab's drawer offers the quick sort (TODAY by default, as its row shows).
		if (taskDataType == TaskDataType.MY_COMPACT_TASKS) add(params, "quick_sort", filter.quickSort);
		// A schedule's templates and an object's (or a layer's) tasks: the screens that open these
		// lists keep the ids in the general preferences while they are open, so they are read
		// when the request is made.
		SharedPreferences prefs = MyApp.getGeneralPreference();
		// Read on each call rather than in the constructor; 0 leaves the parameter out.
		if (taskDataType == TaskDataType.TEMPLATES) addId(params, "schedule_id", prefs.getLong("SCHEDULE_ID", 0));
		addId(params, "service_object_layer_id", prefs.getLong("LAYER_ID", 0));
		addId(params, "service_object_id", prefs.getLong("LAYER_OBJECT_ID", 0));
		add(params, "sort", filter.sortType);
		// direction only goes with a sort; it defaults to DESC.
		if (filter.sortType != null && !filter.sortType.isEmpty()) add(params, "direction", filter.sortDirection);

		// No parameter at all gives "" rather than a lone "?".
		if (params.isEmpty()) return "";
		StringBuilder sb = new StringBuilder("?");
		for (int i = 0; i < params.size(); i++) {
			if (i > 0) sb.append('&');
			sb.append(params.get(i));
		}
		return sb.toString();
	}

	private static void add(List<String> params, String name, String value) {
		if (value == null || value.isEmpty()) return;
		try {
			// UTF-8 is a charset every Java platform supports, so the catch only rewraps a checked
			// exception that cannot occur.
			params.add(name + "=" + URLEncoder.encode(value, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Adds one id; 0 means none. */
	private static void addId(List<String> params, String name, long id) {
		if (id != 0) params.add(name + "=" + id);
	}

	/** Adds a list of ids as "name=1,2,3"; ids and commas need no encoding. */
	private static void addIds(List<String> params, String name, List<Long> ids) {
		// ids is never null here, since Filter.ids always builds a list.
		if (!ids.isEmpty()) params.add(name + "=" + join(ids));
	}

	private static String join(List<Long> ids) {
		StringBuilder sb = new StringBuilder();
		for (Long id : ids) {
			// The comma goes before every id but the first: [1, 3, 12] gives "1,3,12".
			if (sb.length() > 0) sb.append(',');
			sb.append(id);
		}
		return sb.toString();
	}

	/**
	 * The saved filter of one tab. Id sets are kept in the default preferences (as
	 * RightFilterDrawer.setSelectedSet writes them), the other values in the general preferences.
	 * Dates of creation and deadline are seconds, update dates text in DateButtonChanger.dateFormat;
	 * 0 or null means no bound.
	 */
	static class Filter {
		List<Long> onlyStatus;
		/**
		 * -1 when no stage narrows the list, else the chosen stage's number.
		 */
		int confirmedType;
		List<Long> onlyCategories;
		String sortType;
		String sortDirection;
		boolean withArchive;
		String ltUpdateDate;
		String gtUpdateDate;
		long ltDeadline;
		long gtDeadline;
		long ltCreateDate;
		long gtCreateDate;
		List<Long> onlyNewsTypes;
		List<Long> onlyAssignedOrgs;
		List<Long> onlyOrgs;
		List<Long> onlyAssignedUsers;
		boolean expired;
		String taskId;
		String words;
		/** Custom-field conditions as ChooseCustomFieldsActivity saves them: [{"name","op","value"}]. */
		String customFields;
		/** An Elements.QuickSort name. */
		String quickSort;

		Filter(String suffix) {
			SharedPreferences prefs = MyApp.getGeneralPreference();
			// Each id set key carries the tab suffix, for example "SELECTED_STATUSES_ATM" on the
			// assigned-to-me tab.
			onlyStatus = ids("SELECTED_STATUSES" + suffix);
			onlyCategories = ids("SELECTED_CATEGORIES" + suffix);
			onlyNewsTypes = ids("SELECTED_NEWS_TYPES" + suffix);
			onlyAssignedOrgs = ids("SELECTED_ASSIGNED_DEPARTMENTS" + suffix);
			onlyOrgs = ids("SELECTED_DEPARTMENTS" + suffix);
			onlyAssignedUsers = ids("SELECTED_USERS" + suffix);

			// One stage is chosen at a time; "all" and no choice leave the stage open, as does
			// the older confirmation setting when it holds the default -1.
			confirmedType = RightFilterDrawer.getConfirmedIndex();
			// The value is overwritten for each stored stage, so with several the last in the
			// set's iteration order wins; a stage equal to ConfirmType.ALL's ordinal gives -1, and
			// an empty set keeps the value from getConfirmedIndex.
			for (Long stage : RightFilterDrawer.getSelectedSet("SELECTED_STAGES" + suffix)) {
				confirmedType = stage == ConfirmType.ALL.ordinal() ? -1 : stage.intValue();
			}
			withArchive = RightFilterDrawer.isArchive();

			sortType = prefs.getString("SORT_TYPE" + suffix, null);
			sortDirection = prefs.getString("SORT_DIRECTION" + suffix, "DESC");
			gtUpdateDate = prefs.getString("GT_UPDATE_DATE" + suffix, null);
			ltUpdateDate = prefs.getString("LT_UPDATE_DATE" + suffix, null);
			gtDeadline = prefs.getLong("GT_DEADLINE" + suffix, 0);
			ltDeadline = prefs.getLong("LT_DEADLINE" + suffix, 0);
			gtCreateDate = prefs.getLong("GT_CREATION" + suffix, 0);
			ltCreateDate = prefs.getLong("LT_CREATION" + suffix, 0);
			expired = prefs.getBoolean("IS_EXPIRED" + suffix, false);
			taskId = prefs.getString("TASK_ID" + suffix, null);
			words = prefs.getString("TASK_WORDS_SEARCH" + suffix, null);
			// The default "[]" is the exact text getRequestTail checks for to skip custom_fields.
			customFields = prefs.getString("SELECTED_CUSTOM_FIELDS" + suffix, "[]");
			// Defaults to TODAY's name; it is sent only on the compact tab.
			quickSort = prefs.getString("QUICK_SORT_TYPE" + suffix, Elements.QuickSort.TODAY.name());
		}

		private static List<Long> ids(String key) {
			Set<Long> set = RightFilterDrawer.getSelectedSet(key);
			List<Long> list = new ArrayList<>(set);
			// Sorted so the same selection always gives the same query: {12, 3} gives "3,12".
			Collections.sort(list);
			return list;
		}
	}
}
