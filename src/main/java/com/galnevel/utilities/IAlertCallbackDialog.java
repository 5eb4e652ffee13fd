package com.galnevel.utilities;

/**
 * An interface which acts as an OnClick callback for the Alert
 */
public interface IAlertCallbackDialog {

    void onSuccess();

    void onCancel();
}
