/*
 * Abstract base for partial updates to one news item at "news/{id}", sent through requestPatch.
 * Public fields are set directly. createStringer writes each one through putValue and adds
 * deadline and point only when they are set, so a subclass can extend the body by overriding
 * createStringer. fillWithJsonData does nothing, so the reply is discarded and fillDataFromServer
 * returns true unless an exception is thrown.
 */
package ru.gs.rest.models.transmit;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.SendableJson;
import ru.gs.rest.server.RestServer;
import ru.gs.rest.tools.TaskPoint;

public abstract class JUpdatePackage extends SendableJson {
	/**
	 * Uses the JVM's default time zone when formatting the deadline, and is not thread-safe.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public int newsId;
	
	public String title ;
	public String text ;
	public Integer assigned_status, news_type_id, confirmed, category_id, assigned_organization_id, assigned_user_id;
	public Boolean restricted, archive;
	public Long deadline;
	public String system_data;
	public String update_comments;
	public Boolean updatecomment_visible_all;
	public Boolean updatecomment_visible_user;
	public Boolean updatecomment_visible_assigned_to;
	public Boolean updatecomment_visible_assigned_to_user;
	public TaskPoint point;
	public String customFields;
	
	public JUpdatePackage(int newsId){
		this.newsId = newsId;
	}

	@Override
	public boolean fillDataFromServer(RestServer server) throws Exception{
		fillWithJsonData(server.requestPatch(this).getData(getInnerTag()));
		return true;
	}

	@Override
	public String getRestPath(){
		return String.format("news/%s", newsId);
	}

	@Override
	public JSONStringer getJSONStringer() throws JSONException {
		JSONStringer stringer = new JSONStringer().object();
		createStringer(stringer);
		stringer.endObject();
		return stringer;
	}

	protected void createStringer(JSONStringer stringer) throws JSONException {
		putValue(stringer, title, "title");
		putValue(stringer, text, "text");
		putValue(stringer, assigned_status, "assigned_status");
		putValue(stringer, assigned_organization_id, "assigned_organization_id");
		putValue(stringer, assigned_user_id, "assigned_user_id");
		putValue(stringer, category_id, "category_id");
		putValue(stringer, news_type_id, "news_type_id");
		putValue(stringer, confirmed, "confirmed");
		putValue(stringer, restricted, "restricted");
		putValue(stringer, archive, "archive");
		// A deadline in milliseconds is sent as "yyyy-MM-dd HH:mm:ss" text; null leaves out the
		// key.
		if(deadline != null)
			stringer.key("deadline").value(dateFormat.format(new Date(deadline)));
		putValue(stringer, system_data, "system_data");
		putValue(stringer, update_comments, "update_comments");
		putValue(stringer, updatecomment_visible_all, "updatecomment_visible_all");
		putValue(stringer, updatecomment_visible_user, "updatecomment_visible_user");
		putValue(stringer, updatecomment_visible_assigned_to, "updatecomment_visible_assigned_to");
		putValue(stringer, updatecomment_visible_assigned_to_user, "updatecomment_visible_assigned_to_user");
		if(point != null)
			stringer.key("point").array().value(point.lon).value(point.lat).endArray().key("pointZoom").value(point.zoom);
		// Custom fields are sent under "custom_fields" as a string, not as a nested object.
		putValue(stringer, customFields, "custom_fields");
	}

	public Integer getNews_type_id(){
		return news_type_id;
	}
	
	@Override
	public void fillWithJsonData(JSONObject json) throws JSONException, RestException {
	}

	@Override
	public String getInnerTag() {
		return null;
	}
}
