// Stand-in for the Umeng SDK's UMImage: an image given by resource id (the stand-in shows no thumbs).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int resourceId) {
    }
}
