/*
 * SQL column type strings, plus conversions between Java values and their stored forms: booleans
 * as integers 1 and 0, and string arrays as comma-joined text. The boxed overloads pass null
 * through unchanged.
 */
package ru.gs.dbmodule.engine;

public class Types {

	public static final String BLOB = "blob";
	public static final String LONG = "long";
	public static final String TEXT = "text";
	public static final String REAL = "real";
	public static final String INTEGER = "integer";

	public static final String NN_LONG = LONG + " not null";
	public static final String NN_TEXT = TEXT + " not null";
	public static final String NN_INTEGER = INTEGER + " not null";

	public static Integer convert(Boolean b) {
		if (b == null)
			return null;
		return convert(b.booleanValue());
	}

	public static Boolean convert(Integer i) {
		if (i == null)
			return null;
		return convert(i.intValue());
	}

	/**
	 * Elements that contain commas do not survive a round trip: {"a,b","c"} joins to a,b,c and
	 * splits back into three items.
	 */
	public static String convertArrayToString(String[] array) {
		if (array == null)
			return null;
		String s = "";
		for (int i = 0; i < array.length; i++) {
			s += array[i];
			if (i < array.length - 1)
				s += ",";
		}
		return s;
	}

	public static String[] convertStringToArray(String string) {
		if (string == null)
			return null;
		return string.split(",");
	}

	/**
	 * Gives the letter t or f rather than the 1 or 0 that convert(boolean) produces.
	 */
	public static String convertToString(boolean val) {
		return val ? "t" : "f";
	}

	public static int convert(boolean val) {
		return val ? 1 : 0;
	}

	/**
	 * Only 1 reads as true; 2 or -1 read back as false.
	 */
	public static boolean convert(int val) {
		return val == 1;
	}
}
