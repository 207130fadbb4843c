/*
 * Describes one registration form field from JSON with the required "name", "rusName" and
 * "required" keys; any missing key throws JSONException.
 */
package ru.gs.rest.models.mono;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.json.ParsableJson;

public class JRegistrationField implements ParsableJson{
	protected String name;
	protected String rusName;
	protected Boolean required;
	
	public String getName() {
		return name;
	}
	public String getRusName() {
		return rusName;
	}
	/**
	 * Needs a prior fill, since required is a boxed Boolean that starts out null and is unboxed
	 * here.
	 */
	public boolean isRequired() {
		return required;
	}
	@Override
	public void fillWithJsonData(JSONObject json) throws JSONException {
		name=json.getString("name");
		rusName=json.getString("rusName");
		required=json.getBoolean("required");
	}
	private void someWorkAfterParse() throws Exception {
	}
}
