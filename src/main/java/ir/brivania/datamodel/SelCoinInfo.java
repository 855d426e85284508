/*
 * Holds one coin pack as plain fields filled through the setters: the ints count and price, and
 * the strings title, image, sku and type. Only id, count, image and sku have getters here. Unset
 * ints read 0 and unset strings read null.
 */
package ir.brivania.datamodel;

/**
 * One coin pack on sale in the store.
 */
public class SelCoinInfo {

    private int id;
    private int count;
    private int price;
    private String title;
    private String image;
    private String sku;
    private String type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setType(String type) {
        this.type = type;
    }
}
