/*
 * Lets the user pick a sample expression from a two-level list and hands it back to the calling
 * activity. Group titles come from one string array, and each group's children come from one of
 * four more arrays, matched by index. Children show complement letters as superscript, and all
 * rows use the typeface in MainActivity's static field, which its onCreate sets. A child tap puts
 * the chosen expression into the result intent under the key expression, then finishes. An ad
 * banner is loaded on create and destroyed on destroy.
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
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExampleListActivity extends Activity {

    private AdView adView;

    /**
     * Kept as fields so the click listener can read the raw example text after onCreate returns.
     */
    private String[] arrayTitles;
    private String[][] arrayExamples;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_example_list);

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        arrayTitles = getResources().getStringArray(R.array.example_list_group);
        // Row i pairs with title i, so the title array may hold at most four entries, or the loop
        // below indexes past this array.
        arrayExamples = new String[][]{
                getResources().getStringArray(R.array.example_list_type1),
                getResources().getStringArray(R.array.example_list_type2),
                getResources().getStringArray(R.array.example_list_type3),
                getResources().getStringArray(R.array.example_list_type4)
        };

        ExpandableListView listView = findViewById(R.id.example_list);

        List<Map<String, String>> titles = new ArrayList<>();
        List<List<Map<String, String>>> examples = new ArrayList<>();

        // Builds the parallel structures SimpleExpandableListAdapter expects: one map per group
        // and, at the same index, a list of one map per child.
        for (int i = 0; i < arrayTitles.length; i++) {
            Map<String, String> subTitle = new HashMap<>();
            subTitle.put("title", arrayTitles[i]);
            titles.add(subTitle);

            List<Map<String, String>> subExamples = new ArrayList<>();
            for (int j = 0; j < arrayExamples[i].length; j++) {
                Map<String, String> anExample = new HashMap<>();
                anExample.put("example", arrayExamples[i][j]);
                subExamples.add(anExample);
            }
            examples.add(subExamples);
        }

        ExpandableListAdapter adapter = new SimpleExpandableListAdapter(this,
                titles,
                android.R.layout.simple_expandable_list_item_1,
                new String[]{"title"},
                new int[]{android.R.id.text1},
                examples,
                android.R.layout.simple_expandable_list_item_1,
                new String[]{"example"},
                new int[]{android.R.id.text1}) {
            @Override
            public View getChildView(int groupPosition,
                                     int childPosition,
                                     boolean isLastChild,
                                     View convertView,
                                     ViewGroup parent) {
                TextView tv = (TextView) super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
                // Replaces each lowercase c in the text the base adapter just set, so an example
                // like (A∪B)c shows a raised c for complement. Uppercase C, the set, stays as it
                // is.
                tv.setText(Html.fromHtml(tv.getText().toString().replace("c", "<sup>c</sup>")));
                tv.setTypeface(MainActivity.typeface, Typeface.BOLD);
                return tv;
            }

            @Override
            public View getGroupView(int groupPosition,
                                     boolean isExpanded,
                                     View convertView,
                                     ViewGroup parent) {
                TextView tv = (TextView) super.getGroupView(groupPosition, isExpanded, convertView, parent);
                tv.setTypeface(MainActivity.typeface, Typeface.BOLD);
                // Groups 0 to 3 each get their own left icon, and no icon is set here for later
                // positions.
                switch (groupPosition) {
                    case 0:
                        tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_group_type1, 0, 0, 0);
                        break;
                    case 1:
                        tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_group_type2, 0, 0, 0);
                        break;
                    case 2:
                        tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_group_type3, 0, 0, 0);
                        break;
                    case 3:
                        tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_group_type4, 0, 0, 0);
                        break;
                }
                return tv;
            }
        };

        listView.setAdapter(adapter);

        ExpandableListView.OnChildClickListener listener = new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent,
                                        View v,
                                        int groupPosition,
                                        int childPosition,
                                        long id) {
                Intent intent = new Intent();
                // Reads from the array rather than the shown view, and wraps each c in sup tags so
                // MainActivity can render it with Html.fromHtml.
                intent.putExtra("expression", arrayExamples[groupPosition][childPosition].replace("c", "<sup>c</sup>"));
                setResult(RESULT_OK, intent);
                finish();
                return true;
            }
        };
        listView.setOnChildClickListener(listener);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated, so the options menu stays empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // adView is set to null after destroy, so a second call does nothing.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        super.onDestroy();
    }

}
