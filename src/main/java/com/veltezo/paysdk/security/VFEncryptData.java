package com.veltezo.paysdk.security;

import android.os.Parcel;
import android.os.Parcelable;

import com.veltezo.ofa.security.MD5Util;

/**
 * A pay password as the secure keyboard hands it on: never the digits, only their ciphertext
 * (lower-case hex MD5 of the digits, so equal digits give equal ciphertext) and their count.
 */
public class VFEncryptData implements Parcelable {

    private final String ciphertext;
    private final int length;

    /**
     * @param digits the digits typed so far; only their digest and count are kept
     */
    public VFEncryptData(CharSequence digits) {
        ciphertext = MD5Util.encode(digits.toString());
        length = digits.length();
    }

    protected VFEncryptData(Parcel in) {
        ciphertext = in.readString();
        length = in.readInt();
    }

    public String getCiphertext() {
        return ciphertext;
    }

    public int getLength() {
        return length;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ciphertext);
        dest.writeInt(length);
    }

    public static final Creator<VFEncryptData> CREATOR = new Creator<VFEncryptData>() {
        @Override
        public VFEncryptData createFromParcel(Parcel in) {
            return new VFEncryptData(in);
        }

        @Override
        public VFEncryptData[] newArray(int size) {
            return new VFEncryptData[size];
        }
    };
}
