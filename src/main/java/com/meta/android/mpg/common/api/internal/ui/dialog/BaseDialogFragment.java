/*
 * Base for dialog fragments whose subclass names the layout to inflate. The cancelable field is
 * pushed into DialogFragment just before its own onActivityCreated applies the flag to the dialog.
 * An optional dialogCallback hears every dismissal, after the fragment's own handling has run.
 */
package com.meta.android.mpg.common.api.internal.ui.dialog;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseDialogFragment extends DialogFragment {
    protected boolean cancelable = true;
    protected boolean backPressEnabled = true;
    protected DialogCallback dialogCallback;

    protected abstract int getLayoutResId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment later sets this view as the dialog's
        // content itself.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // DialogFragment applies its own flag to the dialog here: keep it as set
        setCancelable(cancelable);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dialogCallback != null) {
            dialogCallback.onDismiss();
        }
    }

    public interface DialogCallback {
        void onDismiss();
    }
}
