// Stand-in for the RenderScript support library (androidx.renderscript.ScriptIntrinsicBlur): no artifact
// serves it here. A Gaussian blur of the set radius, computed in Java as the intrinsic does: a separable
// kernel of ceil(radius) taps each side with sigma = 0.4 * radius + 0.6, edges clamped, every channel alike.
package androidx.renderscript;

public class ScriptIntrinsicBlur
{
    private float radius = 5.0f;
    private Allocation input;

    public static ScriptIntrinsicBlur create( RenderScript rs, Element element )
    {
        return new ScriptIntrinsicBlur();
    }

    public void setRadius( float radius )
    {
        this.radius = radius;
    }

    public void setInput( Allocation input )
    {
        this.input = input;
    }

    public void forEach( Allocation output )
    {
        int width = input.getType().x;
        int height = input.getType().y;
        int r = (int) Math.ceil( radius );
        float sigma = 0.4f * radius + 0.6f;
        float[] weights = new float[2 * r + 1];
        float sum = 0.0f;
        for( int i = -r; i <= r; i++ )
        {
            weights[i + r] = (float) Math.exp( -( i * i ) / ( 2.0 * sigma * sigma ) );
            sum += weights[i + r];
        }
        for( int i = 0; i < weights.length; i++ )
        {
            weights[i] /= sum;
        }

        byte[] src = input.data;
        float[] values = new float[src.length];
        for( int i = 0; i < src.length; i++ )
        {
            values[i] = src[i] & 0xff;
        }
        float[] rows = pass( values, weights, width, height, 4, width );
        float[] blurred = pass( rows, weights, height, width, width * 4, 1 );
        byte[] dst = output.data;
        for( int i = 0; i < dst.length; i++ )
        {
            dst[i] = (byte) Math.min( 255, Math.round( blurred[i] ) );
        }
    }

    // One direction of the blur over lines of length cells: step is the distance (in floats) between
    // neighbouring cells of a line, lineStep (in cells) the distance between lines.
    private static float[] pass( float[] in, float[] weights, int length, int lines, int step, int lineStep )
    {
        int r = weights.length / 2;
        float[] out = new float[in.length];
        for( int line = 0; line < lines; line++ )
        {
            for( int i = 0; i < length; i++ )
            {
                for( int c = 0; c < 4; c++ )
                {
                    float v = 0.0f;
                    for( int k = -r; k <= r; k++ )
                    {
                        int j = Math.min( length - 1, Math.max( 0, i + k ) );
                        v += weights[k + r] * in[line * lineStep * 4 + j * step + c];
                    }
                    out[line * lineStep * 4 + i * step + c] = v;
                }
            }
        }
        return out;
    }

    public void destroy()
    {
    }
}
