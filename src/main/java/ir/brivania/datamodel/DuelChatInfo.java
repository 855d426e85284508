/*
 * Holds one quick-chat entry as an id with a message text and an emoji string, each set and read
 * separately.
 */
package ir.brivania.datamodel;

/**
 * One quick chat message or emoji sent during a duel.
 */
public class DuelChatInfo {

    private int id;
    private String message;
    /**
     * Both text fields may be set independently, and neither is required by this class.
     */
    private String emoji;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getEmoji() {
        return emoji;
    }

    public void setEmoji(String emoji) {
        this.emoji = emoji;
    }
}
