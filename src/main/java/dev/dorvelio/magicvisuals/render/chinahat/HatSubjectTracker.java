/*
 * Remembers the last player passed to bind and reports whether it is the local player by comparing
 * method_5628 values rather than references; before any bind it reports false.
 */
package dev.dorvelio.magicvisuals.render.chinahat;

import net.minecraft.class_1657;
import net.minecraft.class_310;

public final class HatSubjectTracker {

	private static class_1657 subject;

	private HatSubjectTracker() {
	}

	public static void bind(class_1657 player) {
		subject = player;
	}

	public static boolean isLocalSubject() {
		final class_310 client = class_310.method_1551();
		return subject != null && client.field_1724 != null && subject.method_5628() == client.field_1724.method_5628();
	}
}
