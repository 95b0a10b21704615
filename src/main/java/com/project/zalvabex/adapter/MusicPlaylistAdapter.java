/*
 * Rows of the player's queue: number, title and length of each track; in playlist mode the
 * current track is marked and each row has a "more" button reported to the OnMoreClickListener.
 */
package com.project.zalvabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.project.zalvabex.R;
import com.project.zalvabex.application.OnMoreClickListener;
import com.project.zalvabex.javaBean.Music;
import com.project.zalvabex.service.AudioPlayer;

import java.util.List;

public class MusicPlaylistAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<Music> musicList;
    /**
     * False until setIsPlaylist(true), so rows show neither the playing mark nor the more button;
     * setting it does not redraw, so it must be set before the list shows or followed by a notify.
     */
    private boolean isPlaylist;
    private OnMoreClickListener listener;

    public MusicPlaylistAdapter(Context context, List<Music> musicList) {
        this.inflater = LayoutInflater.from(context);
        this.musicList = musicList;
    }

    public void setIsPlaylist(boolean isPlaylist) {
        this.isPlaylist = isPlaylist;
    }

    public void setOnMoreClickListener(OnMoreClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return musicList.size();
    }

    @Override
    public Object getItem(int position) {
        return musicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_playlist, parent, false);
        }
        // The row number is position + 1, so the first track shows 1; the duration is divided by
        // 1000 into seconds before NewPlaylistListenAdapter.formatTimeS turns it into text.
        Music music = musicList.get(position);
        ((TextView) convertView.findViewById(R.id.text_bianhao)).setText(String.valueOf(position + 1));
        ((TextView) convertView.findViewById(R.id.text_bookname)).setText(music.getTitle());
        ((TextView) convertView.findViewById(R.id.text_playtime)).setText(NewPlaylistListenAdapter.formatTimeS(music.getDuration() / 1000));
        TextView mark = (TextView) convertView.findViewById(R.id.text_playidentification);
        mark.setText("播放中");
        // The current track is found by identity (==) with AudioPlayer's playing Music, so only
        // the very same object gets the mark, not an equal copy; visibility is set both ways
        // because rows are recycled.
        mark.setVisibility(isPlaylist && music == AudioPlayer.get().getPlayMusic() ? View.VISIBLE : View.GONE);
        View more = convertView.findViewById(R.id.iv_more);
        more.setVisibility(isPlaylist ? View.VISIBLE : View.GONE);
        // A new listener is set on each bind so a recycled row reports its current position; the
        // listener field is read at tap time, so one set later still takes effect and a null one
        // makes the tap do nothing.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onMoreClick(position);
            }
        });
        return convertView;
    }
}
