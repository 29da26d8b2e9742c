/*
 * Drives MainActivity under Robolectric by clicking its keypad buttons, reading the expression
 * TextView and rendering the Venn diagram view into 400 px bitmaps to check which pixels are
 * shaded. Each test starts from a freshly set-up activity. The press and button helpers find keys
 * by their visible text, so a relabelled key fails the test instead of being passed over. Menu
 * items are fired through selectMenuItem, and the activities they start are built from the
 * recorded intents, with the example list's result handed back to MainActivity to close the loop.
 */
package com.rallerel.aramaru.venndiagram_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.SuperscriptSpan;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Opaque colour expected where the diagram shades a region of the result; unshaded regions
     * stay white.
     */
    private static final int GRAY = 0xFFAAAAAA;

    private MainActivity activity;
    private TextView expression;

    @Before
    public void setUp() {
        // setup() carries the activity through create, start, resume and visible, so views are
        // laid out and the diagram has a nonzero size before any test draws it.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        expression = activity.findViewById(R.id.expression);
    }

    @Test
    public void buttonsAppendTheirSymbols() {
        // One click per character: the keys for the empty set, union, intersection, minus, the
        // triangle operator and both parentheses must each append exactly their label.
        press("ABCU\u2205\u222a\u2229-\u2206()");
        assertEquals("ABCU\u2205\u222a\u2229-\u2206()", expression.getText().toString());
    }

    @Test
    public void complementAppendsSuperscriptC() {
        press("Ac");
        assertEquals("Ac", expression.getText().toString());
        // The span check covers only offset 1 to 2, so the c after A must be the superscripted
        // character, not just text that reads "c".
        assertEquals(1, ((Spanned) expression.getText()).getSpans(1, 2, SuperscriptSpan.class).length);
    }

    @Test
    public void backSpaceRemovesLastSymbolAndLongPressClears() {
        press("A\u222aB");
        View backSpace = activity.findViewById(R.id.btn_backspace);
        backSpace.performClick();
        assertEquals("A\u222a", expression.getText().toString());
        backSpace.performLongClick();
        assertEquals("", expression.getText().toString());
        // A click on an already empty expression must leave it empty rather than fail.
        backSpace.performClick();
        assertEquals("", expression.getText().toString());
    }

    @Test
    public void clearEmptiesTheExpression() {
        press("A\u222aB");
        button(activity.getString(R.string.clear)).performClick();
        assertEquals("", expression.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void equalShadesTheMatchingRegions() {
        // Guards the pixel checks below: a view that was never laid out would draw nothing, and
        // every sampled pixel would read as background.
        assertTrue(activity.findViewById(R.id.vennDiagramView).getHeight() > 0);
        // A diagram drawn before it is given an expression or a message draws empty.
        new VennDiagramView(activity).draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
        // (A∪B)∩Cc on the three-circle diagram: a 400 px square gives unit 46.875, C centred at
        // (200, 246.9), A at (153.1, 165.7), B at (246.9, 165.7), radius 93.75.
        press("(A\u222aB)\u2229Cc=");
        // Worked case for the first sample: (106, 142) is about 52.7 px from A's centre, under the
        // 93.75 radius, but about 140 px from both B's and C's centres, so it lies in A only and,
        // being in A∪B and outside C, must be gray.
        Bitmap diagram = drawDiagram();
        assertEquals(GRAY, diagram.getPixel(106, 142));   // A only
        assertEquals(GRAY, diagram.getPixel(294, 142));   // B only
        assertEquals(GRAY, diagram.getPixel(200, 140));   // A and B only
        // (200, 193) is about 54 px from the centres of A, B and C alike, so it lies inside all
        // three and the complement of C excludes it.
        assertEquals(Color.WHITE, diagram.getPixel(200, 193)); // A, B and C
        assertEquals(Color.WHITE, diagram.getPixel(200, 294)); // C only
        assertEquals(Color.WHITE, diagram.getPixel(30, 200));  // U outside the sets
    }

    @Test
    public void equalOnAFaultyExpressionShowsItsMessage() {
        press("=");
        assertEquals(activity.getString(R.string.msg_empty), shownMessage());
        press("(A=");
        assertEquals(activity.getString(R.string.msg_unbalanced), shownMessage());
        // Clearing between cases keeps the leftover "(A" from being prefixed to the next input.
        button(activity.getString(R.string.clear)).performClick();
        press("A\u222a=");
        assertEquals(activity.getString(R.string.msg_invalid), shownMessage());
    }

    @Test
    public void setDIsLockedInTheFreeVersion() {
        press("D");
        // The locked D key appends nothing and raises a toast instead.
        assertEquals("", expression.getText().toString());
        assertEquals(activity.getString(R.string.msg_free), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chosenExampleIsShownAndShaded() {
        selectMenuItem(R.id.action_example_lists);
        // The example list is started for a result, so the chosen example can only come back
        // through receiveResult below.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ExampleListActivity.class.getName(), started.intent.getComponent().getClassName());

        ExampleListActivity examples = Robolectric.buildActivity(ExampleListActivity.class, started.intent).setup().get();
        ExpandableListView list = examples.findViewById(R.id.example_list);
        assertEquals(4, list.getExpandableListAdapter().getGroupCount());
        list.expandGroup(0);
        // With group 0 expanded, flat position 0 is its header and 1 its first child, so position
        // 2 is the second child.
        list.performItemClick(null, 2, 0); // the second example of the first group, Ac
        assertTrue(examples.isFinishing());

        // The result is not routed back automatically; the finished list's code and intent are
        // replayed into MainActivity by hand.
        shadowOf(activity).receiveResult(started.intent, shadowOf(examples).getResultCode(),
                shadowOf(examples).getResultIntent());
        assertEquals("Ac", expression.getText().toString());
        assertEquals(1, ((Spanned) expression.getText()).getSpans(1, 2, SuperscriptSpan.class).length);
        Bitmap diagram = drawDiagram();
        // Ac shades everything outside A, so a point inside U but far left of A is gray while A's
        // interior stays white.
        assertEquals(GRAY, diagram.getPixel(30, 200));          // U outside A
        assertEquals(Color.WHITE, diagram.getPixel(200, 200)); // A
    }

    @Test
    public void everyExampleIsValidOverItsGroupsSets() {
        int[] groups = {R.array.example_list_type1, R.array.example_list_type2,
                R.array.example_list_type3, R.array.example_list_type4};
        for (int i = 0; i < groups.length; i++) {
            for (String example : activity.getResources().getStringArray(groups[i])) {
                // The example string is the assertion message, so a failure names the offending
                // example.
                assertEquals(example, Constants.STATE.SUCCESS, new SetCalculator(example).getState());
                // Group i holds examples over i + 1 sets: the count of distinct uppercase letters
                // must be 1 for the first group, rising to 4 for the last.
                assertEquals(example, i + 1, example.chars().filter(Character::isUpperCase).distinct().count());
            }
        }
    }

    @Test
    public void aboutScreenItemsAndBannerSendTheirIntents() {
        selectMenuItem(R.id.action_about);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started).setup().get();
        ListView list = about.findViewById(R.id.about_list);
        assertEquals(3, list.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            // Builds each row through the adapter's getView with no recycled view and checks that
            // its second text line is filled.
            TextView line2 = list.getAdapter().getView(i, null, list).findViewById(android.R.id.text2);
            assertTrue(line2.getText().length() > 0);
        }
        String store = "https://play.google.com/store/apps/details?id=com.example.venndiagram";

        // Positions 0, 1 and 2 send, in order, a view intent for the store link, a mailto intent
        // with a prefilled subject, and a view intent for the developer page.
        list.performItemClick(null, 0, 0);
        Intent sent = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals(store, sent.getDataString());

        list.performItemClick(null, 1, 1);
        sent = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("mailto:support@vennapp.example", sent.getDataString());
        assertEquals("[Venn Diagram] ", sent.getStringExtra(Intent.EXTRA_SUBJECT));

        list.performItemClick(null, 2, 2);
        sent = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", sent.getDataString());

        // The banner must open the same store link as the first list item.
        about.findViewById(R.id.my_banner).performClick();
        sent = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals(store, sent.getDataString());
    }

    /** Selects an item of the options menu that MainActivity inflates. */
    private void selectMenuItem(int id) {
        // A RoboMenu gives onCreateOptionsMenu a menu to inflate into without a real action bar,
        // so the item can be looked up by id and passed straight to onOptionsItemSelected.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(id));
    }

    private void press(String keys) {
        // Each character is treated as a whole key label, so keys with longer labels cannot be
        // pressed this way; the first key not found throws.
        for (char key : keys.toCharArray()) {
            button(String.valueOf(key)).performClick();
        }
    }

    /** Finds a button of the keypad by its text, so a key whose text is not the symbol fails. */
    private View button(String text) {
        // Searches two levels deep: every child of btnLayout is cast to LinearLayout as a row, and
        // only Button children of rows are compared.
        LinearLayout rows = activity.findViewById(R.id.btnLayout);
        for (int i = 0; i < rows.getChildCount(); i++) {
            LinearLayout row = (LinearLayout) rows.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                View v = row.getChildAt(j);
                if (v instanceof Button && text.equals(((Button) v).getText().toString())) {
                    return v;
                }
            }
        }
        throw new AssertionError("no button " + text);
    }

    private Bitmap drawDiagram() {
        // Uses the same 400 px square as the geometry in the shading test, so the sampled
        // coordinates apply.
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        activity.findViewById(R.id.vennDiagramView).draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The text the diagram draws after its "U" label, recorded by the legacy canvas. */
    private String shownMessage() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        activity.findViewById(R.id.vennDiagramView).draw(canvas);
        // Exactly two text draws are required, so a diagram that drew extra text, or none, fails
        // here instead of returning the wrong string.
        assertEquals(2, shadowOf(canvas).getTextHistoryCount());
        return shadowOf(canvas).getDrawnTextEvent(1).text;
    }
}
