/*
 * Process-wide relay that forwards SMS sent and delivered result codes to at most one registered
 * listener of each kind, and remembers the last code it forwarded. The receivers call smsSent or
 * smsDelivered. A code that arrives while the matching listener is unset is dropped and leaves the
 * stored code unchanged.
 */
package com.smart.electronics.Activity.Activity.Interface;

public class ClassDeliverListener {
    private static ClassDeliverListener mInstance;
    private OnSMSDeliveredListener deliveredListener;
    private OnSMSSentListener sentListener;

    /**
     * Both the sent and delivered paths write this field, so getState returns whichever code was
     * forwarded last.
     */
    private int code;


    private ClassDeliverListener() {

    }

    public static ClassDeliverListener getInstance() {
        if (mInstance == null) {
            mInstance = new ClassDeliverListener();
        }
        return mInstance;
    }


    public void setDeliveredListener(OnSMSDeliveredListener deliveredListener) {
        this.deliveredListener = deliveredListener;
    }

    public void setSentListener(OnSMSSentListener sentListener) {
        this.sentListener = sentListener;
    }

    public void smsDelivered(int code) {
        if (deliveredListener != null) {
            this.code = code;
            notifySMSDelivered();
        }
    }

    public void smsSent(int code) {
        if (sentListener != null) {
            this.code = code;
            notifySMSSent();
        }
    }

    public int getState() {
        return this.code;
    }

    private void notifySMSDelivered() {
        deliveredListener.smsDelivered(code);
    }

    private void notifySMSSent() {
        sentListener.smsSent(code);
    }

    public interface OnSMSDeliveredListener {
        void smsDelivered(int code);
    }

    public interface OnSMSSentListener {
        void smsSent(int code);
    }

}
