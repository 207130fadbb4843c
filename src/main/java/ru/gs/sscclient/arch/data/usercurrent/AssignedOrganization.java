/*
 * Immutable id and name of an organisation, with a check that both are usable.
 */
package ru.gs.sscclient.arch.data.usercurrent;

/**
 * The organisation a user is assigned to serve, as the server names it.
 */
public class AssignedOrganization {

    private final long id;
    private final String name;

    public AssignedOrganization(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** True when it names a real organisation: a positive id and a non-empty name. */
    public boolean isCorrect() {
        // The literal text "null" is rejected as well: (5, "null") and (0, "A") both fail, while
        // (5, "A") passes.
        return id > 0 && name != null && !name.isEmpty() && !"null".equals(name);
    }
}
