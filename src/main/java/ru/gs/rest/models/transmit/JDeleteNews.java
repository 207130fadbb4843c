/*
 * Sends a delete action for one news item at "news/{id}" and keeps nothing from the reply.
 */
package ru.gs.rest.models.transmit;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import ru.gs.rest.json.SendableJson;

public class JDeleteNews extends SendableJson {
	int newsId;
	
	public JDeleteNews(int newsId){
		this.newsId = newsId;
	}
	
	@Override
	public JSONStringer getJSONStringer() throws JSONException {
		// The body carries only {"action":"delete"}, with no other fields.
		return new JSONStringer().object().key("action").value("delete").endObject();
	}
	
	@Override
	public String getRestPath() {
		return "news/"+newsId;
	}
	
	@Override
	public void fillWithJsonData(JSONObject json) throws JSONException {
	}

	@Override
	public String getInnerTag() {
		return null;
	}
}
