/*
 * Checks TestLayout under Robolectric. The first test attaches an InterstitialAdsListener that
 * logs each callback into calls, then fills the two EditText children with page and position text
 * and clicks the Button. It expects an error callback tagged "AdsManager-Test" whenever either
 * field is empty or the page is zero, and only an end callback for valid numbers. The second test
 * checks the text size of all three children on an xxhdpi screen. Children are reached only by
 * index: 0 page, 1 position, 2 button.
 */
package com.qualatro.ads.test;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.qualatro.ads.InterstitialAdsListener;
import com.qualatro.ads.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TestLayoutTest {

    /**
     * Each callback appends here: "start", "end" or the error tag. The list is a field, so the
     * anonymous listener can reach it.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void emptyOrZeroFieldReportsErrorNumbersGoToTestAds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestLayout layout = new TestLayout(activity);
        InterstitialAdsListener listener = new InterstitialAdsListener() {
            @Override
            public void onAdsStart() {
                calls.add("start");
            }

            @Override
            public void onAdsEnd() {
                calls.add("end");
            }

            @Override
            public void onAdsError(String tag, String message) {
                calls.add(tag);
            }
        };
        layout.initializationView(listener, activity);
        // The second initialization must leave three children, not six, so calling it again has to
        // rebuild rather than append.
        layout.initializationView(listener, activity);
        assertEquals(3, layout.getChildCount());

        // Four invalid inputs: both empty, position empty, page empty, page zero. Each must log
        // exactly one error tag and nothing else, giving four entries.
        press(layout, "", "");
        press(layout, "2", "");
        press(layout, "", "3");
        press(layout, "0", "3");
        assertEquals(4, calls.size());
        for (String call : calls) {
            assertEquals("AdsManager-Test", call);
        }
        calls.clear();
        // Page 2 and position 3 are valid, so after clearing, the only logged call is "end"; no
        // "start" is recorded.
        press(layout, "2", "3");
        assertEquals("[end]", calls.toString());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void textIsTheDimenSizeOnADenseScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestLayout layout = new TestLayout(activity);
        // A null listener is accepted here; only the layout's views are checked.
        layout.initializationView(null, activity);
        // getDimension returns pixels at the xxhdpi density set by the qualifier, so the dimen and
        // each child's text size compare in the same unit.
        float size = activity.getResources().getDimension(R.dimen.textSize);
        for (int i = 0; i < 3; i++) {
            assertEquals(size, ((TextView) layout.getChildAt(i)).getTextSize(), 0.01f);
        }
    }

    private static void press(TestLayout layout, String page, String position) {
        ((EditText) layout.getChildAt(0)).setText(page);
        ((EditText) layout.getChildAt(1)).setText(position);
        ((Button) layout.getChildAt(2)).performClick();
    }
}
