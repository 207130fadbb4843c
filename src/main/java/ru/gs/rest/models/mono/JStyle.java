/*
 * Fetches the SLD text of a named base layer style from "/layers/styles/base/<name>", reading it
 * from the "style" object in the reply. It also offers a lazily built set of the default style
 * names point, line and polygon.
 */
package ru.gs.rest.models.mono;

import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.ParsableJson;
import ru.gs.rest.json.ReceivableItemJsonAsJsonObject;

public class JStyle extends ReceivableItemJsonAsJsonObject {

	String styleName;
	
	String styleSld;
	public String getStyleSld() {
		return styleSld;
	}
	public void setStyleSld(String styleSld) {
		this.styleSld = styleSld;
	}
	public JStyle(String styleName) {
		super();
		this.styleName = styleName;
	}

	@Override
	public String getInnerTag() {
		return "style";
	}
	
	@Override
	public void fillWithJsonData(JSONObject json) throws JSONException,RestException {
		// getInnerTag supplies the key, so the reply must contain a "style" object; optString
		// gives "" when styleSld is missing.
		this.styleSld=json.getJSONObject(getInnerTag()).optString("styleSld");
	}
	
	@Override
	public String getRestPath() {
		return String.format("/layers/styles/base/%s", styleName);
	}
	
	static HashSet<String> defaultStyles;

	/**
	 * The set is built on the first call, and the same mutable instance is returned after that, so
	 * a caller's changes are seen by later callers.
	 */
	public static HashSet<String> getDefaultStyles() {
		if(defaultStyles!=null)
			return defaultStyles;
		defaultStyles=new HashSet<String>();
		defaultStyles.add("point");
		defaultStyles.add("line");
		defaultStyles.add("polygon");
		return defaultStyles;
	}
	
	@Override
	protected ParsableJson createNewItem() {
		return null;
	}
}
