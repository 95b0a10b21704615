/*
 * A search entry screen that keeps a history of submitted queries in shared preferences as a JSON
 * array, shows it as a tappable dropdown over a dimming overlay, and forwards a query to a results
 * screen. onCreate reads the "searchtype" and "type" extras, binds the views, wires the listeners
 * and then loads the history into list; the listeners can be attached before the load because none
 * of them fire until onCreate has returned. Every change to list, whether adding on submit or
 * deleting from the dropdown, rewrites the whole "SearchHistory" entry, so the stored JSON and the
 * in-memory list stay in step.
 */
package com.project.zalvabex.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.project.zalvabex.R;
import com.project.zalvabex.Util.ClickEventUtil;
import com.project.zalvabex.adapter.SearchLocalAdapter;
import com.project.zalvabex.entities.SearchLocaltorageBean;
import com.zalvabex.common.utils.utils.RGson;
import com.zalvabex.common.utils.utils.RShared;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity {

    private ImageView back;
    private EditText title;
    private TextView submit;
    private ListView listView;
    /**
     * In-memory copy of the saved history; after onCreate it is always a real list, because init
     * falls back to an empty one.
     */
    private List<SearchLocaltorageBean> list;
    private SearchLocaltorageBean searchLocaltorageBean;
    /**
     * searchtype and type come from the launching intent and are passed unchanged to whichever
     * results screen is opened; type also decides which screen that is.
     */
    private String searchtype;
    private String type;
    /**
     * Overlay shown together with the history dropdown; tapping it hides both.
     */
    private View mMongolian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the action bar; on API 21+ the layout also extends under a transparent status bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        if(Build.VERSION.SDK_INT>=21){
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.activity_search);

        Intent intent = getIntent();
        searchtype = intent.getStringExtra("searchtype");
        type = intent.getStringExtra("type");

        initview();
        jump();
        init();
    }

    private void initview() {
        back  = findViewById(R.id.search_back_img);
        title = findViewById(R.id.ed_search);
        submit = findViewById(R.id.search_commit);
        listView =findViewById(R.id.search_tips);
        mMongolian = findViewById(R.id.v_mongolian);
    }

    /**
     * A missing or empty "SearchHistory" value yields an empty list, so the later add and isEmpty
     * calls always work on a real list.
     */
    private void init() {
        String searchhistory = RShared.getString(this,"SearchHistory");
        if(!TextUtils.isEmpty(searchhistory)){
            list = RGson.getArray(searchhistory, SearchLocaltorageBean.class);
        }else{
            list = new ArrayList<>();
        }

    }

    private void jump() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Touching the search field opens the history dropdown when ClickEventUtil.isFastClick()
        // allows it; returning false lets the EditText still handle the touch itself for focus,
        // cursor and keyboard.
        title.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(ClickEventUtil.isFastClick()){
                    listviewdata();
                }
                return false;
            }
        });

        mMongolian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listView.setVisibility(View.GONE);
                mMongolian.setVisibility(View.GONE);
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ClickEventUtil.isFastClick()){
                    // Only a non-blank query is added to history, newest first, always with id "1",
                    // and a repeated query is added again rather than merged. The saved text is
                    // untrimmed while the text sent on is trimmed, so "  tea " is stored as "  tea
                    // " but searched as "tea".
                    if (list != null && !TextUtils.isEmpty(title.getText().toString().trim())){
                        list.add(0, new SearchLocaltorageBean("1",title.getText().toString()));
                        RShared.putString(SearchActivity.this,"SearchHistory",RGson.toJson(list));

                    }
                    // Navigation happens even when the field is blank, in which case an empty
                    // searchcontent is sent.
                    listView.setVisibility(View.GONE);
                    mMongolian.setVisibility(View.GONE);
                    Intent intent;
                    // Types "1", "2" and "3" open NewSearchResultsActivity; any other value,
                    // including null, opens SearchResultsActivity.
                    if(TextUtils.equals(type,"1")||
                            TextUtils.equals(type,"2")||
                            TextUtils.equals(type,"3")){
                         intent = new Intent(SearchActivity.this,NewSearchResultsActivity.class);
                    }else{
                         intent = new Intent(SearchActivity.this,SearchResultsActivity.class);
                    }
                    intent.putExtra("searchtype",searchtype);
                    intent.putExtra("searchcontent",title.getText().toString().trim());
                    intent.putExtra("type",type);
                    startActivity(intent);
                }

            }
        });



    }

    private void collectionstorage(){
        if(list==null){
            searchLocaltorageBean = new SearchLocaltorageBean("1",title.getText().toString());
            list.add(searchLocaltorageBean);
        }else{
            searchLocaltorageBean = new SearchLocaltorageBean(String.valueOf(list.size()+1),title.getText().toString());
            list.add(searchLocaltorageBean);
        }
    }


    private void listviewdata(){
        // With no history nothing is shown, so the overlay also stays hidden.
        if (list.isEmpty())return;

        listView.setVisibility(View.VISIBLE);
        mMongolian.setVisibility(View.VISIBLE);
        // Each time the dropdown opens, a new adapter and new listeners are built over the same
        // list, replacing the previous ones.
        SearchLocalAdapter searchLocalAdapter = new SearchLocalAdapter(SearchActivity.this,list);
        listView.setAdapter(searchLocalAdapter);

        searchLocalAdapter.setmDeleteOnClick(new SearchLocalAdapter.DeleteOnClick() {
            @Override
            public void onDelete(int index) {
                // index is the row position from the adapter, which was built over this same list,
                // so removing it here and re-saving keeps the dropdown, list and stored JSON
                // aligned.
                list.remove(index);
                searchLocalAdapter.setList(list);
                searchLocalAdapter.notifyDataSetChanged();

                RShared.putString(SearchActivity.this,"SearchHistory",RGson.toJson(list));

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The dropdown closes on any tap, even when the isFastClick check then skips
                // navigation.
                listView.setVisibility(View.GONE);
                mMongolian.setVisibility(View.GONE);
                if(ClickEventUtil.isFastClick()){
                    Intent intent;
                    if(TextUtils.equals(type,"1")||
                            TextUtils.equals(type,"2")||
                            TextUtils.equals(type,"3")){
                        intent = new Intent(SearchActivity.this,NewSearchResultsActivity.class);
                    }else{
                        intent = new Intent(SearchActivity.this,SearchResultsActivity.class);
                    }
                    intent.putExtra("searchtype",searchtype);
                    // Row position i indexes list directly because the adapter shows that list.
                    intent.putExtra("searchcontent",list.get(i).getSearchcontent());
                    intent.putExtra("type",type);
                    startActivity(intent);
                }

            }
        });


    }
}
