/*
 * An Account carrying only a server host, so requests can be addressed to a server before sign-in;
 * login, password and token are all null.
 */
package ru.gs.rest.server;

import ru.gs.rest.exceptions.NotAuthorizedException;

/**
 * Account without credentials, for requests to a server before anyone signs in (registration,
 * public lists). It has no token, so a server that asks for authorization gets
 * NotAuthorizedException.
 */
class EmptyAccount implements Account {
    private final String serverHost;

    EmptyAccount(String serverHost) {
        this.serverHost = serverHost;
    }

    @Override
    public void authorize(RestServer restServer) throws NotAuthorizedException {
        // Authorization always fails here, since there is nothing to sign in with.
        throw new NotAuthorizedException();
    }

    @Override
    public String getLogin() {
        return null;
    }

    @Override
    public String getPassword() {
        return null;
    }

    @Override
    public String getToken() {
        return null;
    }

    @Override
    public String getServerHost() {
        return serverHost;
    }

    @Override
    public boolean isSessionExpired() {
        // With no session there is nothing to expire, so it never reports one expired.
        return false;
    }
}
