/*
 * Insets listener that passes every inset pass to WindowInsetsHelper.applyBottomInset, which
 * resizes marginBottomView and paints the view black. It then returns the insets unchanged, so
 * they are not consumed.
 */
package app.consent;

import android.view.View;
import android.view.WindowInsets;

import base.ActivityHolder;

public final class BottomInsetsListener
    implements View.OnApplyWindowInsetsListener
{
    public final ActivityHolder activity;
    public final View marginBottomView;

    public BottomInsetsListener( ActivityHolder activity_, final View marginBottomView_ )
    {
        this.activity = activity_;
        this.marginBottomView = marginBottomView_;
    }

    @Override
    public final WindowInsets onApplyWindowInsets( final View view, final WindowInsets windowInsets )
    {
        WindowInsetsHelper.applyBottomInset( activity, marginBottomView, view, windowInsets );

        return windowInsets;
    }
}
