/*
 * Carries one category's id, name, image and user_use values, and can write itself to and rebuild
 * itself from a Parcel. writeToParcel and the Parcel constructor must handle the fields in the
 * same order for a round trip to work.
 */
package ir.brivania.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One question category, handed between game screens in Intents and Bundles as a Parcel.
 */
public class CategoryInfo implements Parcelable {

    private int id;
    private String name;
    private String image;
    /**
     * Kept as an uninterpreted string and carried through the Parcel as-is.
     */
    private String user_use;

    public CategoryInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: the int id, then name,
     * image and user_use. Adding or reordering a field on one side only would shift every later
     * value.
     */
    protected CategoryInfo(Parcel in) {
        id = in.readInt();
        name = in.readString();
        image = in.readString();
        user_use = in.readString();
    }

    /**
     * Android finds this static field named CREATOR when it unmarshals the class from an Intent or
     * Bundle.
     */
    public static final Creator<CategoryInfo> CREATOR = new Creator<CategoryInfo>() {
        @Override
        public CategoryInfo createFromParcel(Parcel in) {
            return new CategoryInfo(in);
        }

        @Override
        public CategoryInfo[] newArray(int size) {
            return new CategoryInfo[size];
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUser_use() {
        return user_use;
    }

    public void setUser_use(String user_use) {
        this.user_use = user_use;
    }

    @Override
    public int describeContents() {
        // 0, because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(user_use);
    }
}
