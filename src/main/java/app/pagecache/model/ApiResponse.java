/*
 * A new instance holds 0, the success value, until setCode runs.
 */
package app.pagecache.model;

/**
 * A portal reply to an action: code 0 is success.
 */
public class ApiResponse {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
