/*
 * Carries one help package between screens through Android's Parcel mechanism, and CREATOR is what
 * Android calls to rebuild one object or an array of them. The Parcel constructor and
 * writeToParcel handle the three fields in one fixed order: type, percentage, then total. total
 * has a getter but no setter, so outside the Parcel constructor it keeps its default of 0.
 */
package ir.brivania.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One help package of a game (type and the percentage of the award it costs), passed to the game
 * screens as a Parcel.
 */
public class PackageInfo implements Parcelable {

    private String type;
    private int percentage;
    private int total;

    public PackageInfo() {
    }

    /**
     * Reads in the order writeToParcel writes, so changing one order without the other scrambles
     * the fields.
     */
    protected PackageInfo(Parcel in) {
        type = in.readString();
        percentage = in.readInt();
        total = in.readInt();
    }

    public static final Creator<PackageInfo> CREATOR = new Creator<PackageInfo>() {
        @Override
        public PackageInfo createFromParcel(Parcel in) {
            return new PackageInfo(in);
        }

        @Override
        public PackageInfo[] newArray(int size) {
            return new PackageInfo[size];
        }
    };

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public int getTotal() {
        return total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeInt(percentage);
        dest.writeInt(total);
    }
}
