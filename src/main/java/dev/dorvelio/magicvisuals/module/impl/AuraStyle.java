/*
 * Three aura styles, each carrying a display name equal to its constant name.
 */
package dev.dorvelio.magicvisuals.module.impl;

public enum AuraStyle {
    RINGS("RINGS"),
    FIREFLIES("FIREFLIES"),
    SPIRAL("SPIRAL");

    private final String displayName;

    AuraStyle(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
