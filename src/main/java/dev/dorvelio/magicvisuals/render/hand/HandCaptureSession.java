/*
 * Manages one hand capture at a time. start records the client's current target from method_1522,
 * makes sure the hand target matches the client size, clears it and sets active. finish runs the
 * caller's batch flush, then binds the recorded target again and forgets it. abortIfOpen drops
 * that state without rebinding, and release also frees the hand target, which is otherwise reused
 * between captures.
 */
package dev.dorvelio.magicvisuals.render.hand;

import dev.dorvelio.magicvisuals.utils.OffscreenTarget;

import net.minecraft.class_276;
import net.minecraft.class_310;
import net.minecraft.class_6367;

/**
 * Owns the hand-only offscreen target and the saved scene target during capture.
 */
public final class HandCaptureSession {
    private class_276 handTarget;
    private class_276 savedSceneTarget;
    private boolean active;

    public boolean isActive() {
        return active;
    }

    public class_276 handTarget() {
        return handTarget;
    }

    public class_276 sceneTarget() {
        return savedSceneTarget;
    }

    /**
     * Uses reference equality, so only the very object recorded by start matches, and only while
     * capture is open.
     */
    public boolean shouldSwapAttachments(class_276 current) {
        return active && savedSceneTarget != null && current == savedSceneTarget;
    }

    public void start(class_310 client) {
        savedSceneTarget = client.method_1522();
        handTarget = ensureHandTarget(client, handTarget);
        OffscreenTarget.clear(handTarget);
        active = true;
    }

    public void abortIfOpen() {
        active = false;
        savedSceneTarget = null;
    }

    public void finish(class_310 client, Runnable endBatch) {
        if (!active) {
            return;
        }
        // endBatch runs while the capture still counts as active and before the recorded target is
        // bound again.
        endBatch.run();
        active = false;
        class_276 scene = savedSceneTarget != null ? savedSceneTarget : client.method_1522();
        OffscreenTarget.bind(scene, true);
        savedSceneTarget = null;
    }

    public void release() {
        if (handTarget != null) {
            handTarget.method_1238();
            handTarget = null;
        }
        savedSceneTarget = null;
        active = false;
    }

    private static class_276 ensureHandTarget(class_310 client, class_276 existing) {
        int w = client.method_22683().method_4489();
        int h = client.method_22683().method_4506();
        // The target is recreated only when it is missing or its size fields differ from the
        // client size, and the old one is freed first.
        if (existing == null || existing.field_1482 != w || existing.field_1481 != h) {
            if (existing != null) {
                existing.method_1238();
            }
            existing = new class_6367("magicvisuals_hand_capture", w, h, true);
            OffscreenTarget.useLinearSampling(existing);
        }
        return existing;
    }
}
