/*
 * Stand-in for the vendor firmware's USB device record (com.dravazo.manager, not in the tree):
 * IUsbDeviceService.Stub writes these with Parcel.writeTypedList, so it is a Parcelable. It holds
 * no fields here: no caller reads any.
 */
package com.dravazo.manager;

import android.os.Parcel;
import android.os.Parcelable;

public class Usbdevice implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
