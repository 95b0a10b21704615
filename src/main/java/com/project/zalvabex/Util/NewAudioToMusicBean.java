/*
 * Maps AudioListBean.DataBean records to the Music objects used for playback. getMusicList
 * converts each entry in order with getMusic, passing the same course id and pay flag to every
 * entry.
 */
package com.project.zalvabex.Util;

import android.text.TextUtils;

import com.project.zalvabex.javaBean.AudioListBean;
import com.project.zalvabex.javaBean.Music;

import java.util.ArrayList;
import java.util.List;

public class NewAudioToMusicBean {


    public static Music getMusic(AudioListBean.DataBean audio,String courseid ,long iscoursepay) {
        Music music = new Music();
        music.setAlbum(audio.getDocTitle());
        music.setAlbumId(0);
        music.setArtist(audio.getId());
        music.setCoverPath(audio.getAudioImageUrl());
        // audioTime is parsed as a whole number of seconds and stored in milliseconds; non-numeric
        // text throws NumberFormatException.
        music.setDuration(Long.valueOf(audio.getAudioTime())*1000L);
        // fileSize and fileName carry the course pay value and course id, and artist carries the
        // audio id; these fields are not file metadata.
        music.setFileSize(iscoursepay);
        music.setFileName(courseid);
        if(TextUtils.isEmpty(audio.getAudioUrl())){
            music.setPath("");
        }else{
            music.setPath(audio.getAudioUrl());
        }
        // songId encodes whether listening is allowed: 1 if allowed, 0 if not.
        if(audio.isIsAllowListen()){
            music.setSongId(1);
        }else{
            music.setSongId(0);
        }

        music.setTitle(audio.getAudioName());
        music.setType(1);
        return music;
    }

    public static List<Music> getMusicList(List<AudioListBean.DataBean> playListAudioListBeans,String courseid ,long iscoursepay) {
        List<Music> musicList = new ArrayList<>();
        for (AudioListBean.DataBean audio : playListAudioListBeans) {
            Music music = getMusic(audio,courseid,iscoursepay);
            musicList.add(music);
        }
        return musicList;
    }

}
