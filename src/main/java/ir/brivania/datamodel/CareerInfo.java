/*
 * Carries one career record of five ints and one string, and lets Android pass it between
 * components as a Parcel. The Parcel constructor, reached through CREATOR, reads the fields in the
 * same order writeToParcel writes them: id, essential_coin, award, award_gem, earth_id, then
 * earth_name. The no-argument constructor plus the setters builds an instance field by field
 * instead.
 */
package ir.brivania.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

public class CareerInfo implements Parcelable {

    private int id;
    private int essential_coin;
    private int award;
    private int award_gem;
    private int earth_id;

    /**
     * Must read in the same sequence writeToParcel uses, because the Parcel records no field
     * names. Swapping two int reads would put each value into the other field, and moving the
     * string read would misalign everything after it.
     */
    protected CareerInfo(Parcel in) {
        id = in.readInt();
        essential_coin = in.readInt();
        award = in.readInt();
        award_gem = in.readInt();
        earth_id = in.readInt();
        earth_name = in.readString();
    }

    public static final Creator<CareerInfo> CREATOR = new Creator<CareerInfo>() {
        @Override
        public CareerInfo createFromParcel(Parcel in) {
            return new CareerInfo(in);
        }

        @Override
        public CareerInfo[] newArray(int size) {
            return new CareerInfo[size];
        }
    };

    /**
     * Declared after CREATOR, but it is still the last value written and read in the parcel.
     */
    private String earth_name;

    public CareerInfo() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getAward_gem() {
        return award_gem;
    }

    public void setAward_gem(int award_gem) {
        this.award_gem = award_gem;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(essential_coin);
        dest.writeInt(award);
        dest.writeInt(award_gem);
        dest.writeInt(earth_id);
        dest.writeString(earth_name);
    }

    public int getEarth_id() {
        return earth_id;
    }

    public void setEarth_id(int earth_id) {
        this.earth_id = earth_id;
    }

    public String getEarth_name() {
        return earth_name;
    }

    public void setEarth_name(String earth_name) {
        this.earth_name = earth_name;
    }
}
