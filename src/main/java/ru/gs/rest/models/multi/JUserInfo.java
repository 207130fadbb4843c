/*
 * Contact data nested in a user entry, filled either from the "user_info" object or directly
 * through the four-argument constructor.
 */
package ru.gs.rest.models.multi;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.json.ParsableJson;

public class JUserInfo implements ParsableJson {


    protected String passport;
    protected String address;
    protected String email;
    protected String phone;

    public String getPassport() {
        return passport;
    }

    public String getAddress() {
        return address;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }
    public JUserInfo(String passport, String address, String email, String phone) {
        this.passport = passport;
        this.address = address;
        this.email = email;
        this.phone = phone;
    }

    public JUserInfo() {

    }
    @Override
    public void fillWithJsonData(JSONObject userInfo) throws JSONException {

        // optString turns each missing key into empty text, so none of the four fields is null
        // after a fill.
        passport = userInfo.optString("passport");
        address = userInfo.optString("address");
        email = userInfo.optString("email");
        phone = userInfo.optString("phone");
    }
}
