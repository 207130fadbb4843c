/*
 * Reads rating display settings: a required "visible" flag and, only when visible, an "emotional"
 * flag and a scale that getScale clamps into 3..5.
 */
package ru.gs.rest.models.configurationnews;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.ParsableJson;

public class JRating implements ParsableJson {
	protected Boolean visible = false;
	protected Boolean emotional = false;
	protected int scale;
	
	@Override
	public void fillWithJsonData(JSONObject json) throws JSONException, RestException {
		// Only the exact string "t" counts as true; a missing "visible" key makes getString throw
		// JSONException.
		visible=json.getString("visible").equals("t")?true:false;
		if(!visible) 
			return;
		if(json.has("emotional"))
			emotional=json.getString("emotional").equals("t")?true:false;
		scale=json.optInt("scale");
	}
	public Boolean isVisible() {
		return visible;
	}
	public Boolean isEmotional() {
		return emotional;
	}
	public int getScale() {
		// Clamping writes back to the field: a missing scale reads as 0 through optInt and yields
		// 3, and 7 yields 5.
		if(scale<3) {
			scale=3;
			return 3;
		}
		if(scale>5) {
			scale=5;
			return 5;
		}
		return scale;
	}
	public JRating(JSONObject json) throws JSONException, RestException {
		fillWithJsonData(json);
	}

}
