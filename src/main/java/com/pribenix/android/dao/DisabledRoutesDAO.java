/*
 * Reads json/promo_code_rules.json into a static PromoRules object and exposes its disabledRoutes
 * list. getDisabledRoutes loads on first use and retries on later calls while the rules are still
 * null.
 */
package com.pribenix.android.dao;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritarel.android.shared.s3.S3FileProvider;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.models.json.PromoRules;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class DisabledRoutesDAO {

    /**
     * Stays null after a failed read, which is what makes getDisabledRoutes retry.
     */
    private static PromoRules sPromoRules;

    /**
     * Unknown JSON fields are not treated as errors, so extra rule properties don't abort parsing.
     * Any other failure is printed and swallowed, and each call re-reads the file.
     */
    public static void loadRules() {
        InputStream inputStream = null;
        try {
            inputStream = S3FileProvider.openFile("json/promo_code_rules.json", TigerApplication.getAppContext());
            ObjectMapper mapper = new ObjectMapper();
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

            sPromoRules = mapper.readValue(inputStream, PromoRules.class);
            inputStream.close();

        } catch (Exception ex) {
            ex.printStackTrace();

        } finally {

            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // failed to close stream
            }
        }
    }

    /**
     * May return null, both when loading failed and when the file has no disabledRoutes value.
     */
    public static List<String> getDisabledRoutes() {
        if(sPromoRules == null)
            loadRules();

        List<String> routes = null;

        if(sPromoRules != null)
            routes = sPromoRules.disabledRoutes;

        return routes;
    }

}
