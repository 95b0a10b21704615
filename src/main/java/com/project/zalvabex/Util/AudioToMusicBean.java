/*
 * Converts server playlist audio beans into Music objects, one per bean, and stamps each of them
 * with the same course id and pay flag. Several Music fields carry other data: fileSize holds the
 * pay flag, fileName the course id, artist the audio id, album the creation date and songId the
 * listen-allowed flag.
 */
package com.project.zalvabex.Util;

import android.text.TextUtils;

import com.project.zalvabex.javaBean.Music;
import com.project.zalvabex.javaBean.PlayListAudioListBean;

import java.util.ArrayList;
import java.util.List;

public class AudioToMusicBean {
    public static Music getMusic(PlayListAudioListBean coursePlayBean , String headerConiudid, long  isPay){

        Music music = new Music();
        music.setAlbum(coursePlayBean.getAudiocreatedate());
        music.setAlbumId(0L);
        music.setArtist(coursePlayBean.getId());
        music.setCoverPath(coursePlayBean.getImgurl());
        //音频时长，但是服务器是s,我本地允许的是ms,所以返回来的数据×1000
        if (!TextUtils.isEmpty(coursePlayBean.getAudiolong())){
            // Seconds become milliseconds, so "95" gives 95000. Text that is not numeric makes
            // Long.valueOf throw, and an empty value leaves the duration unset.
            music.setDuration(Long.valueOf(coursePlayBean.getAudiolong())*1000);
        }

        //是否付费及课程id
        music.setFileSize(isPay);
        music.setFileName(headerConiudid);

        //播放地址
        music.setPath(coursePlayBean.getAudiourl());
        //是否允许试听
        music.setSongId(Long.valueOf(coursePlayBean.getIsallowlisten()));
        //音频名称
        music.setTitle(coursePlayBean.getAudioname());
        music.setType(1);
        return music;
    }

    /**
     * Keeps input order. An empty list gives an empty list, and a null list throws
     * NullPointerException in the for-each.
     */
    public static List<Music> getMusicList(List<PlayListAudioListBean> Beanlist, String headerConiudid, long  isPay){
        List<Music> musicList =new ArrayList<>();
        for (PlayListAudioListBean channelBean:
        Beanlist) {
            musicList.add(getMusic(channelBean,headerConiudid,isPay));
        }
        return  musicList;
    }


}
