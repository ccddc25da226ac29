/*
 * Parcelable.Creator held in SharePictureProvider.CREATOR; it rebuilds providers through their
 * Parcel constructor and allocates typed arrays.
 */
package us.renbenix.cc.bean.share;

import android.os.Parcel;
import android.os.Parcelable;

final class SharePictureProviderCreator implements Parcelable.Creator<SharePictureProvider>{


    @Override
    public SharePictureProvider createFromParcel(Parcel source) {
        return new SharePictureProvider(source);
    }

    @Override
    public SharePictureProvider[] newArray(int size) {
        return new SharePictureProvider[size];
    }
}
