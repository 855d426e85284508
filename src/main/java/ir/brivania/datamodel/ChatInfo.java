/*
 * Holds one chat message's fields as plain get/set pairs: ids, the sender's nickname and
 * character, the text, the date, and two status values.
 */
package ir.brivania.datamodel;

/**
 * One chat message, global or private. id is the message id as a String; userId is the sender.
 */
public class ChatInfo {

    private String id;
    private int userId;
    private String nickname;
    private String text;
    private String character;
    /**
     * The date stays a string and is not parsed or validated here.
     */
    private String date;
    /**
     * A boolean flag that defaults to false; this class gives it no further meaning.
     */
    private boolean user;
    /**
     * An int, not a boolean, so it can hold whatever values the caller stores. It defaults to 0.
     */
    private int seen;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isUser() {
        return user;
    }

    public void setUser(boolean user) {
        this.user = user;
    }

    public int getSeen() {
        return seen;
    }

    public void setSeen(int seen) {
        this.seen = seen;
    }
}
