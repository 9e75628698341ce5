/*
 * Subclass of FamilyPerson1Activity that loads its layout in onCreate. On each setContentView
 * overload it binds the scroll area, phone-number text, divider views, sliding member list, two
 * tab labels, empty-state panels and count text, then calls AfterViews.
 */
package com.valmelio.afamily.controller.more;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valmelio.afamily.R;
import com.valmelio.afamily.view.SlideListView2;

public final class FamilyPerson1Activity_
    extends FamilyPerson1Activity
{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        // The parent's onCreate sees null view fields; they are set only once setContentView runs
        // next.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_familyperson1);
    }

    private void init_(Bundle savedInstanceState) {
    }

    private void afterSetContentView_() {
        yesData = ((ScrollView) findViewById(R.id.yesData));
        myphonenumber = ((TextView) findViewById(R.id.myphonenumber));
        // line1 and line2 are plain Views, so no cast is needed.
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        // Cast to SlideListView2; the layout must declare that class for this id, or a
        // ClassCastException follows.
        familyperson_listview = ((SlideListView2) findViewById(R.id.familyperson_listview));
        familyperson_one = ((TextView) findViewById(R.id.familyperson_one));
        familyperson_two = ((TextView) findViewById(R.id.familyperson_two));
        listviewnoData = ((RelativeLayout) findViewById(R.id.listviewnoData));
        noData = ((RelativeLayout) findViewById(R.id.noData));
        addfamily = ((RelativeLayout) findViewById(R.id.addfamily));
        familyperson_sizes = ((TextView) findViewById(R.id.familyperson_sizes));
        nodatatext = ((TextView) findViewById(R.id.nodatatext));
        listviewnodatatext = ((TextView) findViewById(R.id.listviewnodatatext));
        // Called last so every field is bound; a repeated setContentView repeats the lookups and
        // this call.
        AfterViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterSetContentView_();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        afterSetContentView_();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        afterSetContentView_();
    }

}
