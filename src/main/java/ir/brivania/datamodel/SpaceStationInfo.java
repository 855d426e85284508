/*
 * Holds one station record: its id, galaxy_career_id, step_num, name, essential_coin and award,
 * plus a linked SpaceStationStatusInfo object. It is Parcelable over six values, written and read
 * in the order id, galaxy_career_id, step_num, name, essential_coin, award. The status object is
 * attached and read through its own accessor pair.
 */
package ir.brivania.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

public class SpaceStationInfo implements Parcelable {

    private int id;
    private int galaxy_career_id;
    private int step_num;
    private String name;
    private int essential_coin;
    private int award;

    /**
     * Reads five ints and one string in the same order writeToParcel uses. name sits fourth,
     * between step_num and essential_coin, and its position must not shift.
     */
    protected SpaceStationInfo(Parcel in) {
        id = in.readInt();
        galaxy_career_id = in.readInt();
        step_num = in.readInt();
        name = in.readString();
        essential_coin = in.readInt();
        award = in.readInt();
    }

    public static final Creator<SpaceStationInfo> CREATOR = new Creator<SpaceStationInfo>() {
        @Override
        public SpaceStationInfo createFromParcel(Parcel in) {
            return new SpaceStationInfo(in);
        }

        @Override
        public SpaceStationInfo[] newArray(int size) {
            return new SpaceStationInfo[size];
        }
    };

    public SpaceStationInfo() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGalaxy_career_id() {
        return galaxy_career_id;
    }

    public void setGalaxy_career_id(int galaxy_career_id) {
        this.galaxy_career_id = galaxy_career_id;
    }

    public int getStep_num() {
        return step_num;
    }

    public void setStep_num(int step_num) {
        this.step_num = step_num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getEssential_coin() {
        return essential_coin;
    }

    public void setEssential_coin(int essential_coin) {
        this.essential_coin = essential_coin;
    }

    public int getAward() {
        return award;
    }

    public void setAward(int award) {
        this.award = award;
    }

    /**
     * Declared among the methods. Its type is another Parcelable model in this package, which
     * holds award_star and pass_flag values for a step.
     */
    private SpaceStationStatusInfo spaceStationStatusInfo;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the six values that the Parcel constructor reads back, in the same sequence.
        dest.writeInt(id);
        dest.writeInt(galaxy_career_id);
        dest.writeInt(step_num);
        dest.writeString(name);
        dest.writeInt(essential_coin);
        dest.writeInt(award);
    }

    public SpaceStationStatusInfo getSpaceStationStatusInfo() {
        return spaceStationStatusInfo;
    }

    public void setSpaceStationStatusInfo(SpaceStationStatusInfo spaceStationStatusInfo) {
        this.spaceStationStatusInfo = spaceStationStatusInfo;
    }
}
