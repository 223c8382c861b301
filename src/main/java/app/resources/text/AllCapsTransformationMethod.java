/*
 * Upper-cases displayed text with a locale read once from the context's configuration at
 * construction, leaving the underlying text unchanged; focus changes do nothing.
 */
package app.resources.text;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

/**
 * Shows text in upper case, using the locale of the given context.
 */
public class AllCapsTransformationMethod implements TransformationMethod {

    public Locale locale;

    public AllCapsTransformationMethod(Context context) {
        // Read only here, so a later locale change needs a new instance or assigning the public
        // field.
        locale = context.getResources().getConfiguration().locale;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return source != null ? source.toString().toUpperCase(locale) : null;
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {

    }
}
