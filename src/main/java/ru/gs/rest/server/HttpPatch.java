/*
 * Gives the httpclient PATCH request a package-private name here, exposing only its URI
 * constructor.
 */
package ru.gs.rest.server;

/**
 * PATCH request for Rest.requestPatch, which names it in this package (Android's bundled Apache
 * client had none). It is the httpclient one under this package's name.
 */
class HttpPatch extends org.apache.http.client.methods.HttpPatch {
    HttpPatch(String uri) {
        super(uri);
    }
}
