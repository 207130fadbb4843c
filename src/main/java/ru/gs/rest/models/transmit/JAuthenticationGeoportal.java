/*
 * Obtains a token with a time-to-live by posting login and password as JSON, and records when it
 * was refreshed so that expiry can be checked locally. fillWithAuthData sets the server URL, the
 * credentials and optionally an existing token. authorize clears the token, posts through
 * requestPostWithJsonHeaderForAuthorisation, and then stores the returned token and ttl together
 * with the current time.
 */
package ru.gs.rest.models.transmit;

import java.io.IOException;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.SendableJsonWithJsonHeader;
import ru.gs.rest.server.Account;
import ru.gs.rest.server.RestServer;

public class JAuthenticationGeoportal extends SendableJsonWithJsonHeader implements Account {
	protected String serverUrl,serverPort, token, login, password;
	protected Long ttl, lastRefreshed;

	
	@Override
	public String getServerHost() {
		return serverUrl;
	}

	@Override
	public String getLogin() {
		return login;
	}

	@Override
	public String getPassword() {
		return password;
	}

	@Override
	public String getToken() {
		return token;
	}
	
	public Long getTtl(){
		return ttl;
	}
	
	public Long getLastRefreshed(){
		return lastRefreshed;
	}

	@Override
	public JSONStringer getJSONStringer() throws JSONException {
			JSONStringer stringer = new JSONStringer().object();
			stringer.key("login").value(login);
			stringer.key("password").value(password);
			stringer.endObject();
			return stringer;
	}

	@Override
	public void fillWithJsonData(JSONObject json) throws JSONException {
		token = json.getString("token");
		ttl = json.getLong("ttl");
		// The refresh time comes from the local clock, in milliseconds, at the moment the reply is
		// handled.
		lastRefreshed = Calendar.getInstance().getTimeInMillis();
	}

	public void fillWithAuthData(String serverURL, String login, String password) {
		fillWithAuthData(serverURL, null, login, password);
	}
	
	public void fillWithAuthData(String serverURL, String token, String login, String password){
		this.serverUrl = serverURL;
		this.token = token;
		this.login = login;
		this.password = password;
	}

	@Override
	public String getRestPath() {
		return "/auth/token";
	}

	@Override
	public void authorize(RestServer server) throws JSONException, IOException, RestException {
		// The token is cleared first, so a request that throws leaves no earlier token behind.
		token = null;
		fillWithJsonData(server.requestPostWithJsonHeaderForAuthorisation(this));
	}

	@Override
	public String getInnerTag() {
		return null;
	}

	@Override
	public boolean isSessionExpired() {
		// ttl is in seconds, hence the factor 1000: with ttl 3600 and a refresh at T, the session
		// counts as expired once now exceeds T + 3,600,000 ms. A null ttl, before any authorize,
		// counts as expired.
		return (ttl == null) || (Calendar.getInstance().getTimeInMillis() - ttl * 1000 > lastRefreshed);
	}
}
