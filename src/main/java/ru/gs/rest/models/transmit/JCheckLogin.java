/*
 * Posts a single login name to the registration check path of a given server; nothing from the
 * reply is stored.
 */
package ru.gs.rest.models.transmit;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import ru.gs.rest.json.SendableJson;
import ru.gs.rest.server.SscRestServer;

public class JCheckLogin extends SendableJson {
	String login;
	String serverUrl;
	
	public JCheckLogin(String login, String serverUrl){
		this.login = login;
		this.serverUrl = serverUrl;
	}
	
	@Override
	public JSONStringer getJSONStringer() throws JSONException {
		return new JSONStringer()
				.object()
					.key("login").value(login)
				.endObject();
	}
	
	@Override
	public boolean fillDataFromServer() throws Exception{
		// Builds its own SscRestServer from the URL given at construction and delegates to the
		// overload that takes a server.
		return fillDataFromServer(new SscRestServer(serverUrl));
	}
	
	@Override
	public String getRestPath(){
		return "registration/checklogin";
	}

	@Override
	public String getInnerTag() {
		return null;
	}

	@Override
	public void fillWithJsonData(JSONObject json) throws JSONException {
	}
}
