// Stand-in for the app's native-ad holder: the mobile-ads SDK and its ad server can't be had here. It
// shows the given placeholder ad layout in the frame and takes it out again on destroy.
package app.consent;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public final class NativeAdHolder
{
    // The holder's companion object, which the screens read; it has no members.
    public static final Object companion = new Object();

    public final FrameLayout frame;
    public final int layoutRes;
    public View adView;

    public NativeAdHolder( FrameLayout frame, String adUnitId, int layoutRes )
    {
        this.frame = frame;
        this.layoutRes = layoutRes;
    }

    // Shows the ad layout unless it is already showing.
    public void resume()
    {
        if( adView == null )
        {
            adView = LayoutInflater.from( frame.getContext() ).inflate( layoutRes, frame, false );
            frame.addView( adView );
        }
    }

    public void destroy()
    {
        if( adView != null )
        {
            frame.removeView( adView );
            adView = null;
        }
    }
}
