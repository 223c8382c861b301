/*
 * Tests that the word reading settings screen saves the pause and count chosen by a tap in
 * AppPrefs, and that a new instance marks the saved options with the selected radio image.
 */
package com.brineria.gzyydcall.word;

import static org.junit.Assert.assertEquals;

import android.widget.ImageView;

import com.brineria.gzyydcall.R;
import com.brineria.gzyydcall.application.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.storage.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class WordRdSettingsActivityTest {
    /**
     * Gives the resource id the ImageView's drawable was made from, read through its shadow.
     */
    private static int drawn(WordRdSettingsActivity a, int id) {
        return Shadows.shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void thePauseAndTheCountAreKept() {
        WordRdSettingsActivity activity = Robolectric.buildActivity(WordRdSettingsActivity.class).setup().get();
        // jg3 stores a 6000 ms pause and cs4 stores 5 readings; the ids' numbers are not the
        // values.
        activity.findViewById(R.id.jg3_ll).performClick();
        activity.findViewById(R.id.cs4_ll).performClick();
        assertEquals(6000, AppPrefs.getWordRdJg(MyApplication.getInstance()));
        assertEquals(5, AppPrefs.getWordRdCs(MyApplication.getInstance()));

        WordRdSettingsActivity again = Robolectric.buildActivity(WordRdSettingsActivity.class).setup().get();
        // radio2 marks a chosen option: iv3 and iv8 follow the saved choices, while iv1 and iv5
        // stay unchosen.
        assertEquals(R.mipmap.radio2, drawn(again, R.id.iv3));
        assertEquals(R.mipmap.radio, drawn(again, R.id.iv1));
        assertEquals(R.mipmap.radio2, drawn(again, R.id.iv8));
        assertEquals(R.mipmap.radio, drawn(again, R.id.iv5));
    }
}
