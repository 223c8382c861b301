package report;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import sdk.security.device.core.common.LogHelper;

/**
 * Runs one report on a worker thread and publishes the outcome through DataReportClient's static
 * last result.
 */
public class UploadTask implements Runnable {

    public final DataReportClient client;
    public final DataReportRequest request;

    public UploadTask(DataReportClient client, DataReportRequest request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            DataReportClient.setLastResult(DataReportClient.getDataReportService(client).reportData(request));
        } catch (Throwable t) {
            // Failure still publishes a non-null result, so the polling caller stops waiting and
            // sees success false with the error text. The fields are set before it is published.
            DataReportResult failure = new DataReportResult();
            failure.success = false;
            failure.resultCode = "static data rpc upload error, " + LogHelper.throwableToString(t);
            DataReportClient.setLastResult(failure);
            LogHelper.throwableToString(t);
        }
    }
}
