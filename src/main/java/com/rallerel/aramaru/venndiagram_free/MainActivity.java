/*
 * Runs the main calculator screen, where buttons build an infix set expression in a text view. The
 * equals button evaluates it with SetCalculator and has VennDiagramView draw either the result
 * mask or an error message. Expressions can also arrive from the example list through
 * onActivityResult. The serif typeface loaded on create is kept in a static field that
 * ExampleListActivity reads too.
 */
package com.rallerel.aramaru.venndiagram_free;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends Activity {

    public static final String TAG = "MainActivity";
    public static final boolean DEBUG = false;

    /**
     * Request code for the example list, matched again in onActivityResult.
     */
    private static final int ACT_EDIT = 0;
    public static Typeface typeface;
    private VennDiagramView vdView;
    private TextView textView;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        typeface = Typeface.createFromAsset(getAssets(), "DroidSerif-Bold.ttf");
        textView = findViewById(R.id.expression);
        textView.setTypeface(typeface, Typeface.BOLD);

        LinearLayout layout = findViewById(R.id.btnLayout);
        // Every child of btnLayout must be a LinearLayout, since the cast would throw otherwise.
        // Only Button children in those rows get the typeface.
        for (int i = 0; i < layout.getChildCount(); i++) {
            LinearLayout layout_sub = (LinearLayout) layout.getChildAt(i);
            for (int j = 0; j < layout_sub.getChildCount(); j++) {
                View v = layout_sub.getChildAt(j);
                if (v instanceof Button) {
                    ((Button) v).setTypeface(typeface, Typeface.BOLD);
                }
            }
        }

        ImageButton imageButton = findViewById(R.id.btn_backspace);
        imageButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                textView.setText("");
                return false;
            }
        });

        vdView = findViewById(R.id.vennDiagramView);
        vdView.drawVennDiagram();

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    public void onClick(View v) {
        // Appends the button's own label, so each button's text has to be the symbol it enters.
        textView.append(((Button) v).getText());
    }

    public void onClickComplement(View v) {
        // Appends a superscript span. getText().toString() later drops the span and leaves a plain
        // c, which is the complement symbol the calculator reads.
        textView.append(Html.fromHtml("<sup>c</sup>"));
    }

    public void onClickClear(View v) {
        textView.setText("");
    }

    public void onClickBackSpace(View v) {
        // Removes one character, and on empty text it does nothing.
        CharSequence seq = textView.getText();
        if (seq.length() > 0)
            textView.setText(seq.subSequence(0, seq.length() - 1));
    }

    public void onClickEqual(View v) {
        doEvaluate(textView.getText().toString());
    }

    public void onClickLite(View v) {
        Toast.makeText(v.getContext(), R.string.msg_free, Toast.LENGTH_SHORT).show();
    }

    private void doEvaluate(String inFix) {
        // SUCCESS draws the result mask with the letters used, and each known error draws its
        // message. Any other code, ERR_UNKNOWN included, draws the unknown message.
        SetCalculator sc = new SetCalculator(inFix);
        switch (sc.getState()) {
            case Constants.STATE.SUCCESS:
                vdView.drawVennDiagram(sc.getResult(), getSetList(inFix));
                break;
            case Constants.STATE.ERR_EMPTY_EXPRESSION:
                vdView.drawVennDiagram(getString(R.string.msg_empty));
                break;
            case Constants.STATE.ERR_INVALID_EXPRESSION:
                vdView.drawVennDiagram(getString(R.string.msg_invalid));
                break;
            case Constants.STATE.ERR_UNBALANCED_PARENTHESES:
                vdView.drawVennDiagram(getString(R.string.msg_unbalanced));
                break;
            default:
                vdView.drawVennDiagram(getString(R.string.msg_unknown));
                break;
        }

    }


    /**
     * Letters come out once each in fixed A to D order, whatever their order in the input, so
     * (B∪A)c gives AB. Only uppercase letters count.
     */
    private String getSetList(String inFix) {
        String set = "";
        if (inFix.contains("A")) set += "A";
        if (inFix.contains("B")) set += "B";
        if (inFix.contains("C")) set += "C";
        if (inFix.contains("D")) set += "D";
        return set;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_example_lists:
                Intent intent_example = new Intent(this, ExampleListActivity.class);
                startActivityForResult(intent_example, ACT_EDIT);
                break;
            case R.id.action_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case ACT_EDIT:
                // A cancelled pick, such as pressing back, gives no OK result and leaves the
                // expression unchanged.
                if (resultCode == RESULT_OK) {
                    String inFix = data.getStringExtra("expression");
                    // Html.fromHtml renders the sup tags as superscript for display.
                    textView.setText(Html.fromHtml(inFix));
                    doEvaluate(inFix);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        // The null checks cover calls after onDestroy has cleared adView.
        if (adView != null) adView.resume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (adView != null) adView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        super.onDestroy();
    }

}
