/*
 * Carries one answer option between screens through Android's Parcel mechanism, with CREATOR
 * rebuilding one option or an array of them. Both the Parcel constructor and writeToParcel handle
 * id, answer and percentage in that order, so any new field must be added to both at the same
 * position. percentage starts at -1 through its field initializer, so a new option hides its share
 * until setPercentage gives it 0 or more. A -1 survives a round trip through a Parcel unchanged.
 */
package ir.brivania.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One answer option of a question; id is its position in the question's list and percentage the
 * share shown by the referendum help (-1 or less hides it).
 */
public class ReplayInfo implements Parcelable {

    private int id;
    private String answer;
    private int percentage = -1;

    public ReplayInfo() {
    }

    protected ReplayInfo(Parcel in) {
        id = in.readInt();
        answer = in.readString();
        percentage = in.readInt();
    }

    public static final Creator<ReplayInfo> CREATOR = new Creator<ReplayInfo>() {
        @Override
        public ReplayInfo createFromParcel(Parcel in) {
            return new ReplayInfo(in);
        }

        @Override
        public ReplayInfo[] newArray(int size) {
            return new ReplayInfo[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(answer);
        dest.writeInt(percentage);
    }
}
