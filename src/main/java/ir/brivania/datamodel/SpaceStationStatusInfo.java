/*
 * Holds four ints: galaxy_career_step_id, galaxy_career_id, award_star and pass_flag. It is
 * Parcelable, and writeToParcel and the Parcel constructor move these four values in their
 * declaration order. Getters and setters read and change each field, and all four are 0 when the
 * object is built through the no-argument constructor.
 */
package ir.brivania.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

public class SpaceStationStatusInfo implements Parcelable {
    private int galaxy_career_step_id;
    private int galaxy_career_id;
    private int award_star;
    private int pass_flag;

    /**
     * Reads the four ints in the same order writeToParcel writes them. Every value is an int, so a
     * swapped pair raises no error but puts each value into the other field.
     */
    protected SpaceStationStatusInfo(Parcel in) {
        galaxy_career_step_id = in.readInt();
        galaxy_career_id = in.readInt();
        award_star = in.readInt();
        pass_flag = in.readInt();
    }

    public static final Creator<SpaceStationStatusInfo> CREATOR = new Creator<SpaceStationStatusInfo>() {
        @Override
        public SpaceStationStatusInfo createFromParcel(Parcel in) {
            return new SpaceStationStatusInfo(in);
        }

        @Override
        public SpaceStationStatusInfo[] newArray(int size) {
            return new SpaceStationStatusInfo[size];
        }
    };

    public SpaceStationStatusInfo() {
    }

    public int getGalaxy_career_step_id() {
        return galaxy_career_step_id;
    }

    public void setGalaxy_career_step_id(int galaxy_career_step_id) {
        this.galaxy_career_step_id = galaxy_career_step_id;
    }

    public int getGalaxy_career_id() {
        return galaxy_career_id;
    }

    public void setGalaxy_career_id(int galaxy_career_id) {
        this.galaxy_career_id = galaxy_career_id;
    }

    public int getAward_star() {
        return award_star;
    }

    public void setAward_star(int award_star) {
        this.award_star = award_star;
    }

    public int getPass_flag() {
        return pass_flag;
    }

    public void setPass_flag(int pass_flag) {
        this.pass_flag = pass_flag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(galaxy_career_step_id);
        dest.writeInt(galaxy_career_id);
        dest.writeInt(award_star);
        dest.writeInt(pass_flag);
    }
}
