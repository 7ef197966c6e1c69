package dev.dorvelio.magicvisuals.module;

/**
 * Every module so far is RENDER.
 */
public enum ModuleCategory {
    RENDER
}
