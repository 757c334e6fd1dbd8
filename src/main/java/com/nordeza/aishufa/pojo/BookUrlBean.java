/*
 * Reply holding the list of page-image urls for a copybook; like the other form API replies it
 * extends BaseData.
 */
package com.nordeza.aishufa.pojo;

import com.nordeza.aishufa.request.core.BaseData;
import java.util.List;

/**
 * The pictures of a copybook's pages (the form API).
 */
public class BookUrlBean extends BaseData {
    private List<String> preloadImageUrls;

    public List<String> getPreloadImageUrls() {
        return preloadImageUrls;
    }

    public void setPreloadImageUrls(List<String> preloadImageUrls) {
        this.preloadImageUrls = preloadImageUrls;
    }
}
