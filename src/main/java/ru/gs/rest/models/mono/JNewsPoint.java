/*
 * Loads the map coordinates of one news item from "news/<id>/point", reading the "point" array as
 * longitude and then latitude; both stay 0 until a fill succeeds.
 */
package ru.gs.rest.models.mono;

import android.content.res.Resources;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.R;
import ru.gs.rest.json.ReceivableItemJson;

public class JNewsPoint extends ReceivableItemJson {
	private double latitude;
	private double longitude;
	
	/**
	 * The id is declared below but set here, and it builds the path: id 7 gives "news/7/point".
	 */
	public JNewsPoint(int id) {
		this.id = id;
	}
	protected int id;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	@Override
	public String getRestPath() {
		return String.format("news/%s/point", id);
	}

	@Override
	public void fillWithJsonData(JSONObject json) throws JSONException {
		// A missing or null point is reported as a JSONException.
		if(json.isNull("point"))
			throw new JSONException("No point for news item " + id);
		// the point array holds longitude first, then latitude
		JSONArray coord = json.getJSONArray("point");
		// getDouble throws JSONException when the array has fewer than two entries, leaving both
		// coordinates unchanged.
		latitude = coord.getDouble(1);
		longitude = coord.getDouble(0);		
	}

	@Override
	public String getInnerTag() {
		return null;
	}

}
