/*
 * Builds a rating request body with "rating" and "comment" keys for "news/<newsId>/rating" and
 * parses the server's reply into a mono JRating for the same news item. Callers set rating and
 * comment through the setters before the body is built; unset values go to the stringer as null.
 */
package ru.gs.rest.models.mono;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.SendableJson;

public class JRatingSendable extends SendableJson{

	protected Integer rating;
	protected String comment;
	protected int newsId;
	protected JRating result;

	public JRatingSendable(int newsId){
		this.newsId = newsId;
	}

	@Override
	public String getInnerTag() {
		return null;
	}

	@Override
	public JSONStringer getJSONStringer() throws JSONException {
		// The object is opened, filled by createStringer and then closed, so a subclass overriding
		// createStringer adds keys inside the same object.
		JSONStringer js = new JSONStringer().object();
		createStringer(js);
		js.endObject();
		return js;
	}

	protected void createStringer(JSONStringer js) throws JSONException {
		js.key("rating")
				.value(rating)
				.key("comment")
				.value(comment);
	}

	@Override
	public void fillWithJsonData(JSONObject json) throws JSONException, RestException {
		Log.d("RatingSendable", json.toString());
		// result is replaced before parsing, so if parsing throws, e.g. RatingNotExist, getJRating
		// returns this unfilled JRating.
		result = new JRating(newsId);
		result.fillWithJsonData(json);
	}

	@Override
	public String getRestPath() {
		return "news/" + newsId + "/rating";
	}

	public JRating getJRating() {
		return result;
	}

	public void setRating(Integer rating) { this.rating = rating;}

	public void setComment(String comment) { this.comment = comment; }
}
