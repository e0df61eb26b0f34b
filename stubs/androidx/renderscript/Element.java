// Stand-in for the RenderScript support library (androidx.renderscript.Element): no artifact serves it
// here. The only element used is four unsigned bytes per cell (a bitmap's RGBA pixel).
package androidx.renderscript;

public class Element
{
    private static final Element u8_4 = new Element();

    public static Element U8_4( RenderScript rs )
    {
        return u8_4;
    }
}
