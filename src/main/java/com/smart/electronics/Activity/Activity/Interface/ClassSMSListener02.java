/*
 * Singleton that forwards a received payload and its command number to a single registered
 * listener, and keeps both values only when a listener is present. A call made with no listener
 * set changes nothing, and getState exposes just the stored payload.
 */
package com.smart.electronics.Activity.Activity.Interface;

public class ClassSMSListener02 {
    private static ClassSMSListener02 mInstance;
    private OnSMSReceiverListener mListener;
    private String code;
    private String codeNumber;

    private ClassSMSListener02() {

    }

    public static ClassSMSListener02 getInstance() {
        if (mInstance == null) {
            mInstance = new ClassSMSListener02();
        }
        return mInstance;
    }

    public void setListener(OnSMSReceiverListener mListener) {
        this.mListener = mListener;
    }

    public void smsReceived(String code, String codeNumber) {
        // Because of this null check, messages that arrive before setListener is called are lost
        // rather than queued.
        if (mListener != null) {
            this.code = code;
            this.codeNumber = codeNumber;
            notifySMSReceived();
        }
    }

    public String getState() {
        return this.code;
    }

    private void notifySMSReceived() {
        mListener.smsReceived(code, codeNumber);
    }

    public interface OnSMSReceiverListener {
        void smsReceived(String code, String code_number);
    }

}
