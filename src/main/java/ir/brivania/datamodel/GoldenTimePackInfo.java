/*
 * Holds one package's id and image string as plain fields, set and read through its accessors with
 * no checks.
 */
package ir.brivania.datamodel;

/**
 * One golden time category package.
 */
public class GoldenTimePackInfo {

    private int id;
    private String image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
