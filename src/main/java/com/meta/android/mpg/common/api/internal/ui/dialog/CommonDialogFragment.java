/*
 * Builds a configurable dialog fragment through chained setters that record button listeners,
 * texts and visibilities keyed by view id, then applies them when the view is created. The layout
 * is looked up by name unless an id was set. onViewCreated sets window flags, gravity,
 * cancelability and the back-key rule before it binds the recorded values onto the inflated views.
 * onStart then sizes the window and sets its dim. Showing and dismissing swallow thrown errors, so
 * a failed show leaves no dialog and raises no exception.
 */
package com.meta.android.mpg.common.api.internal.ui.dialog;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.meta.android.mpg.common.res.ResourceHelper;
import com.meta.android.mpg.common.util.DisplayUtils;

public class CommonDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Listeners keyed by view id. addButton and addDismissButton fill it, and bindClickListeners
     * attaches them only when the view is created, so entries added after that are not bound.
     */
    SparseArray<View.OnClickListener> clickListeners = new SparseArray<>();
    SparseArray<CharSequence> textValues = new SparseArray<>();
    SparseArray<Integer> visibilities = new SparseArray<>();
    private boolean transparentBackground = false;
    private boolean matchWidth = true;
    
    private boolean fullScreen = false;
    private boolean dismissOnClick = true;
    private int layoutId = 0;
    private int horizontalMargin = 0;
    private float widthRatio = 1.0F;
    private int gravityMode = 0;

    public CommonDialogFragment() {
    }

    /**
     * Each button gets a wrapper that looks up its listener by id at click time, runs it, and then
     * dismisses the dialog when dismissOnClick is set. The id must exist in the layout, because
     * the result of findViewById is used directly.
     */
    private void bindClickListeners(View rootView) {
        for(int i = 0; i < this.clickListeners.size(); ++i) {
            final int buttonId = this.clickListeners.keyAt(i);
            rootView.findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    CommonDialogFragment.this.clickListeners.get(buttonId).onClick(v);
                    if (CommonDialogFragment.this.dismissOnClick) {
                        CommonDialogFragment.this.dismiss();
                    }

                }
            });
        }

    }

    /**
     * Ids that are missing from the layout, or whose views are not TextViews, are skipped without
     * error.
     */
    private void bindTexts(View rootView) {
        for(int i = 0; i < this.textValues.size(); ++i) {
            int textId = this.textValues.keyAt(i);
            View view = rootView.findViewById(textId);
            if (view instanceof TextView) {
                ((TextView)view).setText(this.textValues.get(textId));
            }
        }
        
    }

    /**
     * Values are View visibility constants. Every id must be present in the layout, since the
     * found view is used without a null check.
     */
    private void bindVisibilities(View rootView) {
        for(int i = 0; i < this.visibilities.size(); ++i) {
            rootView.findViewById(this.visibilities.keyAt(i)).setVisibility(this.visibilities.valueAt(i));
        }

    }

    public static CommonDialogFragment newInstance() {
        return new CommonDialogFragment();
    }

    /**
     * On show, the focus block is lifted and the window goes full screen with immersive and
     * hidden-navigation flags. Setting this listener replaces any OnShowListener the dialog had
     * before.
     */
    private void applyFullScreen() {
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                // keep the window unfocusable until shown so the system bars stay hidden
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
                    public void onShow(DialogInterface dialog) {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    }
                });
            }
        }
    }

    private void applyGravity() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp;
        // Mode 1 pins the window to the top and mode 2 to the bottom; 0 or any other value leaves
        // gravity unchanged. After its work, case 1 falls through to the break under case 0.
        switch(this.gravityMode) {
        case 1:
            if (window == null) {
                break;
            }

            wlp = window.getAttributes();
            wlp.gravity = Gravity.TOP;
            window.setAttributes(wlp);
        case 0:
        default:
            break;
        case 2:
            if (window == null) {
                break;
            }

            wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            window.setAttributes(wlp);
        }

    }

    @Override
    protected int getLayoutResId() {
        // 0 means not yet resolved: the common layout is looked up by name once and cached, while
        // a nonzero id from setLayoutId skips the lookup.
        if (this.layoutId == 0) {
            this.layoutId = ResourceHelper.getLayoutId(this.getActivity(), "mpg_dialog_common");
        }

        return this.layoutId;
    }


    public CommonDialogFragment addDismissButton(int id) {
        // Uses this fragment as the listener, so the click dismisses through onClick.
        this.clickListeners.put(id, this);
        return this;
    }


    public CommonDialogFragment addButton(int id, View.OnClickListener listener) {
        this.clickListeners.put(id, listener);
        return this;
    }
    
    public CommonDialogFragment showDialog(FragmentManager fm) {
        show(fm, "simple dialog");
        return this;
    }


    public CommonDialogFragment setDialogListener(BaseDialogFragment.DialogCallback listener) {
        dialogCallback = listener;
        return this;
    }


    public CommonDialogFragment setDismissOnClick(boolean dismiss) {
        this.dismissOnClick = dismiss;
        return this;
    }

    public CommonDialogFragment setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public CommonDialogFragment setCancelable2(boolean cancel) {
        cancelable = cancel;
        return this;
    }


    public CommonDialogFragment resetGravity() {
        this.gravityMode = 0;
        return this;
    }

    public CommonDialogFragment setHorizontalMargin(int horizontalMargin) {
        this.horizontalMargin = horizontalMargin;
        return this;
    }

    /**
     * When the normal dismiss throws, for example after the state has been saved, the base class's
     * state-loss dismiss is tried instead.
     */
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Throwable error) {
            error.printStackTrace();
            super.dismissAllowingStateLoss();
        }

    }

    public void dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Throwable error) {
            error.printStackTrace();
        }

    }

    public void onClick(View v) {
        this.dismiss();
    }

    public void onStart() {
        super.onStart();
        Window window = this.getDialog().getWindow();
        if (window != null) {
            // Width follows one of three rules in order. A ratio other than 1 scales element [1]
            // of the screen size. A zero margin gives either full width or a fixed 280dp.
            // Otherwise the width is element [0] minus both margins, so a first element of 1080
            // with a margin of 40 gives 1000.
            if (this.widthRatio != 1.0F) {
                int dialogWidth = (int)(DisplayUtils.getScreenSize(this.getActivity())[1] * this.widthRatio);
                window.setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
            } else if (this.horizontalMargin == 0) {
                if (this.fullScreen) {
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                } else {
                    window.setLayout(this.matchWidth ? WindowManager.LayoutParams.MATCH_PARENT : DisplayUtils.dp2px(this.getActivity(), 280.0F),
                            WindowManager.LayoutParams.WRAP_CONTENT);
                }
            } else {
                int dialogWidth = DisplayUtils.getScreenSize(this.getActivity())[0] - 2 * this.horizontalMargin;
                window.setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
            }

            WindowManager.LayoutParams params;
            // A transparent background removes the dim behind the window; otherwise the content
            // behind is dimmed to 0.7.
            if (this.transparentBackground) {
                params = window.getAttributes();
                params.dimAmount = 0.0F;
                window.setAttributes(params);
            } else {
                params = window.getAttributes();
                params.dimAmount = 0.7F;
                window.setAttributes(params);
            }
        }

    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Flag and gravity setup runs before the superclass call, and the recorded texts,
        // listeners and visibilities are bound only after it, once the dialog and its view both
        // exist.
        this.applyFullScreen();
        this.applyGravity();
        super.onViewCreated(view, savedInstanceState);
        this.getDialog().setCancelable(cancelable);
        this.getDialog().setCanceledOnTouchOutside(cancelable);
        this.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first back-key event is considered: returning true consumes it when
                // back presses are disabled, while repeats and other keys pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return !CommonDialogFragment.this.backPressEnabled;
                } else {

                    return false;
                }

            }
        });
        this.bindClickListeners(view);
        this.bindTexts(view);
        this.bindVisibilities(view);

    }

    /**
     * Any error from showing is printed and dropped, so the caller sees no exception even when the
     * dialog never appears.
     */
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Throwable error) {
        	error.printStackTrace();
        }

    }
}
