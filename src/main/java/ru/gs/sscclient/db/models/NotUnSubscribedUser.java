/*
 * Maps one ORMLite row to a generated integer key and three string columns. The column names come
 * from NotUnSubscribedUserDAO's constants, so queries built there address the same columns this
 * entity writes.
 */
package ru.gs.sscclient.db.models;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import ru.gs.sscclient.db.DAO.NotUnSubscribedUserDAO;

/**
 * The credentials of an account whose push unsubscription failed, kept so the unsubscription can
 * be retried later (table "NotUnSubscribedUser").
 */
@DatabaseTable(tableName = "NotUnSubscribedUser")
public class NotUnSubscribedUser {

    /**
     * ORMLite assigns the id on insert, and until then it stays 0; there is no setter, so callers
     * cannot choose it.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(dataType = DataType.STRING, columnName = NotUnSubscribedUserDAO.SERVER_URL_FIELD_NAME)
    private String serverUrl;

    @DatabaseField(dataType = DataType.STRING, columnName = NotUnSubscribedUserDAO.LOGIN_FIELD_NAME)
    private String login;

    @DatabaseField(dataType = DataType.STRING, columnName = NotUnSubscribedUserDAO.PASSWORD_FIELD_NAME)
    private String password;

    /**
     * ORMLite needs this no-argument constructor to build objects when it reads rows.
     */
    public NotUnSubscribedUser() {
    }

    public int getId() {
        return id;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
