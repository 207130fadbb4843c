/*
 * Logs an account in with login and password and keeps the user profile the server returns.
 * Callers first set host, login and password through fillWithAuthData. authorize then posts the
 * body from getJSONStringer to the "authentication" path and hands the reply data to
 * fillWithJsonData, which stores id, name, role, token and the optional profile parts.
 * isSessionExpired always returns false, so this class never reports its session as timed out.
 */
package ru.gs.rest.models.transmit;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.SendableJson;
import ru.gs.rest.models.mono.JInfo;
import ru.gs.rest.models.multi.JUserType;
import ru.gs.rest.server.Account;
import ru.gs.rest.server.RestServer;

/**
 * Sends with post({"action","login","password","rememberme"}), receives data as object({"id","fio","role_id","department_id","matrix","token","avatar_update_date","tags","user_info","type","organization_ids","glonass_id","tracking"})
 */
public class JAuthentication extends SendableJson implements Account {
	protected boolean isHash = false;
	protected String serverHost, serverName, login, password, token, fio, matrix, workGroupIdsList, tagsJson;
	protected int roleId;
	protected int userId;
	protected Integer departmentId;
	protected Long avatarUpdateDate;
	protected JInfo info;
	protected JUserType type;
	protected Long glonassId;
	protected boolean isTrackingEnabled;


	@Override
	public String getServerHost() {
		return serverHost;
	}

	public String getServerName() {
		return serverName;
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
	
	public String getFio(){
		return fio;
	}

	public String getRoleIdAsString(){
		return String.valueOf(roleId);
	}

	public int getRoleId(){
		return roleId;
	}

	public int getUserId(){
		return userId;
	}

	public Integer getDepartmentId() {
		return departmentId;
	}

	public Long getAvatarUpdateDate() {
		return avatarUpdateDate;
	}

	public Long getGlonassId() {
		return glonassId;
	}

	public boolean isTrackingEnabled() {
		return isTrackingEnabled;
		}
	
	public JInfo getInfo() {
		return info;
	}

	public String getWorkGroupIdsListJson(){
		return workGroupIdsList;
	}
	
	public JUserType getType(){
		return type;
	}

	@Override
	public JSONStringer getJSONStringer() throws JSONException {
			return new JSONStringer()
					.object()
						.key("action").value("post")
						.key("login").value(login)
						.key("password").value(password)
						.key("rememberme").value(0L)
					.endObject();
	}

	@Override
	public void fillWithJsonData(JSONObject json) throws JSONException, RestException {
		// getInt and getString throw JSONException when id, fio, role_id, matrix or token is
		// missing, so a reply without any of them fails the whole fill.
		userId = json.getInt("id");
		fio = json.getString("fio");
		roleId = json.getInt("role_id");
		// optInt yields 0 for a missing or non-numeric value, so zero becomes null:
		// {"department_id":5} gives 5, while no key or 0 gives null.
		departmentId = json.optInt("department_id") == 0? null: json.optInt("department_id");
		matrix = json.getString("matrix");	
		token = json.getString("token");
		// The optional parts are set only when their key is present; otherwise the field keeps its
		// earlier value, which is null on a fresh object.
		if(json.has("avatar_update_date"))
			avatarUpdateDate = json.optLong("avatar_update_date");
		if(json.has("tags"))
			tagsJson = json.optString("tags");
		if(json.has("user_info"))
			info = new JInfo(json.getJSONObject("user_info"));
		if(json.has("type")) {
			type = new JUserType();
			type.fillWithJsonData(json.getJSONObject("type"));		
		}
		if(json.has("organization_ids")) {
			// Organization ids are kept as the array's JSON text, e.g. "[3,7]", not parsed into
			// numbers.
			workGroupIdsList = json.getJSONArray("organization_ids").toString();
		}
		// Same zero-to-null rule as the department id: a missing or 0 glonass_id is stored as
		// null.
		glonassId = (json.optLong("glonass_id")==0)? null : json.optLong("glonass_id");
		// optString returns "" for a missing key, so tracking is on for any non-empty value other
		// than "f": "t" gives true, while "f" or no key gives false.
		isTrackingEnabled = !(json.optString("tracking").isEmpty()||json.optString("tracking").equals("f"));
	}

	/**
	 * Shorter form with no server name and isHash false.
	 */
	public void fillWithAuthData(String server, String login, String password){
		fillWithAuthData(server, null, login, password, false);
	}
	
	public void fillWithAuthData(String server, String serverName, String login, String password, boolean isHash){
		this.serverHost = server;
		this.serverName = serverName;
		this.login = login;
		this.password = password;
		this.isHash = isHash;
	}

	@Override
	public void authorize(RestServer server) throws JSONException, IOException, RestException {
		fillWithJsonData(server.requestPost(this).getData(getInnerTag()));
	}

	@Override
	public String getRestPath() {
		return "authentication";
	}

	@Override
	public String getInnerTag() {
		return null;
	}

	@Override
	public boolean isSessionExpired() {
		return false;
	}
}
