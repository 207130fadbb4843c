/*
 * Holds one news comment parsed from JSON and offers an inner CommentForSending that posts a
 * comment. That inner object captures the comment text, news id and reference id when it is
 * created. Its request path is built from the news id, plus the reference id when one exists.
 */
package ru.gs.rest.models.multi;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.ParsableJson;
import ru.gs.rest.json.SendableJson;

public class JComment implements ParsableJson {

	protected Integer commentId;
	protected String updateText;
	protected String date;
	protected String fio;
	protected Integer userId;
	protected Integer visible;
	protected String comment;
	protected Integer newsId;
	protected Integer level;
	protected Integer referenceId;
	

	@Override
	public void fillWithJsonData(JSONObject json) throws JSONException {
		commentId = json.getInt("id");
		// A null reference_id is kept as null; getReferenceId then returns null.
		if (json.isNull("reference_id")){
			referenceId = null;
		} else {
		referenceId = json.getInt("reference_id");
		}
		level = json.getInt("level");
		newsId = json.getInt("news_id");
		userId = json.getInt("user_id");
		date = json.getString("date");
		// A null update_text becomes "" rather than null.
		if (json.isNull("update_text")){
			updateText = "";
		} else {
		updateText = json.getString("update_text");
		}
		fio = json.getString("fio");
		// visible is optional and becomes 0 when missing.
		visible = json.optInt("visible");
		comment = json.getString("comment");
	}

	public Integer getId() {
		return commentId;
	}

	public Integer getReferenceId() {
		return referenceId;
	}

	/**
	 * The int getters unbox the Integer fields, so calling one before fillWithJsonData throws
	 * NullPointerException.
	 */
	public int getLevel() {
		return level;
	}

	public int getNewsId() {
		return newsId;
	}

	public int getUserId() {
		return userId;
	}

	public String getDate() {
		return date;
	}

	public String getUpdateText() {
		return updateText;
	}

	public String getFio() {
		return fio;
	}

	public String getComment() {
		return comment;
	}

	public int getVisible() {
		return visible;
	}
	
	public void setComment(String comment){
		this.comment = comment;
	}

    /**
     * An inner, non-static class: its field initializers copy the outer comment, referenceId and
     * newsId once, at construction. A later setComment is not seen by an existing instance.
     */
    public class CommentForSending extends SendableJson {

        String commentForSend = comment;
        /**
         * A null referenceId becomes "". With newsId 7 the path is then "news/7/comments/", and
         * with referenceId 15 it is "news/7/comments/15".
         */
        String referenceIdForSend = referenceId == null ? "" : referenceId.toString();
        Integer newsIdForSend = newsId;


        @Override
        public JSONStringer getJSONStringer() throws JSONException {
            // The body is {"action":"post","comment":<text>}; the reference and news ids travel
            // only in the path.
            JSONStringer json = new JSONStringer().object();
            json.key("action").value("post");
            json.key("comment").value(commentForSend);
            json.endObject();
            return json;
        }

        @Override
        public String getInnerTag() {
            return null;
        }

        @Override
        public String getRestPath() {
            return String.format("news/%s/comments/%s", newsIdForSend, referenceIdForSend);
        }

        /**
         * Any JSON response is ignored; this object only sends.
         */
        @Override
        public void fillWithJsonData(JSONObject json) throws JSONException, RestException {
            //NONE
        }
    }
	
}
