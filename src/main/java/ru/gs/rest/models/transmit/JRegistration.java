/*
 * Submits a registration form to the "registration" path of a given server. The constructor takes
 * the field map, URL, server name and status. getJSONStringer writes the status followed by each
 * map entry as a string value, and getAccount turns the login and password fields into a
 * JAuthentication for the same server URL. The reply is ignored.
 */
package ru.gs.rest.models.transmit;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import ru.gs.rest.json.SendableJson;
import ru.gs.rest.server.Account;
import ru.gs.rest.server.SscRestServer;

public class JRegistration extends SendableJson {
	HashMap<String, String> items = new HashMap<String, String>(); 
	String serverUrl;
	String serverName;
	int status;
	
	public JRegistration(HashMap<String, String> data, String serverUrl, String serverName, int status){
		// The caller's map is kept by reference, so later changes to it alter what is sent.
		items = data;
		this.serverUrl = serverUrl;
		this.serverName = serverName;
		this.status = status;
	}
	
	public String getServerUrl(){
		return serverUrl;
	}

	@Override
	public JSONStringer getJSONStringer() throws JSONException {
		JSONStringer stringer = new JSONStringer().object();
		stringer.key("status").value(status);
		Set<String> keys = items.keySet();
		// HashMap iteration order is undefined, so key order in the body can differ from insertion
		// order; a map key "status" would repeat that key and make JSONStringer throw
		// JSONException.
		for(String key: keys)
			stringer.key(key).value(items.get(key));
		stringer.endObject();
		return stringer;
	}

	@Override
	public boolean fillDataFromServer() throws Exception{
		return fillDataFromServer(new SscRestServer(serverUrl));
	}
	
	@Override
	public String getRestPath(){
		return "registration";
	}
	
	/**
	 * Throws a plain Exception when there is no "login" key; a key mapped to null returns null.
	 */
	public String getLogin() throws Exception{
		Set<String> keys = items.keySet();
		for(String key: keys)
			if(key.equals("login")){
				return items.get(key);
			}
		throw new Exception("JRegistration getLogin() \"login\" value not founded");
	}
	
	public Account getAccount(){
		String login = "";
		String password = "";
		Set<String> keys = items.keySet();
		for(String key: keys){
			if(key.equals("login")){
				login = items.get(key);
			}
			// The password is read from the key "paswd"; a missing login or password stays an
			// empty string.
			if(key.equals("paswd")){
				password = items.get(key);
			}
		}
		JAuthentication auth = new JAuthentication();
		auth.fillWithAuthData(serverUrl, login, password);
		return auth;
	}
	
	
	@Override
	public void fillWithJsonData(JSONObject json) throws JSONException {
	}

	@Override
	public String getInnerTag() {
		return null;
	}
}
