/*
 * Reads the server configuration JSON into nested Configuration, Network, Hosts and MobileApp
 * objects, with a list of Server entries at the bottom. The getters flatten that tree:
 * getAvailableServers walks every level, and the two flag getters read MobileApp directly.
 */
package ru.gs.sscclient.arch.data.receive;

import com.google.gson.annotations.SerializedName;

/*
 * DTO для приема данных о конфигурации сервера.
 */
public class ConfigurationAnswer {

    @SerializedName("configuration")
    Configuration configuration;


    public Server[] getAvailableServers() {
        // Every link of the chain is checked, so a response without configuration, network, hosts
        // or public-servers yields an empty array rather than null.
        if (configuration != null && configuration.network != null && configuration.network.hosts != null && configuration.network.hosts.availableServers != null) {
            return configuration.network.hosts.availableServers;
        } else {
            return new Server[]{};
        }
    }

    public Boolean isLoginWithPassword() {
        // An absent login_with_password value counts as false.
        return configuration.mobileApp.isLoginWithPassword == null ? false : configuration.mobileApp.isLoginWithPassword;
    }


    public Boolean isPublicDepartmentsNotAvailable() {
        // An absent public_departments_not_available value counts as false.
        return configuration.mobileApp.isPublicDepartmentsNotAvailable == null ? false : configuration.mobileApp.isPublicDepartmentsNotAvailable;
    }


    public static class Configuration {

        @SerializedName("network")
        Network network;
        @SerializedName("mobileapp")
        MobileApp mobileApp;


        public static class Network {

            @SerializedName("hosts")
            Hosts hosts;


            public static class Hosts {

                /**
                 * HostDeserializer in this package builds this array from either a single server
                 * object or an array of them.
                 */
                @SerializedName("public-servers")
                Server[] availableServers;

            }

        }


        static class MobileApp {

            @SerializedName("login_with_password")
            Boolean isLoginWithPassword;

            @SerializedName("public_departments_not_available")
            Boolean isPublicDepartmentsNotAvailable;


        }

    }


    public static class Server {

        @SerializedName("label")
        String label;
        @SerializedName("host")
        String host;
        @SerializedName("is_secure")
        Boolean isSecure;


        public String getLabel() {
            return label;
        }

        public String getHost() {
            return host;
        }

        public boolean isSecure() {
            // A missing is_secure value counts as secure, so the default is true.
            return isSecure == null ? true : isSecure;
        }
    }
}
