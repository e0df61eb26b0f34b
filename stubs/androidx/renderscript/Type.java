// Stand-in for the RenderScript support library (androidx.renderscript.Type): no artifact serves it here.
// A two-dimensional layout of U8_4 cells.
package androidx.renderscript;

public class Type
{
    final int x;
    final int y;

    Type( int x, int y )
    {
        this.x = x;
        this.y = y;
    }
}
