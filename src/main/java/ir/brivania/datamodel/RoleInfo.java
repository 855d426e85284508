package ir.brivania.datamodel;

/**
 * One role of a prize club and whether the user holds it.
 */
public class RoleInfo {

    private String name;
    private boolean active;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
