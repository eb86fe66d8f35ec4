/*
 * Drives the app as a JUnit test under Robolectric, so no device is needed. The song lines go to
 * AppHost.prepare before AppHost.startHome is called, and after that the test only reads the views
 * of the MainActivity it gets back. It prints the toolbar title, the tab titles, the current tab's
 * song rows and the mini player line, in that order, and then draws the window's root view into a
 * bitmap and saves it. A missing or empty song list ends the run early with a message and no
 * screen, and the test still passes.
 */
package com.music.player.musicplayerdownload;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.music.player.musicplayerdownload.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * The start command (see README): runs the app from MainActivity's launch with the songs listed in
 * the file named by -Dsongs, prints what the screen shows and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // An unset property gives the empty string, which the check below treats like a missing
        // file, so the run prints the usage line and returns instead of failing.
        String name = System.getProperty("songs", "");
        File list = new File(name);
        if (name.isEmpty() || !list.isFile()) {
            System.out.println("No song list: give -Dsongs=<file>, one song a line: path|title|artist|album|genre|duration-ms");
            return;
        }
        List<String> lines = Files.readAllLines(list.toPath(), StandardCharsets.UTF_8);
        // Lines holding only spaces count as blank too, so spacing between songs never reaches
        // prepare. A file of nothing but blank lines ends up in the empty case below.
        lines.removeIf(line -> line.trim().isEmpty());
        if (lines.isEmpty()) {
            System.out.println("The song list " + name + " is empty.");
            return;
        }
        // print rather than println: the text AppHost.prepare returns is written as it is, so any
        // line breaks come from that text.
        System.out.print(AppHost.prepare(lines.toArray(new String[0])));

        MainActivity activity = AppHost.startHome().get();

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        System.out.println("Toolbar: " + toolbar.getTitle());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        StringBuilder tabs = new StringBuilder();
        // Titles are joined with " | " between them and nothing before the first one. Pages titled
        // A, B and C print as "A | B | C".
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            tabs.append(i == 0 ? "" : " | ").append(pager.getAdapter().getPageTitle(i));
        }
        System.out.println("Tabs: " + tabs);
        ListView songs = (ListView) activity.findViewById(R.id.listViewMusic);
        // Only one song list is printed, under the title of the page the pager shows now.
        // findViewById gives the first view with that id in the hierarchy.
        System.out.println(pager.getAdapter().getPageTitle(pager.getCurrentItem()) + ":");
        for (int i = 0; i < songs.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter with no recycled view, so every song is
            // printed, including rows the screen would not show.
            View row = songs.getAdapter().getView(i, null, songs);
            System.out.println("  " + ((TextView) row.findViewById(R.id.textViewSongName)).getText()
                    + " - " + ((TextView) row.findViewById(R.id.textViewArtist)).getText());
        }
        View mini = activity.findViewById(R.id.linearLayoutPlayingSong);
        // The line is printed in every case. When the mini player is not VISIBLE (GONE or
        // INVISIBLE) it is marked hidden and still gives the song and artist texts it holds.
        System.out.println("Mini player" + (mini.getVisibility() == View.VISIBLE ? "" : " (hidden)") + ": "
                + ((TextView) activity.findViewById(R.id.textNowPlaying)).getText() + " - "
                + ((TextView) activity.findViewById(R.id.textArtist)).getText());

        View root = activity.getWindow().getDecorView();
        // Measuring with EXACTLY at the window's own size and then laying out sizes and places the
        // whole tree before drawing. This relies on the decor view already having a width and
        // height, because a zero size makes createBitmap throw.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        // ARGB_8888 keeps four bytes a pixel. The NATIVE graphics mode on the class is what lets
        // draw paint real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        // PNG is lossless, so the quality of 100 is ignored. The target folder must already exist,
        // or FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getPath());
    }
}
