package ir.brivania.datamodel;

/**
 * One nearby player found by shaking: a name and the player's token.
 */
public class ShakeInfo {

    private String name;
    private String token;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
