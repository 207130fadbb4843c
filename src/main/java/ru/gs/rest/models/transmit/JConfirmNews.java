/*
 * Posts a confirmation or rejection, with a comment, for one news item at "news/{id}"; nothing
 * from the reply is read back.
 */
package ru.gs.rest.models.transmit;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import ru.gs.rest.json.SendableJson;

public class JConfirmNews extends SendableJson {
	int newsId;
	int confirmIndex;
	String comment;
	
	public JConfirmNews(int newsId, Boolean confirmed, String comment){
		this.newsId = newsId;
		// True maps to 1 and false to 2; a null Boolean throws NullPointerException on unboxing.
		this.confirmIndex = confirmed?1:2;
		this.comment = comment;
	}

	@Override
	public JSONStringer getJSONStringer() throws JSONException {
		return new JSONStringer()
				.object()
					.key("action").value("post")
					.key("confirmed").value(confirmIndex)
					.key("confirmed_comment").value(comment)
				.endObject();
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
