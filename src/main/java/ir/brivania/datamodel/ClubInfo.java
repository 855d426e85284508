/*
 * Holds one club's id, name, three stock counts, image, active value and a list of RoleInfo
 * entries. These are set field by field, and getters exist only for some of them.
 */
package ir.brivania.datamodel;

import java.util.ArrayList;

/**
 * One prize club with its stock and the roles it grants.
 */
public class ClubInfo {

    private int id;
    private String name;
    private int stock_silver;
    private int stock_gem;
    private int stock_gold;
    private String image;
    private int active;
    /**
     * The list is stored by reference. The getter returns that same list, so changes a caller
     * makes to it are seen through this object too.
     */
    private ArrayList<RoleInfo> roleInfos;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStock_silver() {
        return stock_silver;
    }

    public void setStock_silver(int stock_silver) {
        this.stock_silver = stock_silver;
    }

    public void setStock_gem(int stock_gem) {
        this.stock_gem = stock_gem;
    }

    public void setStock_gold(int stock_gold) {
        this.stock_gold = stock_gold;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public ArrayList<RoleInfo> getRoleInfos() {
        return roleInfos;
    }

    public void setRoleInfos(ArrayList<RoleInfo> roleInfos) {
        this.roleInfos = roleInfos;
    }
}
