package com.vallanex.sniffings.model;

import java.util.Collections;
import java.util.List;

/**
 * A media format: its name (the file extension, e.g. "m3u8") and the MIME types that mean it.
 */
public class VideoFormat {
    private String name;
    private List<String> mimeList;

    public VideoFormat(String name) {
        // With no MIME types, this format can be recognised only by its name.
        this(name, Collections.emptyList());
    }

    public VideoFormat(String name, List<String> mimeList) {
        this.name = name;
        // The list is kept as given, not copied. The one-argument form's empty list is immutable.
        this.mimeList = mimeList;
    }

    public String getName() {
        return name;
    }

    public List<String> getMimeList() {
        return mimeList;
    }
}
