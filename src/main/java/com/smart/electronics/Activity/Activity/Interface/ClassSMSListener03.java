/*
 * Singleton that passes an SMS payload and its command number to one listener registered through
 * setListener, storing the pair just before the callback. Without a listener the call is ignored,
 * and the payload read by getState keeps its previous value, which is null until the first
 * delivery.
 */
package com.smart.electronics.Activity.Activity.Interface;

public class ClassSMSListener03 {
    private static ClassSMSListener03 mInstance;
    private OnSMSReceiverListener mListener;
    private String code;
    private String codeNumber;

    private ClassSMSListener03() {

    }

    public static ClassSMSListener03 getInstance() {
        if (mInstance == null) {
            mInstance = new ClassSMSListener03();
        }
        return mInstance;
    }

    public void setListener(OnSMSReceiverListener mListener) {
        this.mListener = mListener;
    }

    public void smsReceived(String code,String codeNumber) {
        if (mListener != null) {
            this.code=code;
            this.codeNumber=codeNumber;
            notifySMSReceived();
        }
    }

    public String getState() {
        return this.code;
    }

    private void notifySMSReceived() {
        mListener.smsReceived(code,codeNumber);
    }

    public interface OnSMSReceiverListener {
        void smsReceived(String code, String code_number);
    }

}
