/*
 * Builds a request that marks one news item as archived, addressed by the news id in its path;
 * nothing from the reply is stored.
 */
package ru.gs.rest.models.transmit;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import ru.gs.rest.json.SendableJson;

public class JArchiveNews extends SendableJson {
	int newsId;
	
	public JArchiveNews(int newsId){
		this.newsId = newsId;
	}

	@Override
	public JSONStringer getJSONStringer() throws JSONException {
		// The archive flag is sent as the string "t" rather than a JSON boolean, alongside action
		// "post".
		return new JSONStringer()
				.object()
					.key("action").value("post")
					.key("archive").value("t")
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
