/*
 * Reads json/issuer_identification_numbers.json into a static DebitCards object and answers
 * whether a card prefix appears in its v5 field. isDebitMasterCard loads on demand, so callers
 * need not call loadData first.
 */
package com.pribenix.android.dao;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritarel.android.shared.s3.S3FileProvider;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.models.json.DebitCards;

import java.io.IOException;
import java.io.InputStream;

public class DebitMasterCardsDAO {

	private static DebitCards items;

	public static void loadData() {
		// The load runs only while items is null, so a failed read leaves it null and the next
		// call retries.
		if(items == null) {
			InputStream inputStream = null;

			try {
				inputStream = S3FileProvider.openFile("json/issuer_identification_numbers.json", TigerApplication.getAppContext());

				ObjectMapper mapper = new ObjectMapper();
				mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				items = mapper.readValue(inputStream, DebitCards.class);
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
	}

	public static boolean isDebitMasterCard(String cardPrefix) {

		if(items == null) {
			loadData();
		}

		// Returns false when the load failed, when v5 is null, or when v5 does not contain the
		// prefix.
		if(items != null && items.v5 != null && items.v5.contains(cardPrefix)) {
			return true;
		}

		return false;
	}
}
