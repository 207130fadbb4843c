/*
 * Mutable holder for a downloaded archive's directory and file name, plus a flag telling whether
 * it has been downloaded.
 */
package ru.gs.sscclient.activities.googlemap.layers.model;

public class StructDownloadedZipFile {

    public String fileDir = null;
    public String fileName = null;
    public boolean isDownloaded = false;

    public StructDownloadedZipFile() {

    }

}
