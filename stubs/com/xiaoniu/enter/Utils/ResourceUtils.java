package com.xiaoniu.enter.Utils;

import android.content.Context;

/**
 * Stand-in for the channel SDK's resource lookup (com.xiaoniu.enter is outside code): ids by name in
 * the app's own package.
 */
public class ResourceUtils {

    public static int getStyleId(Context context, String name) {
        return getId(context, name, "style");
    }

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name, "id");
    }

    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
