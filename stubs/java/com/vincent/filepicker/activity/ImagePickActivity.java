// Stand-in for com.vincent.filepicker.activity.ImagePickActivity (not served): images, as "ResultPickImage"; no
// camera shot (extra "IsNeedCamera" is not offered).
package com.vincent.filepicker.activity;

public class ImagePickActivity extends PickActivity {

    @Override
    String mimeType() {
        return "image/*";
    }

    @Override
    String resultKey() {
        return "ResultPickImage";
    }
}
