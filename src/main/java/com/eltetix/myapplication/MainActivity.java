/*
 * Hosts the app's toolbar, navigation drawer and content container, and loads one map category at
 * a time into it. GetData clears the shared Data lists, fetches a category JSON, parses the map
 * entries and mixes in ad entries from Data.OtherAppList. On success it copies them into
 * Data.ObjectList and puts a fresh ListMapsFragment in the container. Drawer items either run
 * share, rate and link actions, or pick a category index and title and call GetData again. Back
 * closes the drawer first, then offers review-and-exit while the list is showing.
 */
package com.eltetix.myapplication;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.eltetix.lib.Data;
import com.eltetix.lib.Debug;
import com.eltetix.lib.Utils;
import com.eltetix.model.HttpRequest;
import com.eltetix.view.AbsActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class MainActivity extends AbsActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * AppTitle is set by drawer picks and read only when a fetch succeeds, so the toolbar shows
     * the chosen category's title.
     */
    String AppTitle = "Roller Maps";
    ListMapsFragment listFragment;
    NavigationView navigationView;
    ProgressBar progressBar;
    public static int MenuIndex = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        progressBar = findViewById(R.id.progressbarLoading);
        // The category loaded at startup is index 0, the same one the btnMap9 drawer item selects.
        GetData(0);
        ShowBanner(R.id.bannerAds);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Share").setIcon(R.drawable.share).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                Utils.Share(MainActivity.this, "Share App!", "Hi! Download this app with me!");
                return false;
            }
        }).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Vote").setIcon(R.drawable.rate).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                Utils.Rate(MainActivity.this);
                return false;
            }
        }).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }
    public void GetData(int Index)
    {
        Debug.Log("GetData");
        // Both shared lists are emptied before the request starts, so no entries from the previous
        // category remain in them while loading or if the fetch fails.
        Data.ObjectList.clear();
        Data.FilteredList.clear();
        // Each fetch adds 3 to the shared Utils.Event counter; a finished map install in
        // ViewFragment adds far more.
        Utils.Event += 3;

        progressBar.setVisibility(View.VISIBLE);
        // For example, index 4 requests Utils.URL followed by json/category_4.json.
        String Url = Utils.URL + "json/category_" + Index + ".json";
        HttpRequest Request = new HttpRequest(Url, new HttpRequest.HttpRequestCallback() {
                // Parsed items collect in this callback's own list and reach Data.ObjectList only
                // in OnSuccess.
                ArrayList<MyObject> ObjectList = new ArrayList<>();
                public void OnSuccess() {
                    Data.ObjectList.clear();
                    Data.ObjectList.addAll(ObjectList);
                    SetTitle(AppTitle);
                    // A new list fragment is created for every successful fetch and replaces
                    // whatever is in the container, including an open detail view; listFragment is
                    // kept for the Back check.
                    listFragment = new ListMapsFragment();
                    FragmentTransaction fragTrans = getSupportFragmentManager().beginTransaction();
                    fragTrans.replace(R.id.fragment, listFragment, "ListFragment");
                    fragTrans.addToBackStack(null);
                    fragTrans.commitAllowingStateLoss();
                    progressBar.setVisibility(View.INVISIBLE);
                    ShowAds();
                }

                // Returns true once all entries and ads are built. A missing data array still
                // succeeds, yielding only ad entries. Any map entry lacking one of the six keys
                // makes getString throw, and the whole parse returns false.
                public boolean OnProcess(String data) {
                    boolean IsSuccess = false;
                    try {
                        JSONObject jsonObj = new JSONObject(data);
                        JSONArray dataList = jsonObj.optJSONArray("data");
                        if (dataList != null)
                        {
                            for (int i = 0; i < dataList.length(); i++) {
                                JSONObject object = dataList.getJSONObject(i);
                                String Name   = object.getString("name");
                                String Path   = object.getString("path");
                                String Creator= object.getString("creator");
                                String Zip = object.getString("map");
                                String Html= object.getString("html");
                                String Icon= object.getString("icon");
                                MyObject item = new MyObject(i, Name, Path, Creator, Zip, Html, Icon, false);
                                ObjectList.add(item);
                            }
                        }
                        // Each ad is inserted at a random index between 0 and half the current
                        // list size, so ads land near the top of the list. With 10 maps the first
                        // ad goes near index 0 to 5, subject to Utils.Random's bounds. Ad ids also
                        // count from 0, so ids repeat between maps and ads.
                        for(int i=0;i<Data.OtherAppList.size();i++)
                        {
                            MyObject object = new MyObject(i, Data.OtherAppList.get(i).Name, Data.OtherAppList.get(i).Url, "Ads", "", "", Data.OtherAppList.get(i).Icon, true);
                            ObjectList.add(Utils.Random(0, ObjectList.size() / 2), object);
                        }
                        IsSuccess = true;
                    }
                    catch (Exception e) {
                        Debug.Exception(e);
                    }
                    return IsSuccess;
                }
                public void OnError(){
                    progressBar.setVisibility(View.INVISIBLE);
                    Utils.Toast(MainActivity.this, "Can not get data! Please try again!", true);
                }
            }
        );
        Request.execute();
    }
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer. While the list fragment is on screen it goes to
        // review-and-exit instead of popping the back stack. Otherwise, such as from a map's
        // detail view, the default handling pops back.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        else if(listFragment != null && listFragment.isFragmentUIActive()) {
            ShowReviewAndExit();
        }
        else {
            super.onBackPressed();
        }
    }
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int CountMenuItem = navigationView.getMenu().size();
        boolean IsChecked;
        // Every top-level item is treated as a group with a submenu, and each submenu item is
        // checked only if it is the tapped one, so exactly one item stays checked across all
        // groups.
        for(int i=0; i<CountMenuItem;i++)
        {
            int CountSubMenuItem = navigationView.getMenu().getItem(i).getSubMenu().size();
            for(int j=0;j<CountSubMenuItem;j++)
            {
                IsChecked = (navigationView.getMenu().getItem(i).getSubMenu().getItem(j) == item);
                navigationView.getMenu().getItem(i).getSubMenu().getItem(j).setChecked(IsChecked);
            }
        }
        int id = item.getItemId();
        if (id == R.id.btnShare) {
            Utils.Share(this, "Share App!", "Hi! Download this app with me!");
        }
        else if (id == R.id.btnRate) {
            Utils.Rate(this);
        }
        else if (id == R.id.btnTwittter) {
            Utils.OpenUrl(this, "https://twitter.example/mapmaker/");
        }
        else if (id == R.id.btnFanpage) {
            Utils.OpenUrl(this, "https://facebook.example/mapmaker/");
        }
        else if (id == R.id.btnWebsite) {
            Utils.OpenUrl(this, "http://mapmaker.example");
        }
        else if (id == R.id.btnMap1) {
            GetData(8);AppTitle = item.getTitle().toString();
        }  else if (id == R.id.btnMap2) {
            AppTitle = item.getTitle().toString();
            GetData(4);
        }  else if (id == R.id.btnMap3) {
            AppTitle = item.getTitle().toString();
            GetData(7);
        }  else if (id == R.id.btnMap4) {
            AppTitle = item.getTitle().toString();
            GetData(9);
        }  else if (id == R.id.btnMap5) {
            AppTitle = item.getTitle().toString();
            GetData(5);
        }  else if (id == R.id.btnMap7) {
            AppTitle = item.getTitle().toString();
            GetData(6);
        }  else if (id == R.id.btnMap8) {
            AppTitle = item.getTitle().toString();
            GetData(1);
        }  else if (id == R.id.btnMap9) {
            AppTitle = item.getTitle().toString();
            GetData(0);
        }  else if (id == R.id.btnMap10) {
            AppTitle = item.getTitle().toString();
            GetData(3);
        }
        // The drawer closes after any pick, and returning true shows the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
