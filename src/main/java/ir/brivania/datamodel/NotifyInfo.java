/*
 * Holds one announcement as plain fields filled through the setters. num and id are separate ints,
 * so the row number in a list need not match the announcement's id. seen_flag reads 0 until set,
 * so under the rule in the class comment a new object counts as not yet read.
 */
package ir.brivania.datamodel;

/**
 * One announcement; num is its row number and seen_flag is 1 once read.
 */
public class NotifyInfo {

    private int num;
    private int id;
    private String body;
    private String topic;
    private String type;
    private int seen_flag;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSeen_flag() {
        return seen_flag;
    }

    public void setSeen_flag(int seen_flag) {
        this.seen_flag = seen_flag;
    }
}
