/*
 * Declares an empty type with no fields or methods.
 */
package com.pritarel.navitaire.operation.datacontracts;

public class GetFlightsRequestData {
}
