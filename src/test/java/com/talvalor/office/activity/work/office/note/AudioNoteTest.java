/*
 * Exercises the audio note screen under Robolectric, checking it against the files kept in the
 * app's notes directory. One test records a note by clicking the record button twice, then plays
 * it, stops it and deletes it. The other creates two note files whose names hold a leading number,
 * a length in seconds and a tag number, then checks their order and retags one. After every change
 * the layout helper must run, because RecyclerView creates its child views only when it is
 * measured and laid out.
 */
package com.talvalor.office.activity.work.office.note;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvalor.office.BackendTestCase;
import com.talvalor.office.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AudioNoteTest extends BackendTestCase {

    @Test
    public void recordsPlaysAndDeletesNote() {
        AudioNoteActivity notepad = Robolectric.setupActivity(AudioNoteActivity.class);
        RecyclerView rv = (RecyclerView) notepad.findViewById(R.id.rv);
        // The first click starts recording and the label changes to the stop text. The second
        // click stops recording, which must leave exactly one file in notes and one row.
        click(notepad, R.id.tv_record);
        assertEquals("停止录音", text(notepad.findViewById(R.id.tv_record)));
        click(notepad, R.id.tv_record);
        assertEquals("开始录音", text(notepad.findViewById(R.id.tv_record)));
        layout(rv);
        assertEquals(1, rv.getChildCount());
        File[] files = new File(notepad.getFilesDir(), "notes").listFiles();
        assertEquals(1, files.length);
        assertEquals("1秒", text(rv.getChildAt(0).findViewById(R.id.tv_note_time)));

        // Registers a 1000 ms duration for the recorded file's path with ShadowMediaPlayer,
        // because the shadow player has no media info for a source that was never registered and
        // could not play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(files[0].getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Clicking a row starts playback and the time field shows the playing text. A second click
        // stops playback and puts the length back.
        rv.getChildAt(0).performClick();
        layout(rv);
        assertEquals("播放中", text(rv.getChildAt(0).findViewById(R.id.tv_note_time)));
        rv.getChildAt(0).performClick();
        layout(rv);
        assertEquals("1秒", text(rv.getChildAt(0).findViewById(R.id.tv_note_time)));

        // Deleting must remove both the row and the file on disk.
        rv.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        layout(rv);
        assertEquals(0, rv.getChildCount());
        assertFalse(files[0].exists());
    }

    @Test
    public void tagsNoteAndListsNewestFirst() throws Exception {
        File dir = new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "notes");
        // mkdirs must succeed, so the directory cannot exist before this test. The file names
        // follow the same pattern as the recorded note: leading number, seconds, tag.
        assertTrue(dir.mkdirs());
        assertTrue(new File(dir, "1000000000000_5_8.amr").createNewFile());
        assertTrue(new File(dir, "2000000000000_12_8.amr").createNewFile());
        AudioNoteActivity notepad = Robolectric.setupActivity(AudioNoteActivity.class);
        RecyclerView rv = (RecyclerView) notepad.findViewById(R.id.rv);
        layout(rv);
        // Rows are ordered by the larger leading number first. The file starting 2000000000000
        // with 12 seconds is row 0, and the one with 5 seconds is row 1.
        assertEquals("12秒", text(rv.getChildAt(0).findViewById(R.id.tv_note_time)));
        assertEquals("5秒", text(rv.getChildAt(1).findViewById(R.id.tv_note_time)));

        rv.getChildAt(1).findViewById(R.id.iv_note_tag).performClick();
        ListView tags = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv);
        // The tag dialog offers 8 tags. Only position 7, which matches tag 8 in the file name,
        // shows the iv_dh mark.
        assertEquals(8, tags.getAdapter().getCount());
        assertEquals(View.VISIBLE, tags.getAdapter().getView(7, null, tags).findViewById(R.id.iv_dh).getVisibility());
        assertEquals(View.GONE, tags.getAdapter().getView(0, null, tags).findViewById(R.id.iv_dh).getVisibility());
        // Picking position 2 renames the file to tag 3, i.e. the position plus one. The row's icon
        // then changes to icon_note_tag_03.
        tags.performItemClick(null, 2, 2);
        layout(rv);
        assertTrue(new File(dir, "1000000000000_5_3.amr").exists());
        ImageView tag = (ImageView) rv.getChildAt(1).findViewById(R.id.iv_note_tag);
        assertEquals(R.drawable.icon_note_tag_03, shadowOf(tag.getDrawable()).getCreatedFromResId());
    }

    /**
     * Idles the main looper first so that queued adapter updates are applied. It then measures and
     * lays out at a fixed 480 by 800, so the RecyclerView creates its children before the test
     * reads them.
     */
    private static void layout(RecyclerView rv) {
        ShadowLooper.idleMainLooper();
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
    }

    /**
     * Throws ClassCastException when the view is not a TextView.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
