/*
 * Loads the rating left on a news item from "news/<newsId>/rating", with "rating" as the inner
 * tag, and parses the value, comment, timestamps and a nested author. A response with res 0 and an
 * empty resText counts as no rating and raises RatingNotExist. The no-argument constructor sets
 * newsId to 0, which gives "news/0/rating".
 */
package ru.gs.rest.models.mono;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.exceptions.RatingNotExist;
import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.ParsableJson;
import ru.gs.rest.json.ReceivableItemJson;

public class JRating extends ReceivableItemJson{
	protected int newsId;
	protected Integer rating;
	protected String comment;
	protected Long datetime;
	protected Long lastUpdate;
	protected JAuthor author;

	protected class JAuthor implements ParsableJson {
		protected Integer id;
		protected String fio;

		public JAuthor(JSONObject json) throws JSONException, RestException {
			fillWithJsonData(json);
		}

		@Override
		public void fillWithJsonData(JSONObject json) throws JSONException, RestException {
			// Missing keys give id 0 and fio "".
			id = json.optInt("id");
			fio = json.optString("fio");
		}

	}

	@Override
	public String getInnerTag() {
		return "rating";
	}

	public JRating(int newsId) {
		this.newsId = newsId;
	}

	public JRating()
	{
		this.newsId = 0;
	}

	@Override
	public void fillWithJsonData(JSONObject json) throws JSONException, RestException {
		// optInt gives 0 and optString gives "" for missing keys, so a response with neither "res"
		// nor "resText" also throws RatingNotExist.
		if (json.optInt("res") == 0 && json.optString("resText").equals(""))
			throw new RatingNotExist();
		rating = json.optInt("rating");
		comment = json.optString("comment");
		datetime = json.optLong("datetime");
		lastUpdate = json.optLong("last_update");
		// "author" is required, and without it JSONException is thrown after the other fields are
		// set, leaving author null; getAuthorId and getFio read author directly, so they need a
		// successful fill.
		author = new JAuthor(json.getJSONObject("author"));
	}

	@Override
	public String getRestPath() {
		return "news/" + newsId + "/rating";
	}

	public Integer getRating() {
		return rating;
	}

	public String getComment() {
		return comment;
	}

	public Long getDatetime() {
		return datetime;
	}

	public Long getLastUpdate() {
		return lastUpdate;
	}

	public Integer getAuthorId() {return author.id;}

	public String getFio() {return author.fio;}
}
