/*
 * Holds one package's id, name, sku, condition amount, award and image as plain get/set pairs,
 * with no parsing or checks.
 */
package ir.brivania.datamodel;

/**
 * One Friday contest package. conditionMoney and award are kept as the server's text.
 */
public class FridayPackInfo {

    private int id;
    private String name;
    /**
     * The sku is stored as given. Nothing in this class matches it against any store item.
     */
    private String sku;
    /**
     * Both this and award stay strings, so a caller that needs numbers must parse them and handle
     * bad text itself.
     */
    private String conditionMoney;
    private String award;
    private String image;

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

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getConditionMoney() {
        return conditionMoney;
    }

    public void setConditionMoney(String conditionMoney) {
        this.conditionMoney = conditionMoney;
    }

    public String getAward() {
        return award;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
