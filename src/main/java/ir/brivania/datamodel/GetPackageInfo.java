/*
 * Holds one package's id, name, type, image, price, count and packageName as get/set pairs. The
 * numeric-looking values are stored as text.
 */
package ir.brivania.datamodel;

/**
 * One help package in the store. count and price_coin_silver are kept as text; packageName is the
 * shown name.
 */
public class GetPackageInfo {

    private int id;
    /**
     * name and packageName are separate fields set independently. Neither getter falls back to the
     * other.
     */
    private String name;
    private String type;
    private String image;
    /**
     * Price and count stay strings, so any arithmetic on them needs parsing by the caller,
     * including handling null or non-numeric text.
     */
    private String price_coin_silver;
    private String count;
    private String packageName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice_coin_silver() {
        return price_coin_silver;
    }

    public void setPrice_coin_silver(String price_coin_silver) {
        this.price_coin_silver = price_coin_silver;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
