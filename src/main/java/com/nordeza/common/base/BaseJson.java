/*
 * Maps one server reply: fields for the payload and its metadata with plain getters and setters,
 * plus two transient fields for the screen-side loading state. isSuccess() decides success from
 * the two status fields, and toString() prints only the fields useful in logs.
 */
package com.nordeza.common.base;

import com.nordeza.common.network.PointData;

import java.util.List;

/**
 * The server's reply to the app's REST calls, plus the state the screens observe (dataState, error),
 * which BaseRepository fills in. A result may come back in code or in status, so isSuccess() reads
 * both. com.nordeza.common.network.BaseJson names this same class.
 *
 * _adDic: 广告数据; _env: 运行环境; _pointData: 埋点数据; data: 数据Bean; hintInfo: 提示信息;
 * isEncryption: 是否加密了 1或0; msg: 提示信息; serverTime: 服务器当前时间戳; status/code: 状态码
 */
public class BaseJson<T> {

    /**
     * Screen-side phases of a request; since dataState is transient, none of them ever comes from
     * the server JSON.
     */
    public enum DataState {
        STATE_LOADING, STATE_SUCCESS, STATE_EMPTY, STATE_FAILED, STATE_ERROR
    }

    private List<Object> _adDic;
    private String _env;
    private PointData _pointData;
    private T data;
    private Object hintInfo;
    private int isEncryption;
    private String msg;
    private int serverTime;
    private int status;
    private int code;
    /**
     * transient: Gson skips these when reading or writing JSON, so they stay null until code sets
     * them.
     */
    private transient DataState dataState;
    private transient Throwable error;

    public boolean isSuccess() {
        // Either field at 200 counts: code=0, status=200 gives true, while code=500, status=0
        // gives false. An absent field stays 0, so a reply that carries only one of the two still
        // works.
        return 200 == code || 200 == status;
    }

    public List<Object> get_adDic() { return _adDic; }
    public void set_adDic(List<Object> _adDic) { this._adDic = _adDic; }
    public String get_env() { return _env; }
    public void set_env(String _env) { this._env = _env; }
    public PointData get_pointData() { return _pointData; }
    public void set_pointData(PointData _pointData) { this._pointData = _pointData; }
    public T getData() { return data; }
    public void setData(T data) { this.data = data; }
    public Object getHintInfo() { return hintInfo; }
    public void setHintInfo(Object hintInfo) { this.hintInfo = hintInfo; }
    public int getIsEncryption() { return isEncryption; }
    public void setIsEncryption(int isEncryption) { this.isEncryption = isEncryption; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public int getServerTime() { return serverTime; }
    public void setServerTime(int serverTime) { this.serverTime = serverTime; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public DataState getDataState() { return dataState; }
    public void setDataState(DataState dataState) { this.dataState = dataState; }
    public Throwable getError() { return error; }
    public void setError(Throwable error) { this.error = error; }

    @Override
    public String toString() {
        // Leaves out the ad, environment, tracking, hint and server-time fields and the error.
        return "BaseJson{code=" + code + ", status=" + status + ", msg=" + msg + ", dataState=" + dataState
                + ", data=" + data + "}";
    }
}
