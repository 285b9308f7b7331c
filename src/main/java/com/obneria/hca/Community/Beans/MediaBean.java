package com.obneria.hca.Community.Beans;

/**
 * A picked image or video of a new post: its local path, its type ("image" or "video") and,
 * once uploaded, the server's media id.
 */
public class MediaBean {

    private String id;
    private String filePath;
    private String fileType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
}
