/*
 * Builds the list of deal locations as code/name pairs from DealLocationDAO, sorted by name in the
 * current display locale.
 */
package com.pribenix.android.helpers;

import android.text.TextUtils;

import com.pribenix.android.TigerApplication;
import com.pribenix.android.dao.DealLocationDAO;
import com.pribenix.android.models.CodeName;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class DealsHelper {
    public static List<CodeName> getOrderedDealLocationList() {
        List<CodeName> list = new ArrayList<>();
        for (String code : DealLocationDAO.getAllItems().keySet()) {
            String name = DealLocationDAO.getItemName(code);
            // Codes whose name lookup is null or empty are left out, so the list can be shorter
            // than the DAO's map.
            if (!TextUtils.isEmpty(name)) {
                list.add(new CodeName(code, name));
            }
        }
        Collections.sort(list, new Comparator<CodeName>() {
            public int compare(CodeName obj1, CodeName obj2) {
                // The locale and collator are looked up on every comparison, so the order follows
                // the configuration at sort time. TERTIARY strength makes case and accent
                // differences count.
                Locale currentLocale = TigerApplication.getAppContext().getResources().getConfiguration().locale;
                Collator currentCollator = Collator.getInstance(currentLocale);
                currentCollator.setStrength(Collator.TERTIARY);
                return currentCollator.compare(obj1.name, obj2.name);
            }
        });
        return list;
    }
}
