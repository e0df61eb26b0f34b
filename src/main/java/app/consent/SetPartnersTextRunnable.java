/*
 * Pushes the partners text gathered by LoadPartnersRunnable into the consent screen's partners
 * text view; it is meant to be posted to a Handler, so the view changes on that handler's thread.
 */
package app.consent;

import com.ixdator.android.plslibrary.PLsConsentActivity;

import ads.runtime.KotlinIntrinsics;
import databinding.ConsentBinding;
import refs.TextHolder;

public final class SetPartnersTextRunnable
    implements Runnable
{
    public final PLsConsentActivity activity;
    public final TextHolder text;

    public SetPartnersTextRunnable( PLsConsentActivity activity_, TextHolder text_ )
    {
        activity = activity_;
        text = text_;
    }

    @Override
    public final void run()
    {
        PLsConsentActivity activity = this.activity;
        TextHolder text = this.text;
        PLsConsentActivity.Launcher launcher = PLsConsentActivity.launcher;
        KotlinIntrinsics.checkNotNullParameter( activity, "this$0" );
        KotlinIntrinsics.checkNotNullParameter( text, "$text" );

        final ConsentBinding vb = activity.binding;
        if( vb == null )
        {
            KotlinIntrinsics.throwUninitializedPropertyAccessException( "vb" );
            throw null;
        }

        // text.value is read when the runnable runs, not when it was created, so the view shows
        // whatever the holder contains at that moment.
        vb.partnersTextView.setText( (CharSequence) text.value );
    }
}
