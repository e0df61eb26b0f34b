/*
 * Constraint-layout helper that can push its own visibility and elevation onto the views it lists.
 * Style attributes read in j decide which of the two is copied. On attach, each listed view found
 * in the parent ConstraintLayout gets the helper's visibility and has its elevation added to its
 * translationZ. The overridden setters call f after the base update.
 */
package app.consent2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;

import y3.o8;

public abstract class VisibilityLinkHelper extends androidx.constraintlayout.widget.b_2 {
    public boolean applyElevation;
    public boolean applyVisibility;

    @Override
    public final void h(ConstraintLayout constraintLayout) {
        g(constraintLayout);
    }

    @Override
    public final void j(AttributeSet attributeSet) {
        super.j(attributeSet);
        // With no attribute set, both flags stay false and onAttachedToWindow does nothing beyond
        // super.
        if (attributeSet != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attributeSet, o8.w);
            int indexCount = attributes.getIndexCount();
            for (int i = 0; i < indexCount; i++) {
                int index = attributes.getIndex(i);
                // Only these two indices are recognised; any other attribute in the set is ignored
                // here.
                if (index == 6) {
                    this.applyVisibility = true;
                } else if (index == 22) {
                    this.applyElevation = true;
                }
            }
            // The TypedArray must be recycled once read; the flags have already been copied out.
            attributes.recycle();
        }
    }

    // Copies this helper's visibility and elevation onto every referenced view.
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.applyVisibility || this.applyElevation) {
            ViewParent parent = getParent();
            // Outside a ConstraintLayout nothing is copied.
            if (parent instanceof ConstraintLayout) {
                ConstraintLayout constraintLayout = (ConstraintLayout) parent;
                int visibility = getVisibility();
                float elevation = getElevation();
                // Each of the first r ids in q is looked up through c, and an id with no view is
                // skipped.
                for (int i = 0; i < this.r; i++) {
                    View view = constraintLayout.c(this.q[i]);
                    if (view != null) {
                        if (this.applyVisibility) {
                            view.setVisibility(visibility);
                        }
                        // Elevation is added on top of the view's current translationZ rather than
                        // assigned, so translationZ 2 with elevation 4 gives 6; zero or negative
                        // elevation leaves it untouched.
                        if (this.applyElevation && elevation > 0.0f) {
                            view.setTranslationZ(view.getTranslationZ() + elevation);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setElevation(float f) {
        super.setElevation(f);
        // f is called only after the base setter has stored the new value.
        f();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        f();
    }

    protected VisibilityLinkHelper(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
