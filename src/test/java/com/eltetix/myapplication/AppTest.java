/*
 * Robolectric tests that drive the splash and main activities end to end, against files served
 * over HTTP from a local folder. Each test gets a fresh copy of the sample site, so deleting or
 * corrupting a file affects only that test. Launch resets shared static state, runs the splash
 * until it finishes, starts the main activity from the intent it sent, and waits for the first
 * list load. Background tasks run on real threads, so WaitFor repeatedly idles the main looper
 * until a condition holds. Small helpers find rows, texts, dialogs and opened URLs.
 */
package com.eltetix.myapplication;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.*;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.Toolbar;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.eltetix.lib.Data;
import com.eltetix.lib.Utils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.*;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.FileServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * site is this test's copy of the sample, and splash and main are set by Launch.
     */
    File site;
    SplashActivity splash;
    MainActivity main;

    // The server stand-in on a fresh copy of the sample, which a test may change
    @Before
    public void Serve() throws Exception {
        // Files.walk yields each folder before its contents, so a directory exists before its
        // files are copied in; copying a directory creates only an empty one.
        Path sample = Paths.get("stubs/site"), copy = Files.createTempDirectory("site");
        for (Path file : (Iterable<Path>) Files.walk(sample)::iterator)
            Files.copy(file, copy.resolve(sample.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
        site = copy.toFile();
        // The server starts once per JVM because Root is static; later tests only point Root at
        // their own new copy.
        if (FileServer.Root == null)
            FileServer.Start(site);
        FileServer.Root = site;
    }
    void Launch() {
        // Utils.Event and Data.OtherAppList are static and outlive an activity, so they are reset
        // before every launch to keep tests apart.
        Utils.Event = 0;
        Data.OtherAppList.clear();
        splash = Robolectric.setupActivity(SplashActivity.class);
        // Once the splash is finishing, the intent it started last is replayed to build the main
        // activity.
        WaitFor(() -> splash.isFinishing());
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // The first list load is treated as done once the main progress bar is no longer visible.
        WaitFor(() -> main.progressBar.getVisibility() != View.VISIBLE);
    }
    static void WaitFor(BooleanSupplier done) {
        // The deadline is ten seconds of wall time; a condition still false after it fails the
        // test with the message timed out.
        long end = System.currentTimeMillis() + 10000;
        do {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idleFor runs the posted main-thread work, such as AsyncTask callbacks, and yield
            // gives the worker threads room to progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.yield();
        } while (!done.getAsBoolean());
        // One more idle after the condition holds lets work posted right after it settle before
        // the test asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
    ListView List() {
        return main.findViewById(R.id.list_view);
    }
    View Row(String name) {
        // Only rows laid out as children are searched, so a row scrolled off screen is reported as
        // missing.
        for (int i = 0; i < List().getChildCount(); i++)
            if (Text(List().getChildAt(i), R.id.list_item_title).equals(name))
                return List().getChildAt(i);
        throw new AssertionError("no row " + name);
    }
    static String Text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
    String Title() {
        return main.getSupportActionBar().getTitle().toString();
    }
    static AlertDialog Dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }
    String Opened() {
        // Each call takes and removes the next started intent, so successive calls read intents in
        // the order they were started.
        return shadowOf(main).getNextStartedActivity().getDataString();
    }
    void Choose(int id) {
        // Runs the drawer item's action directly, as a tap would, without needing the drawer open.
        main.navigationView.getMenu().performIdentifierAction(id, 0);
    }
    // The drawer slides as it is drawn: Robolectric draws nothing, so the test moves it
    void OpenDrawerThen(Runnable action) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opening without animation puts the drawer fully open at once, so the action runs while
        // it is open.
        drawer.openDrawer(GravityCompat.START, false);
        action.run();
        // computeScroll steps the closing slide by hand; the wait ends once the action has fully
        // closed the drawer.
        WaitFor(() -> { drawer.computeScroll(); return !drawer.isDrawerOpen(GravityCompat.START); });
    }

    // 1. Start
    @Test
    public void start() {
        Launch();
        assertNotNull(splash.findViewById(R.id.layoutSplash));
        // The first other app is read from the sample campaign config.
        assertEquals("Block Builder", Data.OtherAppList.get(0).Name);
        Data.FilteredList.forEach(row -> System.out.println("Row: " + row.Name));
        // Three rows here against two in startWithoutCampaignConfig: the sample maps plus one row
        // for the campaign app.
        assertEquals(3, List().getChildCount());
    }

    @Test
    public void startWithoutCampaignConfig() {
        // With the config gone, the server answers 404 and the request fails. The splash takes
        // OnError and still opens the main screen, now without app rows.
        new File(site, "config/campaign/rollercoaster_map_config.json").delete();
        Launch();
        assertTrue(Data.OtherAppList.isEmpty());
        assertEquals(2, List().getChildCount());
    }

    // 2. Map list
    @Test
    public void mapList() {
        Launch();
        assertEquals("Roller Maps", Title());
        View row = Row("Canyon Ride");
        assertEquals("Steve", Text(row, R.id.list_item_creator));
        // Map rows keep black titles, unlike the red ad row checked in adRow.
        assertEquals(Color.BLACK, ((TextView) row.findViewById(R.id.list_item_title)).getCurrentTextColor());
        // The thumbnail loads in the background, so the test waits for the image before checking
        // that the loading spinner is hidden.
        WaitFor(() -> ((ImageView) row.findViewById(R.id.list_item_image)).getDrawable() != null);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.progressbarLoading).getVisibility());
    }

    @Test
    public void mapListOfMissingCategory() {
        Launch();
        // The sample site has no data for this category, so loading it ends in the error toast.
        Choose(R.id.btnMap1);
        WaitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Can not get data! Please try again!", ShadowToast.getTextOfLatestToast());
    }

    // 3. Search
    @Test
    public void search() {
        Launch();
        EditText search = main.findViewById(R.id.input_search);
        // Mixed case checks that matching ignores case; the count comes from the adapter, which
        // reads Data.FilteredList.
        search.setText("cANYON");
        assertEquals(1, List().getAdapter().getCount());
        assertEquals("Canyon Ride", Data.FilteredList.get(0).Name);
        search.setText("");
        // Empty text shows every row again, the ad row included.
        assertEquals(3, List().getAdapter().getCount());
    }

    // 4. Categories
    @Test
    public void category() {
        Launch();
        // The category is chosen while the drawer is open, and the helper returns only after the
        // drawer has closed.
        OpenDrawerThen(() -> Choose(R.id.btnMap9));
        WaitFor(() -> main.progressBar.getVisibility() != View.VISIBLE);
        assertEquals("Maps 9", Title());
        // Only the chosen category stays checked in the drawer menu.
        assertTrue(main.navigationView.getMenu().findItem(R.id.btnMap9).isChecked());
        assertFalse(main.navigationView.getMenu().findItem(R.id.btnMap1).isChecked());
        assertEquals(3, List().getChildCount());
    }

    // 5. Share and links
    @Test
    public void shareAndLinks() {
        Launch();
        MenuBuilder toolbar = (MenuBuilder) ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        // Toolbar item 0 is share and item 1 is rate, in menu order.
        toolbar.performItemAction(toolbar.getItem(0), 0);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the send intent, so the shared text is read from its EXTRA_INTENT.
        assertEquals("Hi! Download this app with me!", share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        toolbar.performItemAction(toolbar.getItem(1), 0);
        assertEquals("market://details?id=com.eltetix.myapplication", Opened());
        Choose(R.id.btnShare);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        // Each drawer link must open the URL at the same index in urls.
        int[] links = {R.id.btnRate, R.id.btnTwittter, R.id.btnFanpage, R.id.btnWebsite};
        String[] urls = {"market://details?id=com.eltetix.myapplication", "https://twitter.example/mapmaker/", "https://facebook.example/mapmaker/", "http://mapmaker.example"};
        for (int i = 0; i < links.length; i++) {
            Choose(links[i]);
            assertEquals(urls[i], Opened());
        }
    }

    // 6. Map detail
    Button OpenMap(String name) {
        Row(name).performClick();
        // Opening a map replaces the list with a detail view; the test detects it by the download
        // button appearing.
        WaitFor(() -> main.findViewById(R.id.btnDownload) != null);
        return main.findViewById(R.id.btnDownload);
    }
    void PageLoaded() {
        WebView web = main.findViewById(R.id.webViewDetail);
        // Robolectric's WebView loads nothing, so the page-finished callback is fired by hand with
        // the last loaded URL.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void mapDetail() {
        Launch();
        Button download = OpenMap("Loop Coaster");
        assertEquals("Loop Coaster", Title());
        // The download button stays hidden until the page has loaded.
        assertEquals(View.INVISIBLE, download.getVisibility());
        String url = shadowOf((WebView) main.findViewById(R.id.webViewDetail)).getLastLoadedUrl();
        // The detail URL ends with a time query that changes per call, so only its fixed prefix is
        // checked.
        assertTrue(url, url.startsWith(Utils.URL + "Map/loop_coaster/index.html?time="));
        PageLoaded();
        assertEquals(View.VISIBLE, download.getVisibility());
        // The test recreates the activity on the detail screen and idles once, and it passes only
        // if neither step throws.
        main.recreate();
        WaitFor(() -> true);
    }

    // 7. Install and play
    Button Install() {
        // Runs the steps up to the download click that all install tests share, and returns the
        // button whose label follows the progress.
        Launch();
        Button download = OpenMap("Loop Coaster");
        PageLoaded();
        download.performClick();
        return download;
    }

    @Test
    public void installAndPlay() throws Exception {
        Button download = Install();
        // The label turns to Play Game once both the download and the unzip have finished.
        WaitFor(() -> download.getText().equals("Play Game"));
        assertEquals("Install Success", shadowOf(Dialog()).getTitle().toString());
        // The map ends up under external storage in the minecraftWorlds folder, in a subfolder
        // named after the map.
        File world = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds/loop_coaster/levelname.txt");
        assertEquals("Loop Coaster\n", new String(Files.readAllBytes(world.toPath())));
        download.performClick();
        // With no game installed, pressing Play shows this dialog instead of launching anything.
        assertEquals("You must download Minecraft PE game before run it!", shadowOf(Dialog()).getMessage().toString());
        ComponentName game = new ComponentName("com.mojang.minecraftpe", "com.mojang.minecraftpe.MainActivity");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registering a launcher activity for the game's package makes the next press start that
        // activity.
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(game);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(game, launcher);
        download.performClick();
        assertEquals(game, shadowOf(main).getNextStartedActivity().getComponent());
    }

    @Test
    public void installWithoutZip() {
        // Without the zip the server answers 404, so the download fails, a toast appears and the
        // button offers a retry.
        new File(site, "data/minecraft_maps/Map/loop_coaster/map.zip").delete();
        Button download = Install();
        WaitFor(() -> download.getText().equals("Try Again!"));
        assertEquals("Error download! Please try again!", ShadowToast.getTextOfLatestToast());
        assertTrue(download.isEnabled());
    }

    @Test
    public void installBadZip() throws Exception {
        // The download succeeds but the body is not a zip, so unzipping fails and the button
        // returns to Download.
        Files.write(new File(site, "data/minecraft_maps/Map/loop_coaster/map.zip").toPath(), "not a zip".getBytes());
        Button download = Install();
        WaitFor(() -> "Unzip error! Please try again!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Download", download.getText().toString());
        assertTrue(download.isEnabled());
    }

    // 8. Ad rows
    @Test
    public void adRow() {
        Launch();
        View row = Row("Block Builder");
        // Ad rows come from Data.OtherAppList and are told apart by a red title and Ads as the
        // creator.
        assertEquals(Color.RED, ((TextView) row.findViewById(R.id.list_item_title)).getCurrentTextColor());
        assertEquals("Ads", Text(row, R.id.list_item_creator));
        row.performClick();
        // Clicking an ad row opens that app's url from the config.
        assertEquals("http://apps.mapmaker.example/block_builder", Opened());
    }

    // 9. Ads
    @Test
    public void ads() {
        Launch();
        TextView banner = (TextView) ((ViewGroup) main.findViewById(R.id.bannerAds)).getChildAt(0);
        // The banner comes from the network with the lowest banner turn, here Facebook, and its
        // text names the network and the placement id.
        assertEquals("Facebook banner YOUR_FACEBOOK_BANNER_ID", banner.getText().toString());
        // Launch set the event counter to 0, so no interstitial has shown yet.
        assertNull(Dialog());
        Choose(R.id.btnMap9);
        // Choosing a category leads to an interstitial, which appears as a dialog titled with the
        // network.
        WaitFor(() -> Dialog() != null);
        assertEquals("Facebook interstitial", shadowOf(Dialog()).getTitle().toString());
        assertEquals("YOUR_FACEBOOK_INTERSTITIAL_ID", shadowOf(Dialog()).getMessage().toString());
    }

    // 10. Back
    @Test
    public void back() {
        Launch();
        // The first Back only closes the open drawer.
        OpenDrawerThen(() -> main.onBackPressed());
        OpenMap("Canyon Ride");
        // Back from a map returns to the list, with its title and rows restored.
        main.onBackPressed();
        WaitFor(() -> main.findViewById(R.id.btnDownload) == null);
        assertEquals("Roller Maps", Title());
        assertEquals(3, List().getChildCount());
        main.onBackPressed();
        // Back on the list asks for a rating before exiting, and the negative button finishes the
        // activity.
        assertEquals("Rate this app", shadowOf(Dialog()).getTitle().toString());
        Dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        WaitFor(() -> main.isFinishing());
    }
}
