/*
 * Holds one page of a Blogger posts response, which Gson builds for the news fragment. The
 * fragment reads items and nextPageToken from it to extend its list and to request the following
 * page. Only etag and kind are written to and read from a Parcel, so a copy restored from a Parcel
 * has no items and no page token.
 */
package com.belrano.seemachal.news.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DrawerVO implements Parcelable {


    /**
     * Reads the fields in the same order that writeToParcel writes them; adding a field means
     * changing both in step.
     */
    protected DrawerVO(Parcel in) {
        etag = in.readString();
        kind = in.readString();
    }

    public static final Creator<DrawerVO> CREATOR = new Creator<DrawerVO>() {
        @Override
        public DrawerVO createFromParcel(Parcel in) {
            return new DrawerVO(in);
        }

        @Override
        public DrawerVO[] newArray(int size) {
            return new DrawerVO[size];
        }
    };

    public String getEtag() {
        return etag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public String getKind() {
        return kind;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    public void setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
    }

    public static Creator<DrawerVO> getCREATOR() {
        return CREATOR;
    }

    /**
     * Gson fills these fields by matching their names to the keys in the response JSON.
     */
    private String etag;
    private List<Item> items;
    private String nextPageToken;

    public void setKind(String kind) {
        this.kind = kind;
    }

    private String kind;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(etag);
        dest.writeString(kind);
    }
}
