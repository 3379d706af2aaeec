package com.pribenix.android.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritarel.android.shared.s3.S3FileProvider;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.helpers.Helpers;
import com.pribenix.android.models.CodeName;
import com.pribenix.android.models.json.Honorific;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds passenger titles in file order, loaded on first use.
 */
public class HonorificDAO {

	private static List<Honorific> sHonorifics;
	
	/**
	 * No fallback here: a missing localization map throws, and a missing language yields null.
	 */
	public static String getName(Honorific item){
		
		String userLang = Helpers.getLanguageCode();

		return item.localization.get(userLang);
	}
	
	public static void loadHonorifics() {

        InputStream inputStream = null;
        try {
            inputStream = S3FileProvider.openFile("json/titles.json", TigerApplication.getAppContext());
            ObjectMapper mapper = new ObjectMapper();
            // Unknown JSON fields are not ignored here, so any field the Honorific model lacks
            // makes the load fail.
            sHonorifics = mapper.readValue(inputStream, new TypeReference<List<Honorific>>() { });
            inputStream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                // failed to close stream
            }
        }
    }
    
    private static void addToList(List<Honorific> items) {

        List<Honorific> honorifics = new ArrayList<Honorific>(250);

        for (Honorific item : items) {
            honorifics.add(item);
        }

        sHonorifics = honorifics;
    }

    /*
     * Returns synchronized a list of CodeName objects which have the value
     * of the honoriic code and value of the translated string representation
     * of the honorific code for a given paxtype.
     * @param String paxtype - The paxtype for which you require the honorifics
     */
    public synchronized static List<CodeName> generateHonorificsForPaxTyp(String paxtype){
    	List<Honorific> hons = getHonorificsForPaxType(paxtype);
    	List<CodeName> out = new ArrayList<CodeName>();

        // Infants always get fixed MS/MR entries with English labels, whatever the file holds.
        if(paxtype.equals("INFT")) {

            out = new ArrayList<CodeName>();
            out.add(new CodeName("MS", "Female"));
            out.add(new CodeName("MR", "Male"));

        } else {

            for (Honorific hon : hons) {
                // The label is null when a title has no entry for the user's language.
                out.add(new CodeName(hon.code, hon.localization.get(Helpers.getLanguageCode())));
            }
        }
        
    	return out;
    }
	    
	/*
	 * Returns a new list of Honorific objects with all the 
	 * Honorifics for a given paxtype
	 * @param String paxtype - The paxtype for which you require the honorifics
	 * @return List<Honorific> - The honorifics with the paxtype you are looking for.
	 */
	public synchronized static List<Honorific> getHonorificsForPaxType(String paxType) {   	  
		loadHonorificsIfRequired();
		
		List<Honorific> hons = new ArrayList<Honorific>();
		
		// Returns an empty list if the load failed, because sHonorifics is still null.
		if (sHonorifics == null) { return hons; }
		for (Honorific h : sHonorifics) { 
	  		  if(h.paxType.equals(paxType)) {      		
	  			hons.add(h);
	  		  }
	  	}
	    
		return hons;
    }

    public synchronized static List<Honorific> getAllHonorifics(){
        loadHonorificsIfRequired();

        List<Honorific> hons = new ArrayList<Honorific>();

        if (sHonorifics == null) { return hons; }
        for(Honorific h : sHonorifics) {
            hons.add(h);
        }

        return hons;
    }
    
    public synchronized static Honorific getHonorificForCode(String code){
    	loadHonorificsIfRequired();
    	
    	Honorific hon = null;
    	
    	// Returns the first match in file order, or null when none matches.
    	if (sHonorifics == null) { return null; }
    	for (Honorific h: sHonorifics){  
    	  		  if(h.code.equals(code)){      		
    	  			hon = h;
    	  			break;
    	  		  }
    	  }
    	
    	return hon;
    }
    
    public synchronized static String getTitleFromCode(String code){    
    	String title = "";
        
    	Honorific hon = getHonorificForCode(code);

        if (hon != null) {
            String userLang = Helpers.getLanguageCode();

            if (hon.localization != null &&
                    hon.localization.containsKey(userLang)) {

                title = hon.localization.get(userLang);

            } else {
                title = hon.name;
            }
            // Falls back from localized title to default name to the code; unknown codes give "".
            if (title == null) {
                title = code;
            }
        }
        return (title == null ? "" : title);    	
    }
 
    
    /**
     * Matches the name against every language's label, so a label shared between titles returns
     * the first title in file order.
     */
    public synchronized static Honorific getHonorificForName(String name){    	
    	loadHonorificsIfRequired();
    	
    	if (sHonorifics == null) { return null; }
    	for (Honorific h: sHonorifics){
    		  for(String n: h.localization.values()){
    			  	if(n.equals(name)){  
    			  		return h;
    			  	}
    		  }
    	}
    	
    	return null;
    }
 
    private static void loadHonorificsIfRequired(){    	   	
    	if(sHonorifics == null){
    		loadHonorifics();
    	}
    }
    
}
