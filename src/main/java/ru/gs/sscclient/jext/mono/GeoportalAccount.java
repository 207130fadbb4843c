/*
 * Keeps one cached Geoportal login record per process, built from an AppAccount and stored in
 * DB.ACCOUNT_GEOPORTAL. get returns the cache when it is set; otherwise it loads the row linked to
 * the app account id, and failing that, for a non-ghost account, creates a record with its login,
 * password and server URL and saves it. fillFromDb and packToDb map the fields, including token,
 * ttl and last refresh time, to and from the table columns. After a successful authorize the
 * record is saved, the cache is dropped and this instance is handed to GeoportalRestServer.
 */
package ru.gs.sscclient.jext.mono;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import ru.gs.dbmodule.engine.Account;
import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.models.transmit.JAuthenticationGeoportal;
import ru.gs.rest.server.GeoportalRestServer;
import ru.gs.rest.server.RestServer;
import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.db.interfaces.GeoportalSettingsColumns;
import ru.gs.sscclient.mymodels.AppAccount;

import timber.log.Timber;

@Deprecated
public class GeoportalAccount extends JAuthenticationGeoportal implements Account, TableEntry, GeoportalSettingsColumns {

    /**
     * Shared cache; null before the first get and after resetSingleton.
     */
    private static GeoportalAccount currentAccount;

    /**
     * Row id in the Geoportal settings table; accId links the row to the AppAccount's id.
     */
    long _id;

    long accId;

    public long getAccId() {
        return accId;
    }

    ///singleton
    public static void resetSingleton() {
        currentAccount = null;
    }

    /**
     * The argument is used only while the cache is empty, so a later call with another account
     * still returns the cached record until resetSingleton. For a ghost account with no stored row
     * it returns null and leaves the cache empty, so the next call queries the database again.
     */
    public static GeoportalAccount get(AppAccount appAcc) {
        if (currentAccount == null) {
            currentAccount = DB.ACCOUNT_GEOPORTAL.getGeoportalSettingsByAccId(appAcc.get_Id());
            if (currentAccount == null) {
                if(!appAcc.isGhost()){
                    currentAccount = new GeoportalAccount(appAcc.get_Id());
                    currentAccount.setLogin(appAcc.getLogin());
                    currentAccount.setPassword(appAcc.getPassword());
                    // Must follow the constructor call, since it writes into currentAccount.
                    setGeoportalAccountSettings(appAcc);
                    currentAccount.saveToDb();
                }
            }
        }
        return currentAccount;
    }

    /**
     * Copies the app account URL unchanged and sets no port, unlike the deprecated file-based
     * path.
     */
    private static void setGeoportalAccountSettings(AppAccount appAcc) {
        Timber.tag("GeoportalAccount").d("setGeoportalAccountSettings " + appAcc.getServerUrl());
        currentAccount.setServerUrl(appAcc.getServerUrl());
    }

    @Deprecated
    private static void _setGeoportalAccountSettings(AppAccount appAcc) {
        // Reads settings.txt from the temp_files directory under app-specific external storage,
        // and returns with nothing changed when that storage is unavailable.
        File settFile = MyApp.getAppContext().getExternalFilesDir("/temp_files/");
        if (settFile == null) return;
        settFile.mkdirs();
        try {
            Object obj = new JSONParser().parse(new FileReader(settFile + "/settings.txt"));
            JSONObject jsonObject = (JSONObject) obj;
            if (jsonObject != null) {
                JSONObject geo = (JSONObject) jsonObject.get("geoportal");
                if (geo != null) {
                    if (geo.containsKey("url")) {
                        String url = (String) geo.get("url");
                        if (url != null) {
                            GeoportalAccount.currentAccount.setServerUrl(url.replace("http://", ""));
                        }
                    }
                    if (geo.containsKey("socket_port")) {
                        // A value that is not a String throws ClassCastException, which the catch
                        // below turns into the generated fallback.
                        GeoportalAccount.currentAccount.setServerPort((String) geo.get("socket_port"));
                    } else {
                        GeoportalAccount.currentAccount.setServerPort("80");
                    }
                } else generateGeoportalAcoountSettings(appAcc);

            } else generateGeoportalAcoountSettings(appAcc);

        } catch (Exception exc) {
            exc.printStackTrace();
            generateGeoportalAcoountSettings(appAcc);
        }
    }

    @Deprecated
    private static void generateGeoportalAcoountSettings(AppAccount appAcc) {
        // Removes "mapadmin." only when the URL also contains "portal.example":
        // "mapadmin.portal.example" becomes "portal.example". The port is always "80" on this
        // path.
        if (appAcc.getServerUrl().contains("mapadmin.") && appAcc.getServerUrl().contains("portal.example")) {
            GeoportalAccount.currentAccount.setServerUrl(appAcc.getServerUrl().replace("mapadmin.", "").trim());
        }
        GeoportalAccount.currentAccount.setServerPort("80");
    }

    public GeoportalAccount() {
    }

    public GeoportalAccount(long accId) {
        this.accId = accId;
    }

    @Override
    public long get_Id() {
        return _id;
    }

    @Override
    public void set_Id(long id) {
        _id = id;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String url) {
        serverUrl = url;
    }

    @Deprecated
    public String getServerPort() {
        return serverPort;
    }

    @Deprecated
    public void setServerPort(String port) {
        serverPort = port;
    }

    @Override
    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    @Override
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public void fillFromDb(Cursor r) {
        // Token, ttl and last refresh time are restored too, so a reloaded record keeps its
        // session state.
        _id = r.getLong(r.getColumnIndex("_id"));
        accId = r.getLong(r.getColumnIndex("accid"));
        serverUrl = r.getString(r.getColumnIndex("geoportal_url"));
        serverPort = r.getString(r.getColumnIndex("geoportal_port"));
        login = r.getString(r.getColumnIndex("geoportal_login"));
        password = r.getString(r.getColumnIndex("geoportal_password"));
        token = r.getString(r.getColumnIndex("geoportal_token"));
        ttl = r.getLong(r.getColumnIndex("geoportal_ttl"));
        lastRefreshed = r.getLong(r.getColumnIndex("geoportal_token_last_refreshed"));
    }

    @Override
    public void packToDb(ContentValues cv) {
        // _id is not packed; the row id is left to the table's save logic.
        cv.put("accid", accId);
        cv.put("geoportal_url", serverUrl);
        cv.put("geoportal_port", serverPort);
        cv.put("geoportal_login", login);
        cv.put("geoportal_password", password);
        cv.put("geoportal_token", token);
        cv.put("geoportal_ttl", ttl);
        cv.put("geoportal_token_last_refreshed", lastRefreshed);
    }

    @Override
    public void saveToDb() {
        DB.ACCOUNT_GEOPORTAL.save(this);
    }

    public void removeFromDb() {
        DB.ACCOUNT_GEOPORTAL.removeEntry(this);
    }




    @Override
    public void authorize(RestServer server) throws JSONException, IOException, RestException {
        // If the superclass authorization throws, nothing is saved and the cached record stays as
        // it was.
        super.authorize(server);
        refreshCurrentAccount();
    }

    /**
     * The order matters: saving first stores the new token fields, resetting makes the next get
     * reload the saved row, and the server then receives this updated instance.
     */
    private void refreshCurrentAccount() {
        saveToDb();
        resetSingleton();
        GeoportalRestServer.setAppAccount(this);
    }
}
