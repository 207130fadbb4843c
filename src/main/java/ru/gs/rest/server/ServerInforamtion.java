package ru.gs.rest.server;

import android.util.Log;

import java.util.HashMap;

/**
 * Process-wide map from bare host name to protocol. The map is not synchronized.
 */
public class ServerInforamtion {
private static String TAG="ServerInformation";
    private static final HashMap<String,String> urls=new HashMap<String, String>();
    public static void putUrl(String protocol,String hostName){

        String proc=hostName.replace("http://","").replace("https://","").replace("/", "");
        Log.d(TAG+" putUrl",protocol+" "+proc);
        urls.put(proc,protocol);
        if (protocolHasBeenChangedCallBack!=null)
            protocolHasBeenChangedCallBack.onProtocolChanged(protocol);
    }
    public static String getProtocolBy(String host){
        String proc=host.replace("http://","").replace("https://","").replace("/", "");
        String val=urls.get(proc);
        // Unknown hosts default to "http".
        return val==null?"http":val;
    }
    static String getFullServerUrl(String host){
        return getProtocolBy(host)+"://"+host;
    }
    public static String getFullProtocolBy(String host){
        return getProtocolBy(host)+"://";
    }

    public static ProtocolHasBeenChangedCallBack protocolHasBeenChangedCallBack=null;
}
