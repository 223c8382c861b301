/*
 * Declares the two reporting calls: sending one log message for a success flag, and submitting a
 * data report request for its result.
 */
package report;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;

public interface DataReporter {
    boolean logCollect(String message) throws JSONException;

    DataReportResult reportData(DataReportRequest dataReportRequest) throws InterruptedException;
}
