/*
 * Reads an availability response into a nested schedule of journey date markets. loadFrom returns
 * null for a null element and otherwise fills a new instance through load. load turns each element
 * child of every ArrayOfJourneyDateMarket into a JourneyDateMarket.
 */
package com.pritarel.navitaire.booking;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AvailabilityResponse extends ServiceMessage {

  /**
   * Null until load runs. Each load replaces it with a new outer list, so earlier results are
   * discarded rather than merged.
   */
  public List<List<JourneyDateMarket>> Schedule;

  public AvailabilityResponse() {
  }

  public static AvailabilityResponse loadFrom(Element rootElement) {
    if (rootElement == null) return null;
    AvailabilityResponse _newInstance = new AvailabilityResponse();
    _newInstance.load(rootElement);
    return _newInstance;
  }

  @Override
  protected void load(Element rootElement) {
    // The 4 is only an initial capacity; the list grows to hold every match.
    Schedule = new ArrayList<>(4);
    // load schedule of journeys, one list per ArrayOfJourneyDateMarket element
    NodeList journeyMatrixList = rootElement.getElementsByTagName("ArrayOfJourneyDateMarket");
    int journeyMatrixCount = journeyMatrixList.getLength();
    for (int i = 0; i < journeyMatrixCount; i++) {
      Element journeyMatrix = (Element) journeyMatrixList.item(i);

      // Only element children are loaded; text and comment nodes between them are skipped
      // here.
      NodeList journeyChildren = journeyMatrix.getChildNodes();
      int length = journeyChildren.getLength();

      // Sized to the child node count, which includes the skipped non-element nodes, so the
      // capacity can exceed the number of journeys.
      List<JourneyDateMarket> journeys = new ArrayList<>(length);
      for (int j = 0; j < length; j++) {
        if (journeyChildren.item(j).getNodeType() != Node.ELEMENT_NODE) continue;
        journeys.add(JourneyDateMarket.loadFrom((Element) journeyChildren.item(j)));
      }

      Schedule.add(journeys);
    }
  }
}
