/*
 * Answer of addresses/: the signed-in user's delivery addresses, the default one first. A row is
 * Parcelable so the list screen can hand it to the edit screen.
 */
package com.project.zalvabex.javaBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * This answer holds only the list. Unlike most of the other answer beans here, it has no success
 * or message field.
 */
public class AddressListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A row is Parcelable so it can travel in an Intent or Bundle. The read order in the Parcel
     * constructor must match writeToParcel field by field.
     */
    public static class DataBean implements Parcelable {
        private String id;
        private String name;
        private String phone;
        private String cityArea;
        private String address;
        private String postCode;
        private boolean isDefault;

        public DataBean() {
        }

        /**
         * The six strings and then the flag are read in exactly the order writeToParcel writes
         * them. Swapping two reads would silently put, for example, the phone into name, with no
         * error raised.
         */
        protected DataBean(Parcel in) {
            id = in.readString();
            name = in.readString();
            phone = in.readString();
            cityArea = in.readString();
            address = in.readString();
            postCode = in.readString();
            // The flag travels as one byte, and any non-zero byte reads back as true.
            isDefault = in.readByte() != 0;
        }

        /**
         * Android finds this public static final CREATOR field by name to rebuild a DataBean from
         * a Parcel, so it must keep that name and those modifiers.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                // This only allocates the array; its slots stay null until filled.
                return new DataBean[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(phone);
            dest.writeString(cityArea);
            dest.writeString(address);
            dest.writeString(postCode);
            // The flag is written as 1 or 0 so that the constructor's readByte() != 0 restores the
            // same value.
            dest.writeByte((byte) (isDefault ? 1 : 0));
        }

        @Override
        public int describeContents() {
            // This returns 0 because a row holds only strings and a byte, with no file
            // descriptors.
            return 0;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCityArea() {
            return cityArea;
        }

        public void setCityArea(String cityArea) {
            this.cityArea = cityArea;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPostCode() {
            return postCode;
        }

        public void setPostCode(String postCode) {
            this.postCode = postCode;
        }

        public boolean isIsDefault() {
            return isDefault;
        }

        public void setIsDefault(boolean isDefault) {
            this.isDefault = isDefault;
        }
    }
}
