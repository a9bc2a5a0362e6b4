/*
 * Singleton that tells one registered listener that the location state changed. The callback
 * carries no value, so the listener reads the new boolean through getState.
 */
package com.smart.electronics.Activity.Activity.Interface;

public class ClassLocationListener {
    private static ClassLocationListener mInstance;
    private OnLocationStateListener mListener;
    private boolean mState;

    private ClassLocationListener() {

    }

    public static ClassLocationListener getInstance() {
        if (mInstance == null) {
            mInstance = new ClassLocationListener();
        }
        return mInstance;
    }

    public void setListener(OnLocationStateListener mListener) {
        this.mListener = mListener;
    }

    public void changeLocation(boolean state) {
        if (mListener != null) {
            // Stored before notifying so that getState already returns the new value inside the
            // callback; with no listener set, the change is discarded.
            mState = state;
            notifyLocationChange();
        }
    }

    public boolean getState() {
        return this.mState;
    }

    private void notifyLocationChange() {
        mListener.LocationChange();
    }

    public interface OnLocationStateListener {
        void LocationChange();
    }

}
