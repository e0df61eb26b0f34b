/*
 * Runs an ad consent flow of four screens (ad-type choice, partners, non-personalized and
 * analytics), each a layout inside one inflated view tree. Callers open it through Launcher.start,
 * and onCreate binds every view by id, shows only the screen held in currentScreen, and gives each
 * button a listener that receives this activity. Those listeners and the back key move between
 * screens through the returnFrom methods and the two slide animations. currentScreen is the shared
 * state: it is written before each transition starts, saved across recreation and read on back
 * presses. On the first window focus a background thread is started with LoadPartnersRunnable.
 */
package com.ixdator.android.plslibrary;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.ixdator.android.photolayers.R;

import androidx.viewbinding.ViewBindings;

import base.ActivityHolder;

import admob.AdMobStatus;

import java.io.Serializable;

import app.editor.CanvasActionClickListener2;
import app.editor.CanvasConsentClickListener;
import app.editor.CanvasOrAnalyticsClickListener;
import app.editor.CanvasOrConsentClickListener;
import app.editor.CanvasPanelClickListener;
import app.editor.ActionClickListener;
import app.editor.PickOrPartnersClickListener;
import app.editor.ResetOrConsentClickListener;

import app.consent.ActivityActionListener;
import app.consent.BottomInsetsListener;
import app.consent.ExitClickListener;
import app.consent.LoadPartnersRunnable;
import app.consent.NonPersonalizedClickListener;
import app.consent.SlideInUpdateListener;
import app.consent.SlideOutUpdateListener;

import databinding.ConsentBinding;


import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

final public class PLsConsentActivity extends ActivityHolder {
    /**
     * Shared instance with no state of its own; callers use it to open this activity.
     */
    final public static Launcher launcher = new Launcher();
    /**
     * Guards onWindowFocusChanged so the partners thread starts at most once per activity
     * instance; it is not saved, so a recreated activity starts the thread again.
     */
    public boolean focusHandled = false;

    /**
     * Set in onCreate only after every required view is found; the other methods read views
     * through it, so they must not run before onCreate completes.
     */
    public ConsentBinding binding;

    /**
     * Screen now on display; taken from saved state or set to AdTypeSelect in onCreate, changed
     * before each transition starts, and stored in onSaveInstanceState.
     */
    public Launcher.ConsentScreen currentScreen;

    /**
     * Static helper for callers: start packs the app name and icon resource ids as extras and
     * hands the intent to the caller's ActivityResultLauncher, so the outcome arrives in that
     * launcher's callback.
     */
    static final public class Launcher {
        /**
         * Order matters: onCreate and onKeyDown switch on ordinal(), mapping 0 to AdTypeSelect, 1
         * to Partners, 2 to NonPersonalized and 3 to Analytics, so reordering or inserting
         * constants would show or handle the wrong screen.
         */
        public enum ConsentScreen {
            AdTypeSelect, Partners, NonPersonalized, Analytics
        }

        final public void start(
                ActivityHolder activity,
                int appNameRes,
                int appIconRes,
                ActivityResultLauncher<Intent> activityResultLauncher
        ) {
            // The caller activity serves as the Context, and the extra keys must match the ones
            // read in onCreate.
            Intent intent;
            intent = new Intent(activity, PLsConsentActivity.class);
            intent.putExtra("app_name_res", appNameRes);
            intent.putExtra("app_icon_res", appIconRes);
            activityResultLauncher.launch(intent);
        }
    }

    /**
     * Inflates the layout, resolves each required child or fails naming the missing id, applies
     * the optional name and icon, restores the screen, and wires the buttons.
     */
    @Override
    final public void onCreate(Bundle savedInstanceState) {
        // Default screen, used both on a fresh start and when the saved state holds no valid
        // screen.
        Launcher.ConsentScreen consentScreen = Launcher.ConsentScreen.AdTypeSelect;
        super.onCreate(savedInstanceState);

        // Inflated with no parent; the root is later cast to LinearLayoutCompat, so the layout's
        // root element must be one.
        View cs = getLayoutInflater().inflate(R.layout.pls_consent_activity, null, false);

        // i always holds the id of the latest lookup, so when any lookup returns null the chain
        // falls through to the end and the exception names exactly that missing id.
        int i = R.id.adTypeSelectLayout;
        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) ViewBindings.findChildViewById(cs, i);
        if (linearLayoutCompat != null) {
            i = R.id.adTypeSelectNonPersonalizedAdButton;
            TextView textView = (TextView) ViewBindings.findChildViewById(cs, i);
            if (textView != null) {
                i = R.id.adTypeSelectPartnersButton;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(cs, i);
                if (textView2 != null) {
                    i = R.id.adTypeSelectPersonalizedAdButton;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(cs, i);
                    if (textView3 != null) {
                        i = R.id.analyticsAllowButton;
                        TextView textView4 = (TextView) ViewBindings.findChildViewById(cs, i);
                        if (textView4 != null) {
                            i = R.id.analyticsDenyButton;
                            TextView textView5 = (TextView) ViewBindings.findChildViewById(cs, i);
                            if (textView5 != null) {

                                i = R.id.analyticsLayout;
                                LinearLayoutCompat linearLayoutCompat1 = (LinearLayoutCompat) ViewBindings.findChildViewById(cs, i);
                                if (linearLayoutCompat1 != null) {
                                    i = R.id.analyticsPrivacyPolicyButton;
                                    TextView textView6 = (TextView) ViewBindings.findChildViewById(cs, i);
                                    if (textView6 != null) {
                                        i = R.id.appIconImageView;
                                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(cs, i);
                                        if (imageView != null) {
                                            i = R.id.appNameTextView;
                                            TextView textView7 = (TextView) ViewBindings.findChildViewById(cs, i);
                                            if (textView7 != null) {
                                                i = R.id.marginBottomView;
                                                View view = ViewBindings.findChildViewById(cs, i);
                                                if (view != null) {
                                                    i = R.id.nonPersonalizedLayout;
                                                    LinearLayoutCompat linearLayoutCompat4 = (LinearLayoutCompat) ViewBindings.findChildViewById(cs, i);
                                                    if (linearLayoutCompat4 != null) {
                                                        i = R.id.npaAgreeButton;
                                                        TextView textView9 = (TextView) ViewBindings.findChildViewById(cs, i);
                                                        if (textView9 != null) {
                                                            i = R.id.npaBackButton;
                                                            TextView textView10 = (TextView) ViewBindings.findChildViewById(cs, i);
                                                            if (textView10 != null) {
                                                                i = R.id.npaPrivacyPolicyButton;
                                                                TextView textView11 = (TextView) ViewBindings.findChildViewById(cs, i);
                                                                if (textView11 != null) {

                                                                    i = R.id.partnersBackButton;
                                                                    TextView textView13 = (TextView) ViewBindings.findChildViewById(cs, i);
                                                                    if (textView13 != null) {
                                                                        i = R.id.partnersLayout;
                                                                        LinearLayoutCompat linearLayoutCompat5 = (LinearLayoutCompat) ViewBindings.findChildViewById(cs, i);
                                                                        if (linearLayoutCompat5 != null) {
                                                                            i = R.id.partnersPrivacyPolicyButton;
                                                                            TextView textView14 = (TextView) ViewBindings.findChildViewById(cs, i);
                                                                            if (textView14 != null) {
                                                                                i = R.id.partnersTextView;
                                                                                TextView textView15 = (TextView) ViewBindings.findChildViewById(cs, i);
                                                                                if (textView15 != null) {

                                                                                    // Every required child exists on this path, and only
                                                                                    // here are the binding built and the content view
                                                                                    // set.
                                                                                    LinearLayoutCompat rootLayout = (LinearLayoutCompat) cs;
                                                                                    ConsentBinding consentBinding = new ConsentBinding(
                                                                                            rootLayout, linearLayoutCompat, textView, textView2, textView3, textView4, textView5,
                                                                                            linearLayoutCompat1, textView6,
                                                                                            imageView, textView7, view, linearLayoutCompat4, textView9, textView10, textView11, textView13, linearLayoutCompat5, textView14, textView15
                                                                                    );

                                                                                    setContentView(rootLayout);
                                                                                    binding = consentBinding;

                                                                                    // Insets are listened for on the decor view, the top
                                                                                    // of the window hierarchy, and handed to
                                                                                    // BottomInsetsListener together with
                                                                                    // marginBottomView.
                                                                                    View decorView = getWindow().getDecorView();

                                                                                    ConsentBinding c = binding;
                                                                                    View marginBottomView = c.marginBottomView;
                                                                                    // Insets are handled only on API 29 and later; on
                                                                                    // earlier versions marginBottomView keeps the size
                                                                                    // the layout gives it.
                                                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                                                                                        decorView.setOnApplyWindowInsetsListener(
                                                                                                new BottomInsetsListener(this, marginBottomView)
                                                                                        );

                                                                                    // An extra of 0 means none was passed, for example
                                                                                    // when the activity was started without
                                                                                    // Launcher.start, which leaves the layout's own text
                                                                                    // and icon in place.
                                                                                    i = getIntent().getIntExtra("app_name_res", 0);
                                                                                    if (i != 0) {
                                                                                        binding.appNameTextView.setText(getString(i));
                                                                                    }
                                                                                    i = getIntent().getIntExtra("app_icon_res", 0);
                                                                                    if (i != 0) {
                                                                                        ImageView appIconImageView = binding.appIconImageView;
                                                                                        appIconImageView.setImageDrawable(ContextCompat.getDrawable(this, i));
                                                                                    }

                                                                                    Unit unit;
                                                                                    // Restores the screen after recreation, so a rotated
                                                                                    // activity reopens on the screen it showed; a
                                                                                    // missing value, or one of another type, becomes
                                                                                    // null and then AdTypeSelect.
                                                                                    if (savedInstanceState != null) {
                                                                                        Serializable serializable = savedInstanceState.getSerializable("current_screen");

                                                                                        if (!(serializable instanceof Launcher.ConsentScreen))
                                                                                            serializable = null;
                                                                                        currentScreen = (Launcher.ConsentScreen) serializable;
                                                                                        if (currentScreen == null) currentScreen = consentScreen;
                                                                                        unit = Unit.INSTANCE;
                                                                                    } else unit = null;
                                                                                    // unit stays null only when there was no saved
                                                                                    // state, which also falls back to AdTypeSelect.
                                                                                    if (unit == null) currentScreen = consentScreen;

                                                                                    currentScreen.name();
                                                                                    View v;
                                                                                    // Picks the layout for the restored screen by
                                                                                    // ordinal; for example, a saved Analytics (ordinal
                                                                                    // 3) selects analyticsLayout.
                                                                                    switch (currentScreen.ordinal()) {
                                                                                        case 0:
                                                                                            v = binding.adTypeSelectLayout;
                                                                                            break;
                                                                                        case 1:
                                                                                            v = binding.partnersLayout;
                                                                                            break;
                                                                                        case 2:
                                                                                            v = binding.nonPersonalizedLayout;
                                                                                            break;
                                                                                        case 3:
                                                                                            v = binding.analyticsLayout;
                                                                                            break;
                                                                                        default:
                                                                                            throw new NoWhenBranchMatchedException();
                                                                                    }
                                                                                    // The chosen layout is reset to opaque, visible and
                                                                                    // unshifted, because the restored screen may be any
                                                                                    // of the four.
                                                                                    v.setAlpha(1f);
                                                                                    v.setVisibility(View.VISIBLE);
                                                                                    v.setTranslationX(0);

                                                                                    ConsentBinding vb = binding;
                                                                                    // Each button gets its own listener constructed with
                                                                                    // this activity, which gives the listener access to
                                                                                    // binding, currentScreen and the public transition
                                                                                    // methods; binding must already be set at this
                                                                                    // point.
                                                                                    vb.partnersPrivacyPolicyButton.setOnClickListener(new ActionClickListener(this, 2));
                                                                                    vb.npaPrivacyPolicyButton.setOnClickListener(new CanvasOrConsentClickListener(this, 1));
                                                                                    vb.analyticsPrivacyPolicyButton.setOnClickListener(new CanvasPanelClickListener(this, 1));
                                                                                    vb.adTypeSelectPartnersButton.setOnClickListener(new PickOrPartnersClickListener(this, 1));
                                                                                    vb.adTypeSelectPersonalizedAdButton.setOnClickListener(new CanvasOrAnalyticsClickListener(this, 1));
                                                                                    vb.adTypeSelectNonPersonalizedAdButton.setOnClickListener(new ResetOrConsentClickListener(this, 1));
                                                                                    vb.partnersBackButton.setOnClickListener(new CanvasActionClickListener2(this, 1));
                                                                                    vb.npaBackButton.setOnClickListener(new ActivityActionListener(this));
                                                                                    vb.npaAgreeButton.setOnClickListener(new NonPersonalizedClickListener(this));
                                                                                    vb.analyticsAllowButton.setOnClickListener(new CanvasConsentClickListener(this, 1));
                                                                                    vb.analyticsDenyButton.setOnClickListener(new ExitClickListener(this));

                                                                                    return;
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }
        // Reached only when a lookup returned null; i is the id of that failed lookup, turned into
        // its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(cs.getResources().getResourceName(i)));
    }

    @Override
    final public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed; on AdTypeSelect it does nothing, so back never reaches
        // the default handling that would close the activity. Other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PLsApplication.ApplicationHolder application;
            Context context;

            // Partners and NonPersonalized always return to AdTypeSelect, while Analytics returns
            // to a screen chosen from the stored AdMob status.
            switch (currentScreen.ordinal()) {
                case 1:
                    returnFromPartners();
                    break;
                case 2:
                    returnFromNonPersonalized();
                    break;
                case 3:
                    application = PLsApplication.holder;
                    // Reads through the context that PLsApplication saves in its onCreate.
                    context = PLsApplication.appContext;
                    SharedPreferences preferences = context.getSharedPreferences(
                            "consent", Context.MODE_PRIVATE
                    );
                    // The status is kept as a string key under admob_status in the consent
                    // preferences, and Unknown is used when it is absent.
                    String status = preferences.getString("admob_status", "Unknown");
                    // 1 is the fallback if fromKey throws, so a bad stored key still leads to a
                    // defined branch below.
                    int appConsentStatus = 1;
                    try {
                        appConsentStatus = AdMobStatus.fromKey(status == null ? "Unknown" : status);
                    } catch (Throwable ignored) {
                    }
                    // Index 2 slides back to the NonPersonalized screen, indices 0 and 1 return to
                    // AdTypeSelect, and index 3 leaves Analytics on screen; any other index also
                    // does nothing.
                    switch (AdMobStatus.toIndex(appConsentStatus)) {
                        case 2:
                            // currentScreen is changed before the animation starts, so a save or
                            // another back press during the 200 ms slide already sees the target
                            // screen.
                            currentScreen = Launcher.ConsentScreen.NonPersonalized;
                            LinearLayoutCompat nonPersonalizedLayout = binding.nonPersonalizedLayout;
                            LinearLayoutCompat analyticsLayout = binding.analyticsLayout;
                            animateSlideLeft(nonPersonalizedLayout, analyticsLayout);
                            break;
                        case 0:
                        case 1:
                            returnFromAnalytics();
                            break;
                        case 3:
                            break;
                    }
                    break;
                case 0:
                    break;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets AdTypeSelect first, then slides the ad-type layout in from the left over the analytics
     * layout.
     */
    final public void returnFromAnalytics() {
        currentScreen = Launcher.ConsentScreen.AdTypeSelect;
        LinearLayoutCompat adTypeSelectLayout = binding.adTypeSelectLayout;
        LinearLayoutCompat analyticsLayout = binding.analyticsLayout;
        animateSlideLeft(adTypeSelectLayout, analyticsLayout);
    }

    /**
     * Same pattern as returnFromAnalytics, leaving the non-personalized layout.
     */
    final public void returnFromNonPersonalized() {
        currentScreen = Launcher.ConsentScreen.AdTypeSelect;
        LinearLayoutCompat adTypeSelectLayout = binding.adTypeSelectLayout;
        LinearLayoutCompat nonPersonalizedLayout = binding.nonPersonalizedLayout;
        animateSlideLeft(adTypeSelectLayout, nonPersonalizedLayout);
    }

    /**
     * Same pattern as returnFromAnalytics, leaving the partners layout.
     */
    final public void returnFromPartners() {
        currentScreen = Launcher.ConsentScreen.AdTypeSelect;
        LinearLayoutCompat adTypeSelectLayout = binding.adTypeSelectLayout;
        LinearLayoutCompat partnersLayout = binding.partnersLayout;
        animateSlideLeft(adTypeSelectLayout, partnersLayout);
    }

    /**
     * Slides viewIn in from the left while viewOut starts on screen. Both are made opaque and
     * visible first, because a view that slid out earlier was left at alpha 0 by the end listener.
     */
    final public void animateSlideLeft(View viewIn, View viewOut) {
        // Clicks on all eleven buttons stay blocked until SlideLeftEndListener runs at the end of
        // the animation.
        setButtonsClickable(false);
        viewIn.setAlpha(1f);
        viewIn.setVisibility(View.VISIBLE);
        viewOut.setAlpha(1f);
        viewOut.setVisibility(View.VISIBLE);

        // The outgoing view's current width is the travel distance; for a 1080 px layout viewIn
        // starts at -1080, fully past the left edge. A width of 0, as before layout, gives no
        // visible movement.
        float width = viewOut.getWidth();
        viewIn.setTranslationX(-width);
        viewOut.setTranslationX(0f);
        // Runs a 0 to 1 fraction over 200 ms on an accelerating curve; SlideOutUpdateListener
        // receives viewIn, the width and viewOut to turn each fraction into positions.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(200);

        animator.addUpdateListener(new SlideOutUpdateListener(viewIn, width, viewOut));
        // At the end, viewOut is made transparent and the buttons become clickable again; without
        // this listener the buttons would stay disabled.
        animator.addListener(new SlideLeftEndListener(viewOut, this));
        animator.start();
    }

    /**
     * Mirror of animateSlideLeft: viewIn starts one width to the right, for example at +1080 for a
     * 1080 px view, SlideInUpdateListener drives the frames, and SlideRightEndListener finishes
     * the transition.
     */
    final public void animateSlideRight(View viewIn, View viewOut) {
        setButtonsClickable(false);
        viewIn.setAlpha(1f);
        viewIn.setVisibility(View.VISIBLE);

        viewOut.setAlpha(1f);
        viewOut.setVisibility(View.VISIBLE);

        float width = viewOut.getWidth();
        viewIn.setTranslationX(width);
        viewOut.setTranslationX(0f);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(200);
        animator.addUpdateListener(new SlideInUpdateListener(viewIn, width, viewOut));
        animator.addListener(new SlideRightEndListener(viewOut, this));
        animator.start();
    }

    /**
     * Toggles the buttons of all four screens together, so a tap during a slide cannot start a
     * second transition or act on a screen that is moving away.
     */
    final public void setButtonsClickable(boolean clickable) {
        binding.adTypeSelectPartnersButton.setClickable(clickable);
        binding.adTypeSelectPersonalizedAdButton.setClickable(clickable);
        binding.adTypeSelectNonPersonalizedAdButton.setClickable(clickable);
        binding.partnersPrivacyPolicyButton.setClickable(clickable);
        binding.partnersBackButton.setClickable(clickable);
        binding.npaPrivacyPolicyButton.setClickable(clickable);
        binding.npaBackButton.setClickable(clickable);
        binding.npaAgreeButton.setClickable(clickable);
        binding.analyticsPrivacyPolicyButton.setClickable(clickable);
        binding.analyticsAllowButton.setClickable(clickable);
        binding.analyticsDenyButton.setClickable(clickable);
    }

    @Override
    final public void onDestroy() {
        super.onDestroy();
    }

    @Override
    final public void onSaveInstanceState(Bundle outState) {
        // Any failure while storing the screen is ignored so that super.onSaveInstanceState still
        // runs; onCreate then falls back to AdTypeSelect.
        try {
            outState.putSerializable("current_screen", currentScreen);
        } catch (Throwable ignored) {
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    final public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Gaining focus is the trigger, and focusHandled keeps later focus changes, such as after
        // a dialog closes, from starting the load again.
        if (hasFocus == true) {
            if (focusHandled == false) {
                focusHandled = true;
                // The runnable runs off the main thread and gets a Handler on the main looper,
                // through which it can post back to the UI thread, along with a text holder that
                // starts empty.
                Handler handler = new Handler(Looper.getMainLooper());
                refs.TextHolder<String> partnersHolder = new refs.TextHolder<>();
                partnersHolder.value = "";

                new Thread(
                        new LoadPartnersRunnable(this, partnersHolder, handler)
                ).start();
            }
        }
    }

}
