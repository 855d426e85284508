/*
 * Holds the report of one answered question in a game: the question text, a list of ReplayInfo
 * entries, the correct answer and the user's answer, image data, a pass flag, the game key and
 * type, and names, images and scores paired with Par-suffixed fields. It is Parcelable, and its
 * parcel order differs from its declaration order. writeToParcel and the Parcel constructor both
 * use this order: id, problem, replayInfos, answer, imageStatus, imageName, userAnswer, passFlag,
 * gameKey, type, galaxyCareerId, userName, userNamePar, imgUser, imgUserPar, score, scorePar. A
 * new field must be added at the same position in both methods.
 */
package ir.brivania.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ReportQuestionInfo implements Parcelable {

    private int id;
    /**
     * Declared second but written and read ninth, after passFlag. Follow writeToParcel, not this
     * field list, for the parcel order.
     */
    private String gameKey;
    private String problem;
    private String answer;
    private ArrayList<ReplayInfo> replayInfos;
    private int imageStatus;
    private String imageName;
    private String userAnswer;
    private int passFlag;
    private String type;
    private int galaxyCareerId;
    private String userName;
    /**
     * Stored as a String, not an int, and sent with writeString near the end of the parcel, with
     * score before scorePar.
     */
    private String score;
    private String userNamePar;
    private String imgUser;
    private String imgUserPar;
    private String scorePar;




    /**
     * Reads four ints, twelve strings and one typed list. Each read type must match the write at
     * the same position, because reading an int where a string was written corrupts every field
     * after it.
     */
    protected ReportQuestionInfo(Parcel in) {
        id = in.readInt();
        problem = in.readString();
        // Restores the list with ReplayInfo.CREATOR. A null list written by writeTypedList is read
        // back as null.
        replayInfos = in.createTypedArrayList(ReplayInfo.CREATOR);
        answer = in.readString();
        imageStatus = in.readInt();
        imageName = in.readString();
        userAnswer = in.readString();
        passFlag = in.readInt();
        gameKey = in.readString();
        type = in.readString();
        galaxyCareerId = in.readInt();
        userName = in.readString();
        userNamePar = in.readString();
        imgUser = in.readString();
        imgUserPar = in.readString();
        score = in.readString();
        scorePar = in.readString();
    }

    public static final Creator<ReportQuestionInfo> CREATOR = new Creator<ReportQuestionInfo>() {
        @Override
        public ReportQuestionInfo createFromParcel(Parcel in) {
            return new ReportQuestionInfo(in);
        }

        @Override
        public ReportQuestionInfo[] newArray(int size) {
            return new ReportQuestionInfo[size];
        }
    };

    public ReportQuestionInfo() {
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

    /**
     * Returns the stored list itself rather than a copy, so a caller's edits change this report.
     */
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

    public String getGameKey() {
        return gameKey;
    }

    public void setGameKey(String gameKey) {
        this.gameKey = gameKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * score is declared before userNamePar but is written after imgUserPar. The constructor's
     * reads follow this method, not the declarations.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(problem);
        dest.writeTypedList(replayInfos);
        dest.writeString(answer);
        dest.writeInt(imageStatus);
        dest.writeString(imageName);
        dest.writeString(userAnswer);
        dest.writeInt(passFlag);
        dest.writeString(gameKey);
        dest.writeString(type);
        dest.writeInt(galaxyCareerId);
        dest.writeString(userName);
        dest.writeString(userNamePar);
        dest.writeString(imgUser);
        dest.writeString(imgUserPar);
        dest.writeString(score);
        dest.writeString(scorePar);
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public int getPassFlag() {
        return passFlag;
    }

    public void setPassFlag(int passFlag) {
        this.passFlag = passFlag;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getGalaxyCareerId() {
        return galaxyCareerId;
    }

    public void setGalaxyCareerId(int galaxyCareerId) {
        this.galaxyCareerId = galaxyCareerId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNamePar() {
        return userNamePar;
    }

    public void setUserNamePar(String userNamePar) {
        this.userNamePar = userNamePar;
    }

    public String getImgUser() {
        return imgUser;
    }

    public void setImgUser(String imgUser) {
        this.imgUser = imgUser;
    }

    public String getImgUserPar() {
        return imgUserPar;
    }

    public void setImgUserPar(String imgUserPar) {
        this.imgUserPar = imgUserPar;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getScorePar() {
        return scorePar;
    }

    public void setScorePar(String scorePar) {
        this.scorePar = scorePar;
    }
}
