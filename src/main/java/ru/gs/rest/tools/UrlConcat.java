/*
 * Joins a URL and a path with one slash at the seam; an empty argument makes charAt throw.
 */
package ru.gs.rest.tools;

public class UrlConcat {

    public static String urlConcatPath(String url, String path) {
        char lastUrlChar = url.charAt(url.length()-1);
        char firstPathChar = path.charAt(0);
        String resUrl;
        if ((lastUrlChar == '/' && firstPathChar != '/') || (lastUrlChar != '/' && firstPathChar == '/')) {
            return url + path;
        } else if (lastUrlChar == '/') {
            resUrl = url + path.substring(1, path.length());
            return resUrl;
        }
        return url + "/" + path;
    }
}
