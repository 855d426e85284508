/*
 * Holds one box's id, name, two image strings and its coin and star amounts. The values are stored
 * as plain get/set pairs, with no validation or defaults beyond Java's zero and null.
 */
package ir.brivania.datamodel;

/**
 * One box (prize club chest) in the box list, filled from the server's JSON.
 */
public class BoxInfo {

    private int id;
    private String name;
    /**
     * Both image fields are plain strings as given. Nothing in this class loads or checks them.
     */
    private String imageBanner;
    private String objectImage;
    /**
     * The coin and star amounts are ints, defaulting to 0 until set.
     */
    private int essentialCoin;
    private int essentialStar;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageBanner() {
        return imageBanner;
    }

    public void setImageBanner(String imageBanner) {
        this.imageBanner = imageBanner;
    }

    public String getObjectImage() {
        return objectImage;
    }

    public void setObjectImage(String objectImage) {
        this.objectImage = objectImage;
    }

    public int getEssentialCoin() {
        return essentialCoin;
    }

    public void setEssentialCoin(int essentialCoin) {
        this.essentialCoin = essentialCoin;
    }

    public int getEssentialStar() {
        return essentialStar;
    }

    public void setEssentialStar(int essentialStar) {
        this.essentialStar = essentialStar;
    }
}
