/*
 * Wraps the optional "fields" object of an interface section in a JFields, parsed at construction;
 * without a "fields" key, getFields returns null.
 */
package ru.gs.rest.models.configurationnews;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.ParsableJson;

public class JInterface implements ParsableJson
{
	protected JFields jFields;
	
	public JInterface(JSONObject json) throws JSONException, RestException {
		fillWithJsonData(json);
	}
	@Override
	public void fillWithJsonData(JSONObject json) throws JSONException, RestException {
		// has is also true for an explicit JSON null, and then getJSONObject throws JSONException.
		if(json.has("fields")) {
			jFields=new JFields(json.getJSONObject("fields"));		
		}
	}

	public JFields getFields() {
		return jFields;
	}
}
