// Stand-in for the RenderScript support library (androidx.renderscript.RenderScript): no artifact serves
// it here. The context holds nothing; the scripts compute in Java on the calling thread.
package androidx.renderscript;

import android.content.Context;

public class RenderScript
{
    public static RenderScript create( Context context )
    {
        return new RenderScript();
    }

    public void destroy()
    {
    }
}
