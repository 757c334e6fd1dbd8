/*
 * Asks the server for the latest client version record, sending the installed version code and a
 * fixed platform tag, and stores the returned record app-wide. start() is the usual entry point:
 * it builds Params from App.getVersionCode(), attaches a callback, passes no dialog and calls
 * request(). The parsed Data reaches App.setVersionInfo only when the callback receives a non-null
 * body.
 */
package com.nordeza.aishufa.request;

import android.app.Dialog;

import com.alibaba.fastjson.TypeReference;
import com.nordeza.aishufa.request.core.BaseData;
import com.nordeza.aishufa.request.core.BaseParams;
import com.nordeza.aishufa.request.core.BaseRequest;
import com.nordeza.aishufa.request.core.BaseResponse;
import com.nordeza.aishufa.word.App;

public class ReqSysVersion extends BaseRequest<ReqSysVersion.Params, ReqSysVersion.Data> {

    public ReqSysVersion(Params params) {
        this(params, null, null);
    }

    public ReqSysVersion(Params params, BaseResponse<ReqSysVersion.Data> response, Dialog dialog) {
        super("version/versionInfo", BodyType.FORM, params, response, dialog);
    }

    @Override
    protected TypeReference<ReqSysVersion.Data> getType() {
        // The anonymous subclass is the fastjson idiom for keeping the generic type argument at
        // runtime, so the reply is parsed into Data rather than a bare map.
        return new TypeReference<ReqSysVersion.Data>() {
        };
    }

    public static class Data extends BaseData {
        public VersionBean version_info;
    }

    public static class VersionBean {
        public String client_version;
        public String client_version_name;
        public String type;
        public String download_url;
        public String date_of_issue;
        public String remark;
        public String download_page_url;
        public String start_img_path;
    }

    public static class Params extends BaseParams {

        public int client_version;
        /**
         * Defaults to "android" and is not set by the constructor, so every instance reports the
         * same platform unless a caller overwrites the public field.
         */
        public String type = "android";

        public Params(int client_version) {
            this.client_version = client_version;
        }
    }

    public static void start() {
        new ReqSysVersion(
                new ReqSysVersion.Params(App.getVersionCode()), new BaseResponse<ReqSysVersion.Data>() {
            @Override
            public void onResponse(BaseRequest request, ReqSysVersion.Data data) {
                // A null body leaves the previously stored version info untouched. A non-null body
                // with a missing version_info still passes null on to App.setVersionInfo.
                if (data != null) {
                    App.setVersionInfo(data.version_info);
                }
            }

            // Nothing is retried or stored here, so after a failure the app keeps whatever version
            // info it already had.
            @Override
            public void onResponseError(BaseRequest request) {

            }
        }, null
        ).request();
    }
}
