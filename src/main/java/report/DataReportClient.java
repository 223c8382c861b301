/*
 * Sends log messages and data reports over RPC through one shared client created on first use; the
 * constructor binds both service proxies with the key, and later getInstance calls ignore their
 * arguments. reportData hands the request to an UploadTask thread, which stores its result in the
 * static lastResult field that reportData cleared beforehand and polls.
 */
package report;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.aa;
import com.alipay.android.phone.mrpc.core.h;
import com.alipay.android.phone.mrpc.core.w;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.security.device.core.common.LogHelper;

public class DataReportClient implements DataReporter {

    public static DataReportClient instance;
    public w rpcClient = null;
    public BugTrackMessageService bugTrackService = null;
    public DataReportService dataReportService = null;
    public static volatile DataReportResult lastResult;

    public DataReportClient(Context context, String key) {
        aa rpcRequestOptions = new aa();
        rpcRequestOptions.a(key);
        this.rpcClient = new h(context);
        this.bugTrackService = this.rpcClient.a(BugTrackMessageService.class, rpcRequestOptions);
        this.dataReportService = this.rpcClient.a(DataReportService.class, rpcRequestOptions);
    }

    public static synchronized DataReportClient getInstance(Context context, String key) {
        if (instance == null) {
            instance = new DataReportClient(context, key);
        }
        return instance;
    }

    @Override
    public boolean logCollect(String message) throws JSONException {
        boolean success = false;
        // Empty messages return false without any RPC call.
        if (LogHelper.isEmpty(message)) return false;
        if (this.bugTrackService != null) {
            String rpcResult = null;
            try {
                rpcResult = this.bugTrackService.logCollect(LogHelper.encrypt(message));
            } catch (Throwable t) {
            }
            // If the call throws, rpcResult stays null and the method returns false instead of
            // propagating the error; a non-empty reply is parsed as JSON and its success field
            // decides the result.
            if (!LogHelper.isEmpty(rpcResult)) {
                JSONObject nObj = new JSONObject(rpcResult);
                success = (boolean) nObj.get("success");
            }
        }
        return success;
    }

    /**
     * One report at a time: the shared last result belongs to the running upload until it returns.
     */
    @Override
    public synchronized DataReportResult reportData(DataReportRequest request) throws InterruptedException {
        if (request == null) return null;
        if (this.dataReportService != null) {
            // Clearing first makes the loop below wait for this request's result rather than
            // return a previous one.
            setLastResult(null);
            new Thread(new UploadTask(this, request)).start();
            // Poll for the upload result, giving up after about 300 seconds.
            int waitTime = 300000;
            // Starting at 300000 and stepping by 50 down through 0, the loop sleeps at most 6001
            // times; if no result has arrived by then, the method returns null.
            while ((getLastResult() == null) && (waitTime >= 0)) {
                Thread.sleep(50);
                waitTime -= 50;
            }
        }
        return getLastResult();
    }

    /**
     * Static accessor that lets UploadTask reach the service proxy.
     */
    public static DataReportService getDataReportService(DataReportClient client) {
        return client.dataReportService;
    }

    public static DataReportResult setLastResult(DataReportResult result) {
        lastResult = result;
        return result;
    }

    public static DataReportResult getLastResult() {
        return lastResult;
    }

}
