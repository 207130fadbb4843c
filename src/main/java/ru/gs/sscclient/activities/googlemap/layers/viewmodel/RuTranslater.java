/*
 * Container pairing a title with two insertion-ordered maps from an English title to a Russian
 * one: one map for names and one for types. The put methods add or replace single entries. The
 * setters swap in a whole map, after which further puts go into the map that was supplied.
 */
package ru.gs.sscclient.activities.googlemap.layers.viewmodel;

import java.util.LinkedHashMap;

public class RuTranslater {

    String title;
    /**
     * LinkedHashMap keeps entries in insertion order, and putting an existing key again replaces
     * its value without moving it.
     */
    LinkedHashMap<String, String> namesMap = new LinkedHashMap<>();
    LinkedHashMap<String, String> typesMap = new LinkedHashMap<>();

    public RuTranslater() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public LinkedHashMap<String, String> getNamesMap() {
        return namesMap;
    }

    public void setNamesMap(LinkedHashMap<String, String> namesMap) {
        this.namesMap = namesMap;
    }

    public void putToNamesMap(String engTitle, String ruTitle) {
        namesMap.put(engTitle, ruTitle);
    }

    public void putToTypesMap(String engTitle, String ruTitle) {
        typesMap.put(engTitle, ruTitle);
    }

    public LinkedHashMap<String, String> getTypesMap() {
        return typesMap;
    }

    public void setTypesMap(LinkedHashMap<String, String> typesMap) {
        this.typesMap = typesMap;
    }
}
