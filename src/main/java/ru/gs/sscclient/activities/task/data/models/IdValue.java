/*
 * Holds an int id with a text. Equality and hashing use the id alone, and toString returns the
 * text, which is null after the no-argument constructor.
 */
package ru.gs.sscclient.activities.task.data.models;

/**
 * Класс для хранения данных о задаче онлайн и оффлайн
 * с id и значением (в переданном порядке).
 * Два значения равны, если равны их id.
 */
public
class IdValue {
    int id;
    String value;

    public
    IdValue() {}

    public
    IdValue(int id, String value) {
        this.id = id;
        this.value = value;
    }

    public int getId() { return id; }

    public String getValue() { return value; }

    public void setId(int id) { this.id = id; }

    public void setValue(String value) { this.value = value; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof IdValue)) return false;
        // Value and class are ignored here: (3, "a") equals (3, "b"), and an IdValueLogo with id 3
        // equals an IdValue with id 3.
        return id == ((IdValue) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return value;
    }
}
