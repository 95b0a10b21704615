/*
 * Answer of audios/info: one track's name, picture, manuscript address (docContent) and number of
 * comments.
 */
package com.project.zalvabex.javaBean;

/**
 * success and message carry the outcome of the request, while data carries the track.
 */
public class AudioDeatilBean {
    private boolean success;
    private String message;
    private DataBean data;

    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    /**
     * data is a single object here, whereas in AudioListBean it is a list of tracks.
     */
    public static class DataBean {
        private String id;
        private String audioName;
        private String audioImageUrl;
        private String docContent;
        /**
         * As an int, discussNum is 0 until set, so a track with no comments and a count never
         * filled in look the same.
         */
        private int discussNum;

        /**
         * Each field starts at its Java default (null or 0) until a setter or the parser fills it.
         */
        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getAudioName() { return audioName; }
        public void setAudioName(String audioName) { this.audioName = audioName; }
        public String getAudioImageUrl() { return audioImageUrl; }
        public void setAudioImageUrl(String audioImageUrl) { this.audioImageUrl = audioImageUrl; }
        public String getDocContent() { return docContent; }
        public void setDocContent(String docContent) { this.docContent = docContent; }
        public int getDiscussNum() { return discussNum; }
        public void setDiscussNum(int discussNum) { this.discussNum = discussNum; }
    }
}
