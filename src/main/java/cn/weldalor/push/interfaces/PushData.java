/*
 * Carries a protobuf Push.Talk message across a binder by writing its serialized bytes into a
 * Parcel. writeToParcel stores the byte length and then the bytes, and CREATOR reads them back in
 * the same order and parses them. A parse failure gives a PushData whose talk is null.
 */
package cn.weldalor.push.interfaces;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvalia.protobuf.InvalidProtocolBufferException;

import pushproto.Push;

public class PushData implements Parcelable {
    public static final Creator<PushData> CREATOR= new Creator<PushData>(){
        @Override
        public PushData createFromParcel(Parcel parcel) {
            // The length comes first so the array can be sized before readByteArray, which
            // requires the array length to match the one written.
            int len = parcel.readInt();
            byte[] bytes = new byte[len];
            parcel.readByteArray(bytes);
            try {
                return new PushData(Push.Talk.parseFrom(bytes));
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
                return new PushData(null);
            }
        }

        @Override
        public PushData[] newArray(int size) {
            return new PushData[size];
        }
    };

    Push.Talk talk;
    public PushData(Push.Talk talk) {
        this.talk = talk;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        byte[] bytes = talk.toByteArray();
        parcel.writeInt(bytes.length);
        parcel.writeByteArray(bytes);
    }

    public Push.Talk getTalk() {
        return talk;
    }
}
