/*
 * Shows a support screen where the user types a message, picks a subject from a spinner and sends
 * both by e-mail, with details about the app and device appended. onCreateView inflates the
 * layout, then initViews finds the views and fills the spinner, and setListeners wires them up.
 * That order matters because the listeners attach to fields that initViews assigns. The spinner
 * listener keeps selectedSubject current. A tap on the send button runs sendReport, which first
 * has collectDeviceInfo fill deviceInfo and then puts the subject and that text into a mailto
 * intent.
 */
package com.music.player.musicplayerdownload.album;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.music.player.musicplayerdownload.Activity.MainActivity;
import com.music.player.musicplayerdownload.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SupportFragment extends android.support.v4.app.Fragment {

    View rootView;
    Spinner spinner;
    ImageButton sendButton;
    EditText reportEdit;
    /**
     * Starts as "Question" and is replaced by the text of whichever spinner item the listener
     * reports.
     */
    String selectedSubject = "Question";
    /**
     * Stays null until the first send, when collectDeviceInfo rebuilds it from the current edit
     * text; sendReport reads it right after.
     */
    String deviceInfo;

    // Logs and returns the Base64 SHA hash of the app's signing certificate
    public static String getKeyHash(final Activity context) {
        PackageInfo packageInfo;
        String key = null;
        try {
            //getting application package name, as defined in manifest
            String packageName = context.getApplicationContext().getPackageName();

            //Retriving package info
            packageInfo = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            Log.e("Package Name=", context.getApplicationContext().getPackageName());

            // Each pass overwrites key, so with several signatures the returned value is the hash
            // of the last one. With no signatures, or after any caught exception, null is
            // returned.
            for (Signature signature : packageInfo.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Flag 0 is Base64.DEFAULT, which wraps lines and appends a trailing newline to
                // the encoded text.
                key = new String(Base64.encode(md.digest(), 0));

                Log.e("Key Hash=", key);
            }
        } catch (PackageManager.NameNotFoundException e1) {
            Log.e("Name not found", e1.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("No such an algorithm", e.toString());
        } catch (Exception e) {
            // This catch-all means the method does not throw; callers only see a null result.
            Log.e("Exception", e.toString());
        }

        return key;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.support_layout, container, false);
        initViews();
        setListeners();
        // The returned hash is ignored here, so the call only writes it to the log.
        getKeyHash(getActivity());
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With false, this fragment adds no items to the options menu, so the two menu callbacks
        // below are not driven by it.
        setHasOptionsMenu(false);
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

    public void setListeners() {
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                sendReport();
            }
        });
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The chosen row's text becomes the e-mail subject, taken from the R.array.Support
                // entry at that position.
                selectedSubject = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    public void sendReport() {

        collectDeviceInfo();
        // ACTION_SENDTO with a mailto URI is answered only by apps that handle mailto, so the
        // message opens as an e-mail draft. The null third argument means the URI has no fragment.
        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "support@mail.example", null));
        email.putExtra(Intent.EXTRA_SUBJECT, selectedSubject);
        email.putExtra(android.content.Intent.EXTRA_TEXT,
                deviceInfo);
        // A device without an e-mail app has nothing to take the intent; the user is told so.
        try {
            startActivity(email);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "No e-mail app is installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the e-mail body: the user's typed text first, then a dashed separator and one
     * labelled line per app or device value.
     */
    public void collectDeviceInfo() {
        String deviceid = Settings.System.getString(getActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        String model = android.os.Build.MODEL;
        String osver = android.os.Build.VERSION.RELEASE;

        String brand = android.os.Build.MANUFACTURER;
        String oslayer = android.os.Build.FINGERPRINT;
        String apilayer = android.os.Build.VERSION.SDK;
        String device = android.os.Build.DEVICE;
        String osname = android.os.Build.ID;
        String osver2 = android.os.Build.VERSION.INCREMENTAL;

        // The device ID read here appears only in the log line below, not in deviceInfo.
        String imei = ((TelephonyManager) getActivity().getSystemService(
                Context.TELEPHONY_SERVICE)).getDeviceId();
        int sdk = Build.VERSION.SDK_INT;
        PackageManager pm = getActivity().getPackageManager();
        PackageInfo pInfo = null;

        try {
            pInfo = pm.getPackageInfo(getActivity().getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();

        }
        String version = pInfo.versionName;

        // Writes every collected value to the log on one line, separated by spaces.
        Log.e("DeviceId", deviceid + "    " + model + "    " + osver + "    " + brand + "  " + oslayer + "   " + apilayer + "   " + device + "  " + osname + "   " + osver2 + "    " + imei + "    " + version);
        // For example, typing "Crash on play" gives a body that begins "Crash on play", then a
        // blank line, a row of dashes and the explanatory sentence. The "app name:", "app
        // version:" and other lines follow, and the body ends with a final dashed row.
        deviceInfo = reportEdit.getText().toString() + "\n\n-------------------------------------------------" +
                "\n The following information will help us identifying and correcting your problem" +
                "\n\n" +
                "app name:" + getResources().getString(R.string.app_name) + "\n" +
                "app version:" + version + "\n" +
                "package name:" + getActivity().getPackageName() + "\n" +
                "\n" +
                "deviceid:" + deviceid + "\n" +
                "os:android" + "\n" +
                "os version:" + osver + "\n" +
                "sdk:" + apilayer + "\n" +
                "os name:" + osname + "\n" +
                "device name:" + device + "\n" +
                "device version:" + osver2 + "\n" +
                "device model:" + model + "\n" +
                "device brand:" + brand + "\n" +
                "device fingerprint:" + oslayer + "\n" +
                "\n-------------------------------------------------";
    }

    public void initViews() {
        // These static setters hide the share action and the search controls kept by other screens
        // while the support screen is shown.
        MainActivity.setShareVisible(false);
        AlbumFragment.setSearchVisible(false);
        SongListFragment.setSearchVisible(false);
        ArtistFragment.setSearchVisible(false);
        GenreFragment.setSearchVisible(false);
        AlbumFragment2.setSearchVisible(false);
        MediaNotifier.setSearchVisible(false);
        spinner = (Spinner) rootView.findViewById(R.id.spinnerReport);
        reportEdit = (EditText) rootView.findViewById(R.id.edxt_report);
        sendButton = (ImageButton) rootView.findViewById(R.id.btn_send);
        // The font is loaded from the app's assets each time the view is created and is applied
        // only to the report field.
        Typeface myfont = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/ubuntu_r.ttf");
        reportEdit.setTypeface(myfont);
        // The spinner rows come from the R.array.Support string array, each drawn with the
        // R.layout.spinner_item layout.
        ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.Support, R.layout.spinner_item);
        spinner.setAdapter(spinnerAdapter);
        InputMethodManager imm = (InputMethodManager) getActivity().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard as an implicit request, so the system may choose not
        // to show it.
        imm.showSoftInput(reportEdit, InputMethodManager.SHOW_IMPLICIT);
    }
}
