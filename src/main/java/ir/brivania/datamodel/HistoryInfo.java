/*
 * Holds one row of the game history as plain fields that callers fill through the setters. The
 * numeric fields (id, coin, score, count_answer, point) are ints that read 0 until set. The text
 * fields, including section, stage and step, stay null until set. Nothing is derived or validated
 * here, so a row shows exactly what was put into it.
 */
package ir.brivania.datamodel;

/**
 * One row of the game history list.
 */
public class HistoryInfo {

    private int id;
    private int coin;
    /**
     * The kind of coin is kept as free text beside the int amount in coin, and no list of allowed
     * values is enforced here.
     */
    private String type_coin;
    private int score;
    private String section;
    private String stage;
    private String step;
    private String career_name;
    private int count_answer;
    private int point;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getType_coin() {
        return type_coin;
    }

    public void setType_coin(String type_coin) {
        this.type_coin = type_coin;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public void setCareer_name(String career_name) {
        this.career_name = career_name;
    }

    public void setCount_answer(int count_answer) {
        this.count_answer = count_answer;
    }

    public void setPoint(int point) {
        this.point = point;
    }
}
