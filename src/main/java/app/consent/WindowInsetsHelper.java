/*
 * Window sizing helpers for the consent screens. applyBottomInset shrinks a spacer view so that
 * the navigation bar plus the spacer reach a minimum bottom height. getRealScreenSize reports the
 * window or display size with the shorter side first, falling back to 1280 by 1280.
 */
package app.consent;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import com.ixdator.android.photolayers.R;

import ads.runtime.KotlinIntrinsics;
import base.ActivityHolder;

public final class WindowInsetsHelper
{
    public static WindowInsets applyBottomInset( final ActivityHolder activity, View marginBottomView, View view, WindowInsets windowInsets )
    {
        KotlinIntrinsics.checkNotNullParameter( activity, "$activity" );
        KotlinIntrinsics.checkNotNullParameter( marginBottomView, "$marginBottomView" );

        final Resources resources = activity.getResources();
        final int minHeight = resources.getDimensionPixelSize( R.dimen.pls_window_bottom_minimum_height );
        final DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        final float density = dm.scaledDensity;
        int bottomMargin = 0;

        // From API 30 the navigation-bar inset is read by type; older releases use the
        // system-window bottom inset.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.R )
        {
            Insets insets = windowInsets.getInsets( WindowInsets.Type.navigationBars() );

            bottomMargin = minHeight - insets.bottom;
        }
        else
        {
            bottomMargin = minHeight - windowInsets.getSystemWindowInsetBottom();
        }

        // Example: a 48 px minimum with a 20 px bar gives a 28 px spacer, while a 126 px bar gives
        // -78, which is clamped to 0.
        bottomMargin = Math.max( 0, bottomMargin );

        /* Opaque black background.
         */
        view.setBackgroundColor( 0xff000000 );

        // The height is written into the view's existing layout params, so marginBottomView must
        // already have them.
        marginBottomView.getLayoutParams().height = bottomMargin;

        return windowInsets;
    }

    public final static Point getRealScreenSize( final Activity activity )
    {
        KotlinIntrinsics.checkNotNullParameter( activity, "activity" );

        // Returned as is if any lookup below throws, or on API 30 and later if the window manager,
        // metrics or bounds are null.
        Point result = new Point( 1280, 1280 );

        try
        {
            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.R )
            {
                final WindowManager windowManager = activity.getWindowManager();
                if( windowManager != null )
                {
                    final WindowMetrics wm = windowManager.getCurrentWindowMetrics();
                    if( wm != null )
                    {
                        final Rect r = wm.getBounds();
                        if( r != null )
                        {
                            // From API 30 these are the current window bounds; older releases use
                            // the full display size from getRealSize.
                            result.x = r.width();
                            result.y = r.height();
                        }
                    }
                }
            }
            else
            {
                activity.getWindowManager().getDefaultDisplay().getRealSize( result );
            }

            // Normalised to portrait order: 2400 by 1080 becomes x = 1080 and y = 2400, so callers
            // get the same answer in either orientation.
            result.set( Math.min( result.x, result.y ), Math.max( result.x, result.y ) );
        }
        catch( Throwable ignored ) { }

        return result;
    }
}
