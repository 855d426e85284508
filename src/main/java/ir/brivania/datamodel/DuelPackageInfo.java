/*
 * Holds one duel package as a plain bean of twelve fields, each read and written through a getter
 * and setter pair. Unlike the Parcelable models in this package, it has no Parcel constructor or
 * CREATOR, so it cannot be placed in an Intent or Bundle as a Parcelable. The id, essential_coin,
 * award and online_user fields are ints that default to 0. Every String field, including status
 * and coin_type, stays null until it is set.
 */
package ir.brivania.datamodel;

public class DuelPackageInfo {

    private int id;
    private String name;
    private int essential_coin;
    private int award;
    private String image_baner;
    private String object_image;
    private String status;
    private String coin_type;
    private String character;
    private String nameUser;
    private String partnerToken;
    /**
     * Declared last but exposed by the first getter and setter pair; as an int it reads 0 until
     * setOnline_user is called.
     */
    private int online_user;

    public int getOnline_user() {
        return online_user;
    }

    public void setOnline_user(int online_user) {
        this.online_user = online_user;
    }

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

    public int getEssential_coin() {
        return essential_coin;
    }

    public void setEssential_coin(int essential_coin) {
        this.essential_coin = essential_coin;
    }

    public int getAward() {
        return award;
    }

    public void setAward(int award) {
        this.award = award;
    }

    public String getImage_baner() {
        return image_baner;
    }

    public void setImage_baner(String image_baner) {
        this.image_baner = image_baner;
    }

    public String getObject_image() {
        return object_image;
    }

    public void setObject_image(String object_image) {
        this.object_image = object_image;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCoin_type() {
        return coin_type;
    }

    public void setCoin_type(String coin_type) {
        this.coin_type = coin_type;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public String getNameUser() {
        return nameUser;
    }

    public void setNameUser(String nameUser) {
        this.nameUser = nameUser;
    }

    public String getPartnerToken() {
        return partnerToken;
    }

    public void setPartnerToken(String partnerToken) {
        this.partnerToken = partnerToken;
    }
}
