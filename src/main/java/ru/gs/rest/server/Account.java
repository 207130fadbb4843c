/*
 * Contract for a server account: credentials, host, token, a session-expiry check, and authorize,
 * which runs against a given RestServer.
 */
package ru.gs.rest.server;

import java.io.IOException;

import org.json.JSONException;

import ru.gs.rest.exceptions.RestException;

public interface Account {

	public void authorize(RestServer restServer) throws JSONException, IOException, RestException;
	public String getLogin();
	public String getPassword();
	public String getToken();
	public String getServerHost();
	public boolean isSessionExpired();


}
