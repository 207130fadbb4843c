/*
 * Parses a JSON object whose optional "rating" object becomes a nested configurationnews JRating;
 * when the key is absent, getRating returns null.
 */
package ru.gs.rest.models.configurationnews;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.ParsableJson;

public class JFields implements ParsableJson
{
	protected JRating jRating;
	
	public JFields(JSONObject json) throws JSONException, RestException {
		fillWithJsonData(json);
	}

	@Override
	public void fillWithJsonData(JSONObject json) throws JSONException, RestException {
		if(json.has("rating")) {
			jRating=new JRating(json.getJSONObject("rating"));
		}
	}
	public JRating getRating() {
		return jRating;
	}

}
