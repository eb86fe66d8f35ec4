/*
 * Shows a list of Playlist entries as menu rows, each with a text label and an icon. setOptions
 * copies entries into the adapter's own list and notifies, and getView binds name to the text and
 * songCount to the icon. Rows are recycled through a ViewHolder kept in the row's tag.
 */
package com.music.player.musicplayerdownload.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.music.player.musicplayerdownload.Object.Playlist;
import com.music.player.musicplayerdownload.R;

import java.util.ArrayList;

public class MenuOptionAdapter extends BaseAdapter {


  Context context;
  int selected=0;
  /**
   * Owned by the adapter: setOptions copies into it, so later changes to the caller's list are not
   * shown until setOptions runs again.
   */
  ArrayList<Playlist> items=new ArrayList<>();

  public class ViewHolder {
    TextView optionText;
    ImageView iconView;
  }

  LayoutInflater inflater;


  public MenuOptionAdapter(Context context) {
    super();

    this.inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.context=context;
  }

  /**
   * Throws IndexOutOfBoundsException for an index outside 0 to getCount() - 1.
   */
  public Playlist getOption(int index){
    return this.items.get(index);
  }
  public void setOptions(ArrayList<Playlist> item){
    try {
      this.items.clear();
      this.items.addAll(item);
    } catch(Exception e) {
      e.printStackTrace();
    }
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return this.getOption(position);
  }

  @Override
  public long getItemId(int position) {
    // Row ids are just positions, so an entry's id changes when entries before it are added or
    // removed.
    return position;
  }

  @SuppressLint("InflateParams") @Override
  public View getView(final int position, View convertView, ViewGroup parent) {


    View view = convertView;

    final ViewHolder viewHolder ;
    if (convertView == null) {
      viewHolder = new ViewHolder();


      // Inflated without a parent, so the layout params on the item's root are ignored; the lint
      // warning for this is suppressed above.
      view = inflater.inflate(R.layout.list_item_menu, null);

      viewHolder.optionText = (TextView) view.findViewById(R.id.tvOption);
      viewHolder.iconView = (ImageView) view.findViewById(R.id.ivIcon);
      view.setTag(viewHolder);

    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    try {
      Log.e("title", "" + items.get(position).name);

      viewHolder.optionText.setText(items.get(position).name);
      // songCount is passed to setImageResource, so for these entries it must hold a drawable
      // resource id.
      viewHolder.iconView.setImageResource(items.get(position).songCount);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return view;
  }

}
