/*
 * One queued track of the shared player, stored by greenDAO in the MUSIC table (see MusicDao).
 * Some fields carry course data (see Util.AudioToMusicBean): fileSize the course's pay flag,
 * fileName the course id, artist the audio id, songId the listen-allowed flag.
 */
package com.project.zalvabex.javaBean;

public class Music {
    private Long id;
    private int type;
    private long songId;
    private String title;
    private String artist;
    private String album;
    private long albumId;
    private String coverPath;
    /** Milliseconds. */
    private long duration;
    private String path;
    private String fileName;
    private long fileSize;

    public Music() {
    }

    /** Not bought and not open for a trial: the player does not play it. */
    public boolean isLocked() {
        return fileSize != 1 && songId != 1;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public long getSongId() { return songId; }
    public void setSongId(long songId) { this.songId = songId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getArtist() { return artist; }
    public void setArtist(String artist) { this.artist = artist; }
    public String getAlbum() { return album; }
    public void setAlbum(String album) { this.album = album; }
    public long getAlbumId() { return albumId; }
    public void setAlbumId(long albumId) { this.albumId = albumId; }
    public String getCoverPath() { return coverPath; }
    public void setCoverPath(String coverPath) { this.coverPath = coverPath; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public long getFileSize() { return fileSize; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }
}
