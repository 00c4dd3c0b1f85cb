package com.zalmera.utils;

import android.renderscript.RenderScript;

import app.prefs.PreferenceHelper;

/**
 * The one RenderScript context that the editor's effects share, made from the application context
 * that the editor stores in PreferenceHelper.
 */
public class RenderScriptHelper {
    private static RenderScriptHelper instance;

    public final RenderScript renderScript;

    private RenderScriptHelper() {
        renderScript = RenderScript.create(PreferenceHelper.context);
    }

    public static synchronized RenderScriptHelper getInstance() {
        if (instance == null) {
            instance = new RenderScriptHelper();
        }
        return instance;
    }
}
