/*
 * Buffered output stream that counts the bytes passed to it and reports the running total to an
 * optional listener after each write and once more on close. The count covers bytes accepted into
 * the buffer, not bytes flushed to the destination. It restarts at zero after a successful close.
 */
package app.consent;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.EventListener;

import ads.runtime.KotlinIntrinsics;

public final class CountingOutputStream
    extends BufferedOutputStream
{
    public int count_;

    public interface ByteCountListener
        extends EventListener
    {
        void onBytesWritten( int byteCount );
        void onStreamClosed( int byteCount );
    }

    public ByteCountListener listener_;

    public CountingOutputStream( final OutputStream dst )
    {
        super( dst );
    }

    @Override
    public final void close()
        throws IOException
    {
        // If closing throws, the listener is not told and the count is kept.
        super.close();

        if( listener_ != null )
        {
            // The listener receives the final total before it is reset.
            listener_.onStreamClosed( count_ );
        }

        count_ = 0;
    }

    @Override
    public final void write( int byteCount )
        throws IOException
    {
        super.write( byteCount );

        // Counts one byte per call; the int argument is written as a single byte, keeping only its
        // low eight bits.
        count_++;

        if( listener_ != null )
        {
            listener_.onBytesWritten( count_ );
        }
    }

    @Override
    public final void write( byte[] buffer )
        throws IOException
    {
        KotlinIntrinsics.checkNotNullParameter( buffer, "buffer" );

        // The three-argument form of BufferedOutputStream, so the overridden one here does not
        // count the same bytes again.
        super.write( buffer, 0, buffer.length );

        count_ += buffer.length;

        if( listener_ != null )
        {
            listener_.onBytesWritten( count_ );
        }
    }

    @Override
    public final void write( byte[] buffer, int offset, int byteCount )
        throws IOException
    {
        KotlinIntrinsics.checkNotNullParameter( buffer, "buffer" );

        super.write( buffer, offset, byteCount );

        // Example: writing 10 bytes and then 5 bytes reports 10 and then 15 to onBytesWritten.
        count_ += byteCount;

        if( listener_ != null )
        {
            listener_.onBytesWritten( count_ );
        }
    }
}
