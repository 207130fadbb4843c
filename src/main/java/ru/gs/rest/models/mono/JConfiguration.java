/*
 * Parses a news item's configuration JSON, keeping only the optional "interface" section as a
 * chain JInterface, then JFields, then JRating; an absent section leaves getInterface returning
 * null.
 */
package ru.gs.rest.models.mono;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.ParsableJson;
import ru.gs.rest.models.configurationnews.JInterface;

public class JConfiguration implements ParsableJson {
	protected JInterface jInterface;
	
	@Override
	public void fillWithJsonData(JSONObject json) throws JSONException, RestException {
		if(json.has("interface")) {
			jInterface=new JInterface(json.getJSONObject("interface"));
		}
	}

	public JConfiguration(JSONObject json) throws JSONException, RestException {
		fillWithJsonData(json);
	}
	public JInterface getInterface() {
		return jInterface;
	}
}
