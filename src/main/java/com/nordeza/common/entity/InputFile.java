/*
 * Groups upload settings as public, mutable fields with no behaviour; being Serializable, the
 * whole object can be passed on as one value.
 */
package com.nordeza.common.entity;

import java.io.Serializable;
import java.util.List;

public class InputFile  implements Serializable {
    public String onSelected;
    public String onUploadComplete;
    public String onUploading;
    public String onError;
    public String bucketdomain;
    public String bucketkey;
    public String uploadbucket;
    public String fileTypes;
    public int filesLimit;
    public List<String> fileCategory;
}
