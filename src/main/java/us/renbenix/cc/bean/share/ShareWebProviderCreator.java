package us.renbenix.cc.bean.share;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator held in ShareWebProvider.CREATOR; it rebuilds providers from a Parcel and
 * allocates typed arrays.
 */
final class ShareWebProviderCreator implements Parcelable.Creator<ShareWebProvider>{


    @Override
    public ShareWebProvider createFromParcel(Parcel source) {
        return new ShareWebProvider(source);
    }

    @Override
    public ShareWebProvider[] newArray(int size) {
        return new ShareWebProvider[size];
    }
}
