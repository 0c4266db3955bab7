/*
 * Robolectric tests that drive MainActivity through its views and menu, and check what it shows,
 * stores and sends. Each test clicks a radio button, Calc, Clear or a menu item, then reads the
 * visible layout, result texts, field errors, toasts, the SETTINGS preferences or the started
 * intent. A stored calculation choice is checked by starting a second activity, which must read it
 * back at start-up.
 */
package com.lanlazo.pcdcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String SELECTION = "com.lanlazo.pcdcalculator.CALCULATIONSELECTION";
    /**
     * The three calculation layouts; assertShown expects exactly one of them VISIBLE and the other
     * two GONE.
     */
    private static final int[] LAYOUTS = {R.id.lloPCD, R.id.lloChord, R.id.lloStuds};

    /**
     * JUnit makes a new instance for each test method, so every test starts with a freshly set-up
     * activity.
     */
    private MainActivity activity = start();

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static SharedPreferences settings() {
        // This must be the same preferences file MainActivity reads, since the tests write to it
        // to preset the stored choice.
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.lanlazo.pcdcalculator.SETTINGS", Context.MODE_PRIVATE);
    }

    private void assertShown(MainActivity shown, int layout) {
        for (int each : LAYOUTS) {
            // A layout hidden as INVISIBLE rather than GONE fails this check.
            assertEquals(each == layout ? View.VISIBLE : View.GONE, shown.findViewById(each).getVisibility());
        }
    }

    private EditText field(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void calculate(int first, String firstValue, int second, String secondValue) {
        field(first).setText(firstValue);
        field(second).setText(secondValue);
        activity.findViewById(R.id.btnCalc).performClick();
    }

    @Test
    public void startShowsThePcdLayoutOrTheSavedOne() {
        assertShown(activity, R.id.lloPCD);

        // commit writes at once, so the next start sees it; 3 stands for the studs layout, as the
        // table in the next test shows.
        settings().edit().putInt(SELECTION, 3).commit();
        MainActivity restarted = start();
        assertShown(restarted, R.id.lloStuds);
        assertTrue(((RadioButton) restarted.findViewById(R.id.radioButtonStuds)).isChecked());
    }

    @Test
    public void choosingACalculationShowsItsLayoutAndIsRestored() {
        // Each row holds a radio button, the layout it must show and the number it must store. PCD
        // comes last, so a return to the default layout is tested too.
        int[][] choices = {{R.id.radioButtonChord, R.id.lloChord, 2}, {R.id.radioButtonStuds, R.id.lloStuds, 3},
                {R.id.radioButtonPCD, R.id.lloPCD, 1}};
        for (int[] choice : choices) {
            activity.findViewById(choice[0]).performClick();
            assertShown(activity, choice[1]);
            assertEquals(choice[2], settings().getInt(SELECTION, 0));

            MainActivity restarted = start();
            assertShown(restarted, choice[1]);
            assertTrue(((RadioButton) restarted.findViewById(choice[0])).isChecked());
        }
    }

    @Test
    public void pcdFromChordLengthAndHoleCount() {
        calculate(R.id.etChordLenghtForPCD, "50", R.id.etStudsForPCD, "6");
        // Worked example: 6 holes give a pitch angle of 360 / 6 = 60, and PCD = 50 / sin(30°) = 50
        // / 0.5 = 100, printed with four decimals.
        assertEquals("PCD: 100.0000\n Hole pitch angle: 60.0000", text(R.id.tvResultsForPCD));

        // "-" is neither empty nor zero but cannot be parsed, so the toast is shown instead of a
        // field error and the old result is cleared.
        calculate(R.id.etChordLenghtForPCD, "50", R.id.etStudsForPCD, "-");
        assertEquals("", text(R.id.tvResultsForPCD));
        assertEquals("Please enter a valid number", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void holePitchAndChordsFromPcdAndHoleCount() {
        activity.findViewById(R.id.radioButtonChord).performClick();
        calculate(R.id.etPCD, "100", R.id.etNumberOfHoles, "6");
        // With PCD 100 and 6 holes: 100·sin(30°) = 50, 100·sin(45°) = 70.7107 and 100·sin(22.5°) =
        // 38.2683.
        assertEquals("50.0000 mm", text(R.id.tvHolePitchResult));
        assertEquals("70.7107 mm", text(R.id.tvNinetyDegree));
        assertEquals("38.2683 mm", text(R.id.tvFourtyFiveDegree));

        calculate(R.id.etPCD, "-", R.id.etNumberOfHoles, "6");
        assertEquals("", text(R.id.tvHolePitchResult) + text(R.id.tvNinetyDegree) + text(R.id.tvFourtyFiveDegree));
        assertEquals("Please enter a valid number", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void holeCountFromPcdAndChordLength() {
        activity.findViewById(R.id.radioButtonStuds).performClick();
        calculate(R.id.etPCDForStuds, "100", R.id.etChordLenghtForStuds, "50");
        // Holes = 360 / (2·asin(50 / 100)) = 360 / 60 = 6.
        assertEquals("Number of holes: 6.0000\n Hole pitch angle: 60.0000", text(R.id.tvResultsForStuds));

        calculate(R.id.etPCDForStuds, "-", R.id.etChordLenghtForStuds, "50");
        assertEquals("", text(R.id.tvResultsForStuds));
        assertEquals("Please enter a valid number", ShadowToast.getTextOfLatestToast());

        // A valid result is computed first, so the following lines show that a zero chord sets the
        // field error and focus but keeps that result, while "-" cleared it.
        calculate(R.id.etPCDForStuds, "100", R.id.etChordLenghtForStuds, "50");
        calculate(R.id.etPCDForStuds, "120", R.id.etChordLenghtForStuds, "0.0");
        assertEquals("Please enter a valid number", field(R.id.etChordLenghtForStuds).getError().toString());
        assertTrue(field(R.id.etChordLenghtForStuds).isFocused());
        assertEquals("Number of holes: 6.0000\n Hole pitch angle: 60.0000", text(R.id.tvResultsForStuds));
    }

    @Test
    public void anEmptyOrZeroFieldGetsTheErrorAndNothingIsComputed() {
        // Every string here is empty or parses to zero, and each must give a field error rather
        // than a toast.
        for (String invalid : new String[] {"", ".", ".0", "0", "0.", "0.0"}) {
            activity.findViewById(R.id.radioButtonPCD).performClick();
            // The error is reset so that the check cannot pass on an error left over from the
            // previous pass of the loop.
            field(R.id.etChordLenghtForPCD).setError(null);
            calculate(R.id.etChordLenghtForPCD, invalid, R.id.etStudsForPCD, "6");
            assertEquals("Please enter a valid number", field(R.id.etChordLenghtForPCD).getError().toString());
            assertEquals("", text(R.id.tvResultsForPCD));

            activity.findViewById(R.id.radioButtonChord).performClick();
            field(R.id.etNumberOfHoles).setError(null);
            calculate(R.id.etPCD, "100", R.id.etNumberOfHoles, invalid);
            assertEquals("Please enter a valid number", field(R.id.etNumberOfHoles).getError().toString());
            assertEquals("", text(R.id.tvHolePitchResult));
        }
    }

    @Test
    public void clearEmptiesOnlyTheShownLayout() {
        calculate(R.id.etChordLenghtForPCD, "50", R.id.etStudsForPCD, "6");
        // etPCD lies in the hidden chord layout, so it shows that Clear touches only the layout on
        // screen.
        field(R.id.etPCD).setText("100");

        activity.findViewById(R.id.btnClear).performClick();
        assertEquals("", text(R.id.etChordLenghtForPCD));
        assertEquals("", text(R.id.etStudsForPCD));
        assertEquals("", text(R.id.tvResultsForPCD));
        assertEquals("100", text(R.id.etPCD));
    }

    @Test
    public void aboutShowsTheDialogAndOkClosesIt() {
        shadowOf(activity).clickMenuItem(R.id.action_about);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("EXAMPLE SOFTWARE", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("V1.0.9"));
        assertNotNull(((ImageView) dialog.findViewById(android.R.id.icon)).getDrawable());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the main looper's pending tasks so that the dismiss started by the click is done
        // before isShowing is read.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareSendsAScreenshotThroughTheFileProvider() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.action_send);
        // The stub InterstitialAd never loads, so sharing shows this toast.
        assertEquals("Ad did not load", ShadowToast.getTextOfLatestToast());

        // Moves the main looper's clock 300 ms ahead so that delayed tasks due by then run, then
        // runs whatever they posted.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // Without the read grant, the receiving app could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.lanlazo.pcdcalculator.fileprovider", uri.getAuthority());

        File[] saved = new File(activity.getCacheDir(), "screenshots").listFiles();
        // Exactly one file in cacheDir/screenshots, and a URI path ending in its name, ties the
        // shared URI to the saved screenshot.
        assertEquals(1, saved.length);
        assertTrue(uri.getPath().endsWith(saved[0].getName()));
        try (FileInputStream in = new FileInputStream(saved[0])) {
            // 0xFF 0xD8 is the JPEG start-of-image marker, which matches the image/jpeg type
            // above.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }
}
