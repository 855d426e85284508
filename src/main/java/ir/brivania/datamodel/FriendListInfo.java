/*
 * Holds one friend-list entry: ids, nickname, character, galaxy score and status, pending friend
 * and game request counts, online state, a position and an unread message count. It is Parcelable.
 * writeToParcel and the Parcel constructor handle twelve values in the same order, starting with
 * the String id and ending with pos and then unreadMessage. The boolean online flag travels
 * through the parcel as a single byte.
 */
package ir.brivania.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

public class FriendListInfo implements Parcelable {

    /**
     * Kept as a String, while userId and friendId are ints, so it is written with writeString and
     * not writeInt.
     */
    private String id;
    private int userId;
    private int friendId;
    private String nickName;
    private String character;
    private int galaxyStatus;
    private int galaxyScore;
    private int countRequestFriend;
    private int countRequestGame;
    private boolean isOnline;

    /**
     * Part of the parcel like the other fields, so a value set here survives passing the object
     * through an Intent or Bundle.
     */
    private int pos;

    private int unreadMessage;


    protected FriendListInfo(Parcel in) {
        id = in.readString();
        userId = in.readInt();
        friendId = in.readInt();
        nickName = in.readString();
        character = in.readString();
        galaxyStatus = in.readInt();
        galaxyScore = in.readInt();
        countRequestFriend = in.readInt();
        countRequestGame = in.readInt();
        // Any nonzero byte reads back as true; writeToParcel emits 1 for true and 0 for false.
        isOnline = in.readByte() != 0;
        pos = in.readInt();
        unreadMessage = in.readInt();
    }

    public static final Creator<FriendListInfo> CREATOR = new Creator<FriendListInfo>() {
        @Override
        public FriendListInfo createFromParcel(Parcel in) {
            return new FriendListInfo(in);
        }

        @Override
        public FriendListInfo[] newArray(int size) {
            return new FriendListInfo[size];
        }
    };

    public FriendListInfo() {

    }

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

    public int getFriendId() {
        return friendId;
    }

    public void setFriendId(int friendId) {
        this.friendId = friendId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public int getGalaxyStatus() {
        return galaxyStatus;
    }

    public void setGalaxyStatus(int galaxyStatus) {
        this.galaxyStatus = galaxyStatus;
    }

    public int getGalaxyScore() {
        return galaxyScore;
    }

    public void setGalaxyScore(int galaxyScore) {
        this.galaxyScore = galaxyScore;
    }

    public int getCountRequestFriend() {
        return countRequestFriend;
    }

    public void setCountRequestFriend(int countRequestFriend) {
        this.countRequestFriend = countRequestFriend;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getCountRequestGame() {
        return countRequestGame;
    }

    public void setCountRequestGame(int countRequestGame) {
        this.countRequestGame = countRequestGame;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(userId);
        dest.writeInt(friendId);
        dest.writeString(nickName);
        dest.writeString(character);
        dest.writeInt(galaxyStatus);
        dest.writeInt(galaxyScore);
        dest.writeInt(countRequestFriend);
        dest.writeInt(countRequestGame);
        dest.writeByte((byte) (isOnline ? 1 : 0));
        dest.writeInt(pos);
        // This is the last value written. A new field needs its write placed after this line and
        // its read placed after the unreadMessage read, or every later read shifts.
        dest.writeInt(unreadMessage);
    }

    public int getUnreadMessage() {
        return unreadMessage;
    }

    public void setUnreadMessage(int unreadMessage) {
        this.unreadMessage = unreadMessage;
    }
}
