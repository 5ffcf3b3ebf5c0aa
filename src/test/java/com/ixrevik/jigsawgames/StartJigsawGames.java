/*
 * Launches JigsawGames through create, start, resume and visible, with every log line streamed to
 * standard output, and runs the queued main-looper work. It then prints the content view tree. For
 * each field of Common whose type is in the adhelper package, it prints whether the launched
 * activity holds a value there. Finally it pauses, stops and destroys the activity; it asserts
 * nothing.
 */
package com.ixrevik.jigsawgames;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.ixrevik.common.Common;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches JigsawGames as Android does, prints what the screen holds and which ad
 * helpers are set up, then closes it.
 * Run it with: mvn -q test -Dtest=StartJigsawGames
 */
@RunWith(RobolectricTestRunner.class)
public class StartJigsawGames {
	@Test
	public void start() throws Exception {
		// Sends every Robolectric log line to standard output, so library logs appear among the
		// printout.
		ShadowLog.stream = System.out;
		ActivityController<JigsawGames> controller = Robolectric.buildActivity(JigsawGames.class);
		// Unlike setup(), this chain does not call postCreate.
		controller.create().start().resume().visible();
		shadowOf(getMainLooper()).idle();
		System.out.println("The screen holds:");
		print(controller.get().findViewById(android.R.id.content), "  ");
		System.out.println("Ad helpers:");
		// getDeclaredFields lists only Common's own fields, not those declared in JigsawGames.
		for (Field field : Common.class.getDeclaredFields()) {
			// Matched by the package of the field's type, so fields of any other type are skipped.
			if (field.getType().getName().startsWith("com.ixrevik.adhelper.")) {
				field.setAccessible(true);
				// field.get with the activity reads instance fields; for static fields the
				// receiver is ignored.
				System.out.println("  " + field.getName() + (field.get(controller.get()) != null ? ": set up" : ": not set up"));
			}
		}
		controller.pause().stop().destroy();
	}

	private static void print(View view, String indent) {
		// Prints the laid-out width and height, which is 0x0 for a view that has not been laid
		// out, and marks any view that is not VISIBLE as hidden.
		System.out.println(indent + view.getClass().getName() + " " + view.getWidth() + "x" + view.getHeight()
				+ (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				// Depth-first: each level of nesting adds two spaces to the indent.
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
