/*
 * Posts a comment on a news item, or a reply to an existing comment when a reference id is given;
 * nothing from the reply is kept.
 */
package ru.gs.rest.models.transmit;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import ru.gs.rest.json.SendableJson;

public class JComment extends SendableJson {
	String comment;
	int newsId;
	/**
	 * Null means a top-level comment; only the three-argument constructor sets it.
	 */
	Integer referenceId = null;
	
	public JComment(String comment, int newsId){
		this.comment = comment;
		this.newsId = newsId;
	}
	
	public JComment(String comment, int newsId, int referenceId){
		this.comment = comment;
		this.newsId = newsId;
		this.referenceId = referenceId;
	}
	
	@Override
	public JSONStringer getJSONStringer() throws JSONException {
		return new JSONStringer().object().key("action").value("post").key("comment").value(comment).endObject();
	}
	
	@Override
	public String getRestPath() {
		// For example, news 12 gives "news/12/comments", and news 12 with reference 40 gives
		// "news/12/comments/40".
		if(referenceId == null)
			return String.format("news/%s/comments", newsId);
		else
			return String.format("news/%s/comments/%s", newsId, referenceId);
	}

	@Override
	public void fillWithJsonData(JSONObject json) throws JSONException {
	}

	@Override
	public String getInnerTag() {
		return null;
	}
}
