/*
 * Holds one row of a ranking table as plain fields filled through the setters. position, score and
 * level are ints with getters. this_user, career_state, name and point have setters only and are
 * read back nowhere in this class. point is a String, unlike the int score, so it is stored as
 * received with no number parsing. Unset ints read 0 and unset strings read null.
 */
package ir.brivania.datamodel;

/**
 * One row of a ranking table.
 */
public class RankingInfo {

    private int position;
    private String nickname;
    private int score;
    private int level;
    private int this_user;
    private String career_state;
    private String name;
    private String point;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setThis_user(int this_user) {
        this.this_user = this_user;
    }

    public void setCareer_state(String career_state) {
        this.career_state = career_state;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoint(String point) {
        this.point = point;
    }
}
