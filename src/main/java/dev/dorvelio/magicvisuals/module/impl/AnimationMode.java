package dev.dorvelio.magicvisuals.module.impl;

/**
 * NORMAL is vanilla, so AnimationsModule.shouldAnimate is false for it. Saved by name(), so
 * renaming a constant makes older saves fall back to DEFAULT.
 */
public enum AnimationMode {
    DEFAULT("Default"),
    NORMAL("Normal");

    private final String displayName;

    AnimationMode(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
