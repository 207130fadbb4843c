/*
 * Holds one news item loaded from "news/<id>". It parses the response's "news_data" object into
 * flat fields and the optional "configuration" object into a JConfiguration. fillWithJsonData
 * keeps the raw response in j, fills the fields and then logs the whole JSON. Fields keep their
 * defaults (0, null or false) when keys are absent, and the getters return stored values without
 * computing anything.
 */
package ru.gs.rest.models.mono;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.RestLog;
import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.JSONHelper;
import ru.gs.rest.json.ReceivableItemJson;

public class JNews extends ReceivableItemJson {
	/**
	 * Raw response from the last fillWithJsonData; both getJSONObject and getJ return it.
	 */
	JSONObject j;
	
	protected int newsId;
	protected int userId;
	protected String userFio;
	protected int departmentId;
	protected String departmentLogo;
	protected String departmentTitle;
	protected String newsDate;
	protected String updateDate;
	protected String title;
	protected String text;
	protected String numMainPhoto;
	/**
	 * Boxed Long, Double and Integer fields stay null when the response omits or nulls the value,
	 * unlike int fields, which default to 0.
	 */
	protected Long serviceObjectId;
	protected Long serviceObjectLayerId;
	protected String serviceObjectLayerTitle;
	protected String serviceObjectTitle;
	protected Long contractId;
	protected boolean archive;
	protected boolean isRestricted;
	protected boolean isTemplate;
	protected int confirmed;
	protected String confirmedComment;
	protected int newsTypeId;
	protected String systemData;
	/**
	 * Epoch milliseconds parsed from "deadline"; 0 on a fresh object when the value is null or
	 * cannot be parsed.
	 */
	protected long deadline;
	protected String restricted;
	protected int notice;
	protected String assignedDepartmentName;
	protected int assignedToUser;
	protected String assignedUserFio;
	protected String newsTypeLogo;
	protected String newsTypeIcon;
	protected String newsTypeName;
	protected int assignedStatus;
	protected int assignedTo;
	protected String assignedChangeDate;
	protected int categoryId;
	protected String categoryName;
	protected String statusName;
	/**
	 * Non-null once news_data has been parsed: either the parsed custom fields or an empty object.
	 */
	protected JSONObject customFields;
	protected JConfiguration configuration;
	
	protected Double lon;
	protected Double lat;
	protected Integer zoom;
	
	/**
	 * No time zone is set, so deadline strings are read in the device's default zone.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	@Override
	public String getInnerTag() {
		return null;
	}
	@Override
	public String getRestPath() {
		// The constructor's id builds the path, e.g. JNews(42) gives "news/42", until news_data
		// replaces newsId.
		return "news/"+newsId;
	}

	public JNews(int newsId){
		this.newsId=newsId;
	}
	public JSONObject getJSONObject() {
		return j;
	}
	private void fillNewsData(JSONObject json) throws JSONException{
		// optInt gives 0 for a missing or non-numeric "id", so a response without it resets newsId
		// to 0 and the path to "news/0".
		newsId=json.optInt("id");
		userId=json.optInt("user_id");
		userFio=JSONHelper.parseString(json, "user_fio");
		departmentId = json.optInt("department_id");
		departmentLogo = JSONHelper.parseString(json, "department_logo");
		departmentTitle = JSONHelper.parseString(json, "department_title");
		newsDate = JSONHelper.parseString(json, "news_date");
		updateDate = JSONHelper.parseString(json, "update_date");
		title = JSONHelper.parseString(json, "title");
		text = JSONHelper.parseString(json, "text");
		numMainPhoto = JSONHelper.parseString(json, "num_main_photo");
		// Only the exact string "t" sets these flags; any other result, including null, gives
		// false.
		archive = "t".equals(JSONHelper.parseString(json, "archive"));
		isRestricted = "t".equals(JSONHelper.parseString(json, "restricted"));
		isTemplate = "t".equals(JSONHelper.parseString(json, "is_template"));
		// The object id is read only when the layer id is non-null, and getLong then needs
		// "service_object_id" to be present and numeric, or JSONException aborts parsing.
		if (json.has("service_object_layer_id") && !json.isNull("service_object_layer_id")){
			serviceObjectLayerId=json.getLong("service_object_layer_id");
			serviceObjectId=json.getLong("service_object_id");
		}
		// contractId stays null when the contract or its id is absent or null.
		if (json.has("contract") && !json.isNull("contract")){
			JSONObject contract = json.getJSONObject("contract");
			if (contract.has("id") && !contract.isNull("id")){
				contractId = contract.getLong("id");
			}
		}
		if (json.has("service_object_title") && !json.isNull("service_object_layer_title")){
			serviceObjectLayerTitle=json.getString("service_object_layer_title");
			serviceObjectTitle=json.getString("service_object_title");
		}

		confirmed = json.optInt("confirmed");
		confirmedComment = JSONHelper.parseString(json, "confirmed_comment");
		newsTypeId = json.optInt("news_type_id");
		systemData = JSONHelper.parseString(json, "system_data");
		// Keeps the raw text of the same "restricted" key that set isRestricted.
		restricted = JSONHelper.parseString(json, "restricted");
		notice = json.optInt("notice");
		// isNull is also true for a missing key, so only a present non-null value is parsed with
		// the "yyyy-MM-dd HH:mm:ss" pattern; a ParseException is printed and leaves deadline
		// unchanged.
		if(!json.isNull("deadline")) {
			try {
				deadline = dateFormat.parse(json.optString("deadline")).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		assignedTo = json.optInt("assigned_to");
		assignedDepartmentName = JSONHelper.parseString(json, "assigned_department_name");
		assignedToUser = json.optInt("assigned_to_user");
		assignedUserFio = JSONHelper.parseString(json, "assigned_user_fio");
		newsTypeLogo = JSONHelper.parseString(json, "news_type_logo");
		newsTypeIcon = JSONHelper.parseString(json, "news_type_icon");
		newsTypeName = JSONHelper.parseString(json, "news_type_name");
		assignedChangeDate = JSONHelper.parseString(json, "assigned_change_date");
		assignedStatus = json.optInt("assigned_status");
		categoryId = json.optInt("category_id");
		categoryName = JSONHelper.parseString(json, "category_name");
		statusName = JSONHelper.parseString(json, "status_name");
		// isNull covers missing keys too, so lon, lat and zoom stay null unless a non-null value
		// is present.
		if(!json.isNull("lon"))
			lon = json.optDouble("lon");
		if(!json.isNull("lat"))
			lat = json.optDouble("lat");
		if(!json.isNull("zoom"))
			zoom = json.optInt("zoom");
		if(json.has("custom_fields") && !json.isNull("custom_fields")) {
			// The value is read as text and parsed again as an object, so it must hold JSON object
			// text; malformed text throws JSONException.
			customFields = new JSONObject(json.getString("custom_fields"));
		}		
		else
		{
			customFields = new JSONObject();
		}
	}
	@Override
	public void fillWithJsonData(JSONObject json) throws JSONException, RestException {
		j=json;
		// news_data is optional; without it, every news field keeps its prior value.
		if(json.has("news_data")) {
			JSONObject news_data = json.getJSONObject("news_data");
			fillNewsData(news_data);
		}
		if(json.has("configuration")) {
			// A RestException from the configuration chain is only printed and leaves
			// configuration null, while a JSONException still propagates to the caller.
			try {
				configuration=new JConfiguration(json.getJSONObject("configuration"));
			} catch (RestException e) {
				e.printStackTrace();
			}
		}
		RestLog.i("JNews", "T downloadData, fillWithJsonData =  " + json.toString());
	}
	
	public JSONObject getCustomFieldsJson() {
		return customFields;
	}
	
	public int getNewsId() {
		return newsId;
	}
	public int getUserId() {
		return userId;
	}
	public String getUserFio() {
		return userFio;
	}
	public int getDepartmentId() {
		return departmentId;
	}
	public String getDepartmentLogo() {
		return departmentLogo;
	}
	public String getDepartmentTitle() {
		return departmentTitle;
	}
	public String getNewsDate() {
		return newsDate;
	}
	public String getUpdateDate() {
		return updateDate;
	}
	public String getTitle() {
		return title;
	}
	public String getText() {
		return text;
	}
	public String getNumMainPhoto() {
		return numMainPhoto;
	}
	public boolean isArchive() {
		return archive;
	}
	public int getConfirmed() {
		return confirmed;
	}
	public String getConfirmedComment() {
		return confirmedComment;
	}
	public int getNewsTypeId() {
		return newsTypeId;
	}
	public String getSystemData() {
		return systemData;
	}
	public long getDeadline() {
		return deadline;
	}

	public String getRestricted() {
		return restricted;
	}

	public int getNotice() {
		return notice;
	}

	public String getAssignedDepartmentName() {
		return assignedDepartmentName;
	}

	public int getAssignedToUser() {
		return assignedToUser;
	}

	public String getAssignedUserFio() {
		return assignedUserFio;
	}

	public String getNewsTypeLogo() {
		return newsTypeLogo;
	}

	public String getNewsTypeIcon() {
		return newsTypeIcon;
	}

	public String getNewsTypeName() {
		return newsTypeName;
	}

	public int getAssignedStatus() {
		return assignedStatus;
	}

	public int getAssignedTo() {
		return assignedTo;
	}

	public String getAssignedChangeDate() {
		return assignedChangeDate;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getStatusName() {
		return statusName;
	}

	public Double getLon() {
		return lon;
	}

	public Double getLat() {
		return lat;
	}

	public Integer getZoom() {
		return zoom;
	}
	public boolean isRestricted() {
		return isRestricted;
	}
	public boolean isTemplate() {
		return isTemplate;
	}
	public JSONObject getJ() {
		return j;
	}
	public JConfiguration getConfiguration() {
		return configuration;
	}
	public Long getServiceObjectLayerId() {
		return serviceObjectLayerId;
	}

	public String getServiceObjectLayerTitle() {
		return serviceObjectLayerTitle;
	}

	public Long getServiceObjectId() {
		return serviceObjectId;
	}

	public Long getContractId() {
		return contractId;
	}
	public String getServiceObjectTitle() {
		return serviceObjectTitle;
	}
}
