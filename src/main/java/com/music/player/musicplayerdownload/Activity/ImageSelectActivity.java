/*
 * Lets the user pick a background skin from a grid made of fixed drawables followed by images
 * chosen earlier from the gallery. The current choice lives in two preferences: an int
 * DRAWABLEIMAGE for a built-in drawable and a string FILEIMAGE for a picked image URI, with the
 * other one cleared each time. Picked URIs are kept as one JSON list of strings parsed by Gson.
 * initViews fills items and attaches ImageAdapter, which draws each tile and handles taps. Tapping
 * tile 0 opens the gallery, and onActivityResult merges the picked image into that list and into
 * items. For example, 8 drawable ids and 2 saved paths give 10 tiles: tile 0 is the picker, tiles
 * 1–7 are drawables and tiles 8–9 are files.
 */
package com.music.player.musicplayerdownload.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.music.player.musicplayerdownload.Object.NamedItem;
import com.music.player.musicplayerdownload.Object.PathPreferences;
import com.music.player.musicplayerdownload.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ImageSelectActivity extends AppCompatActivity {

    private Toolbar toolbar;

    /**
     * Order matters: index 0 becomes the tile that opens the gallery picker, and the other seven
     * ids become built-in skins, so the grid always starts with these eight tiles.
     */
    private Integer[] drawableIds = {R.drawable.selct_image, R.drawable.background_1, R.drawable.background_2, R.drawable.background_3, R.drawable.background_4, R.drawable.background_5, R.drawable.background_6, R.drawable.background_7};
    private ArrayList<NamedItem> items = new ArrayList<>();
    private GridView gridView;
    private ImageAdapter adapter;
    private com.google.gson.Gson gson = new com.google.gson.Gson();
    /**
     * The anonymous TypeToken subclass keeps the generic type, so Gson turns the saved JSON back
     * into an ArrayList of String and not a raw list.
     */
    private Type listType = new com.google.gson.reflect.TypeToken<ArrayList<String>>() {
    }.getType();
    private ArrayList<String> fileImagePaths = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.imageselectactivity);
        initViews();
        setupToolbar();

    }

    private void setupToolbar() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Builds items in full before the adapter is created and attached, so the first layout pass
     * sees the whole list.
     */
    private void initViews() {

        toolbar = (Toolbar) findViewById(R.id.image_select_toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Skin");
        for (int i = 0; i < drawableIds.length; i++) {
            NamedItem nameItem = new NamedItem();
            nameItem.setIndex(drawableIds[i]);
            // A drawable tile starts checked when its id equals the stored DRAWABLEIMAGE value;
            // picking a file stores 0 there, so then no drawable tile matches.
            if (PathPreferences.getIntPref(getApplicationContext(), "DRAWABLEIMAGE") == drawableIds[i]) {
                nameItem.setChecked(true);
            }
            items.add(nameItem);
        }
        // An empty paths preference means no image has been picked yet, so parsing is skipped and
        // fileImagePaths stays the empty list.
        if (!PathPreferences.getPathsPref(getApplicationContext()).equals("")) {
            fileImagePaths = gson.fromJson(PathPreferences.getPathsPref(getApplicationContext()), listType);
            for (int i = 0; i < fileImagePaths.size(); i++) {
                NamedItem nameItem = new NamedItem();
                nameItem.setName(fileImagePaths.get(i));
                if (PathPreferences.getStringPref(getApplicationContext(), "FILEIMAGE").equalsIgnoreCase(fileImagePaths.get(i))) {
                    nameItem.setChecked(true);
                }
                // The contains check relies on NamedItem equality to keep a path from being added
                // twice.
                if(!items.contains(nameItem)) {
                    items.add(nameItem);
                }
            }
        }


        gridView = (GridView) findViewById(R.id.image_select_gridview);
        adapter = new ImageAdapter();
        gridView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any result arriving here is taken
        // as a picked image.
        if (resultCode == RESULT_OK) {
            Uri selectedImage = data.getData();
            // Zeroing DRAWABLEIMAGE and storing the URI in FILEIMAGE makes the picked file the
            // current skin instead of any drawable.
            PathPreferences.putIntPref(getApplicationContext(), "DRAWABLEIMAGE", 0);
            PathPreferences.putStringPref(getApplicationContext(), "FILEIMAGE", selectedImage.toString());
            // Reads the saved list before appending, so earlier picks are kept; saved ["a"] plus a
            // picked "b" is written back as ["a","b"].
            if (!PathPreferences.getPathsPref(getApplicationContext()).equals("")) {
                fileImagePaths = gson.fromJson(PathPreferences.getPathsPref(getApplicationContext()), listType);
            }
            fileImagePaths.add(selectedImage.toString());
            PathPreferences.setPathsPref(getApplicationContext(), gson.toJson(fileImagePaths));
            // Reloads the list from the JSON just written, so the loop below works on exactly what
            // is stored.
            fileImagePaths = gson.fromJson(PathPreferences.getPathsPref(getApplicationContext()), listType);
            // Clears every check mark first; below, only new items whose path equals FILEIMAGE get
            // the mark.
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setChecked(false);

            }
            for (int k = 0; k < fileImagePaths.size(); k++) {
                NamedItem nameItem = new NamedItem();
                nameItem.setName(fileImagePaths.get(k));
                if (PathPreferences.getStringPref(getApplicationContext(), "FILEIMAGE").equalsIgnoreCase(fileImagePaths.get(k))) {
                    nameItem.setChecked(true);
                } else {
                    nameItem.setChecked(false);
                }
                if(!items.contains(nameItem)) {
                    items.add(nameItem);
                }
            }
            // Needed because the adapter reads items directly and would not redraw for the
            // appended tiles otherwise.
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(this, "You haven't picked Image", Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Inner class that reads the activity's items list directly, so every change to items must be
     * followed by notifyDataSetChanged.
     */
    public class ImageAdapter extends BaseAdapter {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates a row only when there is no recycled view; recycled views carry their
            // ViewHolder in the tag, which saves repeated findViewById calls.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.raw_image_select_activiy, null);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                holder.checked = (ImageView) convertView.findViewById(R.id.checked);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            try {
                if (items.get(position).isChecked()) {
                    holder.checked.setVisibility(View.VISIBLE);
                } else {
                    holder.checked.setVisibility(View.GONE);
                }
                // An empty name marks a built-in tile drawn from its resource id; any other name
                // is a URI string that Picasso loads, showing the default art until it arrives.
                if (items.get(position).getName().equalsIgnoreCase("")) {
                    holder.image.setImageResource(items.get(position).getIndex());
                } else {
                    Picasso.with(getApplicationContext())
                            .load(Uri.parse(items.get(position).getName()))
                            .placeholder(R.drawable.default_album_art)
                            .into(holder.image);
                }


                // The listener is set again on every bind because a recycled view would otherwise
                // keep a listener holding an older position.
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The first tile opens the gallery picker
                        if (position == 0) {
                            Intent pickPhoto = new Intent(Intent.ACTION_PICK);
                            pickPhoto.setType("image/*");
                            startActivityForResult(pickPhoto, 10000);
                        } else {
                            // Exactly one preference describes the choice: a drawable id with
                            // FILEIMAGE emptied, or DRAWABLEIMAGE set to 0 with the file URI.
                            if (items.get(position).getName().equalsIgnoreCase("")) {
                                PathPreferences.putIntPref(getApplicationContext(), "DRAWABLEIMAGE", items.get(position).getIndex());
                                PathPreferences.putStringPref(getApplicationContext(), "FILEIMAGE", "");
                            } else {
                                PathPreferences.putIntPref(getApplicationContext(), "DRAWABLEIMAGE", 0);
                                PathPreferences.putStringPref(getApplicationContext(), "FILEIMAGE", items.get(position).getName());
                            }

                            // Clears all marks and then sets only the tapped one, so one tile
                            // shows as selected.
                            for (int i = 0; i < items.size(); i++) {
                                items.get(i).setChecked(false);
                            }
                            items.get(position).setChecked(true);
                            ImageAdapter.this.notifyDataSetChanged();
                        }
                    }
                });
            } catch (Exception e) {

            }
            return convertView;
        }

        public class ViewHolder {
            ImageView image, checked;
        }

    }


    @Override
    public void onBackPressed() {
        // Every exit, by the back key or the toolbar arrow, returns RESULT_OK with the launching
        // intent, so the caller can reread the skin preferences.
        setResult(RESULT_OK, getIntent());
        finish();
    }
}
