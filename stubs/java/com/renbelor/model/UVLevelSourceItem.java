package com.renbelor.model;

/**
 * Stand-in for the renbelor (UtoVR-style) VR player SDK, which no registry serves: one
 * quality-level source of a video, named, with where it comes from. The app only subclasses it
 * (com.renbelor.LevelItem) and reads nothing back.
 */
public class UVLevelSourceItem {

    /** Where a source comes from. */
    public enum SourceType {
        NETWORK, LOCAL
    }

    /** Data attached to a level by LevelItem; carries nothing of its own. */
    public static class LevelData {
    }

    private final String name;
    private final SourceType sourceType;

    public UVLevelSourceItem(String name, SourceType sourceType) {
        this.name = name;
        this.sourceType = sourceType;
    }
}
