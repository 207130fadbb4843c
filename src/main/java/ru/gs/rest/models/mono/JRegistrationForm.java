/*
 * Downloads the registration form layout from "registration/form" on a server built from the
 * constructor's URL and sorts its fields into general, physical-person and legal-person lists. All
 * three arrays are required; a missing one throws JSONException after the earlier lists have been
 * filled. Fields named "status" are dropped. The public lists are appended to and never cleared,
 * so filling twice duplicates entries.
 */
package ru.gs.rest.models.mono;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.json.ReceivableItemJson;
import ru.gs.rest.server.SscRestServer;

public class JRegistrationForm extends ReceivableItemJson {
	String serverUrl;
	public List<JRegistrationField> generalFields=new ArrayList<JRegistrationField>();
	public List<JRegistrationField> physicalPersonFields=new ArrayList<JRegistrationField>();
	public List<JRegistrationField> legalPersonFields=new ArrayList<JRegistrationField>();
	
	
	public JRegistrationForm(String serverUrl) {
		this.serverUrl = serverUrl;
	}
	
	@Override
	public boolean fillDataFromServer() throws Exception {
		// Targets the server given at construction rather than the main server.
		return super.fillDataFromServer(new SscRestServer(serverUrl));
	}

	@Override
	public void fillWithJsonData(JSONObject json) throws JSONException {
		JSONArray generalFieldsJsonArray = json.getJSONArray("general");
		parseFields(generalFieldsJsonArray, generalFields);
		JSONArray physicalPersonFieldsJsonArray = json.getJSONArray("physicalPerson");
		parseFields(physicalPersonFieldsJsonArray, physicalPersonFields);
		JSONArray legalPersonFieldsJsonArray = json.getJSONArray("legalPerson");
		parseFields(legalPersonFieldsJsonArray, legalPersonFields);
	}
	
	protected void parseFields(JSONArray fields, List<JRegistrationField> list) throws JSONException {
		// getJSONArray throws instead of returning null, so this guard matters only for other
		// callers.
		if (fields == null) return;
		for(int i = 0; i < fields.length(); i++) {
			final JSONObject j = fields.getJSONObject(i);
			// Every entry needs a "name", even one that is skipped, or getString throws
			// JSONException.
			final String n = j.getString("name");
			// the "status" field is not shown in the form
			if (n.equals("status"))
				continue;
			JRegistrationField f = new JRegistrationField();
			f.fillWithJsonData(j);
			list.add(f);
		}
	}

	@Override
	public String getInnerTag() {
		return "fields";
	}

	@Override
	public String getRestPath() {
		return "registration/form";
	}

}
