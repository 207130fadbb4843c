/*
 * Builds a Hosts object from JSON whose public-servers value may be either one server object or an
 * array of them. Each server object is passed back to the Gson context to be read as a
 * ConfigurationAnswer.Server, and the result is always stored as an array, so getAvailableServers
 * in ConfigurationAnswer sees one shape.
 */
package ru.gs.sscclient.arch.data.receive;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Десериализатор списка публичных серверов, который может прийти как одиночным объектом, так и массивом.
 */
public class HostDeserializer implements JsonDeserializer<ConfigurationAnswer.Configuration.Network.Hosts> {

    @Override
    public ConfigurationAnswer.Configuration.Network.Hosts deserialize(JsonElement json,
                                                                       Type typeOfT,
                                                                       JsonDeserializationContext context)
            throws JsonParseException {
        // Gson throws IllegalStateException here if the element is not a JSON object.
        JsonObject jsonObjectPublicServers = json.getAsJsonObject();
        ConfigurationAnswer.Configuration.Network.Hosts hostsObject = new ConfigurationAnswer.Configuration.Network.Hosts();

        JsonElement jsonPublicServer = jsonObjectPublicServers.get("public-servers");
        // The TypeToken gives context.deserialize the Server type to read each entry as.
        Type type = new TypeToken<ConfigurationAnswer.Server>() {
        }.getType();

        // A single object becomes a one-element array, so {"host":"a"} gives availableServers of
        // length 1.
        if (jsonPublicServer.isJsonObject()) {
            ConfigurationAnswer.Server server = context.deserialize(jsonPublicServer, type);
            hostsObject.availableServers = new ConfigurationAnswer.Server[1];
            hostsObject.availableServers[0] = server;
        } else if (jsonPublicServer.isJsonArray()) {
            JsonArray jsonPublicServerArray = (JsonArray) jsonPublicServer;
            ConfigurationAnswer.Server[] servers = new ConfigurationAnswer.Server[jsonPublicServerArray.size()];
            for (int i = 0; i < jsonPublicServerArray.size(); i++) {
                JsonElement jsonElement = jsonPublicServerArray.get(i);
                // Elements that are not objects leave their slot null, so [{"host":"a"}, 5] yields
                // an array of length 2 whose index 1 is null.
                if (jsonElement.isJsonObject()) {
                    ConfigurationAnswer.Server server = context.deserialize(jsonElement, type);
                    servers[i] = server;
                }
            }
            hostsObject.availableServers = servers;
        }
        // If public-servers is neither an object nor an array, availableServers stays null and
        // getAvailableServers later returns an empty array.
        return hostsObject;
    }
}
