/*
 * Shows one map's details page in a WebView and drives a single button through download, unzip and
 * launch. The map object travels in the fragment arguments and is read back in onActivityCreated.
 * The button appears once the page finishes loading. A first tap downloads the map's zip and
 * unzips it into the game's worlds folder on external storage. After success, IsFinish turns the
 * same button into a launcher for the game.
 */
package com.eltetix.myapplication;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.eltetix.lib.Debug;
import com.eltetix.lib.Utils;
import com.eltetix.model.DownloadFileAsync;
import com.eltetix.model.UnzipFileAsync;

public class ViewFragment extends Fragment {
    WebView webView;
    Context context;
    Button BtnDownload;
    MyObject Object;
    ProgressBar progressBar;
    /**
     * IsFinish becomes true only after a successful unzip, and it decides whether a button tap
     * downloads or launches.
     */
    boolean IsFinish;

    public ViewFragment(){}

    @SuppressLint("ValidFragment")
    public ViewFragment(Context context, MyObject Object) {
        this.context    = context;
        this.Object     = Object;
        IsFinish        = false;
        Bundle args     = new Bundle();
        args.putSerializable("Object", Object);
        setArguments(args);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_layout, container, false);
        return view;
    }
    @Override
    public void onDestroy() {
        ((MainActivity)getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        super.onDestroy();
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Context and Object are reassigned from the activity and the arguments so a recreated
        // fragment, built by the empty constructor, has them too.
        context     = getActivity();
        Object      = (MyObject) getArguments().getSerializable("Object");
        progressBar = getActivity().findViewById(R.id.progressBarDetail);
        webView     = getActivity().findViewById(R.id.webViewDetail);
        BtnDownload = getActivity().findViewById(R.id.btnDownload);
        // Hidden until onPageFinished, so the download cannot start before the details page has
        // loaded.
        BtnDownload.setVisibility(View.INVISIBLE);

        // The nanoTime query makes each request URL different, so a cached copy of the page is not
        // reused.
        String Url = Object.Html + "?time=" + System.nanoTime();
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(Url);
        webView.setWebViewClient(
                new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Returning true stops the WebView from following any link tapped in the
                        // page, so the details page stays put.
                        return true;
                    }
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        progressBar.setVisibility(View.INVISIBLE);
                        BtnDownload.setVisibility(View.VISIBLE);
                    }
                }
        );

        BtnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(IsFinish)
                {
                    // Launch goes through the game package's launcher intent; a null intent means
                    // the game is not installed, and a dialog says so.
                    Intent i = context.getPackageManager().getLaunchIntentForPackage("com.mojang.minecraftpe");
                    if (i != null) {
                        i.addCategory(Intent.CATEGORY_LAUNCHER);
                        context.startActivity(i);
                    } else {
                        Utils.ShowOkDialog(getActivity(), "Error", "You must download Minecraft PE game before run it!");
                    }
                }
                else
                {
                    IsFinish = false;
                    // The zip URL and map name go to the download task. On success the downloaded
                    // file path is handed to the unzip task, so the two tasks always run in
                    // sequence.
                    DownloadFileAsync Request = new DownloadFileAsync(Object.Zip, Object.Name, new DownloadFileAsync.DownloadFileCallback() {
                        public void OnStart(){
                            Debug.Log("Download Url: " + Object.Zip);
                        }
                        public void OnUpdate(int Percent){
                            // The button is disabled from the first progress update until one of
                            // the finish callbacks re-enables it.
                            BtnDownload.setText("Downloading " + Percent + "%");
                            BtnDownload.setEnabled(false);
                        }
                        public void OnFinish(boolean IsOk, String FilePath){
                            if(IsOk)
                            {
                                // Target is the worlds folder under external storage, so the
                                // unzipped map shows up there as a world.
                                String Target           = Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftWorlds/";
                                UnzipFileAsync Request  = new UnzipFileAsync(FilePath, Target, new UnzipFileAsync.UnZipCallback() {
                                    public void OnStart(){}
                                    public void OnUpdate(int Percent)
                                    {
                                        BtnDownload.setText("Unziping " + Percent + "%");
                                    }
                                    public void OnFinish(boolean IsOk)
                                    {
                                        if (IsOk) {
                                            IsFinish = true;
                                            // Adds MaxEvent / 2 + 1 to the shared counter; with a
                                            // MaxEvent of 10 that is 6, against 3 per category
                                            // fetch in MainActivity.
                                            Utils.Event += Utils.MaxEvent / 2 + 1;
                                            Utils.ShowOkDialog(getActivity(), "Install Success", "Map installed. Click Play Game and select maps from worlds menu to enjoy it!");
                                            BtnDownload.setText("Play Game");
                                        } else {
                                            BtnDownload.setText("Download");
                                            Utils.Toast(getActivity(), "Unzip error! Please try again!", false);
                                        }
                                        BtnDownload.setEnabled(true);
                                        
                                    }
                                });
                                Request.execute();
                            }
                            else
                            {
                                // A failed download leaves IsFinish false, so the next tap
                                // downloads again.
                                Utils.Toast(getActivity(), "Error download! Please try again!", false);
                                BtnDownload.setText("Try Again!");
                                BtnDownload.setEnabled(true);
                            }
                            Debug.Log("FINISH " + IsOk);
                        }
                    });
                    Request.execute();
                }
            }
        });
    }
}
