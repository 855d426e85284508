/*
 * Holds one character's id, name, image, price in coin with its coin_type, and a selected flag.
 * These are plain get/set pairs with no checks.
 */
package ir.brivania.datamodel;

/**
 * One character on the character select screen, with its price and whether it is chosen.
 */
public class CharacterListInfo {

    private int id;
    private String name;
    private String image;
    private int coin;
    /**
     * The currency kind is kept as the given string, and nothing here compares it to known values.
     */
    private String coin_type;
    /**
     * Defaults to false. Nothing in this class keeps only one character selected at a time;
     * callers must clear the others.
     */
    private boolean selected;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getCoin_type() {
        return coin_type;
    }

    public void setCoin_type(String coin_type) {
        this.coin_type = coin_type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
