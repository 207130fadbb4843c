/*
 * Builds the body that creates a news item at "news" with action "put". Public fields are set
 * directly; createStringer writes them into a nested "values" object, adds the optional keys only
 * when they are set, and appends the point array after "values". putAttachments is an empty hook
 * that a subclass can override to add keys inside "values". The reply is ignored.
 */
package ru.gs.rest.models.transmit;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import ru.gs.rest.json.SendableJson;

public class JMessage extends SendableJson {
	/**
	 * SimpleDateFormat formats in the JVM's default time zone and is not thread-safe; each
	 * instance keeps its own formatter.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public boolean isTemplate;
	public String newsDate;
	public String newsHour;
	public String newsMinute;
	public String title;
	public String text;
	public int newsTypeId;
	public int categoryId;
	public int departmentId;
	public String customFields;
	public String systemData;
	public Long serviceObjectId;
	public Long contractId;
	public Long serviceObjectLayerId;
	public String serviceObjectLayerTitle;
	public String serviceObjectTitle;
	public Long deadline;
	public String numMainPhoto;
	public String[] point;

	
	@Override
	public JSONStringer getJSONStringer() throws JSONException {
		JSONStringer stringer = new JSONStringer().object();
		createStringer(stringer);
		stringer.endObject();
		return stringer;
	}
	
	protected void createStringer(JSONStringer stringer) throws JSONException {
		stringer
			.key("action").value("put")
			.key("values").object()
				.key("news_date").value(newsDate)
				.key("news_hour").value(newsHour)
				.key("news_minute").value(newsMinute)
				.key("title").value(title)
				.key("text").value(text)
				.key("news_type_id").value(newsTypeId)
				.key("category_id").value(categoryId)
				.key("department_id").value(departmentId)
				.key("custom_fields").value(customFields);
				// isTemplate is written only when true, so false is left out rather than sent.
				if(isTemplate) 
					stringer.key("is_template").value(isTemplate);
				if(systemData != null)
					stringer.key("system_data").value(systemData);
				if(serviceObjectId != null)
					stringer.key("service_object_id").value(serviceObjectId);
				if(serviceObjectLayerId != null)
					stringer.key("service_object_layer_id").value(serviceObjectLayerId);
				if(contractId != null)
					stringer.key("contract_id").value(contractId);
				if(serviceObjectLayerTitle != null)
					stringer.key("service_object_layer_title").value(serviceObjectLayerTitle);
				if(serviceObjectTitle != null)
					stringer.key("service_object_title").value(serviceObjectTitle);
				// A set deadline, in milliseconds, is sent as "yyyy-MM-dd HH:mm:ss" text; an unset
				// one still writes the key, with a JSON null.
				if(deadline != null)
					stringer.key("deadline").value(dateFormat.format(new Date(deadline)));
				else
					stringer.key("deadline").value(deadline);
				// Called before "values" is closed, so whatever an override writes lands inside
				// that object.
				putAttachments(stringer);
			stringer.endObject();
		// Point strings are written in array order; a null array leaves out the "point" key.
		if(point != null){
			stringer.key("point").array();
			for(int i=0;i<point.length;i++)
				stringer.value(point[i]);
			stringer.endArray();
		}
	
	}

	/**
	 * Stores the stringer's current text; it should be complete, because JSONStringer.toString
	 * returns null until the outer value is ended.
	 */
	public void setCustomFields(JSONStringer custom_fields){
		this.customFields = custom_fields.toString();
	}
	
	protected void putAttachments(JSONStringer stringer) throws JSONException {
	}

	@Override
	public void fillWithJsonData(JSONObject json) throws JSONException {
	}
	
	@Override
	public String getInnerTag() {
		return null;
	}
	
	@Override
	public String getRestPath(){
		return "news";
	}
}
