package ir.brivania.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Holds one question: its id, problem text, a list of ReplayInfo entries, an answer, an image
 * status and an image name, with plain getters and setters. It implements Parcelable so instances
 * can be passed between Android components. writeToParcel and the Parcel constructor must handle
 * the fields in the same order, and CREATOR rebuilds instances through that constructor.
 */
public class FridayQuestionInfo implements Parcelable {

    private int id;
    private String problem;
    private ArrayList<ReplayInfo> replayInfos;
    private String answer;
    private int imageStatus;
    private String imageName;

    /**
     * Empty constructor for building an instance and filling it through setters.
     */
    public FridayQuestionInfo() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProblem() {
        return problem;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public ArrayList<ReplayInfo> getReplayInfos() {
        return replayInfos;
    }

    public void setReplayInfos(ArrayList<ReplayInfo> replayInfos) {
        this.replayInfos = replayInfos;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }


    public int getImageStatus() {
        return imageStatus;
    }

    public void setImageStatus(int imageStatus) {
        this.imageStatus = imageStatus;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the parcel layout: id, problem, replay list, answer, image status,
        // image name; reading in any other order would put values in the wrong fields.
        dest.writeInt(this.id);
        dest.writeString(this.problem);
        // writeTypedList records a null list as a marker, so createTypedArrayList gives back null
        // rather than an empty list.
        dest.writeTypedList(this.replayInfos);
        dest.writeString(this.answer);
        dest.writeInt(this.imageStatus);
        dest.writeString(this.imageName);
    }

    protected FridayQuestionInfo(Parcel in) {
        this.id = in.readInt();
        this.problem = in.readString();
        // ReplayInfo.CREATOR rebuilds each list element.
        this.replayInfos = in.createTypedArrayList(ReplayInfo.CREATOR);
        this.answer = in.readString();
        this.imageStatus = in.readInt();
        this.imageName = in.readString();
    }

    public static final Creator<FridayQuestionInfo> CREATOR = new Creator<FridayQuestionInfo>() {
        @Override
        public FridayQuestionInfo createFromParcel(Parcel source) {
            return new FridayQuestionInfo(source);
        }

        @Override
        public FridayQuestionInfo[] newArray(int size) {
            return new FridayQuestionInfo[size];
        }
    };
}
