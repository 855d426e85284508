/*
 * Carries one wheel slice between screens through Android's Parcel mechanism, and CREATOR is what
 * Android calls to rebuild a slice or an array of them. The Parcel constructor reads id, name,
 * coin and coinType in exactly the order writeToParcel writes them. A field added to one of them
 * must therefore be added to the other at the same position. coin is kept as an int and coinType
 * as a String beside it, and nothing checks either value.
 */
package ir.brivania.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One slice of the daily spin wheel, passed to the spin screen as a Parcel.
 */
public class SpinInfo implements Parcelable {

    private int id;
    private String name;
    private int coin;
    private String coinType;

    public SpinInfo() {
    }

    protected SpinInfo(Parcel in) {
        id = in.readInt();
        name = in.readString();
        coin = in.readInt();
        coinType = in.readString();
    }

    public static final Creator<SpinInfo> CREATOR = new Creator<SpinInfo>() {
        @Override
        public SpinInfo createFromParcel(Parcel in) {
            return new SpinInfo(in);
        }

        @Override
        public SpinInfo[] newArray(int size) {
            return new SpinInfo[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getCoinType() {
        return coinType;
    }

    public void setCoinType(String coinType) {
        this.coinType = coinType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(coin);
        dest.writeString(coinType);
    }
}
