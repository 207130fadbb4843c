/*
 * Holds a schedule's settings through setters and serializes them as the body sent to
 * "schedules?apiVersion=1.4"; the reply is ignored. getJSONStringer opens an object and
 * createStringer fills it, so a subclass can override createStringer to reshape the body. Times in
 * the date lists and in new time entries are held in milliseconds and written in seconds.
 * organization must be set before serializing.
 */
package ru.gs.rest.models.transmit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import ru.gs.rest.json.SendableJson;
import ru.gs.rest.models.multi.JOrganization;
import ru.gs.rest.models.multi.JTimes;

public class JCreateScheduleMessage extends SendableJson {
	protected String title;
	protected Long workTime;
	protected Boolean on;
	/**
	 * Template ids, each written as an object {"id": n} inside the "templates" array.
	 */
	protected ArrayList<Long> templates;
	/**
	 * Dates to update go out under dates.add, and those in datesForDelete under dates.remove.
	 */
	protected ArrayList<Long> datesForUpdate;
	protected ArrayList<Long> datesForDelete;
	protected List<JTimes> times;
	protected JOrganization organization;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Long getWorkTime() {
		return workTime;
	}

	public void setWorkTime(Long workTime) {
		this.workTime = workTime;
	}

	public Boolean getOn() {
		return on;
	}

	public void setOn(Boolean on) {
		this.on = on;
	}

	public ArrayList<Long> getTemplates() {
		return templates;
	}

	public void setTemplates(ArrayList<Long> templates) {
		this.templates = templates;
	}

	public List<JTimes> getTimes() {
		return times;
	}

	public void setTimes(List<JTimes> times) {
		this.times = times;
	}

	public void setDatesForDelete(ArrayList<Long> datesForDelete) {
		this.datesForDelete = datesForDelete;
	}

	public void setDatesForUpdate(ArrayList<Long> datesForUpdate) {
		this.datesForUpdate = datesForUpdate;
	}

	public void setOrganization(JOrganization organization) {
		this.organization = organization;
	}

	public JOrganization getOrganization() {
		return organization;
	}

	@Override
	public JSONStringer getJSONStringer() throws JSONException {
		JSONStringer stringer = new JSONStringer().object();
		createStringer(stringer);
		stringer.endObject();
		return stringer;
	}

	protected void createStringer(JSONStringer stringer) throws JSONException {

		putValue(stringer,title, "title");
		putValue(stringer,workTime, "worktime");
		putValue(stringer,on, "on");

		if(templates != null) {
		stringer.key("templates").array();

			for(Long templateId: templates) {
				stringer.object();
				// The cast unboxes each id, so a null element throws NullPointerException.
				putValue(stringer, (long) templateId, "id");
				stringer.endObject();
			}

		stringer.endArray();
		}

			// The "dates" object appears if either list is set; a null list omits its key, while
			// an empty list writes an empty array.
			if (datesForUpdate != null || datesForDelete != null) {
			stringer.key("dates").object();
				if (datesForUpdate != null) {
					stringer.key("add").array();
					for (Long date : datesForUpdate) {
						// Integer division drops the milliseconds, e.g. 5500 becomes 5.
						stringer.value(date / 1000);
					}
					stringer.endArray();
				}

				if (datesForDelete != null) {
					stringer.key("remove").array();
					for (Long date : datesForDelete) {
						stringer.value(date / 1000);
					}
					stringer.endArray();
				}
			stringer.endObject();
			}


		// organization is dereferenced without a check, so a null organization throws
		// NullPointerException here.
		stringer.key("organization").object();
			putValue(stringer, organization.getOrgId(), "id");
		stringer.endObject();

		if(this.times != null) {
			stringer.key("times").array();

			for(JTimes scheduleTime: times) {
				stringer.object();

				// An entry with an id sends only id and on; an entry without one sends its time
				// converted from milliseconds to seconds, plus on.
				if(scheduleTime.getId() != null) {
					putValue(stringer, scheduleTime.getId(), "id");
					putValue(stringer, scheduleTime.getOn(), "on");
				} else {
					putValue(stringer,scheduleTime.getTime() / 1000, "time");
					putValue(stringer, scheduleTime.getOn(), "on");
				}

				stringer.endObject();
			}

			stringer.endArray();
		}

	}

	@Override
	public void fillWithJsonData(JSONObject json) throws JSONException {
	}
	
	@Override
	public String getInnerTag() {
		return null;
	}
	
	@Override
	public String getRestPath(){
		return "schedules?apiVersion=1.4";
	}
}
