package com.xiaoniu.enter.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Stand-in for the channel SDK's dialog (com.xiaoniu.enter is outside code): a Dialog that applies a
 * gravity mode (1 top, 2 centre, 3 bottom) and offsets in pixels to its window.
 */
public class DefineDialog extends Dialog {
    private int gravityMode = 2;
    private double horizontalOffset;
    private double verticalOffset;

    public DefineDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setGravityMode(int gravityMode) {
        this.gravityMode = gravityMode;
    }

    public void setHorizontalOffset(double horizontalOffset) {
        this.horizontalOffset = horizontalOffset;
    }

    public void setVerticalOffset(double verticalOffset) {
        this.verticalOffset = verticalOffset;
    }

    public void applyAttributes() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (gravityMode == 1) {
            params.gravity = Gravity.TOP;
        } else if (gravityMode == 3) {
            params.gravity = Gravity.BOTTOM;
        } else {
            params.gravity = Gravity.CENTER;
        }
        params.x = (int) horizontalOffset;
        params.y = (int) verticalOffset;
        window.setAttributes(params);
    }
}
