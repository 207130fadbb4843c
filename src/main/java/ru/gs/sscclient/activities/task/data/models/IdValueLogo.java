/*
 * Adds a logo text to IdValue while keeping id-only equality, so two items that differ only in
 * logo are equal. The set method copies id, value and logo from another item in place.
 */
package ru.gs.sscclient.activities.task.data.models;

/**
 * Класс для хранения данных о задаче онлайн и оффлайн
 * с id, значением и логотипом (в переданном порядке)
 */
public
class IdValueLogo extends IdValue {
    String logo;

    public
    IdValueLogo() {}

    public
    IdValueLogo(int id, String value, String logo) {
        super(id, value);
        this.logo = logo;
    }

    public String getLogo() { return logo; }

    public void setLogo(String logo) { this.logo = logo; }

    /**
     * Copies every field from p; p must not be null.
     */
    public
    void set (IdValueLogo p)
    {
        this.id = p.id;
        this.value = p.value;
        this.logo = p.logo;
    }
}
