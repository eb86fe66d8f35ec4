/*
 * Provides a settings screen whose three rows share the app, open its store page, or open the
 * developer's store listing. When its views are set up, it hides the share button and the search
 * items in the other list fragments. On creation it binds to the Play Store in-app billing
 * service. The object built from the binder is kept in billingService until the service
 * disconnects. The fragment adds no options menu of its own.
 */
package com.music.player.musicplayerdownload.album;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.music.player.musicplayerdownload.Activity.MainActivity;
import com.music.player.musicplayerdownload.R;

public class SettingsFragment extends android.support.v4.app.Fragment implements
        View.OnClickListener {

    View rootView;
    ServiceConnection connection;
    /**
     * billingService is set when the billing service connects and cleared to null when it
     * disconnects.
     */
    com.a.a.a.a_2 billingService;
    LinearLayout shareLayout, gmailLayout, moreLayout;
    ImageButton shareButton, gmailButton;
    TextView moreText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.applike, container, false);
        initViews();


        connection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                billingService = com.a.a.a.a_2.a_3.a(service);

            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                billingService = null;
            }
        };


        // The explicit package is required because, since Android 5.0, bindService with an
        // implicit intent throws IllegalArgumentException.
        Intent serviceIntent = new Intent(
                "com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // BIND_AUTO_CREATE starts the service if it is not already running. The binding is made on
        // the activity's context, not the fragment's.
        getActivity().bindService(serviceIntent, connection,
                Context.BIND_AUTO_CREATE);

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        Log.e("menusiz", String.valueOf(menu.size()));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        return super.onOptionsItemSelected(item);
    }

    public void initViews() {
        // Each setSearchVisible call changes only a menu that fragment has already stored.
        // MediaNotifier's version, for example, does nothing before its menu exists.
        MainActivity.setShareVisible(false);
        AlbumFragment.setSearchVisible(false);
        SongListFragment.setSearchVisible(false);
        ArtistFragment.setSearchVisible(false);
        GenreFragment.setSearchVisible(false);
        AlbumFragment2.setSearchVisible(false);
        MediaNotifier.setSearchVisible(false);
        shareLayout = (LinearLayout)rootView.findViewById(R.id.sharelayout);
        gmailLayout = (LinearLayout)rootView.findViewById(R.id.gmaillayout);
        moreLayout = (LinearLayout)rootView.findViewById(R.id.more_layout123);
        shareButton = (ImageButton)rootView.findViewById(R.id.btn_share);
        gmailButton = (ImageButton)rootView.findViewById(R.id.btn_gmail);
        moreText = (TextView) rootView.findViewById(R.id.txtmore);
        // Only the three row layouts get this listener, and onClick tells them apart by view id.
        shareLayout.setOnClickListener(this);
        gmailLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment adds no items, so the menu methods above only log and defer to the base
        // class.
        setHasOptionsMenu(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sharelayout) {
            // A plain-text share goes through a chooser. The store link is built from the running
            // package name, so it follows the installed app id.
            Intent myIntent = new Intent(Intent.ACTION_SEND);
            myIntent.setType("text/plain");
            String shareSub = getResources().getString(R.string.app_name);
            myIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            myIntent.putExtra(Intent.EXTRA_TEXT, "MUSIC PLAYER. Download  From PlayStore  http://play.google.com/store/apps/details?id="
                    + getActivity().getPackageName());
            startActivity(Intent.createChooser(myIntent, "Share with"));

        }
        else if (v.getId() == R.id.gmaillayout) {
            // This row opens the app's store page with ACTION_VIEW, whatever its id suggests.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName()));
            startActivity(i);
        } else if (v.getId() == R.id.more_layout123) {
            // This row opens a fixed developer listing in the store.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example.Developer"));
            startActivity(i);
        }

    }


}
