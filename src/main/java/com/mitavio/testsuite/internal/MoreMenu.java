/*
 * Wraps a popup menu anchored to a view with a single exit item; picking it runs whatever callback
 * is set at that moment.
 */
package com.mitavio.testsuite.internal;

import android.app.Activity;
import android.view.View;
import android.widget.PopupMenu;

import com.mitavio.testsuite.R;

/**
 * The home screen's more menu; its exit item runs callback.
 */
public class MoreMenu {
    public Runnable callback;
    private final PopupMenu popupMenu;

    public MoreMenu(Activity activity, View anchor) {
        popupMenu = new PopupMenu(activity, anchor);
        popupMenu.getMenu().add(R.string.adts_exit);
        popupMenu.setOnMenuItemClickListener(item -> {
            if (callback != null) {
                callback.run();
            }
            // Reports the click as handled, even when no callback is set.
            return true;
        });
    }

    public void show() {
        popupMenu.show();
    }
}
