/*
 * Holds one ad configuration record and builds it from a JSON string.
 */
package com.ixrevik.adhelper;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsCoreSchema {
	public String platform;
	public String gsAdId;
	public String adUnitId;
	public String appId;
	public String zoneId;
	public String provider;
	public String adType;
	public Integer h;
	public Integer w;
	public String appSignature;
	public Integer probability;
	public AdsCoreSchema(){
		
	}
	// Returns a new instance filled from the given JSON string.
	public AdsCoreSchema deserializeAdsCoreSchema(String jsonAdsCoreSchema) throws JSONException{
		// org.json throws JSONException here if the text is not a JSON object, and each getString
		// or getInt below throws it if its key is missing; getInt also throws when the value
		// cannot be read as a number, so no partly filled object is ever returned.
		JSONObject json = new JSONObject(jsonAdsCoreSchema);
		AdsCoreSchema adsCoreSchema = new AdsCoreSchema();
		adsCoreSchema.gsAdId = json.getString("gsAdId");
		adsCoreSchema.adUnitId = json.getString("adUnitId");				
		adsCoreSchema.appId = json.getString("appId");
		adsCoreSchema.zoneId = json.getString("zoneId");
		adsCoreSchema.provider = json.getString("provider");		
		adsCoreSchema.platform = json.getString("platform");
		adsCoreSchema.adType = json.getString("adType");
		adsCoreSchema.appSignature = json.getString("appSignature");			
		adsCoreSchema.h = json.getInt("h");
		adsCoreSchema.w = json.getInt("w");		
		adsCoreSchema.probability = json.getInt("probability");
		return adsCoreSchema;
	}
}
