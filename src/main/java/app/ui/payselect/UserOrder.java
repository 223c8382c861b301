/*
 * Holds one order of the user as public string fields, with no logic.
 */
package app.ui.payselect;

/**
 * One order of the user.
 */
public class UserOrder {
    public String book_name;
    public String out_trade_no;
    public String price;
    /** "微信" or "支付宝". */
    public String pay_type;
    /** "1": paid. */
    public String status;
    /** "yyyy-MM-dd HH:mm:ss" */
    public String time;
}
