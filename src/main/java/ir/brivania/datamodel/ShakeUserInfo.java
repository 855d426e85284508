/*
 * Declares two private int fields, with no constructor, accessors or methods.
 */
package ir.brivania.datamodel;

public class ShakeUserInfo {

    private int id;
    private int image;

}
