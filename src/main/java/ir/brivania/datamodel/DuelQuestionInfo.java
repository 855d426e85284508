/*
 * Holds one duel question with its category, question text, image data, answer and a list of
 * ReplayInfo entries, and makes it Parcelable. writeToParcel writes nine values and the Parcel
 * constructor reads them back in the same order: catId, imageCat, replay, problem, quId,
 * image_status, image, answer, nameCat. The replay list goes out through writeTypedList and comes
 * back through createTypedArrayList with ReplayInfo.CREATOR. ReplayInfo must therefore be
 * Parcelable itself, with its own read and write orders in agreement.
 */
package ir.brivania.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DuelQuestionInfo implements Parcelable {
    public DuelQuestionInfo() {

    }

    /**
     * categorie id
     */
    private int catId;
    /**
     * image category
     */
    private String imageCat;
    /**
     *answer
     */
    private ArrayList<ReplayInfo> replay;
    /**
     * question
     */
    private String problem;
    /**
     * question id
     */
    private int quId;
    /**
     * An int flag written and read right after quId. This class only stores it and never
     * interprets it.
     */
    private int image_status;
    /**
     * name image question
     */
    private String image;
    /**
     * javabe sahihe soal
     */
    private String answer;
    /**
     * name category
     */
    private String nameCat;


    protected DuelQuestionInfo(Parcel in) {
        catId = in.readInt();
        imageCat = in.readString();
        // Builds a new ArrayList by calling ReplayInfo.CREATOR for each element. A null list
        // written by writeTypedList comes back as null, not as an empty list.
        replay = in.createTypedArrayList(ReplayInfo.CREATOR);
        problem = in.readString();
        quId = in.readInt();
        image_status = in.readInt();
        image = in.readString();
        answer = in.readString();
        nameCat = in.readString();
    }

    public static final Creator<DuelQuestionInfo> CREATOR = new Creator<DuelQuestionInfo>() {
        @Override
        public DuelQuestionInfo createFromParcel(Parcel in) {
            return new DuelQuestionInfo(in);
        }

        @Override
        public DuelQuestionInfo[] newArray(int size) {
            return new DuelQuestionInfo[size];
        }
    };

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public String getImageCat() {
        return imageCat;
    }

    public void setImageCat(String imageCat) {
        this.imageCat = imageCat;
    }

    /**
     * Returns the stored list itself, so any change the caller makes alters this question's replay
     * entries.
     */
    public ArrayList<ReplayInfo> getReplay() {
        return replay;
    }

    public void setReplay(ArrayList<ReplayInfo> replay) {
        this.replay = replay;
    }

    public String getProblem() {
        return problem;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public int getQuId() {
        return quId;
    }

    public void setQuId(int quId) {
        this.quId = quId;
    }

    public int getImage_status() {
        return image_status;
    }

    public void setImage_status(int image_status) {
        this.image_status = image_status;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(catId);
        dest.writeString(imageCat);
        // Writes the element count and then each ReplayInfo. It must stay third in the sequence to
        // match the constructor.
        dest.writeTypedList(replay);
        dest.writeString(problem);
        dest.writeInt(quId);
        dest.writeInt(image_status);
        dest.writeString(image);
        dest.writeString(answer);
        dest.writeString(nameCat);
    }

    public String getNameCat() {
        return nameCat;
    }

    public void setNameCat(String nameCat) {
        this.nameCat = nameCat;
    }
}
