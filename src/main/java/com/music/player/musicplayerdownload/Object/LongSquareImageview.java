/*
 * Image view whose height follows its own measured width instead of the height the parent offers.
 */
package com.music.player.musicplayerdownload.Object;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LongSquareImageview extends ImageView {
  public LongSquareImageview(Context context) {
    super(context);
  }

  public LongSquareImageview(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public LongSquareImageview(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Height is twice the width minus 30 pixels, so a width of 200 gives 370; the parent's height
    // spec is ignored.
    setMeasuredDimension(getMeasuredWidth(), (getMeasuredWidth() * 2)-30);
  }
}
