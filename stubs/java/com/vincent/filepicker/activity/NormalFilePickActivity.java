// Stand-in for com.vincent.filepicker.activity.NormalFilePickActivity (not served): documents, as "ResultPickFILE".
package com.vincent.filepicker.activity;

public class NormalFilePickActivity extends PickActivity {

    @Override
    String mimeType() {
        return "*/*";
    }

    @Override
    String resultKey() {
        return "ResultPickFILE";
    }
}
