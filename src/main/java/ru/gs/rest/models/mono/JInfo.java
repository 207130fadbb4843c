/*
 * Reads the four contact fields of a user from its JSON object into plain fields that the
 * accessors only pass through. Phone and email can be changed after parsing; passport and address
 * cannot.
 */
package ru.gs.rest.models.mono;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.exceptions.RestException;

/**
 * Contact details of a user, the "user_info" object of the user and authentication answers:
 * {"email", "phone", "passport", "address"}. An absent or null key reads as null.
 */
public class JInfo {
    protected String phoneNumber;
    protected String email;
    protected String passport;
    protected String address;

    /** Declares the parse failures of the other answer models; its callers handle both. */
    public JInfo(JSONObject json) throws JSONException, RestException {
        // The JSON key is "phone", not the field's name.
        phoneNumber = stringOrNull(json, "phone");
        email = stringOrNull(json, "email");
        passport = stringOrNull(json, "passport");
        address = stringOrNull(json, "address");
    }

    private static String stringOrNull(JSONObject json, String key) {
        // isNull is true both for an absent key and for JSON null, so neither becomes the text
        // "null"; optString then reads a present value, turning a number into its text.
        return json.isNull(key) ? null : json.optString(key);
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassport() {
        return passport;
    }

    public String getAddress() {
        return address;
    }
}
