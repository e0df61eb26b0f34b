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
        if( radius <= 0.0f || radius > 25.0f )
        {
            throw new IllegalArgumentException( "Radius out of range (0 < r <= 25)." );
        }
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
        float[] rows = new float[width * height * 4];
        for( int y = 0; y < height; y++ )
        {
            for( int x = 0; x < width; x++ )
            {
                for( int c = 0; c < 4; c++ )
                {
                    float v = 0.0f;
                    for( int i = -r; i <= r; i++ )
                    {
                        int sx = Math.min( width - 1, Math.max( 0, x + i ) );
                        v += weights[i + r] * ( src[( y * width + sx ) * 4 + c] & 0xff );
                    }
                    rows[( y * width + x ) * 4 + c] = v;
                }
            }
        }
        byte[] dst = output.data;
        for( int y = 0; y < height; y++ )
        {
            for( int x = 0; x < width; x++ )
            {
                for( int c = 0; c < 4; c++ )
                {
                    float v = 0.0f;
                    for( int i = -r; i <= r; i++ )
                    {
                        int sy = Math.min( height - 1, Math.max( 0, y + i ) );
                        v += weights[i + r] * rows[( sy * width + x ) * 4 + c];
                    }
                    dst[( y * width + x ) * 4 + c] = (byte) Math.min( 255, Math.round( v ) );
                }
            }
        }
    }

    public void destroy()
    {
    }
}
