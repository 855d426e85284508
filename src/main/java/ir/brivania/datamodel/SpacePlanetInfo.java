/*
 * Holds one planet as plain fields set through the setters. Of them only unlock can be read back
 * here, and it reads false until setUnlock is called.
 */
package ir.brivania.datamodel;

/**
 * One planet of the galaxy journey and whether it is unlocked.
 */
public class SpacePlanetInfo {

    private int id;
    private String name;
    private int essential_star;
    private boolean unlock;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEssential_star(int essential_star) {
        this.essential_star = essential_star;
    }

    public boolean isUnlock() {
        return unlock;
    }

    public void setUnlock(boolean unlock) {
        this.unlock = unlock;
    }
}
