/*
 * Deletes one schedule at "schedule/{id}" by overriding fillDataFromServer to go through
 * requestDelete; nothing from the reply is stored.
 */
package ru.gs.rest.models.transmit;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import ru.gs.rest.json.SendableJson;
import ru.gs.rest.server.RestServer;

public class JDeleteSchedule extends SendableJson {
	long scheduleId;

	public JDeleteSchedule(long scheduleId){
		this.scheduleId = scheduleId;
	}
	
	@Override
	public JSONStringer getJSONStringer() throws JSONException {
		return new JSONStringer().object().key("action").value("delete").endObject();
	}


	@Override
	public boolean fillDataFromServer(RestServer server) throws Exception{
		// Returns true whenever requestDelete and getData do not throw, so failures surface only
		// as exceptions.
		fillWithJsonData(server.requestDelete(this).getData(getInnerTag()));
		return true;
	}
	
	@Override
	public String getRestPath() {
		return "schedule/"+scheduleId;
	}
	
	@Override
	public void fillWithJsonData(JSONObject json) throws JSONException {
	}

	@Override
	public String getInnerTag() {
		return null;
	}
}
