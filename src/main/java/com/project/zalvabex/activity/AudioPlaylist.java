/*
 * Lists the tracks held by the shared AudioPlayer, plays a tapped track and lets the user remove
 * one through a per-row dialog. The adapter is built over the list returned by
 * AudioPlayer.get().getMusicList(), and after a removal the activity only calls
 * notifyDataSetChanged. The activity registers as a player event listener in init and unregisters
 * in onDestroy. Only onChange refreshes the rows; progress, buffering, start and pause events are
 * ignored.
 */
package com.project.zalvabex.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.project.zalvabex.R;
import com.project.zalvabex.adapter.MusicPlaylistAdapter;
import com.project.zalvabex.application.OnMoreClickListener;
import com.project.zalvabex.entities.PlaylistBean;
import com.project.zalvabex.javaBean.Music;
import com.project.zalvabex.service.AudioPlayer;
import com.project.zalvabex.service.OnPlayerEventListener;

import java.util.List;

public class AudioPlaylist extends AppCompatActivity implements AdapterView.OnItemClickListener,OnMoreClickListener, OnPlayerEventListener {
    private List<PlaylistBean> list;
    private PlaylistBean playlistBean;
    private MusicPlaylistAdapter adapter;
    private ListView lvPlaylist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.act_audioplaylist);
        init();
        setListener();
    }

    protected void init() {
        lvPlaylist = (ListView) findViewById(R.id.view_playlist);
        adapter = new MusicPlaylistAdapter(this, AudioPlayer.get().getMusicList());
        // Switches the adapter into playlist mode and routes its "more" taps to onMoreClick.
        adapter.setIsPlaylist(true);
        adapter.setOnMoreClickListener(this);
        lvPlaylist.setAdapter(adapter);
        lvPlaylist.setOnItemClickListener(this);

        AudioPlayer.get().addOnPlayEventListener(this);
    }

    private void setListener() {
        findViewById(R.id.imgguess_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onMoreClick(final int position) {
        String[] items = new String[]{"移除"};
        // The position indexes the player's list, which is the same list the adapter was given, so
        // the dialog title matches the tapped row.
        final Music music = (Music) AudioPlayer.get().getMusicList().get(position);
        new AlertDialog.Builder(this)
                .setTitle(music.getTitle())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes by the position captured when the dialog opened, then redraws
                        // the rows.
                        AudioPlayer.get().delete(position);
                        adapter.notifyDataSetChanged();
                    }
                })
                .show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position is used directly as the index of the track to play.
        AudioPlayer.get().play(position);
    }

    @Override
    public void onChange(Music music) {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy() stops the singleton player from calling into, or
        // holding, a finished activity.
        AudioPlayer.get().removeOnPlayEventListener(this);
        super.onDestroy();
    }


    @Override
    public void onPublish(int progress) {
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onPlayerStart() {
    }

    @Override
    public void onPlayerPause() {
    }
}
