/*
 * Checks that deserializeAdsCoreSchema parses a JSON slot with all eleven keys into a new
 * AdsCoreSchema, leaving the reader untouched. It also checks that dropping one key makes the
 * parse throw JSONException.
 */
package com.ixrevik.adhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 13: an ad slot read from JSON. */
@RunWith(RobolectricTestRunner.class)
public class AdsCoreSchemaTest {
	/**
	 * org.json accepts single-quoted keys and strings. h, w and probability are numbers and come
	 * back as Integer.
	 */
	private static final String SLOT = "{'platform':'android','gsAdId':'GSAdId_Scoreboard_Top','adUnitId':'unit-1',"
			+ "'appId':'app-1','zoneId':'zone-1','provider':'admob','adType':'banner','h':50,'w':320,"
			+ "'appSignature':'sig-1','probability':70}";

	@Test
	public void allElevenKeysFillANewSlot() throws Exception {
		AdsCoreSchema reader = new AdsCoreSchema();
		AdsCoreSchema slot = reader.deserializeAdsCoreSchema(SLOT);
		assertEquals("android GSAdId_Scoreboard_Top unit-1 app-1 zone-1 admob banner sig-1",
				String.join(" ", slot.platform, slot.gsAdId, slot.adUnitId, slot.appId, slot.zoneId, slot.provider,
						slot.adType, slot.appSignature));
		assertEquals(Integer.valueOf(50), slot.h);
		assertEquals(Integer.valueOf(320), slot.w);
		assertEquals(Integer.valueOf(70), slot.probability);
		// The result is a separate object, so the reader's own fields stay null.
		assertNull(reader.gsAdId);
	}

	@Test
	public void aMissingKeyThrows() throws Exception {
		JSONObject json = new JSONObject(SLOT);
		// Removing probability leaves ten keys, and the parse must then throw rather than leave
		// that field null.
		json.remove("probability");
		try {
			new AdsCoreSchema().deserializeAdsCoreSchema(json.toString());
			fail();
		} catch (JSONException expected) {
		}
	}
}
