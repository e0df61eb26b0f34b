/*
 * Holds the consent screen's views as final fields assigned once by one constructor. Besides the
 * root, the views fall into four LinearLayoutCompat sections: adTypeSelectLayout, analyticsLayout,
 * nonPersonalizedLayout and partnersLayout. Each section comes with its own TextView buttons, and
 * appIconImageView and appNameTextView stand apart from the sections.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

/** The views of layout pls_consent_activity, found once by PLsConsentActivity. */
public final class ConsentBinding {
    public final LinearLayoutCompat root;
    /**
     * Every clickable item in this binding is typed TextView, not Button. Because Button extends
     * TextView, a layout that turns one of them into a Button would still fit these fields.
     */
    public final LinearLayoutCompat adTypeSelectLayout;
    public final TextView adTypeSelectNonPersonalizedAdButton;
    public final TextView adTypeSelectPartnersButton;
    public final TextView adTypeSelectPersonalizedAdButton;
    public final TextView analyticsAllowButton;
    public final TextView analyticsDenyButton;
    public final LinearLayoutCompat analyticsLayout;
    /**
     * Three sections each have their own privacy policy button: analytics, npa and partners. No
     * field of that kind carries the adTypeSelect prefix.
     */
    public final TextView analyticsPrivacyPolicyButton;
    public final ImageView appIconImageView;
    public final TextView appNameTextView;
    public final View marginBottomView;
    /**
     * nonPersonalizedLayout is the fourth section, grouped in the field order with the
     * npa-prefixed buttons after it.
     */
    public final LinearLayoutCompat nonPersonalizedLayout;
    public final TextView npaAgreeButton;
    public final TextView npaBackButton;
    public final TextView npaPrivacyPolicyButton;
    /**
     * partnersBackButton and npaBackButton are separate views, so each section's back action is
     * attached to its own field.
     */
    public final TextView partnersBackButton;
    public final LinearLayoutCompat partnersLayout;
    public final TextView partnersPrivacyPolicyButton;
    public final TextView partnersTextView;

    /**
     * Takes 20 views: five LinearLayoutCompat, thirteen TextView, one ImageView and one plain
     * View. With thirteen TextViews, most of them adjacent, a misordered argument compiles
     * silently and binds the wrong text or button to a field.
     */
    public ConsentBinding(LinearLayoutCompat root, LinearLayoutCompat adTypeSelectLayout,
            TextView adTypeSelectNonPersonalizedAdButton, TextView adTypeSelectPartnersButton,
            TextView adTypeSelectPersonalizedAdButton, TextView analyticsAllowButton, TextView analyticsDenyButton,
            LinearLayoutCompat analyticsLayout, TextView analyticsPrivacyPolicyButton, ImageView appIconImageView,
            TextView appNameTextView, View marginBottomView, LinearLayoutCompat nonPersonalizedLayout,
            TextView npaAgreeButton, TextView npaBackButton, TextView npaPrivacyPolicyButton,
            TextView partnersBackButton, LinearLayoutCompat partnersLayout, TextView partnersPrivacyPolicyButton,
            TextView partnersTextView) {
        this.root = root;
        this.adTypeSelectLayout = adTypeSelectLayout;
        this.adTypeSelectNonPersonalizedAdButton = adTypeSelectNonPersonalizedAdButton;
        this.adTypeSelectPartnersButton = adTypeSelectPartnersButton;
        this.adTypeSelectPersonalizedAdButton = adTypeSelectPersonalizedAdButton;
        this.analyticsAllowButton = analyticsAllowButton;
        this.analyticsDenyButton = analyticsDenyButton;
        this.analyticsLayout = analyticsLayout;
        this.analyticsPrivacyPolicyButton = analyticsPrivacyPolicyButton;
        this.appIconImageView = appIconImageView;
        this.appNameTextView = appNameTextView;
        this.marginBottomView = marginBottomView;
        this.nonPersonalizedLayout = nonPersonalizedLayout;
        this.npaAgreeButton = npaAgreeButton;
        this.npaBackButton = npaBackButton;
        this.npaPrivacyPolicyButton = npaPrivacyPolicyButton;
        this.partnersBackButton = partnersBackButton;
        this.partnersLayout = partnersLayout;
        this.partnersPrivacyPolicyButton = partnersPrivacyPolicyButton;
        this.partnersTextView = partnersTextView;
    }
}
