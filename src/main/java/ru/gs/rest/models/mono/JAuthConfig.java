/*
 * Fetches connection settings by hash key from "sscservers/<key>" on the main server, and builds
 * from the same JSON object both an Account (a JAuthentication) and a JServer. Both stay null
 * until fillWithJsonData runs.
 */
package ru.gs.rest.models.mono;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.json.ReceivableItemJson;
import ru.gs.rest.models.multi.JServer;
import ru.gs.rest.models.transmit.JAuthentication;
import ru.gs.rest.server.Account;
import ru.gs.rest.server.SscRestServer;

public class JAuthConfig  extends ReceivableItemJson{
	private String hashKey;

	private Account account = null;
	private JServer server = null;

	@Override
	public String getRestPath() {
		return "sscservers/"+hashKey;
	}

	public JAuthConfig(String key){
		hashKey = key;
	}

	@Override
	public boolean fillDataFromServer() throws Exception {
		return super.fillDataFromServer(SscRestServer.getMainServerWithHashKeyUser());
	}

	public Account getAccount() {
		return account;
	}
	public JServer getServer() {
		return server;
	}


	/**
	 * All four strings are required; any missing key throws JSONException before an account
	 * exists.
	 */
	private Account parseAccount(JSONObject config) throws JSONException {
		JAuthentication auth = new JAuthentication();
		auth.fillWithAuthData(config.getString("url"), 
						config.getString("name"),
						config.getString("username"), 
						config.getString("userpassword"),
						true);
		return auth;
	}

	/**
	 * Reads the same "name" and "url" keys that parseAccount has already read.
	 */
	private JServer parseServer(JSONObject config) throws JSONException {
		JServer server = new JServer();
		server.fillPrivateServerData(config.getString("name"),
									 config.getString("url"));
		return server;
	}
	
	@Override
	public void fillWithJsonData(JSONObject json) throws JSONException {
		// If parseAccount throws on a missing key, neither field is assigned.
		account = parseAccount(json);
		server = parseServer(json);
	}

	@Override
	public String getInnerTag() {
		return "config";
	}
}
