/*
 * Carries one festival item, and can write itself to and rebuild itself from a Parcel. The item
 * has an id, a name, a type, a url, the problem text, an image, an answer, four reply strings, an
 * end date and a seen count. The Parcel constructor and writeToParcel process these thirteen
 * fields in one fixed order, which both sides must keep in step.
 */
package ir.brivania.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One festival question with its four replies and end date, passed to the festival pages as a
 * Parcel.
 */
public class FestivalListInfo implements Parcelable {

    private int id;
    private String name;
    private String type;
    private String url;
    private String problem;
    private String image;
    /**
     * The answer and the four replies are separate strings; this class does not check that the
     * answer matches any reply.
     */
    private String answer;
    private String reply1;
    private String reply2;
    private String reply3;
    private String reply4;
    /**
     * The end date is kept as text and is never parsed or compared here.
     */
    private String endDate;
    /**
     * An int that defaults to 0 and is carried through the Parcel.
     */
    private int seen;

    public FestivalListInfo() {
    }

    /**
     * The read order mirrors writeToParcel: the int id, then eleven strings from name to endDate,
     * then the int seen. Reading a string where an int was written, or the reverse, scrambles
     * every field that follows.
     */
    protected FestivalListInfo(Parcel in) {
        id = in.readInt();
        name = in.readString();
        type = in.readString();
        url = in.readString();
        problem = in.readString();
        image = in.readString();
        answer = in.readString();
        reply1 = in.readString();
        reply2 = in.readString();
        reply3 = in.readString();
        reply4 = in.readString();
        endDate = in.readString();
        seen = in.readInt();
    }

    /**
     * The static CREATOR field is what Android looks up to rebuild this class from an Intent or
     * Bundle.
     */
    public static final Creator<FestivalListInfo> CREATOR = new Creator<FestivalListInfo>() {
        @Override
        public FestivalListInfo createFromParcel(Parcel in) {
            return new FestivalListInfo(in);
        }

        @Override
        public FestivalListInfo[] newArray(int size) {
            return new FestivalListInfo[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getProblem() {
        return problem;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getReply1() {
        return reply1;
    }

    public void setReply1(String reply1) {
        this.reply1 = reply1;
    }

    public String getReply2() {
        return reply2;
    }

    public void setReply2(String reply2) {
        this.reply2 = reply2;
    }

    public String getReply3() {
        return reply3;
    }

    public void setReply3(String reply3) {
        this.reply3 = reply3;
    }

    public String getReply4() {
        return reply4;
    }

    public void setReply4(String reply4) {
        this.reply4 = reply4;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setSeen(int seen) {
        this.seen = seen;
    }

    @Override
    public int describeContents() {
        // 0, as the Parcel carries only ints and strings, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be written at the same position here as it is read in the Parcel
        // constructor. Appending it at the end of both is the simplest way to keep them aligned.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(url);
        dest.writeString(problem);
        dest.writeString(image);
        dest.writeString(answer);
        dest.writeString(reply1);
        dest.writeString(reply2);
        dest.writeString(reply3);
        dest.writeString(reply4);
        dest.writeString(endDate);
        dest.writeInt(seen);
    }
}
