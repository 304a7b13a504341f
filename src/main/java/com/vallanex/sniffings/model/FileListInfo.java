package com.vallanex.sniffings.model;

/**
 * One row of a task's file list: name, size for display and type.
 */
public class FileListInfo {
    private String fileName;
    /**
     * Display text, not a byte count, e.g. "1.50KB" as FileUtil.getFormatedFileSize gives it.
     */
    private String fileSize;
    private String fileType;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
}
