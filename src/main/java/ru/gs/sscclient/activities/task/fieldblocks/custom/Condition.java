/*
 * Immutable pairing of a condition key with a display name and a name resource id. The constants
 * list the keys, from emptiness tests through equality and text matching to ordered comparisons.
 */
package ru.gs.sscclient.activities.task.fieldblocks.custom;

public class Condition {
	public static final String NOT_EMPTY_KEY = "NOT EMPTY";
	public static final String EMPTY_KEY = "EMPTY";
	public static final String EQ_KEY = "EQ";
	public static final String NE_KEY = "NE";
	public static final String CONTAINS_KEY = "CONTAINS";
	public static final String BEGINS_KEY = "BEGINS";
	public static final String ENDS_KEY = "ENDS";
	public static final String GE_KEY = "GE";
	public static final String GT_KEY = "GT";
	public static final String LE_KEY = "LE";
	public static final String LT_KEY = "LT";

	private String mName;
	private String mKey;
	private int mNameId;

	public String getName() {
		return mName;
	}

	public String getKey() {
		return mKey;
	}

	public int getNameId() {
		return mNameId;
	}


	/**
	 * Argument order differs from field order: the second argument is stored as the name returned
	 * by getName.
	 */
	public Condition(String key, String condition, int nameId) {
		this.mKey = key;
		this.mName = condition;
		this.mNameId = nameId;
	}
}
