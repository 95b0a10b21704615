/*
 * Answer of audios/ (a course's tracks, in order). isAllowListen is true where this user may
 * listen: a free or bought course, or a trial track; audioTime is in seconds. index is set by the
 * course page (1-based number of the track).
 */
package com.project.zalvabex.javaBean;

import java.util.List;

/**
 * The data list keeps the server's order. index is not part of the answer and stays 0 until the
 * course page numbers the rows.
 */
public class AudioListBean {
    private boolean success;
    private String message;
    private List<DataBean> data;

    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public List<DataBean> getData() { return data; }
    /**
     * This stores the given list reference itself rather than a copy, so later changes to that
     * list show through getData.
     */
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean {
        private String id;
        private String audioName;
        private String audioUrl;
        private String audioImageUrl;
        private String docTitle;
        /**
         * audioTime is held as a long count of seconds. For example, 754 is 12 minutes 34 seconds
         * (754 / 60 = 12, remainder 34).
         */
        private long audioTime;
        /**
         * playNum is a plain int count, which is 0 until set.
         */
        private int playNum;
        /**
         * isAllowListen is false until set, so a row built without it is treated as not
         * listenable.
         */
        private boolean isAllowListen;
        /**
         * Numbered rows start at 1, so a 0 here means the row has not been numbered yet.
         */
        private int index;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getAudioName() { return audioName; }
        public void setAudioName(String audioName) { this.audioName = audioName; }
        public String getAudioUrl() { return audioUrl; }
        public void setAudioUrl(String audioUrl) { this.audioUrl = audioUrl; }
        public String getAudioImageUrl() { return audioImageUrl; }
        public void setAudioImageUrl(String audioImageUrl) { this.audioImageUrl = audioImageUrl; }
        public String getDocTitle() { return docTitle; }
        public void setDocTitle(String docTitle) { this.docTitle = docTitle; }
        public long getAudioTime() { return audioTime; }
        public void setAudioTime(long audioTime) { this.audioTime = audioTime; }
        public int getPlayNum() { return playNum; }
        public void setPlayNum(int playNum) { this.playNum = playNum; }
        public boolean isIsAllowListen() { return isAllowListen; }
        public void setIsAllowListen(boolean isAllowListen) { this.isAllowListen = isAllowListen; }
        public int getIndex() { return index; }
        public void setIndex(int index) { this.index = index; }
    }
}
