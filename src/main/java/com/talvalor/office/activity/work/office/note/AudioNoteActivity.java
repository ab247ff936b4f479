/*
 * Keeps voice notes as files in one folder and uses the file names as the only store of each
 * note's time, length and tag. Listing, sorting, showing and re-tagging therefore all parse names
 * through part. recorder and playing are the shared state: a non-null recorder means a recording
 * is under way, and playing names the file whose player is live. A recording is written under a
 * name holding only its start time, which loadNotes ignores until stopRecording renames it into
 * the three-part form. Every change to files or playback ends by refreshing the adapter, which
 * reads notes and playing directly.
 */
package com.talvalor.office.activity.work.office.note;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvalor.office.R;
import com.talvalor.office.adapter.TagAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.TagEntity;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.SlideView.AudioDecoration;
import com.talvalor.office.view.SlideView.ItemRemoveRecyclerView;
import com.talvalor.office.view.SlideView.MyViewHolder;
import com.talvalor.office.view.SlideView.OnItemClickListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 记事本: voice notes. "开始录音" records with the device's recorder into the app's files (notes/),
 * "停止录音" keeps the note. The list shows the notes newest first with their length and colour
 * tag; a tap plays a note (a second tap stops it), its tag opens the tag picker, and a row slid
 * left deletes its note. A note's file name holds its start time, its length in seconds and its
 * tag id: "millis_seconds_tag.amr".
 */
public class AudioNoteActivity extends BaseActivity {
    /** The tags, ids "1".."8": seven colours, then none (the tag of a new note). */
    private static final String[] TAGS = {"红色", "橙色", "黄色", "绿色", "青色", "蓝色", "紫色", "无标签"};
    /**
     * This array runs parallel to TAGS: tag id n shows icon n-1, so id "8" (无标签) shows the last
     * icon.
     */
    private static final int[] TAG_ICONS = {R.drawable.icon_note_tag_01, R.drawable.icon_note_tag_02,
            R.drawable.icon_note_tag_03, R.drawable.icon_note_tag_04, R.drawable.icon_note_tag_05,
            R.drawable.icon_note_tag_06, R.drawable.icon_note_tag_07, R.drawable.icon_note_tag_no};

    /**
     * The folder lives under the app's files dir. mkdirs leaves it as it is when it already
     * exists.
     */
    private File dir;
    private List<File> notes = new ArrayList<>();
    private List<TagEntity.ResultBean> tags = new ArrayList<>();
    private NoteAdapter adapter;
    private TextView tvRecord;
    private MediaRecorder recorder;
    private File recording;
    /**
     * Set when recording starts. stopRecording uses it both for the note's final name and to work
     * out its length.
     */
    private long recordStart;
    private MediaPlayer player;
    /**
     * The file now playing, or null. It is compared with equals to mark that file's row and to
     * make a second tap stop it.
     */
    private File playing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_audionote);
        ((TextView) findViewById(R.id.tv_title)).setText("记事本");
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        for (int i = 0; i < TAGS.length; i++) {
            // Tag ids are 1-based in TAGS order, from "1" for 红色 to "8" for 无标签. File names store
            // the id, and TAG_ICONS is indexed by id minus one.
            tags.add(new TagEntity.ResultBean(String.valueOf(i + 1), TAGS[i], String.valueOf(i)));
        }
        dir = new File(getFilesDir(), "notes");
        dir.mkdirs();

        ItemRemoveRecyclerView rv = (ItemRemoveRecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new AudioDecoration(this));
        adapter = new NoteAdapter();
        rv.setAdapter(adapter);
        rv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                play(notes.get(position));
            }

            @Override
            public void onDeleteClick(int position) {
                File note = notes.get(position);
                // A note that is playing is stopped before its file is deleted, so playing never
                // points at a removed file.
                if (note.equals(playing)) {
                    stopPlaying();
                }
                note.delete();
                // The list is rebuilt from the folder rather than by removing one row, so it
                // always matches what is on disk.
                loadNotes();
            }
        });
        tvRecord = (TextView) findViewById(R.id.tv_record);
        tvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record button toggles on recorder: null starts a recording, and any other
                // value stops the current one.
                if (recorder == null) {
                    startRecording();
                } else {
                    stopRecording();
                }
            }
        });
        loadNotes();
    }

    /** The notes in the folder, newest first. */
    private void loadNotes() {
        notes.clear();
        for (File f : dir.listFiles()) {
            // Only names with three underscore-separated parts count as notes. A recording in
            // progress, named "millis.amr", has one part and is skipped.
            if (f.getName().split("_").length == 3) {
                notes.add(f);
            }
        }
        Collections.sort(notes, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Comparing b to a sorts by start time, largest first. For example, starts 2000
                // and 1000 are listed as 2000, then 1000.
                return Long.compare(Long.parseLong(part(b, 0)), Long.parseLong(part(a, 0)));
            }
        });
        adapter.notifyDataSetChanged();
    }

    /** Part i of a note's name: 0 its start (millis), 1 its length (seconds), 2 its tag id. */
    private static String part(File note, int i) {
        // ".amr" is removed first so the tag part parses as a number. For example, "1000_5_3.amr"
        // gives "1000", "5" and "3".
        return note.getName().replace(".amr", "").split("_")[i];
    }

    private void startRecording() {
        recordStart = System.currentTimeMillis();
        // The first name holds only the start time. stopRecording renames the file once its length
        // is known.
        recording = new File(dir, recordStart + ".amr");
        recorder = new MediaRecorder();
        try {
            // The note's file exists from the start; the recorder writes into it.
            recording.createNewFile();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(recording.getPath());
            recorder.prepare();
            recorder.start();
            tvRecord.setText("停止录音");
        } catch (Exception e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            recording.delete();
            ToastUtil.showToast(context, "录音失败", Toast.LENGTH_SHORT);
        }
    }

    /** Stops the recorder and keeps the note, untagged; a recording with no sound is dropped. */
    private void stopRecording() {
        boolean kept = true;
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid data was recorded, such
            // as after a very short press. Such a recording is dropped below.
            recorder.stop();
        } catch (RuntimeException e) {
            kept = false;
        }
        // The recorder is released and cleared on both paths, so the button always goes back to
        // starting a recording.
        recorder.release();
        recorder = null;
        tvRecord.setText("开始录音");
        // The length rounds up to whole seconds. For example, 1001 ms gives (1001+999)/1000 = 2,
        // 1000 ms gives 1, and 0 ms gives 0.
        long seconds = (System.currentTimeMillis() - recordStart + 999) / 1000;
        // The rename to "start_seconds_8.amr" is what makes loadNotes list the file, untagged. If
        // the rename fails, the file is deleted instead.
        if (kept && recording.renameTo(new File(dir, recordStart + "_" + seconds + "_8.amr"))) {
            loadNotes();
        } else {
            recording.delete();
            ToastUtil.showToast(context, "录音失败", Toast.LENGTH_SHORT);
        }
    }

    /** Plays the note, or stops it when it is the one playing. */
    private void play(File note) {
        // This is checked before stopPlaying clears playing. Without it, a second tap on the
        // playing note would just restart it.
        boolean again = note.equals(playing);
        stopPlaying();
        if (again) {
            return;
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(note.getPath());
            // prepare runs on this thread. A failure lands in the catch, which frees the player
            // and leaves playing null as stopPlaying set it.
            player.prepare();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // When playback ends on its own, the player is released and the row goes back
                    // to showing its length.
                    stopPlaying();
                }
            });
            player.start();
            playing = note;
        } catch (Exception e) {
            e.printStackTrace();
            player.release();
            player = null;
            ToastUtil.showToast(context, "播放失败", Toast.LENGTH_SHORT);
        }
        // The rows are refreshed on both outcomes, so the chosen row shows 播放中, or nothing is
        // marked after a failure.
        adapter.notifyDataSetChanged();
    }

    /**
     * This also works when nothing plays: it then only clears playing and refreshes the rows.
     */
    private void stopPlaying() {
        if (player != null) {
            player.release();
            player = null;
        }
        playing = null;
        adapter.notifyDataSetChanged();
    }

    /** The tag picker of a note; the chosen tag is kept in the note's name. */
    private void showTagDialog(final File note) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);
        window.setContentView(R.layout.dialog_common);
        ((TextView) window.findViewById(R.id.tv_title)).setText("选择标签");
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TagAdapter tagAdapter = new TagAdapter(context, tags);
        tagAdapter.setSelectedPosition(Integer.parseInt(part(note, 2)));
        lv.setAdapter(tagAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                dialog.dismiss();
                // A playing note is stopped before its file is renamed, as it is before deletion.
                if (note.equals(playing)) {
                    stopPlaying();
                }
                // Only the tag part of the name changes, and start and length carry over, so the
                // note keeps its place in the order. For example, choosing 蓝色 (id "6") turns
                // "1000_5_8.amr" into "1000_5_6.amr".
                note.renameTo(new File(dir, part(note, 0) + "_" + part(note, 1) + "_" + tags.get(position).getId() + ".amr"));
                loadNotes();
            }
        });
        window.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // An unfinished recording is stopped and kept through the usual path before the activity
        // goes. Any playback is released after that.
        if (recorder != null) {
            stopRecording();
        }
        stopPlaying();
        super.onDestroy();
    }

    /** A note: its tag colour, when it was recorded, and its length ("播放中" while it plays). */
    class NoteAdapter extends RecyclerView.Adapter<MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(getLayoutInflater().inflate(R.layout.work_activity_audionote_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            final File note = notes.get(position);
            // The same holder serves two row layouts. Note rows show rl_note and hide rl_product.
            holder.rl_note.setVisibility(View.VISIBLE);
            holder.rl_product.setVisibility(View.GONE);
            // Tag id minus one picks the icon: id "1" gives TAG_ICONS[0], and id "8" gives the
            // last entry.
            holder.iv_note_tag.setImageResource(TAG_ICONS[Integer.parseInt(part(note, 2)) - 1]);
            // The start millis taken from the name is shown as a local date down to the minute.
            holder.tv_note_name.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(part(note, 0)))));
            // The playing row shows 播放中 in place of its length, such as "5秒".
            holder.tv_note_time.setText(note.equals(playing) ? "播放中" : part(note, 1) + "秒");
            holder.iv_note_tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTagDialog(note);
                }
            });
        }

        @Override
        public int getItemCount() {
            return notes.size();
        }
    }
}
