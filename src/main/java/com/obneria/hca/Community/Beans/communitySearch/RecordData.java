/*
 * Carries one search hit between Gson and Android parcels. Gson fills it through the no-argument
 * constructor, and the four-argument constructor builds one in code. writeToParcel and the Parcel
 * constructor move all six fields across an Intent.
 */
package com.obneria.hca.Community.Beans.communitySearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One community search hit: a post, a recipe or a person. For a person, title is the name and
 * images the profile picture URL. Parcelable because it is the "data" extra of UsersCommunity.
 */
public class RecordData implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("images")
    @Expose
    private String images;
    @SerializedName("firebase_auth_id")
    @Expose
    private String firebase_auth_id;
    @SerializedName("ribbon")
    @Expose
    private String ribbon;

    public RecordData() {
    }

    /**
     * Leaves firebase_auth_id and ribbon null, so a record built here parcels those two fields as
     * null.
     */
    public RecordData(String id, String title, String description, String images) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.images = images;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field must go at the
     * same place in both methods, or values shift into the wrong fields.
     */
    protected RecordData(Parcel in) {
        id = in.readString();
        title = in.readString();
        description = in.readString();
        images = in.readString();
        firebase_auth_id = in.readString();
        ribbon = in.readString();
    }

    public static final Creator<RecordData> CREATOR = new Creator<RecordData>() {
        @Override
        public RecordData createFromParcel(Parcel in) {
            return new RecordData(in);
        }

        @Override
        public RecordData[] newArray(int size) {
            // Returns an array of nulls that the parcel framework then fills.
            return new RecordData[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so absent fields survive the trip as null.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(images);
        dest.writeString(firebase_auth_id);
        dest.writeString(ribbon);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImages() {
        return images;
    }

    public String getFirebase_auth_id() {
        return firebase_auth_id;
    }

    public String getRibbon() {
        return ribbon;
    }
}
